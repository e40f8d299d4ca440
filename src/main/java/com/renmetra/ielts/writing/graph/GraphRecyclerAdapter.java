/*
 * Binds a list of graph samples to rows shown by GraphRecyclerItemViewHolder. Each row shows the
 * sample text rendered from HTML, its category name and image, a numbered type label, and read,
 * status and star markers. The star icon toggles the sample's star flag and saves it through
 * GraphLab. A tap on the row opens GraphPagerActivity at that sample. setFilter swaps in a new
 * list and redraws all rows.
 */
package com.renmetra.ielts.writing.graph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class GraphRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Sample> mItemList;
    /**
     * Used for toasts, intents and the interstitial call. It must be a BaseFragmentActivity, since
     * the click handlers cast it.
     */
    private Activity mContext;

    public GraphRecyclerAdapter(List<Sample> itemList, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        return GraphRecyclerItemViewHolder.newInstance(context, LayoutInflater.from(context).inflate(R.layout.graph_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GraphRecyclerItemViewHolder holder = (GraphRecyclerItemViewHolder) viewHolder;

        final Sample itemText = mItemList.get(position);
        // FROM_HTML_MODE_COMPACT needs the two-argument fromHtml added in API 24. Older devices
        // use the one-argument form. A null text renders as empty in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setGraphContent(Html.fromHtml(itemText.getModelFullText() != null ? itemText.getModelFullText()
                            : "",
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setGraphContent(Html.fromHtml(itemText.getModelFullText() != null ? itemText.getModelFullText()
                    :
                    ""));
        }
        holder.setGraphCategoryText((Enums.CATEGORY.fromValue(itemText.getCategory())).getName());
        holder.setGraphCategory((Enums.CATEGORY.fromValue(itemText.getCategory())).getImage());
        // The number is the position in the current list. After filtering, the first row always
        // reads "Graph 1" whatever its index in the full list.
        holder.setGraphType("Graph " + (position + 1) + ": " + itemText.getType());
        holder.setGraphRead(itemText.isRead());
        holder.setGraphRecent(itemText.getRecent());
        holder.setGraphStar(itemText.isStar());

        holder.mGraphisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) mContext).showInterstitialAd();
                // The toast wording uses the star state before the toggle.
                if (itemText.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT)
                            .show();
                }
                // The view, the model and the stored record are all updated, so the row stays
                // right without a rebind.
                holder.setGraphStar(!itemText.isStar());
                itemText.setStar(!itemText.isStar());
                GraphLab.get(mContext).updateGraphStar(itemText);
            }
        });
        holder.mGraphClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) mContext).showInterstitialAd();
                // Uses the position captured at bind time to look up the sample whose id the pager
                // opens on.
                Sample graph = mItemList.get(position);
                Intent i = new Intent(mContext, GraphPagerActivity.class);
                i.putExtra("graphintent.GRAPH_ID", graph.getId());
                // Started for a result, with the request code taken from the GRAPH_SAMPLE module
                // value.
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
            }
        });
    }


    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void setFilter(List<Sample> filteredModelList) {
        // Copies into a fresh list, so the adapter never changes the list the fragment filters
        // from.
        mItemList = new ArrayList<>();
        mItemList.addAll(filteredModelList);
        notifyDataSetChanged();
    }
}

/*
 * Binds a list of Sample essays to card rows. Each card shows the HTML-rendered text, the category
 * icon and labels, a numbered title, the star state, a completed mark and a status badge. Tapping
 * the star flips the item's flag and saves it through EssayLab. Tapping the card starts
 * EssayPagerActivity for a result with that essay's id. setFilter swaps in a copy of a new list
 * and redraws all rows.
 */
package com.renmetra.ielts.writing.essays;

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

/**
 * List adapter for essay cards. The host Activity must be a BaseFragmentActivity, since both click
 * handlers cast to it to call showInterstitialAd.
 */
public class EssayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to show toasts and to start the pager for a result.
     */
    private final Activity mContext;

    /**
     * Replaced by setFilter. getBasicItemCount treats a null list as empty.
     */
    private List<Sample> mItemList;

    public EssayRecyclerAdapter(final List<Sample> itemList, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.essay_recycler_item,
                                                               parent, false);

        return EssayRecyclerItemViewHolder.newInstance(context, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds this holder type.
        final EssayRecyclerItemViewHolder viewHolder = (EssayRecyclerItemViewHolder) holder;

        final Sample itemText = mItemList.get(position);

        // API 24 and up use the flags overload, and older versions the one-argument form. A null
        // full text renders as empty in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.setEssayContent(Html.fromHtml(itemText.getModelFullText() != null
                                                             ? itemText.getModelFullText()
                                                             : "",
                                                     Html.FROM_HTML_MODE_COMPACT |
                                                             Html.FROM_HTML_MODE_LEGACY)
            );
        } else {
            viewHolder.setEssayContent(Html.fromHtml(itemText.getModelFullText() != null
                                                             ? itemText.getModelFullText()
                                                             : ""));
        }

        // The stored category value maps through Enums.CATEGORY to both an icon and a label.
        viewHolder.setEssayCategory(
                Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());

        viewHolder.setEssayCategoryText(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());

        // For example, position 2 with type "Opinion" gives "Essay 3: Opinion".
        viewHolder.setEssayType("Essay " + (position + 1) + ": " + itemText.getType());

        viewHolder.setVisibleStar(itemText.isStar());

        viewHolder.setCompletedView(itemText.isRead());

        viewHolder.setRecentView(itemText.getRecent());

        // A new listener is set on every bind, replacing the one a recycled row had before.
        viewHolder.mEssayStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                ((BaseFragmentActivity) mContext).showInterstitialAd();

                if (itemText.isStar()) {
                    Toast.makeText(mContext,
                                   "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext,
                                   "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }

                // The view and the flag both use the old value negated. The view is updated first,
                // then the item flips.
                viewHolder.setVisibleStar(!itemText.isStar());

                itemText.setStar(!itemText.isStar());

                // Saves the flipped star flag.
                EssayLab.get(mContext).updateEssayStar(itemText);
            }
        });

        viewHolder.mEssayClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Uses the position captured when the row was bound.
                final Sample essay = mItemList.get(position);

                Intent intent = new Intent(mContext,
                                           EssayPagerActivity.class);

                // This key matches the one EssayPagerActivity reads to pick its starting page.
                intent.putExtra("essayintent.ESSAY_ID", essay.getId());
                mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());

                ((BaseFragmentActivity) mContext).showInterstitialAd();
            }
        });
    }

    public void setFilter(final List<Sample> newList) {
        // Copies the list, so later changes to the caller's list do not affect the adapter.
        mItemList = new ArrayList<>(newList);
        notifyDataSetChanged();
    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}

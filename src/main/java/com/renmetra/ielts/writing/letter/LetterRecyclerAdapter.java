/*
 * A list of Sample rows is bound to essay_recycler_item cards through EssayRecyclerItemViewHolder.
 * Each bind fills a card from one Sample and attaches two listeners: the star toggle flips the
 * sample's flag and writes it through LetterLab, and the card click starts LetterPagerActivity for
 * a result with the sample's id. Both listeners cast the host to BaseFragmentActivity to show an
 * interstitial, so the adapter only works inside such an activity. setFilter swaps the whole list
 * and rebinds every row.
 */
package com.renmetra.ielts.writing.letter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.essays.EssayRecyclerItemViewHolder;
import com.renmetra.ielts.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds letter samples to the same cards the essay list uses. A tap opens the pager on that
 * letter, and the star toggle is saved through LetterLab.
 */
public class LetterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An Activity rather than a plain Context, because the card click needs startActivityForResult
     * and both listeners cast it to BaseFragmentActivity.
     */
    private final Activity mContext;

    /**
     * Not final because setFilter replaces it; it may be null, in which case getItemCount reports
     * 0.
     */
    private List<Sample> mItemList;

    public LetterRecyclerAdapter(List<Sample> itemList, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return EssayRecyclerItemViewHolder.newInstance(context, LayoutInflater.from(context)
                .inflate(R.layout.essay_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EssayRecyclerItemViewHolder viewHolder = (EssayRecyclerItemViewHolder) holder;
        final Sample itemText = mItemList.get(position);

        // A null full text is shown as an empty string, so fromHtml always receives a string.
        viewHolder.setEssayContent(HtmlCompat.fromHtml(itemText.getModelFullText() != null
                ? itemText.getModelFullText() : "", HtmlCompat.FROM_HTML_MODE_COMPACT));
        viewHolder.setEssayCategory(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
        viewHolder.setEssayCategoryText(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
        // The number comes from the adapter position, not the id, so after a filter the first row
        // shown reads "Letter 1" whatever letter it is.
        viewHolder.setEssayType("Letter " + (position + 1) + ": " + itemText.getType());
        viewHolder.setVisibleStar(itemText.isStar());
        viewHolder.setCompletedView(itemText.isRead());
        viewHolder.setRecentView(itemText.getRecent());

        viewHolder.mEssayStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) mContext).showInterstitialAd();
                // The toast text is chosen from the state before the flip: a starred item reports
                // removal.
                Toast.makeText(mContext, itemText.isStar() ? "Item is removed from Star list"
                        : "Item is added to Star list", Toast.LENGTH_SHORT).show();
                // The view and the flag are flipped from the same old value, then the new flag is
                // saved. For example, a starred item has its star hidden, isStar set to false, and
                // false written through LetterLab.
                viewHolder.setVisibleStar(!itemText.isStar());
                itemText.setStar(!itemText.isStar());
                LetterLab.get(mContext).updateLetterStar(itemText);
            }
        });

        viewHolder.mEssayClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LetterPagerActivity.class);
                // The position is the one captured at bind time; rebinding replaces this listener,
                // so it tracks the current list after setFilter.
                intent.putExtra(LetterFragment.EXTRA_LETTER_ID, mItemList.get(position).getId());
                // The request code is the LETTER_SAMPLE module value.
                mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
                ((BaseFragmentActivity) mContext).showInterstitialAd();
            }
        });
    }

    /**
     * Shows a copy of the given list.
     */
    public void setFilter(List<Sample> newList) {
        mItemList = new ArrayList<>(newList);
        // notifyDataSetChanged rebinds every row, which also renumbers the "Letter n" titles to
        // the new order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return mItemList == null ? 0 : mItemList.size();
    }
}

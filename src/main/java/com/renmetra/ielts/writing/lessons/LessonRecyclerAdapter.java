/*
 * Binds a list of lessons to scrolling rows. Each row shows the lesson's HTML content, a numbered
 * title, its type label and image, a read marker and a star. Tapping a row shows an interstitial
 * and opens LessonPagerActivity at that lesson. Tapping the star flips the lesson's star flag on
 * screen, in the model and through LessonLab. The host must be a BaseFragmentActivity, because
 * both click handlers cast mContext to it.
 */
package com.renmetra.ielts.writing.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;

import java.util.ArrayList;
import java.util.List;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Lesson> mItemList;
    /**
     * Must be a BaseFragmentActivity, because the click handlers cast it to that type.
     */
    private Activity mContext;

    public LessonRecyclerAdapter(List<Lesson> mItemList, Activity context) {
        this.mItemList = mItemList;
        this.mContext = context;
    }

    public void setFilter(List<Lesson> list) {
        // Copies the given list, so later changes to the caller's list do not affect the rows
        // shown.
        mItemList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.lesson_recycler_item, parent, false);
        return LessonRecyclerItemViewHolder.newInstance(context, view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final LessonRecyclerItemViewHolder itemHolder = ((LessonRecyclerItemViewHolder) holder);
        final Lesson itemText = mItemList.get(position);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // A null content is shown as empty text. API N and later need the mode flag, while
            // older versions use the one-argument fromHtml.
            itemHolder.setLessonContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : "", Html.FROM_HTML_MODE_LEGACY));
        } else {
            itemHolder.setLessonContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : ""));
        }
        // Numbering follows the position in the current list, so after setFilter the same lesson
        // can get a different number. For example, position 2 reads "Lesson 3: " followed by the
        // title.
        itemHolder.setLessonTitle("Lesson " + (position + 1) + ": "+  itemText.getTitle());

        // The stored type value is looked up once for the label and again for the image.
        itemHolder.setLessonType(Enums.IETLS_WRITING.fromValue(itemText.getType()).getName());
        itemHolder.setLessonTypeImage(Enums.IETLS_WRITING.fromValue(itemText.getType()).getImage());

        itemHolder.setLessonRead(itemText.isRead());
        itemHolder.setLessonStar(itemText.isStar());

        itemHolder.mLessonClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)mContext).showInterstitialAd();
                // The id is read from mItemList when the tap happens, at the position this row was
                // bound with.
                int lessonId = mItemList.get(position).getId();
                final Intent pagerIntent = new Intent(mContext, LessonPagerActivity.class);
                pagerIntent.putExtra("lessonintent.LESSON_ID", lessonId);
                // The LESSON module value is used as the request code for the result.
                mContext.startActivityForResult(pagerIntent, Enums.APPLICATION_MODULE.LESSON.getValue());

            }
        });

        itemHolder.mLessonisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)mContext).showInterstitialAd();
                if(itemText.isStar()) {
                    // The message is chosen from the state before the toggle.
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }
                // The view is updated before the model flips, so both get the same new value. For
                // example, an unstarred lesson gets a fully opaque star and star set to true, and
                // LessonLab then saves it.
                itemHolder.setLessonStar(!itemText.isStar());
                itemText.setStar(!itemText.isStar());
                LessonLab.get(mContext).updateLessonStar(itemText);
            }
        });


    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
    public int getBasicItemCount() {
        // A null list counts as zero rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }
}

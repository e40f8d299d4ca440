/*
 * Binds Question objects to list rows built by QuestionRecyclerItemViewHolder, filling text,
 * category tags, type label, category image, status badge and star state. Tapping a row shows an
 * interstitial through the hosting activity and starts QuestionPagerActivity for the tapped
 * question's id. Tapping the star toggles the question's star flag, updates the row and saves the
 * change through QuestionLab. setFilter replaces the shown list with a copy and refreshes every
 * row.
 */
package com.renmetra.ielts.writing.questions;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class to present question in a list of recycler view.
 */
public class QuestionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Question> mItemList;
    /**
     * Must be a BaseFragmentActivity, since both click handlers cast it to call
     * showInterstitialAd.
     */
    private Activity mContext;
    public QuestionRecyclerAdapter(List<Question> itemList, Activity context) {
        this.mItemList = itemList;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated without being attached; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.question_recycler_item, viewGroup, false);
        return QuestionRecyclerItemViewHolder.newInstance(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final QuestionRecyclerItemViewHolder holder = (QuestionRecyclerItemViewHolder) viewHolder;
        // The two branches differ only in the Html.fromHtml call: on Android N and above the
        // overload with FROM_HTML_MODE_COMPACT is used. A null question text is shown as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Question itemText = mItemList.get(position);
            holder.setQuestionText(Html.fromHtml(itemText.getQuestion() != null ? itemText.getQuestion() : "", Html.FROM_HTML_MODE_COMPACT));
            holder.setQuestionCat(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
            // The label counts from one, e.g. position 0 gives "Question 1: " followed by the type
            // name.
            holder.setQuestionType("Question " + (position + 1) + ": " + Enums.IETLS_WRITING.fromValue(itemText.getType()).getName());
            holder.setQuestionCategoryImage(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
            holder.setQuestionRecent(itemText.getRecent());
            // Must run after setQuestionCat: it appends its tag to the category view that
            // setQuestionCat has just reset.
            holder.setQuestionModel(itemText.getModelId());
            holder.setQuestionStar(itemText.isStar());
            holder.mQuestionClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    ((BaseFragmentActivity) mContext).showInterstitialAd();

                    Question question = mItemList.get(position);
                    Intent intent = new Intent(mContext, QuestionPagerActivity.class);
                    // QuestionPagerActivity reads this id back from the same extra key to choose
                    // its starting page.
                    intent.putExtra("questionintent.QUESTION_ID", question.getId());
                    // Started for a result so the hosting activity receives a callback with the
                    // QUESTION module value as request code.
                    mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.QUESTION.getValue());

                }
            });

            holder.mQuestionStarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((BaseFragmentActivity) mContext).showInterstitialAd();
                    if (itemText.isStar()) {
                        Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                    }

                    // The row is updated from the pre-toggle value before the model flips;
                    // swapping these two lines would redraw the star in its old state.
                    holder.setQuestionStar(!itemText.isStar());
                    itemText.setStar(!itemText.isStar());
                    // Persists the new star state so it survives a reload of the list.
                    QuestionLab.get(mContext).updateQuestionStar(itemText);
                }
            });

        } else {
            final Question itemText = mItemList.get(position);
            holder.setQuestionText(Html.fromHtml(itemText.getQuestion() != null ? itemText.getQuestion() : ""));
            holder.setQuestionCat(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
            holder.setQuestionType("Question " + (position + 1) + ": " + Enums.IETLS_WRITING.fromValue(itemText.getType()).getName());
            holder.setQuestionCategoryImage(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
            holder.setQuestionRecent(itemText.getRecent());
            holder.setQuestionModel(itemText.getModelId());
            holder.setQuestionStar(itemText.isStar());
            holder.mQuestionClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((BaseFragmentActivity) mContext).showInterstitialAd();

                    Question question = mItemList.get(position);
                    Intent intent = new Intent(mContext, QuestionPagerActivity.class);
                    intent.putExtra("questionintent.QUESTION_ID", question.getId());
                    mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.QUESTION.getValue());

                }
            });
            holder.mQuestionStarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((BaseFragmentActivity) mContext).showInterstitialAd();
                    if (itemText.isStar()) {
                        Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                    }

                    holder.setQuestionStar(!itemText.isStar());
                    itemText.setStar(!itemText.isStar());
                    QuestionLab.get(mContext).updateQuestionStar(itemText);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void setFilter(List<Question> questions) {
        // Copies the given list, so later changes to the caller's list do not alter the rows
        // shown.
        mItemList = new ArrayList<>(questions);
        notifyDataSetChanged();
    }

}

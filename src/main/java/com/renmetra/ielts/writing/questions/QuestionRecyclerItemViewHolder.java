/*
 * Holds the views of one question row and converts plain values into their display form.
 * newInstance looks up each child view by id and passes them to the constructor. Category text is
 * split on commas into separate tag spans, and a "sample" tag can be appended to the same view
 * afterwards, so the category must be set before the model id. The star is shown by opacity and
 * the status badge by a color and a name from QUESTION_STATUS.
 */
package com.renmetra.ielts.writing.questions;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.SpanBuilder;

/**
 * View holder class for questions list.
 */
public class QuestionRecyclerItemViewHolder extends RecyclerView.ViewHolder  {

    private final TextView mQuestionTextView;
    private final TextView mQuestionCatView;
    private final TextView mQuestionTypeView;
    public final ViewGroup mQuestionClickView;
    public final ImageView mQuestionStarView;
    public final TextView mQuestionRecentView;
    public final ImageView mQuestionCatImageView;
    /**
     * The parent's context, used to build spans and to resolve status colors.
     */
    private final Context mContext;

    public QuestionRecyclerItemViewHolder(View itemView, TextView questionTextView, TextView questionCatView,
                                             TextView questionTypeView, ImageView questionStarView, ImageView questionCatImageView, ViewGroup questionClickView, TextView questionRecentView, Context context) {
        super(itemView);

        mQuestionTextView = questionTextView;
        mQuestionCatView = questionCatView;
        mQuestionTypeView = questionTypeView;
        mQuestionStarView = questionStarView;
        mQuestionClickView = questionClickView;
        mQuestionCatImageView = questionCatImageView;
        mQuestionRecentView = questionRecentView;
        mContext = context;
    }


    public void setQuestionText(CharSequence text) {
        mQuestionTextView.setText(text);
    }

    /**
     * Each comma-separated category becomes its own lowercase, space-padded tag followed by a
     * separator, e.g. "Education, Health" yields " education ", " ", " health ", " ". Setting the
     * text replaces any tags from an earlier binding.
     */
    public void setQuestionCat(CharSequence text) {
        SpanBuilder spanBuilder = new SpanBuilder(mContext);
        String arr[] = text.toString().split(",");
        for (int i = 0; i < arr.length; i++) {
                spanBuilder.append(" " + arr[i].trim().toLowerCase() + " ", false);
                spanBuilder.append(" ", true);
        }
        mQuestionCatView.setText(spanBuilder.build());

    }

    public void setQuestionType(CharSequence text) {
        mQuestionTypeView.setText(text);
    }

    public void setQuestionModel(int id) {
        // An id of 0 adds no tag; any other id appends a "sample" tag after the category tags
        // already in the view.
        if (id != 0) {
            SpanBuilder spanBuilder = new SpanBuilder(mContext);
            spanBuilder.append(" sample ", false);
            spanBuilder.append(" ", true);
            mQuestionCatView.append(spanBuilder.build());
        }
    }

    public void setQuestionStar(boolean b) {
        // An unstarred question shows a nearly transparent star (alpha 0.1) rather than hiding it.
        if (!b) {
            mQuestionStarView.setAlpha(0.1f);
        } else {
            mQuestionStarView.setAlpha(1.0f);
        }
    }

    public void setQuestionRecent(int questionRecent) {
        Enums.QUESTION_STATUS questionStatus = Enums.QUESTION_STATUS.fromValue(questionRecent);
        // An unknown status value leaves the badge's color and text as they were.
        if (questionStatus != null) {
            // From Android M the color is resolved against the context's theme; older versions use
            // the overload without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor(), mContext.getTheme()));
            } else {
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor()));
            }
            mQuestionRecentView.setText(questionStatus.getName());
        }
    }

    public void setQuestionCategoryImage (int categoryImageId) {
        mQuestionCatImageView.setImageResource(categoryImageId);
    }

    public static QuestionRecyclerItemViewHolder newInstance(Context context, View itemView) {
        TextView questionTextView = itemView.findViewById(R.id.question_text);
        TextView questionCatView = itemView.findViewById(R.id.category_question);
        TextView questionTypeView = itemView.findViewById(R.id.type_question);
        ImageView questionStarView = itemView.findViewById(R.id.question_star);
        ImageView questionCatImageView = itemView.findViewById(R.id.question_category);
        TextView questionRecentView = itemView.findViewById(R.id.question_new);
        ViewGroup questionClickView = itemView.findViewById(R.id.question_click);

        return new QuestionRecyclerItemViewHolder(itemView, questionTextView, questionCatView,
                questionTypeView, questionStarView, questionCatImageView, questionClickView, questionRecentView,context);
    }
}

/*
 * Holds the child views of one essay card. It looks them up once in newInstance and exposes
 * setters that the adapter calls on each bind. The click area and star view are public so the
 * adapter can attach listeners. The category text is turned into spans through SpanBuilder. The
 * status badge's colour and text come from Enums.QUESTION_STATUS.
 */
package com.renmetra.ielts.writing.essays;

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

public class EssayRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mEssayContentView;

    private final ImageView mEssayCategoryView;

    private final TextView mEssayCategoryTextView;

    private final TextView mEssayTypeView;

    /**
     * Needed by SpanBuilder and to resolve badge colours.
     */
    private final Context mContext;

    /**
     * Public so the adapter can set the card click listener.
     */
    public final ViewGroup mEssayClickView;

    public final ImageView mEssayStarView;

    public final TextView mEssayRecentView;

    public final ImageView mEssayCompletedView;

    /**
     * Takes views already looked up, so binding needs no further findViewById calls.
     */
    public EssayRecyclerItemViewHolder(final View view, TextView essayContentView, ImageView essayCategoryView, TextView essayCategoryTextView, TextView essayTypeView, ViewGroup essayClickView, ImageView essayCompletedView, ImageView essayStarView, TextView essayRecentView, final Context context) {
        super(view);

        mEssayContentView = essayContentView;
        mEssayCategoryView = essayCategoryView;
        mEssayTypeView = essayTypeView;
        mEssayClickView = essayClickView;
        mEssayCompletedView = essayCompletedView;
        mEssayCategoryTextView = essayCategoryTextView;
        mEssayStarView = essayStarView;
        mEssayRecentView = essayRecentView;

        mContext = context;
    }

    /**
     * Looks up each child by id in the inflated essay_recycler_item row.
     */
    public static EssayRecyclerItemViewHolder newInstance(final Context context, final View view) {
        final TextView essayContentView = view.findViewById(R.id.essay_content);
        ImageView essayCategoryView = view.findViewById(R.id.essay_category);
        TextView essayCategoryTextView = view.findViewById(R.id.essay_category_text);
        TextView essayTypeView = view.findViewById(R.id.essay_type);
        ViewGroup essayClickView = view.findViewById(R.id.essay_click);
        ImageView essayCompletedView = view.findViewById(R.id.essay_completed);
        ImageView essayStarView = view.findViewById(R.id.essay_star);
        TextView essayRecentView = view.findViewById(R.id.essay_new);

        return new EssayRecyclerItemViewHolder(view, essayContentView, essayCategoryView,
                essayCategoryTextView, essayTypeView, essayClickView, essayCompletedView, essayStarView, essayRecentView, context);
    }

    public void setEssayContent(final CharSequence text) {
        mEssayContentView.setText(text);
    }

    public void setEssayCategory(int res) {
        mEssayCategoryView.setImageResource(res);
    }

    /**
     * Splits a comma-separated category string into parts, trimmed, lowercased and padded. Each
     * part is appended with false, followed by a single space appended with true. For example,
     * "Education, Society" appends " education ", " ", " society ", " ".
     */
    public void setEssayCategoryText(String text) {
        SpanBuilder spanBuilder = new SpanBuilder(mContext);

        String[] textArray = text.split(",");
        for (int i = 0; i < textArray.length; i++) {
            spanBuilder.append(" " + textArray[i].trim()
                    .toLowerCase() + " ", false);
            spanBuilder.append(" ", true);
        }

        mEssayCategoryTextView.setText(spanBuilder.build());
    }

    public void setEssayType(final CharSequence text) {
        mEssayTypeView.setText(text);
    }

    /**
     * The star is always shown. It is dimmed to 0.1 alpha when unset and fully opaque when set.
     */
    public void setVisibleStar(boolean visible) {
        if (!visible) {
            mEssayStarView.setAlpha(0.1f);
        } else {
            mEssayStarView.setAlpha(1.0f);
        }
    }

    /**
     * GONE removes the mark's space from the layout instead of just hiding it.
     */
    public void setCompletedView(boolean visible) {
        if (visible) {
            mEssayCompletedView.setVisibility(View.VISIBLE);
        } else {
            mEssayCompletedView.setVisibility(View.GONE);
        }
    }

    public void setRecentView(int status) {
        Enums.QUESTION_STATUS questionStatus = Enums.QUESTION_STATUS.fromValue(status);

        // When fromValue gives null, the badge keeps whatever colour and text it had before.
        if (questionStatus != null) {
            // API 23 and up resolve the colour with the theme. Older versions use the one-argument
            // getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEssayRecentView.setBackgroundColor(
                        mContext.getResources()
                                .getColor(questionStatus.getColor(),
                                          mContext.getTheme()));
            } else {
                mEssayRecentView.setBackgroundColor(
                        mContext.getResources().getColor(questionStatus.getColor()));
            }

            mEssayRecentView.setText(questionStatus.getName());
        }
    }
}

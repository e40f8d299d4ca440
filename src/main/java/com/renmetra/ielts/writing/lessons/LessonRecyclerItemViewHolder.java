/*
 * Holds the views of one lesson row and offers setters that format values into them. newInstance
 * finds each subview by id once, so later binds reuse those references. The click area and star
 * view are public so the adapter can attach listeners. The type label is built from
 * comma-separated parts with SpanBuilder.
 */
package com.renmetra.ielts.writing.lessons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.SpanBuilder;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mLessonContentView;
    private final TextView mLessonTitleView;
    private final TextView mLessonTypeView;
    private final ImageView mLessonTypeImageView;
    public final ImageView mLessonisReadView;
    public final ImageView mLessonisStarView;
    /**
     * Exposed so the adapter can attach the tap that opens the lesson.
     */
    public final ViewGroup mLessonClickView;
    /**
     * Passed on to SpanBuilder each time a type label is built.
     */
    private final Context mContext;

    public LessonRecyclerItemViewHolder(View itemView, TextView contentView, TextView titleView, TextView typeView, ImageView typeImageView, ImageView isReadView, ImageView isStarView, ViewGroup clickView, Context context) {
        super(itemView);
        mLessonContentView = contentView;
        mLessonTitleView = titleView;
        mLessonTypeView = typeView;
        mLessonTypeImageView = typeImageView;
        mLessonisReadView = isReadView;
        mLessonisStarView = isStarView;
        mLessonClickView = clickView;
        mContext = context;
    }

    public static LessonRecyclerItemViewHolder newInstance(Context context, View itemView) {

        TextView contentView = itemView.findViewById(R.id.lesson_content);
        TextView titleView = itemView.findViewById(R.id.lesson_title);
        TextView itemTypeView = itemView.findViewById(R.id.lesson_category_text);
        ImageView itemTypeImageView = itemView.findViewById(R.id.lesson_category);

        // The layout's completed icon is stored as the read marker.
        ImageView itemCompletedView = itemView.findViewById(R.id.lesson_completed);
        ImageView itemStarView = itemView.findViewById(R.id.lesson_star);

        ViewGroup itemClickView = itemView.findViewById(R.id.lesson_click);

        return new LessonRecyclerItemViewHolder(itemView, contentView, titleView, itemTypeView, itemTypeImageView, itemCompletedView, itemStarView, itemClickView, context);
    }

    public void setLessonContent(CharSequence content) { mLessonContentView.setText(content); }

    public void setLessonTitle(CharSequence content) {
        mLessonTitleView.setText(content);
    }

    public void setLessonType(CharSequence content) {
        SpanBuilder builder = new SpanBuilder(mContext);
        // Each comma-separated part is trimmed, padded with one space on each side and appended
        // with false, then followed by a single space appended with true. For example, "A, B" is
        // appended as " A ", " ", " B ", " ".
        String[] types = content.toString().split(",");

        for(int i = 0; i < types.length; i++) {
            builder.append(" " + types[i].trim() + " ", false);
            builder.append(" ", true);
        }
        mLessonTypeView.setText(builder.build());
    }

    public void setLessonRead(boolean read) {
        if (read) {
            mLessonisReadView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the icon's space in the layout, not only its pixels.
            mLessonisReadView.setVisibility(View.GONE);
        }
    }

    public void setLessonStar(boolean star){
        if (!star) {
            // An unstarred lesson keeps its star visible but faint at 10% opacity, so it can still
            // be tapped. A starred one is fully opaque.
            mLessonisStarView.setAlpha(0.10f);
        } else {
            mLessonisStarView.setAlpha(1f);
        }
    }

    public void setLessonTypeImage(int image) {
        mLessonTypeImageView.setImageResource(image);
    }
}

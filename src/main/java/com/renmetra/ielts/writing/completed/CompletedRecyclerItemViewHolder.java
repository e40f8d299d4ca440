/*
 * Holds the views of one completed row so binding does not look them up again. newInstance finds
 * the content text, type label, check icon, clickable container and category image by id and
 * passes them to the constructor. The adapter then sets text through the setters and attaches
 * listeners directly to the two public views.
 */
package com.renmetra.ielts.writing.completed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;

public class CompletedRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mCompletedContentView;
    private final TextView mCompletedCategoryView;
    /**
     * Public so the adapter can attach the remove listener to the check icon.
     */
    public final ImageView mCompletedisCompletedView;
    /**
     * Public so the adapter can attach the open-item listener to the row container.
     */
    public final ViewGroup mCompletedClickView;
    private final ImageView mCompletedCategoryImageView;

    /**
     * Takes views that are already found. The parameter order differs from the field order, so
     * newInstance passes the category image before the check icon.
     */
    public CompletedRecyclerItemViewHolder(View itemView,
                                           TextView completedContentView, TextView completedCategoryView,
                                           ImageView completedCategoryImageView, ImageView completedImageView, ViewGroup completedClickView) {
        super(itemView);
        mCompletedContentView = completedContentView;
        mCompletedCategoryView = completedCategoryView;
        mCompletedisCompletedView = completedImageView;
        mCompletedClickView = completedClickView;
        mCompletedCategoryImageView = completedCategoryImageView;
    }

    public static CompletedRecyclerItemViewHolder newInstance(View itemView) {
        TextView completedContentView = itemView.findViewById(R.id.completed_item_content);
        TextView categoryView = itemView.findViewById(R.id.completed_tem_type);
        ImageView imageView = itemView.findViewById(R.id.completed_check);

        ViewGroup clickView = itemView.findViewById(R.id.completed_click);
        ImageView categoryImageView = itemView.findViewById(R.id.completed_item_image);

        return new CompletedRecyclerItemViewHolder(itemView,
                completedContentView, categoryView, categoryImageView, imageView, clickView);
    }

    public void setCompletedContent(CharSequence content) {
        mCompletedContentView.setText(content);
    }

    public void setCompletedCategory(CharSequence category) {
        mCompletedCategoryView.setText(category);
    }

    /**
     * Expects a drawable resource id, which replaces the category image.
     */
    public void setCompletedCategoryImage(int resId) {
        mCompletedCategoryImageView.setImageResource(resId);
    }
}

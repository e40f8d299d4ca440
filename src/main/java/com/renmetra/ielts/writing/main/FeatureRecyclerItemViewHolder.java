/*
 * Holds the views of one feature tile so the adapter can bind it without searching the layout
 * again. newInstance looks up the name text, the description text, the image and the clickable
 * container by id once. The setters then write into these views during binding.
 */
package com.renmetra.ielts.writing.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;

public class FeatureRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mFeatureNameView;
    private final TextView mFeatureItemContentView;
    private final ImageView mFeatureItemCategoryView;
    /**
     * Public so the adapter can attach the tile's click listener.
     */
    public final ViewGroup mFeatureClickView;

    public FeatureRecyclerItemViewHolder(View view, TextView mFeatureNameView,
                                         TextView mFeatureItemContentView,
                                         ImageView mFeatureItemCategoryView,
                                         ViewGroup mFeatureClickView) {
        super(view);

        this.mFeatureNameView = mFeatureNameView;
        this.mFeatureItemContentView = mFeatureItemContentView;
        this.mFeatureItemCategoryView = mFeatureItemCategoryView;
        this.mFeatureClickView = mFeatureClickView;
    }

    public static FeatureRecyclerItemViewHolder newInstance(View view) {
        TextView mFeatureNameView = view.findViewById(R.id.feature_name);
        TextView mFeatureItemContentView = view.findViewById(R.id.feature_item_content);
        ImageView mFeatureItemCategoryView = view.findViewById(R.id.feature_item_image);
        // The view with id feature_item_click must be a ViewGroup, or this assignment throws
        // ClassCastException.
        ViewGroup mFeatureClickView = view.findViewById(R.id.feature_item_click);
        return new FeatureRecyclerItemViewHolder(view, mFeatureNameView, mFeatureItemContentView, mFeatureItemCategoryView, mFeatureClickView);

    }

    public void setFeatureName(CharSequence text) {
        mFeatureNameView.setText(text);
    }

    public void setFeatureItemContent(CharSequence text) {
        mFeatureItemContentView.setText(text);
    }

    /**
     * Takes a drawable resource id, as supplied by the module's getImage in the adapter.
     */
    public void setFeatureItemCategory(int imageRes) {
        mFeatureItemCategoryView.setImageResource(imageRes);
    }
}

/*
 * Holds one starred row's child views, which are looked up once by newInstance. It has setters for
 * the content text, the category label, the star icon's visibility and the category image. The
 * star icon and the click area are public so that the adapter can attach its listeners to them.
 */
package com.renmetra.ielts.writing.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;

public class StarRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mStarContentView;
    private final TextView mStarCategoryView;

    public final ImageView mStarisStarView;
    public final ViewGroup mStarClickView;
    public final ImageView mStarCategoryImageView;

    public StarRecyclerItemViewHolder(View itemView, TextView mStarContentView, TextView mStarCategoryView, ImageView mStarCategoryImageView,
            ImageView mStarisStarView, ViewGroup  mStarClickView){
        super(itemView);
        this.mStarContentView = mStarContentView;
        this.mStarCategoryView = mStarCategoryView;
        this.mStarisStarView = mStarisStarView;
        this.mStarClickView = mStarClickView;
        this.mStarCategoryImageView = mStarCategoryImageView;
    }

    /**
     * The view passed in is the inflated row itself; it becomes itemView, and its children are
     * found by id.
     */
    public static StarRecyclerItemViewHolder newInstance(View parent){

        TextView mStarContentView = parent.findViewById(R.id.star_item_content);
        TextView mStarCategoryView = parent.findViewById(R.id.star_tem_type);
        ImageView mStarisStarView = parent.findViewById(R.id.star_star);
        ImageView mStarCategoryImageView = parent.findViewById(R.id.star_item_image);
        ViewGroup mStarClickView = parent.findViewById(R.id.star_click);
        return new StarRecyclerItemViewHolder(parent, mStarContentView, mStarCategoryView, mStarCategoryImageView, mStarisStarView, mStarClickView);
    }

    public void setStarContent(CharSequence content){
        mStarContentView.setText(content);
    }

    public void setStarCategory(CharSequence category){
        mStarCategoryView.setText(category);
    }

    /**
     * false hides the icon with GONE, so it takes no layout space; true shows it again.
     */
    public void setStar(boolean star){
        if(!star)
            mStarisStarView.setVisibility(View.GONE);
        else mStarisStarView.setVisibility(View.VISIBLE);
    }

    public void setStarCategoryImage(int resource){
        mStarCategoryImageView.setImageResource(resource);
    }
}

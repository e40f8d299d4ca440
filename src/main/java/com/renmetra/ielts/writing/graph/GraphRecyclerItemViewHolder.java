/*
 * Holds the child views of one graph row and gives setters that GraphRecyclerAdapter calls when
 * binding. newInstance finds each child by id and passes it to the constructor. The star, click
 * and status views are public so the adapter can attach listeners to them. The setters turn sample
 * fields into view state: a comma list into spaced lowercase chips, a read flag into visibility, a
 * status code into a colored label, and a star flag into icon opacity.
 */
package com.renmetra.ielts.writing.graph;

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

public class GraphRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mGraphContentView;
    private final ImageView mGraphCategoryView;
    private final TextView mGraphCategoryTextView;
    private final TextView mGraphTypeView;
    public final ImageView mGraphisReadView;
    public final ImageView mGraphisStarView;
    public final ViewGroup mGraphClickView;
    public final TextView mGraphisRecentView;

    /**
     * Needed for resources and the theme in setGraphRecent, and to build the SpanBuilder for
     * category chips.
     */
    private final Context mContext;

    public GraphRecyclerItemViewHolder(View itemView, TextView graph_content,
                                       ImageView graph_category,
                                       TextView graph_category_text, TextView graph_type,
                                       ImageView graph_completed, ImageView graph_star,
                                       ViewGroup
                                               graph_click, TextView graph_new, Context
                                               context) {

        super(itemView);
        this.mGraphContentView = graph_content;
        this.mGraphCategoryView = graph_category;
        this.mGraphCategoryTextView = graph_category_text;
        this.mGraphTypeView = graph_type;
        this.mGraphisReadView = graph_completed;
        this.mGraphisStarView = graph_star;
        this.mGraphClickView = graph_click;
        this.mGraphisRecentView = graph_new;
        this.mContext = context;

    }

    //Static initialization of the ViewHolder.
    public static GraphRecyclerItemViewHolder newInstance(Context context,
                                                          View itemView) {

        // Here we get the child views associated with the defined layout, and pass them as arguments
        // into the ViewHolder
        TextView graph_content = itemView.findViewById(R.id.graph_content);
        ImageView graph_category = itemView.findViewById(R.id.graph_category);
        TextView graph_category_text = itemView.findViewById(R.id.graph_category_text);
        TextView graph_type = itemView.findViewById(R.id.graph_type);
        ImageView graph_completed = itemView.findViewById(R.id.graph_completed);
        ImageView graph_star = itemView.findViewById(R.id.graph_star);
        TextView graph_new = itemView.findViewById(R.id.graph_new);
        ViewGroup graph_click = itemView.findViewById(R.id.graph_click);

        return new GraphRecyclerItemViewHolder(itemView, graph_content,
                graph_category, graph_category_text,
                graph_type, graph_completed, graph_star, graph_click, graph_new, context);
    }

    /*
     * The following setters are called to update the UI for this ViewHolder in onBindViewHolder()
     */
    public void setGraphContent(CharSequence text) {
        mGraphContentView.setText(text);
    }

    public void setGraphCategoryText(CharSequence text) {
        SpanBuilder builder = new SpanBuilder(mContext);
        // Each comma-separated part is trimmed, lowercased and padded with spaces, then followed
        // by one space appended with the true flag. "Bar, Line" becomes " bar ", " ", " line ", "
        // ".
        String categories[] = text.toString().split(",");

        for (int i = 0; i < categories.length; i++) {
            builder.append(" " + categories[i].trim().toLowerCase() + " ", false);
            builder.append(" ", true);
        }

        mGraphCategoryTextView.setText(builder.build());

    }

    public void setGraphCategory(int category) {
        mGraphCategoryView.setImageResource(category);
    }

    public void setGraphType(CharSequence type) {
        mGraphTypeView.setText(type);
    }

    /**
     * GONE rather than INVISIBLE, so unread rows take no space for the icon.
     */
    public void setGraphRead(boolean isRead) {
        if (isRead) {
            mGraphisReadView.setVisibility(View.VISIBLE);
        } else {
            mGraphisReadView.setVisibility(View.GONE);
        }
    }

    public void setGraphRecent(int status) {
        // When the code maps to no status, fromValue gives null here and the label keeps whatever
        // it showed before.
        Enums.QUESTION_STATUS questionStatus = Enums.QUESTION_STATUS.fromValue(status);
        if (questionStatus != null) {
            // The theme-aware getColor overload exists from API 23. Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGraphisRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor(), mContext.getTheme()));
            } else {
                mGraphisRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor()));
            }
            mGraphisRecentView.setText(questionStatus.getName());
        }
    }

    public void setGraphStar(boolean star) {
        // Unstarred shows as a faint 0.1 alpha icon and starred as fully opaque, so the same icon
        // serves both states.
        if (!star) {
            mGraphisStarView.setAlpha(0.1f);
        } else {
            mGraphisStarView.setAlpha(1.0f);
        }
    }
}

/*
 * Binds FAQContent.FAQ items to rows of the fragment_faq layout, one row per list entry, and puts
 * each question and its answer into two text views. When night mode is stored as on, rows are
 * inflated with the dark theme, and each new row's text is scaled by the stored text size factor.
 */
package com.renmetra.ielts.writing.faq;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link com.renmetra.ielts.writing.faq.FAQContent.FAQ}.
 */
public class FAQRecyclerViewAdapter extends RecyclerView.Adapter<FAQRecyclerViewAdapter.ViewHolder> {

    private final List<FAQContent.FAQ> mValues;
    private final Context mContext;

    public FAQRecyclerViewAdapter(List<FAQContent.FAQ> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In night mode the layout is inflated through a ContextThemeWrapper over the adapter's
        // context with AppThemeDark; otherwise the parent's own context and theme are used.
        View view = SharedPreferencesManager.getNightModeValue(mContext) ? LayoutInflater.from(new ContextThemeWrapper(mContext, R.style.AppThemeDark)).inflate(R.layout.fragment_faq, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mQuestionView.setText(mValues.get(position).content);
        holder.mAnswerView.setText(mValues.get(position).details);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mQuestionView;
        public final TextView mAnswerView;
        public FAQContent.FAQ mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mQuestionView = view.findViewById(R.id.faq_question);
            mAnswerView = view.findViewById(R.id.faq_answer);

            // The factor multiplies the pixel size the layout gave each view, so 40 px with a
            // factor of 1.25 becomes 50 px. This runs once per inflated row, so recycled rows are
            // not scaled again.
            float textSize = SharedPreferencesManager.getTextSize(mContext);
            mQuestionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionView.getTextSize() * textSize);
            mAnswerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerView.getTextSize() * textSize);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}

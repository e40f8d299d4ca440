/*
 * Binds LINK items to rows that show an underlined address above its description. The row theme
 * and text size come from SharedPreferencesManager: night mode switches inflation to the dark
 * theme, and a stored scale factor resizes both text views once for each created holder. Tapping
 * the address passes its shown text to Utils.openWebURL.
 */
package com.renmetra.ielts.writing.links;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.Utils;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link LinkContent.LINK} items.
 */
public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {

    private final List<LinkContent.LINK> mValues;
    private final Context context;

    public LinkRecyclerViewAdapter(Context context, List<LinkContent.LINK> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In night mode the row is inflated through a ContextThemeWrapper over the adapter's
        // context with AppThemeDark, so theme attributes in fragment_link resolve to the dark
        // style; otherwise the parent's context and theme are used.
        View view =SharedPreferencesManager.getNightModeValue(context)?LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppThemeDark)).inflate(R.layout.fragment_link, parent, false):
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_link, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            // The <u> tags make the address render underlined; API 24 and later use the overload
            // that takes flags, and older versions use the single-argument form.
            holder.mAddressView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>", Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.mAddressView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>"));
        }
        holder.mDescriptionView.setText(mValues.get(position).details);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mAddressView;
        public final TextView mDescriptionView;
        public LinkContent.LINK mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAddressView = view.findViewById(R.id.link_adress);
            mAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getText().toString() drops the underline span, so the URL passed on is the
                    // plain address text.
                    Utils.openWebURL(context, mAddressView.getText().toString());
                }
            });
            mDescriptionView = view.findViewById(R.id.link_desc);
            float fontSize = SharedPreferencesManager.getTextSize(context);
            // getTextSize is in pixels, so the scale multiplies the layout's size: 16px times 1.25
            // sets 20px. It runs only when the holder is created, so rebinding does not compound
            // it.
            mAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAddressView.getTextSize() * fontSize);
            mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescriptionView.getTextSize() * fontSize);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}

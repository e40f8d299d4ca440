/*
 * Shows the FAQ entries from the string arrays faq_questions and faq_answers in a RecyclerView, as
 * one vertical list or as a grid, depending on the column count given to newInstance. onCreate
 * reads that count, and onCreateView picks the layout manager and sets the action bar title.
 * updateUI is called from both onCreateView and onResume; it loads the shared FAQContent items and
 * attaches a new adapter over them.
 */
package com.renmetra.ielts.writing.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.R;

/**
 * A fragment representing a list of FAQ items.
 */
public class FAQFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, so a fragment made with the empty constructor, or one with no arguments,
     * shows a single vertical list.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FAQFragment() {
    }

    @SuppressWarnings("unused")
    public static FAQFragment newInstance(int columnCount) {
        FAQFragment fragment = new FAQFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // A count of 1, zero or a negative number gives a LinearLayoutManager; for example,
            // newInstance(3) gives a three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            updateUI();
        }
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("FAQ");

        return view;
    }

    /**
     * Does nothing until onCreateView has found a RecyclerView. FAQContent fills its list only on
     * the first getInstance call, so later calls reuse the same items instead of adding them
     * again.
     */
    public void updateUI() {
        if (recyclerView != null) {
            FAQContent.getInstance(getResources().getStringArray(R.array.faq_questions), getResources().getStringArray(R.array.faq_answers));
            recyclerView.setAdapter(new FAQRecyclerViewAdapter(FAQContent.ITEMS, getContext()));
        }
    }
}

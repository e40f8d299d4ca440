/*
 * Shows the link list in a RecyclerView: a single column by default, or a grid when a larger
 * column count is passed as an argument. The count goes in through the Bundle built by newInstance
 * and is read in onCreate, before onCreateView picks the layout manager. updateUI fills the list
 * from LinkContent using the link_titles and link_details string arrays. It runs at the end of
 * onCreateView and again on every resume.
 */
package com.renmetra.ielts.writing.links;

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
 * A fragment showing the list of useful links.
 */
public class LinkFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 when the fragment is made with the plain constructor, since no arguments are then
     * set.
     */
    private int mColumnCount = 1;

    private RecyclerView recyclerView;

    public LinkFragment() {
    }

    public static LinkFragment newInstance(int columnCount) {
        LinkFragment fragment = new LinkFragment();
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
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // Zero, negative and 1 all give a single vertical list; 3 gives a three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            updateUI();
        }

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Useful links");

        return view;
    }

    public void updateUI() {
        // Does nothing before onCreateView has run, or when the inflated root was not a
        // RecyclerView.
        if(recyclerView!=null) {
            // Only the first call in the process builds LinkContent.ITEMS; later calls return the
            // existing instance and ignore these arrays.
            LinkContent.getInstance(getResources().getStringArray(R.array.link_titles), getResources().getStringArray(R.array.link_details));
            recyclerView.setAdapter(new LinkRecyclerViewAdapter(getContext(), LinkContent.ITEMS));
        }
    }
}

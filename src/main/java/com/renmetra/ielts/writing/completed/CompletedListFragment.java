/*
 * Shows the lab's completed entries in a RecyclerView with a search box that filters them by
 * content text, and switches to an empty view when there are none. onCreateView finds the views,
 * onViewCreated fetches the shared list and builds the adapter, and onResume refreshes both, so
 * the views must exist before onViewCreated runs. The search text survives recreation:
 * onSaveInstanceState saves it, onCreate reads it back and onCreateOptionsMenu reapplies it.
 */
package com.renmetra.ielts.writing.completed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.R;

import java.util.ArrayList;
import java.util.List;

public class CompletedListFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle key under which the current query is saved and restored.
     */
    private static final String SEARCH_KEY_COMPLETED = "completed.search";

    private CompletedRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Completed> mCompleteds;
    private View emptyView;
    private MenuItem searchMenuItem;
    private SearchView mSearchView;
    /**
     * Query restored from saved state; a non-empty value reopens the search view when the menu is
     * built.
     */
    private String mSearchString;

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full lab list each time rather than the last result, so deleting characters
        // widens the match again.
        final List<Completed> filteredModelList = filter(mCompleteds, newText);
        recyclerAdapter.setFilter(filteredModelList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // ran on each change.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        // setQuery runs in a posted Runnable, after the expand call; with submit false it still
        // fires onQueryTextChange, which reapplies the filter.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Falls back to an empty string when no search view exists yet, so the recreated fragment
        // opens without a search.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_COMPLETED, mSearchString);
    }

    /**
     * Case-insensitive substring match on content. A blank query returns the input list itself,
     * not a copy. Example: the query " Task " becomes "task" and matches the content "Writing TASK
     * 1".
     */
    private List<Completed> filter(List<Completed> models, String query) {
        query = query.toLowerCase().trim();

        final List<Completed> filteredModelList = new ArrayList<>();
        if(query.length()==0) return models;
        for (Completed model : models) {
            final String text = model.getContent().toLowerCase();
            if (text.contains(query.toLowerCase().trim())) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_COMPLETED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_completed, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewCompleteds);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Completed");

        emptyView = view.findViewById(R.id.completed_empty_view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until onViewCreated has run; otherwise rebinds every row from the adapter's current
        // list, which may be a filtered copy.
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

        // Visibility follows the lab list, not the adapter's filtered list, so an empty search
        // result still shows the RecyclerView.
        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get data
        setHasOptionsMenu(true);
        // Shares the lab's list. Removals through the adapter change it, filtered or not.
        mCompleteds = CompletedLab.get(getActivity()).getCompleteds();
        // Keeps the fragment instance across configuration changes, so fields such as mCompleteds
        // carry over.
        setRetainInstance(true);

        recyclerAdapter = new CompletedRecyclerAdapter(mCompleteds, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        // Enables change animations on the default animator, which the next line casts to
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(true);

        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}

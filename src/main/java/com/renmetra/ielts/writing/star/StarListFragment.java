/*
 * Lists the starred items in a RecyclerView, shows an empty view when there are none, and filters
 * the list from a search box in the action bar. onViewCreated binds the adapter to the live list
 * from StarLab and picks which view to show; onQueryTextChange passes a filtered list to the
 * adapter. The search text survives recreation: onSaveInstanceState stores it, onCreate reads it
 * back, and onCreateOptionsMenu expands the search item and puts the text back, which runs the
 * filter again. onResume refreshes the adapter, since the shared list may change while the
 * fragment is hidden.
 */
package com.renmetra.ielts.writing.star;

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

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.R;

import java.util.ArrayList;
import java.util.List;

public class StarListFragment extends Fragment implements
        SearchView.OnQueryTextListener {

    private static final String SEARCH_KEY_STAR = "star.search";
    private ArrayList<Star> mStars;
    private RecyclerView recyclerView;
    private StarRecyclerAdapter recyclerAdapter;
    private View emptyView;
    private SearchView mSearchView;
    private MenuItem searchMenuItem;
    private String mSearchString;

    @Override
    public boolean onQueryTextChange(String query) {
        final List<Star> filteredModelList = filter(mStars, query);
        recyclerAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Matching ignores case and surrounding spaces; e.g. the query "  Essay " becomes "essay" and
     * keeps any star whose content contains "essay".
     */
    private List<Star> filter(List<Star> models, String query) {
        query = query.toLowerCase().trim();
        final List<Star> filteredModelList = new ArrayList<>();
        // A blank query returns the list passed in, not a copy, so the adapter gets the full live
        // list back.
        if (query.length() == 0) {
            return models;
        }
        for (Star star : models) {
            final String text = star.getContent().toLowerCase();
            if (text.contains(query.toLowerCase().trim())) {
                filteredModelList.add(star);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        // Only restores when saved text exists; an empty string, which onSaveInstanceState writes
        // when there was no search view, leaves the item collapsed.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            // Expanding the item can clear the query, so setting the text is posted to run after
            // the expansion; setQuery with false fills the box without submitting, and the change
            // runs onQueryTextChange to refilter.
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_STAR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is read while the search view still exists, so the current text, rather than
        // the one restored earlier, is what gets saved.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_STAR, mSearchString);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_list_star, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewStars);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Star");
        emptyView = view.findViewById(R.id.star_empty_view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onViewCreated, so it is null until then; this refresh picks up
        // changes other screens made to the shared StarLab list.
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mStars = StarLab.get(getActivity()).getStars();
        // Keeps the fragment instance across configuration changes, so its fields, including
        // mSearchString, survive rotation.
        setRetainInstance(true);
        recyclerAdapter = new StarRecyclerAdapter(mStars, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        // The choice between the list and the empty view is made once, from the full list, when
        // the view is created.
        if (mStars.isEmpty() || mStars.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}

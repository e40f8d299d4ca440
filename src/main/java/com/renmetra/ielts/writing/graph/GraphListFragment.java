/*
 * Lists the graph samples from GraphLab in a RecyclerView and narrows the list by a typed search
 * or by a category chosen in a radio dialog. Search text goes through onQueryTextChange, and
 * dialog choices go through onPositiveClick. Both end in filterByKeyword, which sets the shared
 * isCategorySearch flag before filter() reads it, then hands the result to the adapter. The query
 * and filter strings are saved in the state bundle and read back in onCreate. onCreateOptionsMenu
 * then reapplies them once the menu's SearchView exists.
 */
package com.renmetra.ielts.writing.graph;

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
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.filter.AlertDialogRadio;
import com.renmetra.ielts.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class GraphListFragment extends Fragment implements SearchView.OnQueryTextListener,
        AlertDialogRadio.AlertPositiveListener {

    private static final String SEARCH_KEY_GRAPH = "graph.search";
    private static final String FILTER_KEY_GRAPH = "graph.filter";

    private ArrayList<Sample> mGraphs;
    private SearchView mSearchView;
    private String mSearchString;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private String mFilterString;
    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * Index of the last chosen filter entry. It is passed to the dialog so that choice shows as
     * selected when the dialog opens again.
     */
    private int position = 0;
    private GraphRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    /**
     * Chooses how filter() matches: true needs the sample type to equal the query exactly, false
     * accepts a substring of the text, type or category name.
     */
    private volatile boolean isCategorySearch = false;

    @Override
    public void onPositiveClick(int position) {
        // Kept before filtering so the next dialog opens on this entry.
        setPosition(position);
        // The entry is trimmed and lowercased before the compare, so an entry written " All " also
        // clears the filter.
        if (getResources().getStringArray(R.array.filter_graph)[position].trim().toLowerCase()
                .equalsIgnoreCase("all")) {
            // Clears the query and the category filter. filter() returns the full list for an
            // empty query, so "all" shows everything.
            mFilterString = null;
            // Passing false leaves the empty query in the box without submitting it.
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
        } else {
            // The untrimmed entry is stored, but filter() trims and lowercases it before matching.
            mFilterString = getResources().getStringArray(R.array.filter_graph)[position];
            filterByKeyword(mFilterString, true);
        }
    }

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) searchMenuItem.getActionView();

        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);

        // Query changes from here on reach onQueryTextChange and refilter the list.
        mSearchView.setOnQueryTextListener(this);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);

        // Restoring a saved query takes priority over a saved category; only one of them is
        // reapplied.
        if (!TextUtils.isEmpty(mSearchString)) {
            // search expanded
            searchMenuItem.expandActionView();
            // restore search text with cursor at end
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after the expand has taken effect. setQuery then fires
                    // onQueryTextChange, which refilters with the restored text.
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)) {
            // filterByKeyword needs mGraphs and recyclerAdapter, which onViewCreated sets.
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Reads the live query from the SearchView, so the saved value is whatever is typed now.
        // With no view, an empty string is saved.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_GRAPH, mSearchString);

        // Saved only when a category is active. On restore, getString then returns null and no
        // category is reapplied.
        if (mFilterString != null) {
            outState.putString(FILTER_KEY_GRAPH, mFilterString);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterByKeyword(newText, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Returning false lets the SearchView go on with its own submit handling after filtering.
        return false;
    }

    public void filterByKeyword(String searchString, boolean isCategory) {
        // Must run before filter(), which reads isCategorySearch to pick the match rule.
        setCategorySearch(isCategory);
        final List<Sample> filteredList = filter(mGraphs, searchString);
        recyclerAdapter.setFilter(filteredList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Both values are null when the bundle lacks them, and the menu code treats null the
            // same as empty.
            mSearchString = savedInstanceState.getString(SEARCH_KEY_GRAPH);
            mFilterString = savedInstanceState.getString(FILTER_KEY_GRAPH);
        }
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio alert = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                // Preselects the current entry in the dialog, which reports the pick back through
                // onPositiveClick.
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_graph));
                alert.setArguments(bundle);
                alert.show(getChildFragmentManager(), "alert_dialog_graph");
                return false;
            }
        };

    }

    private List<Sample> filter(List<Sample> models, String query) {
        query = query.toLowerCase().trim();

        final List<Sample> filteredModelList = new ArrayList<>();
        // An empty query returns the input list itself. setFilter copies it, so the source list is
        // not shared with the adapter.
        if (query.length() == 0) {
            return models;
        }

        for (Sample model : models) {
            // Category mode matches the type exactly, ignoring case. For the query "bar", a type
            // of "Bar" matches but "Bar and Line" does not.
            if (isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(query)) {
                filteredModelList.add(model);
            } else if (!isCategorySearch && (
                    model.getModelFullText().toLowerCase().contains(query) ||
                            model.getType().toLowerCase().contains(query) ||
                            Enums.CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains(query))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_graph, container, false);
        recyclerView = v.findViewById(R.id.recyclerViewGraphs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Graphs");

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //To avoid onCreateOptionsMenu is not called
        setHasOptionsMenu(true);
        // The same list is also the unfiltered source that filter() reads for every later query.
        mGraphs = GraphLab.get(getActivity()).getGraphs();
        // The fragment instance is kept across configuration changes, so mGraphs and the filter
        // strings persist with it.
        setRetainInstance(true);
        recyclerAdapter = new GraphRecyclerAdapter(mGraphs,
                getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
            if (recyclerAdapter != null) {
                // An empty list is reloaded from GraphLab and given a new adapter, which drops any
                // filter set before.
                if (mGraphs != null && mGraphs.isEmpty()) {
                    mGraphs = GraphLab.get(getActivity()).getGraphs();
                    recyclerAdapter = new GraphRecyclerAdapter(mGraphs,
                            getActivity());
                    recyclerView.setAdapter(recyclerAdapter);
                }
                // Rebinds the rows so read, star and status changes made on other screens show up
                // on return.
                recyclerAdapter.notifyDataSetChanged();
        }
    }
}

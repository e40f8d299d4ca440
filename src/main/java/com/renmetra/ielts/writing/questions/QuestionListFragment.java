/*
 * Lists every question from QuestionLab in a RecyclerView. The list can be narrowed by a query
 * typed into the action-bar search or by a type chosen in a radio dialog. Both paths go through
 * filterByKeyword, which sets isCategorySearch before filter runs. In category mode filter needs
 * an exact type-name match; otherwise it matches the question text, the type name or the category
 * name. The query and filter strings survive recreation through the saved-state bundle and are
 * reapplied when the options menu is created.
 */
package com.renmetra.ielts.writing.questions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums.CATEGORY;
import com.renmetra.ielts.writing.Enums.IETLS_WRITING;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.filter.AlertDialogRadio;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display the list of Questions
 */


public class QuestionListFragment extends Fragment implements SearchView.OnQueryTextListener,
        AlertDialogRadio.AlertPositiveListener {

    /**
     * Bundle keys for the saved search query and the saved type filter.
     */
    private static final String SEARCH_KEY_QUESTION = "question.search";
    private static final String FILTER_KEY_QUESTION = "question.filter";
    private ArrayList<Question> mQuestions;
    private RecyclerView recyclerView;
    private QuestionRecyclerAdapter recyclerAdapter;
    private SearchView mSearchView;
    /**
     * Set only from saved state and in onSaveInstanceState; the live query is read from
     * mSearchView.
     */
    private String mSearchString;
    private String mFilterString;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * Written by filterByKeyword immediately before filter reads it.
     */
    private volatile boolean isCategorySearch = false;
    /**
     * Index of the last chosen dialog entry, passed back to the dialog as its starting position.
     */
    private int position = 0;

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    /**
     * Callback from AlertDialogRadio with the chosen index into R.array.filter_lesson.
     */
    public void onPositiveClick(int position) {
        setPosition(position);
        Toast.makeText(getActivity(),
                getResources().getStringArray(R.array.filter_lesson)[position],
                Toast.LENGTH_SHORT).show();
        // The "all" entry clears the search query and the type filter and shows every question.
        if (getResources().getStringArray(R.array.filter_lesson)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mFilterString = null;
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
        } else {
            // Any other entry's text becomes a category query, compared exactly with the type
            // names.
            mFilterString = getResources().getStringArray(R.array.filter_lesson)[position];
            filterByKeyword(mFilterString, true);
        }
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
        // filterMenu is created in onCreate, which runs before the options menu is built.
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView.setOnQueryTextListener(this);
        // A saved query wins over a saved filter. It is set through post, after the expansion has
        // been handled; setQuery with submit false fires onQueryTextChange, which applies the
        // filter.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)) {
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_QUESTION);
            mFilterString = savedInstanceState.getString(FILTER_KEY_QUESTION);
        }
        // Opens the radio dialog on the entries of R.array.filter_lesson, starting at the current
        // position. Returning false leaves the click unconsumed.
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AlertDialogRadio alert = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_lesson));
                alert.setArguments(bundle);
                alert.show(getChildFragmentManager(), "alert_dialog_question");
                return false;
            }
        };


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The query is captured from the search view, or empty when there is none. The filter is
        // saved only when one is set.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        if (mFilterString != null) {
            outState.putString(FILTER_KEY_QUESTION, mFilterString);
        }
        outState.putString(SEARCH_KEY_QUESTION, mSearchString);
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
        // Returning false lets the SearchView run its default submit action after filtering.
        return false;
    }

    /**
     * recyclerAdapter must already exist; it is created in onViewCreated.
     */
    public void filterByKeyword(String query, boolean isCategory) {
        setCategorySearch(isCategory);
        final List<Question> filteredModelList = filter(mQuestions, query);
        recyclerAdapter.setFilter(filteredModelList);
    }

    /**
     * The query is lowercased and trimmed. For example, " Task " becomes "task", and in search
     * mode a question matches if its text contains it, its type name equals it ignoring case, or
     * its category name contains it. An empty query returns the input list itself.
     */
    private List<Question> filter(List<Question> models, String query) {
        query = query.toLowerCase().trim();

        final List<Question> filteredModelList = new ArrayList<>();
        if (query.length() == 0) {
            return models;
        }
        for (Question model : models) {
            if (isCategorySearch &&
                    IETLS_WRITING.fromValue(model.getType()).getName().equalsIgnoreCase(query)) {
                filteredModelList.add(model);
            } else if (!isCategorySearch &&
                    (model.getQuestion().toLowerCase().contains(query) ||
                    (IETLS_WRITING.fromValue(model.getType()).getName().equalsIgnoreCase(query)) ||
                    (CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains
                    (query)))) {

                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_list_question, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewQuestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Questions");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and adapter are rebuilt only when the held list is empty, picking up whatever
        // QuestionLab has loaded since; rows are redrawn on every resume.
        if (recyclerAdapter != null) {
            if (mQuestions != null && mQuestions.isEmpty()) {
                mQuestions = QuestionLab.get(getActivity()).getQuestions();
                recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Holds the lab's own list, not a copy.
        mQuestions = QuestionLab.get(getActivity()).getQuestions();
        // The instance is kept across configuration changes, so fields survive; this method still
        // runs for each new view and attaches a fresh adapter.
        setRetainInstance(true);
        recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

}

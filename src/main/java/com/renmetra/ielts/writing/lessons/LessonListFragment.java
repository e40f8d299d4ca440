/*
 * Lists all lessons in a RecyclerView and narrows them either by free-text search from the
 * action-bar SearchView or by a category picked in a radio dialog. Both paths end in
 * filterByKeyword, which sets the category-mode flag read by filter and hands the result to the
 * adapter. The search text and the category survive recreation through setRetainInstance and the
 * saved-state bundle, and onCreateOptionsMenu reapplies whichever is present, with search taking
 * precedence. The list itself is the LessonLab cache, fetched again in onResume if it is empty.
 */
package com.renmetra.ielts.writing.lessons;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.filter.AlertDialogRadio;

import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends Fragment
        implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener{

    private RecyclerView recyclerView;
    private ArrayList<Lesson> mLessons;
    private LessonRecyclerAdapter recyclerAdapter;
    private SearchView mSearchView;
    private String mSearchString; // The query to search for
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private String mFilterString; // The query to filter by
    /**
     * Index of the last chosen filter entry. It is passed to the dialog so that entry is
     * preselected, and it starts at 0.
     */
    private int position = 0;


    private static final String SEARCH_KEY_LESSON = "lesson.search";
    private static final String FILTER_KEY_LESSON = "lesson.filter";

    /**
     * position indexes R.array.filter_lesson, the same array the dialog was given.
     */
    @Override
    public void onPositiveClick(int position) {
        setPosition(position);
        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_lesson)[position], Toast.LENGTH_SHORT).show();
        // Picking "all" clears the search text and the category filter and shows every lesson
        // again. Any other entry filters by exact category name.
        if (getResources().getStringArray(R.array.filter_lesson)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mFilterString = null;
            mSearchView.setQuery("", false); // Don't submit the query
            filterByKeyword("", false);
        } else {
            // The chosen name is kept in mFilterString, so it is saved and reapplied after the
            // fragment is recreated.
            mFilterString = getResources().getStringArray(R.array.filter_lesson)[position];
            filterByKeyword(mFilterString, true);
        }

    }

    public void setPosition(int position) {
        this.position = position;
    }

    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * Read by filter. filterByKeyword sets it before each filtering, so it always holds the mode
     * of the latest call.
     */
    private volatile boolean isCategorySearch = false;

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        // filterMenu is created in onCreate, which runs before the options menu is created, so the
        // listener is already set here.
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView = (SearchView)searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        // If there is a search query then expand the SearchView
        if (!TextUtils.isEmpty(mSearchString)){
            searchMenuItem.expandActionView();
            // Posting delays setQuery until after the expansion has been handled, so the restored
            // text lands on the expanded view.
            mSearchView.post(new Runnable(){
                @Override
                public void run() {
                    mSearchView.setQuery(mSearchString, false);
                }
            });
        } else if (!TextUtils.isEmpty(mFilterString)){
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change to the text filters in free-text mode, so clearing the field brings back the
        // full list.
        filterByKeyword(newText, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Filters the same way as a text change, but returns false so the SearchView's default
        // submit handling still runs.
        return false;
    }

    public void filterByKeyword(String keyword, boolean isCategorySearch){
        // The mode must be set first, because filter reads the field and not a parameter.
        setCategorySearch(isCategorySearch);
        final List<Lesson> filteredModelList = filter(mLessons, keyword);
        recyclerAdapter.setFilter(filteredModelList);
    }

    private List<Lesson> filter(List<Lesson> models, String query) {
        final String lowerCaseQuery = query.toLowerCase().trim();
        final List<Lesson> filteredModelList = new ArrayList<>();

        // A blank query, once trimmed, returns the input list itself rather than a copy.
        if (lowerCaseQuery.length() == 0){
            return models;
        }

        for (Lesson l : models) {
            // In category mode a lesson matches only when its type name equals the query, ignoring
            // case. In free-text mode the query may be a substring of the content, the type name
            // or the title. For example, "  Essay" trims to "essay" and matches the title "My
            // Essay Plan".
            if (isCategorySearch && Enums.IETLS_WRITING.fromValue(l.getType()).getName().toLowerCase().equalsIgnoreCase(lowerCaseQuery)){
                filteredModelList.add(l);
            }
            else if (!isCategorySearch && (l.getContent().toLowerCase().contains(lowerCaseQuery) ||
                    Enums.IETLS_WRITING.fromValue(l.getType()).getName().toLowerCase().contains(lowerCaseQuery) ||
                    l.getTitle().toLowerCase().contains(lowerCaseQuery))){
                filteredModelList.add(l);
            }
        }

        return filteredModelList;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping the instance holds these fields across configuration changes, and the
        // saved-state bundle covers recreation of the process.
        setRetainInstance(true);
        if (savedInstanceState != null){
            mSearchString = savedInstanceState.getString(SEARCH_KEY_LESSON);
            mFilterString = savedInstanceState.getString(FILTER_KEY_LESSON);

        }
        super.onCreate(savedInstanceState);

        // Opens the radio dialog with the current position and the filter labels. Returning false
        // lets the menu's normal handling go on.
        filterMenu = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogRadio alertDialog = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_lesson));
                alertDialog.setArguments(bundle);
                alertDialog.show(getChildFragmentManager(), "alert_dialog_lesson");
                return false;
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The SearchView's current text is captured at save time and is saved as empty when there
        // is no view. The filter key is left out when no category is set, so restoring it gives
        // null.
        if (mSearchView != null && mSearchView.getQuery() != null){
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }

        outState.putString(SEARCH_KEY_LESSON, mSearchString);
        if (mFilterString != null){
            outState.putString(FILTER_KEY_LESSON, mFilterString);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.activity_list_lesson, container, false);
        recyclerView = v.findViewById(R.id.recyclerViewLessons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity)getActivity()).getSupportActionBar().setTitle("Lessons");


        return v;
    }

    @Override
    public void onResume(){
        super.onResume();

        // This runs only after onViewCreated has built an adapter. An empty list is fetched again
        // from LessonLab, whose get rebuilds an empty cache, and the refresh then redraws the rows
        // so flag changes made on the detail screen appear.
        if (recyclerAdapter != null){
            if (mLessons != null && mLessons.isEmpty()){
                mLessons = LessonLab.get(getActivity()).getLessons();
                recyclerAdapter = new LessonRecyclerAdapter(mLessons, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mLessons = LessonLab.get(getActivity()).getLessons();
        // The adapter wraps the LessonLab list itself, not a copy of it.
        recyclerAdapter = new LessonRecyclerAdapter(mLessons, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }
}

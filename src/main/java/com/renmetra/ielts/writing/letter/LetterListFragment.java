/*
 * Lists every letter sample from LetterLab in a RecyclerView and narrows the list by free-text
 * search or by a category picked in a radio dialog. Both paths go through filterByKeyword, which
 * first sets the isCategorySearch mode and then hands a filtered list to the adapter. The search
 * text and the chosen filter are saved in the state bundle and reapplied when the options menu is
 * built. The instance is also retained across configuration changes. onPositiveClick records the
 * chosen position, and that position is passed to the next dialog.
 */
package com.renmetra.ielts.writing.letter;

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
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.filter.AlertDialogRadio;
import com.renmetra.ielts.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class LetterListFragment extends Fragment implements SearchView.OnQueryTextListener,AlertDialogRadio.AlertPositiveListener{


    /**
     * Index into R.array.filter_letter of the last chosen filter.
     */
    private int position = 0;
    private static final String SEARCH_KEY_LETTER = "letter.search";
    private static final String FILTER_KEY_LETTER = "letter.filter";
    private SearchView mSearchView;
    private String mFilterString;
    private String mSearchString;
    /**
     * Selects which matching rule filter applies; filterByKeyword sets it just before each
     * filtering pass.
     */
    private volatile boolean isCategorySearch = false;

    private MenuItem searchMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;
    private RecyclerView recyclerView;
    private LetterRecyclerAdapter recyclerAdapter;
    private ArrayList<Sample> mLetters;
    private MenuItem filterMenuItem;


    @Override
    public void onPositiveClick(int position) {
        setPosition(position);
        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_letter)[position], Toast.LENGTH_SHORT).show();
        // The "all" entry clears the search query and the category filter and shows every letter.
        if(getResources().getStringArray(R.array.filter_letter)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mFilterString=null;
            mSearchView.setQuery("",false);
            filterByKeyword("",false);
        }else{
            // Any entry other than "all" becomes a category filter, matched exactly against each
            // letter's type, ignoring case.
            mFilterString=getResources().getStringArray(R.array.filter_letter)[position];
            filterByKeyword(mFilterString,true);
        }
    }


    public void setPosition(int position) {
        this.position = position;
    }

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



        // filterMenu is built in onCreate, which runs before the menu is created, so it is set by
        // this point.
        filterMenuItem.setOnMenuItemClickListener(filterMenu);


        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);


        // A saved search takes priority over a saved filter. The search item is expanded, and the
        // query is posted so it is applied after the expansion. The saved category filter is
        // reapplied only when there is no search text.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new Runnable() {
                @Override
                public void run() {

                    mSearchView.setQuery(mSearchString, false);
                }
            });
        }else if(!TextUtils.isEmpty(mFilterString)){
            filterByKeyword(mFilterString,true);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the live query when there is one and an empty string otherwise. The filter key is
        // written only when a filter is set, so an unset filter restores as null.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();


        } else {
            mSearchString = "";

        }
        outState.putString(SEARCH_KEY_LETTER, mSearchString);

        if(mFilterString!=null)
            outState.putString(FILTER_KEY_LETTER, mFilterString);

        super.onSaveInstanceState(outState);

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getString returns null for a missing key.
            mSearchString = savedInstanceState.getString(SEARCH_KEY_LETTER);
            mFilterString = savedInstanceState.getString(FILTER_KEY_LETTER);

        }

        filterMenu = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                AlertDialogRadio alert = new AlertDialogRadio();
                Bundle bundle = new Bundle();
                // Passes the current selection and the filter labels to the dialog.
                bundle.putInt("position", position);
                bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_letter)); //pass bundle to your DialogFragment
                alert.setArguments(bundle);
                alert.show(getChildFragmentManager(),"alert_dialog_letter");
                return true;
            }
        };
    }

    @Override
    public boolean onQueryTextChange(String filtered_text) {

       // Typing uses keyword mode, where the query may match anywhere in the full text, the type
       // or the category name.
       filterByKeyword(filtered_text,false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String filtered_text) {

        filterByKeyword(filtered_text,false);

        // Returning false leaves the submit event to the search view's default handling.
        return false;
    }

    public void filterByKeyword(String filtered_text, boolean isCategory) {

        setCategorySearch(isCategory);
        // mLetters and recyclerAdapter are set in onViewCreated, so this needs the view to exist.
        final List<Sample> filteredModelList = filter(mLetters, filtered_text);
        recyclerAdapter.setFilter(filteredModelList);
    }

    private List<Sample> filter(List<Sample> models, String query) {
        // Example: " Formal " becomes "formal". In category mode, only letters whose type equals
        // "formal" ignoring case match, while keyword mode also keeps a letter whose text contains
        // "informal".
        query = query.toLowerCase().trim();

        final List<Sample> filteredModelList = new ArrayList<>();
        if (query.length() == 0) {
            // An empty query returns the source list itself, which shows every letter again.
            return models;
        } else {
            for (Sample model : models) {

                if (isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(query)) {
                    filteredModelList.add(model);
                }else   if (!isCategorySearch && ((model.getModelFullText().toLowerCase().contains(query) || model.getType().toLowerCase().contains(query) || Enums.CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains(query)))) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_list_letter,container,false);

        recyclerView = v.findViewById(R.id.recyclerViewLetters);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity)getActivity()).getSupportActionBar().setTitle("Letters");

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter is built over LetterLab's shared list, not a copy.
        mLetters = LetterLab.get(getActivity()).getLetters();

        // Retaining keeps this instance, including its filter fields, across configuration
        // changes.
        setRetainInstance(true);
        recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onResume() {

        super.onResume();
        if(recyclerAdapter!=null){
            // An empty list means the load found nothing, and LetterLab.get rebuilds itself in
            // that case. The list is fetched again and a fresh adapter is installed.
            if(mLetters!=null && mLetters.isEmpty()) {
                mLetters = LetterLab.get(getActivity()).getLetters();
               recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            // Redraws the rows from the shared Sample objects, which the detail screen may have
            // changed.
            recyclerAdapter.notifyDataSetChanged();
        }
    }



}

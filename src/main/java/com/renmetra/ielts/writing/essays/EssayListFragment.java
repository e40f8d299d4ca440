/*
 * Lists essay samples in a RecyclerView and narrows them by free-text search or by an essay-type
 * filter picked in a radio dialog. Both paths go through filterByKeyword, which sets
 * isCategorySearch and passes the result of filter to the adapter's setFilter. The search text and
 * chosen filter are saved in instance state and applied again when the options menu is rebuilt.
 * onViewCreated has to run before any filtering, since it loads mEssays and creates the adapter.
 */
package com.renmetra.ielts.writing.essays;

import android.content.Intent;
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
import com.renmetra.ielts.writing.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class EssayListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
	private static final String SEARCH_KEY_ESSAY = "essay.search";
	private static final String FILTER_KEY_ESSAY = "essay.filter";
	private ArrayList<Sample> mEssays; 
	private SearchView mSearchView;
	private MenuItem searchMenuItem;
	private String mSearchString;
	private MenuItem filterMenuItem;
	private MenuItem.OnMenuItemClickListener filterMenu;
    private RecyclerView recyclerView;
    private EssayRecyclerAdapter recyclerAdapter;
	/**
	 * Index of the last choice in the filter_essay array, passed to the dialog under "position"
	 * each time it opens.
	 */
	private int position = 0;
    /**
     * Chooses which matching rule filter uses, and is set at the start of every filterByKeyword
     * call.
     */
    private volatile boolean isCategorySearch = false;
	private String mFilterString;

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		searchMenuItem = menu.findItem(R.id.action_search);
		filterMenuItem = menu.findItem(R.id.action_filter);
		searchMenuItem.setVisible(true);
		filterMenuItem.setVisible(true);
		mSearchView = (SearchView) searchMenuItem.getActionView();
		// filterMenu is created in onCreate, which runs before the menu is built, so the listener
		// is set here.
		filterMenuItem.setOnMenuItemClickListener(filterMenu);
		mSearchView.setOnQueryTextListener(this);

		// A restored search text takes priority over a restored filter. The query is set in a
		// posted runnable so it runs after the expand has been handled, and setQuery fires
		// onQueryTextChange, which does the filtering.
		if (!TextUtils.isEmpty(mSearchString)) {
			searchMenuItem.expandActionView();
			mSearchView.post(new Runnable() {
				@Override
				public void run() {
					mSearchView.setQuery(mSearchString, false);
				}
			});
		} else if (!TextUtils.isEmpty(mFilterString)) {
			// A restored filter label is applied in category mode, as it was when first chosen.
			filterByKeyword(mFilterString, true);
		}

	}
	@Override
	public boolean onQueryTextChange(String newText) {
        filterByKeyword(newText, false);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
		// Returning false leaves the SearchView's default submit handling in place after
		// filtering.
		return false;
	}

    public void filterByKeyword(String keyWord, boolean isCategoryFilter) {
        setCategorySearch(isCategoryFilter);
        List<Sample> filteredModelList = filter(mEssays, keyWord);
        recyclerAdapter.setFilter(filteredModelList);
    }

	private List<Sample> filter(List<Sample> models, String query) {
		// The query is lowercased and trimmed, so "  " becomes empty and the full list is returned
		// as is.
		query = query.toLowerCase().trim();
		final List<Sample> filteredModelList = new ArrayList<>();
		if (query.length() == 0) {
			return models;
		} else {
			for (Sample model : models) {
                // Category mode needs the type to match the whole query, ignoring case. For
                // example, a query of "opinion" matches the type "Opinion" but not "Opinion
                // essay". Keyword mode accepts a substring of the model text, the type or the
                // category name.
                if (isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(query)) {
                    filteredModelList.add(model);
                }else if (!isCategorySearch&& (model.getModelFullText().toLowerCase().contains(query)|| model.getType().toLowerCase().contains(query)||Enums.CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains(query))) {
					filteredModelList.add(model);
				}
			}
			return filteredModelList;
		}
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored values are only stored here; onCreateOptionsMenu applies them.
		if (savedInstanceState != null) {
			mSearchString = savedInstanceState.getString(SEARCH_KEY_ESSAY);		
			 mFilterString = savedInstanceState.getString(FILTER_KEY_ESSAY);	
			 
		}
		filterMenu = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				AlertDialogRadio alert = new AlertDialogRadio();
				Bundle bundle = new Bundle();
				// The dialog receives the current choice index and the option labels.
				bundle.putInt("position", position);
				bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_essay));
				alert.setArguments(bundle);
				alert.show(getChildFragmentManager(), "alert_dialog_essay");
				return true;
			}
		};
	}

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter!=null){
            // The list is reloaded only when it was loaded but came back empty, and EssayLab.get
            // rebuilds the cache in that case. A new adapter is needed because the old one holds
            // the old list.
            if (mEssays != null && mEssays.isEmpty()) {
                mEssays = EssayLab.get(getActivity()).getEssays();
                recyclerAdapter = new EssayRecyclerAdapter(mEssays, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            // Refreshes rows so that flags changed in EssayFragment show when returning to the
            // list.
            recyclerAdapter.notifyDataSetChanged();
        }

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The query is read from the live SearchView; an empty string is saved when there is no
		// view.
		if (mSearchView != null && mSearchView.getQuery() != null) {
			mSearchString = mSearchView.getQuery().toString();
		} else {
			mSearchString = "";
		}
		outState.putString(SEARCH_KEY_ESSAY, mSearchString);
		// The filter is saved only when one is active; choosing "all" sets it back to null.
		if (mFilterString != null) {
			outState.putString(FILTER_KEY_ESSAY, mFilterString);
		}
		super.onSaveInstanceState(outState);
	
	}

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_list_essay, parent, false);
        recyclerView = v.findViewById(R.id.recyclerViewEssays);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Essays");
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // The retained instance keeps mEssays, the adapter and the filter fields across
        // configuration changes.
        setRetainInstance(true);
		setHasOptionsMenu(true);
		mEssays = EssayLab.get(getActivity()).getEssays();
        recyclerAdapter= new EssayRecyclerAdapter(mEssays,getActivity());
        recyclerView.setAdapter(recyclerAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
        recyclerAdapter.notifyDataSetChanged();
	}
	@Override
	public void onPositiveClick(int position) {
		// Stored so the next time the dialog opens it receives this choice.
		setPosition(position);
		Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_essay)[position], Toast.LENGTH_SHORT).show();		
		// The "all" option, matched after trimming and ignoring case, clears the query and the
		// category filter and shows the full list, also when the query was already empty.
		if(getResources().getStringArray(R.array.filter_essay)[position].trim().toLowerCase().equalsIgnoreCase("all")){
			 
			mFilterString = null;
			mSearchView.setQuery("", false);
			filterByKeyword("", false);
		}else{
			// Any choice other than "all" uses its label as an exact type query in category mode.
			mFilterString = getResources().getStringArray(R.array.filter_essay)[position] ;
			filterByKeyword(mFilterString, true);
		}		
	}
	public void setPosition(int position) {
		this.position = position;
	}
}

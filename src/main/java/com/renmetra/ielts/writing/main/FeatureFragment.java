/*
 * Shows the home screen: a two-column grid of feature tiles filled by FeatureRecyclerAdapter, with
 * the action bar titled for the app. The host activity is passed to the adapter so tile clicks can
 * swap fragments or start activities. The host must be a BaseFragmentActivity for the title cast
 * to succeed.
 */
package com.renmetra.ielts.writing.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.R;

public class FeatureFragment extends Fragment {

    private FeatureRecyclerAdapter recyclerAdapter;

    public static FeatureFragment newInstance() {
        return new FeatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewFeatures);

        // Two columns, so the ten tiles fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        recyclerView.setAdapter(recyclerAdapter = new FeatureRecyclerAdapter(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("IELTS Writing");



        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

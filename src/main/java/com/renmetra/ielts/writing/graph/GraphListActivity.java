/*
 * Hosts a GraphListFragment, supplied through createFragment, under an action bar titled Graphs.
 */
package com.renmetra.ielts.writing.graph;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class GraphListActivity extends BaseFragmentActivity {

    public static final int EXTRA_GRAPH_ACTIVITY = 251;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Graphs");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default back handling ends the activity even when that handling
        // only popped a fragment off the back stack.
        finish();
    }

    @Override
    protected Fragment createFragment() {
        return new GraphListFragment();
    }
}

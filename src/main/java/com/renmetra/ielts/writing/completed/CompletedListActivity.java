/*
 * Supplies a CompletedListFragment through createFragment and sets the action bar title to
 * Completed after the base onCreate has run.
 */
package com.renmetra.ielts.writing.completed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class CompletedListActivity extends BaseFragmentActivity {

    public static final int EXTRA_COMPLETED_ACTIVITY = 257;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Completed");
    }

    @Override
    protected Fragment createFragment() {
        return new CompletedListFragment();
    }
}

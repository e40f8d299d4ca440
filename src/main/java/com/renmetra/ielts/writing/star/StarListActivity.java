/*
 * Hosts a StarListFragment, returned from createFragment.
 */
package com.renmetra.ielts.writing.star;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class StarListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        // Returns a new fragment with no arguments; StarListFragment reads its data from StarLab
        // itself.
        return new StarListFragment();
    }
}

/*
 * Shows the feature grid by giving BaseFragmentActivity a new FeatureFragment from createFragment.
 */
package com.renmetra.ielts.writing.main;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class FeatureActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return FeatureFragment.newInstance();
    }
}

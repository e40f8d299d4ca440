/*
 * Hosts the letter list screen: it supplies a LetterListFragment as its content, sets the action
 * bar title to "Letters", and finishes itself after the default back handling.
 */
package com.renmetra.ielts.writing.letter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class LetterListActivity extends BaseFragmentActivity {

    public static final int EXTRA_LETTER_ACTIVITY = 253;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("Letters");
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected  Fragment createFragment() {

        return new LetterListFragment();
    }


}

/*
 * Hosts the question list: BaseFragmentActivity supplies the screen and shows the fragment from
 * createFragment, here a QuestionListFragment, and this class sets the title and ends the activity
 * when back is pressed.
 */
package com.renmetra.ielts.writing.questions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

/**
 * List of activity of question
 */

public class QuestionsListActivity extends BaseFragmentActivity {

    /**
     * Holds 0xFF, which is 255.
     */
    public static final int EXTRA_QUESTION_ACTIVITY = 0xFF;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Questions");
    }

    @Override
    protected Fragment createFragment() {
        return new QuestionListFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly finishes the activity after the default back handling has run.
        finish();

    }
}

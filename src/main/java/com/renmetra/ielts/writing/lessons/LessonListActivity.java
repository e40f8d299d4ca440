/*
 * Shows the lesson list by hosting a LessonListFragment under the action bar title "Lessons".
 */
package com.renmetra.ielts.writing.lessons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class LessonListActivity extends BaseFragmentActivity {
    public static final int EXTRA_LESSON_ACTIVITY = 252;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment sets the same title again when it creates its view.
        getSupportActionBar().setTitle("Lessons");
    }

    @Override
    protected Fragment createFragment(){
        return new LessonListFragment();
    }
}

/*
 * Hosts the screen for one lesson. It reads the lesson id extra from the launching intent and
 * hands it to a new LessonFragment.
 */
package com.renmetra.ielts.writing.lessons;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class LessonActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        int id = (Integer)getIntent().getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);
        return LessonFragment.newInstance(id);
    }
}

/*
 * Hosts a QuestionFragment for the question id that the starting intent carries under
 * QuestionFragment.EXTRA_QUESTION_ID. The extra is cast and unboxed to int, so the intent must
 * carry it.
 */
package com.renmetra.ielts.writing.questions;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

/**
 * Activity to display the Question detail
 */
public class QuestionActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        int id = (int) getIntent().getSerializableExtra(QuestionFragment.EXTRA_QUESTION_ID);
        return QuestionFragment.newInstance(id);
    }
}

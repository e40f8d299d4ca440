/*
 * Hosts the screen for one letter, building its fragment from the integer letter id carried in the
 * launching intent's extras.
 */
package com.renmetra.ielts.writing.letter;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class LetterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {

        return LetterFragment.newInstance((int) getIntent()
                .getSerializableExtra(LetterFragment.EXTRA_LETTER_ID));
    }


}

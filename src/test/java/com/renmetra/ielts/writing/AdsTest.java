/*
 * Six screens that carry a banner are launched, the pagers each with an id extra of 1, and their
 * adView visibility is checked. In the first test premium is off, so as LetterPagerActivity shows,
 * the banner is set up and its listener sets the visibility from the load result. In the second
 * test premium is turned on before the launches, so the setup is skipped entirely.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmetra.ielts.writing.essays.EssayPagerActivity;
import com.renmetra.ielts.writing.exam.WritingExamActivity;
import com.renmetra.ielts.writing.graph.GraphPagerActivity;
import com.renmetra.ielts.writing.lessons.LessonPagerActivity;
import com.renmetra.ielts.writing.letter.LetterPagerActivity;
import com.renmetra.ielts.writing.questions.QuestionPagerActivity;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import org.junit.Test;

/**
 * The banner of the pagers and the practice test: with no ad to show it hides, and premium users
 * get none at all.
 */
public class AdsTest extends AppTestCase {

    @Test
    public void theBannerHidesWhenNoAdLoads() {
        home();
        for (Activity screen : bannerScreens()) {
            // The screen's simple class name is the assertion message, so a failure names the
            // screen.
            assertEquals(screen.getClass().getSimpleName(), View.GONE, screen.findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void premiumUsersGetNoBannerSetUp() {
        home();
        // This must happen after home() and before bannerScreens(), because LetterPagerActivity
        // reads the flag in onCreate.
        SharedPreferencesManager.setPremiumValue(app(), true);
        for (Activity screen : bannerScreens()) {
            assertEquals(screen.getClass().getSimpleName(), View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        }
    }

    /**
     * The screens are launched on each call, after any premium change. Each key must match the
     * extra name its pager reads; the letter key must equal LetterFragment.EXTRA_LETTER_ID. The
     * exam screen takes no intent.
     */
    private static Activity[] bannerScreens() {
        return new Activity[]{
                launch(EssayPagerActivity.class, new Intent().putExtra("essayintent.ESSAY_ID", 1)),
                launch(LetterPagerActivity.class, new Intent().putExtra("letterintent.LETTER_ID", 1)),
                launch(GraphPagerActivity.class, new Intent().putExtra("graphintent.GRAPH_ID", 1)),
                launch(LessonPagerActivity.class, new Intent().putExtra("lessonintent.LESSON_ID", 1)),
                launch(QuestionPagerActivity.class, new Intent().putExtra("questionintent.QUESTION_ID", 1)),
                launch(WritingExamActivity.class, null)};
    }
}

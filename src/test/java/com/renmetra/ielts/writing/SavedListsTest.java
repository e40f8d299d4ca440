/*
 * Robolectric tests for the star and completed lists opened from the home screen menu. Items are
 * marked directly through each module's Lab object and its update method. Each list screen is then
 * checked for its rows, its search, opening a row in the right pager, and removing a row after a
 * confirmation dialog. The last test ticks the dialog's skip box and checks that a later removal
 * happens without a dialog.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.renmetra.ielts.writing.completed.CompletedListActivity;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.lessons.Lesson;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.letter.LetterPagerActivity;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.questions.Question;
import com.renmetra.ielts.writing.questions.QuestionLab;
import com.renmetra.ielts.writing.star.StarListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The star and completed lists, reached from the home screen's menu.
 */
public class SavedListsTest extends AppTestCase {

    @Test
    public void starListHoldsEveryModuleSearchesOpensAndRemoves() {
        FeatureActivity home = home();
        // Marks go through the Lab update methods rather than the UI, and one item from each of
        // the five modules is starred before the list opens.
        Lesson lesson = LessonLab.get(home).getLesson(1);
        lesson.setStar(true);
        LessonLab.get(home).updateLessonStar(lesson);
        Question question = QuestionLab.get(home).getQuestion(12);
        question.setStar(true);
        QuestionLab.get(home).updateQuestionStar(question);
        Sample letter = LetterLab.get(home).getLetter(4);
        letter.setStar(true);
        LetterLab.get(home).updateLetterStar(letter);
        Sample essay = EssayLab.get(home).getEssay(1);
        essay.setStar(true);
        EssayLab.get(home).updateEssayStar(essay);
        Sample graph = GraphLab.get(home).getGraph(3);
        graph.setStar(true);
        GraphLab.get(home).updateGraphStar(graph);

        clickMenu(home, R.id.toolbar, R.id.action_star_list);
        StarListActivity stars = follow(home, StarListActivity.class);
        assertEquals(5, count(stars, R.id.recyclerViewStars));
        // The letter, starred third, sits at row index 2 under the module heading Letter Samples.
        assertEquals("Letter Samples", text(row(stars, R.id.recyclerViewStars, 2), R.id.star_tem_type));

        search(stars, "festival");
        // Only letter 4 matches this query, so it becomes row 0.
        assertEquals(1, count(stars, R.id.recyclerViewStars));
        click(row(stars, R.id.recyclerViewStars, 0).findViewById(R.id.star_click));
        Intent opened = shadowOf(stars).getNextStartedActivity();
        assertEquals(LetterPagerActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a starred letter starts the letter pager with that letter's id.
        assertEquals(4, opened.getIntExtra("letterintent.LETTER_ID", 0));

        click(row(stars, R.id.recyclerViewStars, 0).findViewById(R.id.star_star));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Removal waits for the confirmation dialog, and the positive button completes it.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, count(stars, R.id.recyclerViewStars));
        // The removal also clears the flag on the Sample object LetterLab returned earlier.
        assertFalse(letter.isStar());
        // The list stays filtered and empty while the database still holds the other four stars.
        assertEquals(4, DataBaseHelper.getInstance(stars).getStars().size());
        search(stars, "");
        // Clearing the search shows the four remaining stars.
        assertEquals(4, count(stars, R.id.recyclerViewStars));
    }

    @Test
    public void completedListHoldsEveryModuleSearchesOpensAndRemoves() {
        FeatureActivity home = home();
        Lesson lesson = LessonLab.get(home).getLesson(2);
        lesson.setRead(true);
        LessonLab.get(home).updateLessonCompleted(lesson);
        Sample essay = EssayLab.get(home).getEssay(2);
        essay.setRead(true);
        EssayLab.get(home).updateEssayCompleted(essay);
        Sample letter = LetterLab.get(home).getLetter(1);
        letter.setRead(true);
        LetterLab.get(home).updateLetterCompleted(letter);

        clickMenu(home, R.id.toolbar, R.id.action_completed_list);
        CompletedListActivity completed = follow(home, CompletedListActivity.class);
        // Only the three items marked read are listed.
        assertEquals(3, count(completed, R.id.recyclerViewCompleteds));

        search(completed, "Patel");
        // This query matches only letter 1, which the row below opens by id.
        assertEquals(1, count(completed, R.id.recyclerViewCompleteds));
        click(row(completed, R.id.recyclerViewCompleteds, 0).findViewById(R.id.completed_click));
        assertEquals(1, shadowOf(completed).getNextStartedActivity().getIntExtra("letterintent.LETTER_ID", 0));

        click(row(completed, R.id.recyclerViewCompleteds, 0).findViewById(R.id.completed_check));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming clears the letter's read flag and leaves two completed rows.
        assertFalse(letter.isRead());
        assertEquals(2, DataBaseHelper.getInstance(completed).getCompleteds().size());
        search(completed, "");
        assertEquals(2, count(completed, R.id.recyclerViewCompleteds));
    }

    @Test
    public void dontShowAgainRemovesTheNextItemsWithoutAsking() {
        FeatureActivity home = home();
        // Essays 1 and 2 are both starred so a second row remains after the first removal.
        for (int id = 1; id <= 2; id++) {
            Sample essay = EssayLab.get(home).getEssay(id);
            essay.setStar(true);
            EssayLab.get(home).updateEssayStar(essay);
        }
        // Launched directly, without going through the home menu.
        StarListActivity stars = launch(StarListActivity.class, null);

        click(row(stars, R.id.recyclerViewStars, 0).findViewById(R.id.star_star));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(R.id.skip)).setChecked(true);
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Forgets the recorded dialog, so a null latest dialog after the next tap proves that none
        // was shown.
        ShadowDialog.reset();

        click(row(stars, R.id.recyclerViewStars, 0).findViewById(R.id.star_star));
        assertNull(ShadowDialog.getLatestDialog());
        // Because skip was ticked, the second tap removed the last star directly.
        assertTrue(DataBaseHelper.getInstance(stars).getStars().isEmpty());
    }
}

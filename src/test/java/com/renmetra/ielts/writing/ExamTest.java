/*
 * The practice test screen is run end to end twice: once from the home grid's sixth tile through
 * the academic start, and once launched directly for general training. The task helper finds a
 * task page by its section_number argument among the child fragments of the fragment in
 * fragmentContainerExam. The checks cover which lab each task's sample comes from, the word count,
 * the checklist and sample dialogs, sharing, and the confirmation shown on back.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renmetra.ielts.writing.exam.Exam;
import com.renmetra.ielts.writing.exam.WritingExamActivity;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.main.FeatureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppTestCase {

    @Test
    public void academicTestGivesAGraphAndAnEssayWithWordCountDialogsAndSending() {
        FeatureActivity home = home();
        // Tiles are 0-based in grid order, so 5 opens the sixth one.
        openTile(home, 5);
        WritingExamActivity exam = follow(home, WritingExamActivity.class);
        click(exam.findViewById(R.id.start_quiz));

        ViewPager tabs = exam.findViewById(R.id.view_pager_exam);
        assertEquals("Task 2", tabs.getAdapter().getPageTitle(1));
        // Each sample is checked for membership in its lab's full list, so the test holds
        // whichever sample the exam picked.
        Exam test = Exam.get(exam, 0);
        assertTrue(GraphLab.get(exam).getGraphs().contains(test.getTask1().getSample()));
        assertTrue(EssayLab.get(exam).getEssays().contains(test.getTask2().getSample()));
        View task1 = task(exam, 0);
        // In the academic test, task 1 shows the graph_chart drawable as its question image.
        assertEquals(R.drawable.graph_chart, shadowOf(((ImageView) task1.findViewById(R.id.task_question_image))
                .getDrawable()).getCreatedFromResId());

        ((EditText) task1.findViewById(R.id.taskAnswer)).setText("The chart shows\n\nthree <changes> & more.");
        // The 7 words are The, chart, shows, three, <changes>, & and more.; the markup characters
        // are kept exactly as typed, which the shared text below confirms.
        assertEquals("Word Count: 7", text(task1, R.id.wordCount));

        click(task1.findViewById(R.id.checkAnswer));
        assertEquals("Self-assessment Checklist", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(task1.findViewById(R.id.showModel));
        assertEquals("Answer Sample", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        click(task1.findViewById(R.id.sendFriend));
        // The actual share intent sits inside the chooser's EXTRA_INTENT.
        Intent sent = shadowOf(exam).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("Answer :\n\nThe chart shows\n\nthree <changes> & more."));
        click(task(exam, 1).findViewById(R.id.sendFriend));
        // Task 2's answer is still empty, so sending shows a toast instead of sharing.
        assertEquals("Answer Sheet is empty!", ShadowToast.getTextOfLatestToast());

        // Once the test has started, back shows a confirmation dialog, and the activity finishes
        // only after the positive button.
        exam.onBackPressed();
        idle();
        assertFalse(exam.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void generalTrainingGivesALetterAndClosingBeforeTheStartAsksNothing() {
        home();
        WritingExamActivity exam = launch(WritingExamActivity.class, null);
        click(exam.findViewById(R.id.general));
        // Choosing general training changes the starter text before the test begins.
        assertTrue(text(exam.findViewById(android.R.id.content), R.id.starter_text_exam2).startsWith("General Training"));
        click(exam.findViewById(R.id.start_quiz));
        assertTrue(LetterLab.get(exam).getLetters().contains(Exam.get(exam, 0).getTask1().getSample()));
        // A letter task has no chart, so the question image is hidden.
        assertEquals(View.GONE, task(exam, 0).findViewById(R.id.task_question_image).getVisibility());

        // This second screen is never started, so back finishes it at once without asking.
        WritingExamActivity second = launch(WritingExamActivity.class, null);
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    /** The page of a task: 0 for task 1, 1 for task 2. */
    private static View task(WritingExamActivity exam, int section) {
        // Task pages are children of the fragment in fragmentContainerExam, not of the activity.
        Fragment main = exam.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerExam);
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("section_number") == section) {
                return page.getView();
            }
        }
        // Reached when no page carries that section, for example before the test has been started.
        throw new AssertionError("no task " + section);
    }
}

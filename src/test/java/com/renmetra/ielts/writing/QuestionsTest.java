/*
 * Robolectric tests for the questions module. They cover the list's search, filter and star, the
 * question pager's star toggle and sharing, and the link from a question to its model answer in
 * the graph pager. They also cover a question with no text and a list that keeps its filter and
 * search when the home activity is recreated.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.graph.GraphPagerActivity;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.questions.QuestionPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class QuestionsTest extends AppTestCase {

    @Test
    public void questionsFilterSearchStarAndOpenTheirModelAnswer() {
        FeatureActivity home = home();
        openTile(home, 4);
        assertEquals(15, count(home, R.id.recyclerViewQuestions));
        // This search is cleared at once without a count check, so the filter below starts from
        // the full list.
        search(home, "museums");
        search(home, "");
        chooseFilter(home, 2);
        // Filter choice 2 leaves five questions, and the fifth row's type ends in Graph Writing.
        assertEquals(5, count(home, R.id.recyclerViewQuestions));
        assertTrue(text(row(home, R.id.recyclerViewQuestions, 4), R.id.type_question).endsWith("Graph Writing"));
        chooseFilter(home, 0);
        assertEquals(15, count(home, R.id.recyclerViewQuestions));

        click(row(home, R.id.recyclerViewQuestions, 0).findViewById(R.id.question_star));
        // A starred question is stored with item type 17.
        assertEquals(17, DataBaseHelper.getInstance(home).getStars().get(0).getItemType());

        search(home, "museums");
        // Searching again makes the museums question row 0, so the tap below opens it.
        assertEquals(1, count(home, R.id.recyclerViewQuestions));
        click(row(home, R.id.recyclerViewQuestions, 0).findViewById(R.id.question_click));
        QuestionPagerActivity pages = follow(home, QuestionPagerActivity.class);
        assertTrue(text(currentPage(pages), R.id.question_contentText).contains("three museums"));

        clickMenu(pages, R.id.toolbarQuestionPager, R.id.action_star_question);
        assertEquals("Item is added to Star list", ShadowToast.getTextOfLatestToast());
        clickMenu(pages, R.id.toolbarQuestionPager, R.id.action_star_question);
        // The same menu item toggles: the first tap adds the star and the second removes it.
        assertEquals("Item is removed from Star list", ShadowToast.getTextOfLatestToast());

        assertTrue(shared(pages, R.id.toolbarQuestionPager, R.id.action_share_question).contains("three museums"));

        click(currentPage(pages).findViewById(R.id.question_model));
        Intent model = shadowOf(pages).getNextStartedActivity();
        assertEquals(GraphPagerActivity.class.getName(), model.getComponent().getClassName());
        // For this question the model-answer button starts the graph pager with graph id 2.
        assertEquals(2, model.getIntExtra("graphintent.GRAPH_ID", 0));
    }

    @Test
    public void aQuestionWithoutTextIsSharedAsEmptyText() {
        DataBaseHelper.getInstance(app()).load();
        execSQL("UPDATE question SET q_contentText = NULL");
        QuestionPagerActivity pages = launch(QuestionPagerActivity.class, new Intent().putExtra("questionintent.QUESTION_ID", 3));
        assertEquals("", shared(pages, R.id.toolbarQuestionPager, R.id.action_share_question));
    }

    @Test
    public void allAndASearchComeBackAfterTheScreenIsRecreated() {
        DataBaseHelper.getInstance(app()).load();
        // Built through a controller instead of the helper, so the same activity can be recreated
        // below.
        ActivityController<FeatureActivity> controller = Robolectric.buildActivity(FeatureActivity.class).setup();
        idle();
        openTile(controller.get(), 4);
        chooseFilter(controller.get(), 2);
        // Choosing filter 2 and then 0 leaves All as an explicit choice before the rebuild.
        chooseFilter(controller.get(), 0);
        // recreate destroys and rebuilds the activity, so the count checks that the full list
        // comes back.
        controller.recreate();
        idle();
        assertEquals(15, count(controller.get(), R.id.recyclerViewQuestions));

        search(controller.get(), "museums");

        controller.recreate();
        idle();
        // After a second rebuild the museums query is still applied, leaving one row.
        assertEquals(1, count(controller.get(), R.id.recyclerViewQuestions));
    }
}

/*
 * Robolectric tests for the lessons module. They cover filtering, search and starring in the home
 * screen's lesson list, the lesson pager's menu actions, and sharing a lesson with no content.
 * They also check that clearing the star and completed lists resets each lesson's flags. Marks are
 * read back both from the lesson objects held by LessonLab and from the star and completed tables
 * in DataBaseHelper.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.lessons.Lesson;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.lessons.LessonPagerActivity;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.star.StarLab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LessonsTest extends AppTestCase {

    @Test
    public void lessonsFilterByTypeSearchStarAndOpenInThePager() {
        FeatureActivity home = home();
        openTile(home, 3);
        assertEquals("Lessons", home.getSupportActionBar().getTitle());
        // The unfiltered list holds all six lessons.
        assertEquals(6, count(home, R.id.recyclerViewLessons));

        search(home, "overview");
        assertEquals(1, count(home, R.id.recyclerViewLessons));
        // An empty query restores the full list before the filter is tried, so the filter's count
        // is not narrowed by the search.
        search(home, "");
        chooseFilter(home, 3);
        // Filter choice 3 leaves two lessons, and the second one's category reads Essay Writing.
        assertEquals(2, count(home, R.id.recyclerViewLessons));
        assertTrue(text(row(home, R.id.recyclerViewLessons, 1), R.id.lesson_category_text).contains("Essay Writing"));
        chooseFilter(home, 0);
        assertEquals(6, count(home, R.id.recyclerViewLessons));

        click(row(home, R.id.recyclerViewLessons, 0).findViewById(R.id.lesson_star));
        // Starring from the list stores a star row whose item type is 16 for a lesson.
        assertEquals(16, DataBaseHelper.getInstance(home).getStars().get(0).getItemType());

        click(row(home, R.id.recyclerViewLessons, 1).findViewById(R.id.lesson_click));
        LessonPagerActivity pages = follow(home, LessonPagerActivity.class);
        // The pager opens on the page that matches the tapped row, index 1.
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.view_pager_lesson)).getCurrentItem());
        Lesson lesson = LessonLab.get(pages).getLessons().get(1);
        clickMenu(pages, R.id.toolbarLessonPager, R.id.action_completed_lesson);
        clickMenu(pages, R.id.toolbarLessonPager, R.id.action_star_lesson);
        assertEquals("Item is added to Star list", ShadowToast.getTextOfLatestToast());
        assertTrue(lesson.isRead() && lesson.isStar());
        // Both menu actions act on the page shown, so the completed row refers to the lesson at
        // index 1.
        assertEquals(lesson.getId(), DataBaseHelper.getInstance(pages).getCompleteds().get(0).getItemId());

        clickMenu(pages, R.id.toolbarLessonPager, R.id.action_share_lesson);
        // The share action starts a chooser, and the send intent with the subject travels inside
        // its EXTRA_INTENT.
        Intent share = shadowOf(pages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(lesson.getTitle(), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aLessonWithoutContentIsSharedAsEmptyText() {
        // Loaded before the UPDATE so the lesson rows exist; the pager is then launched directly
        // with a lesson id extra instead of through the list.
        DataBaseHelper.getInstance(app()).load();
        execSQL("UPDATE lesson SET l_contentText = NULL");
        LessonPagerActivity pages = launch(LessonPagerActivity.class, new Intent().putExtra("lessonintent.LESSON_ID", 3));
        // A NULL content column is shared as an empty string.
        assertEquals("", shared(pages, R.id.toolbarLessonPager, R.id.action_share_lesson));
    }

    @Test
    public void clearingStarsAndCompletedAlsoClearsTheLessonMarks() {
        // Called only so the content is in place; the returned activity is not used.
        home();
        Lesson lesson = LessonLab.get(app()).getLesson(6);
        lesson.setStar(true);
        lesson.setRead(true);
        LessonLab.get(app()).updateLessonStar(lesson);
        LessonLab.get(app()).updateLessonCompleted(lesson);

        // Removing all stars also clears the star flag on lesson 6 as LessonLab returns it, and
        // removing all completed items clears its read flag.
        StarLab.get(app()).removeAllStar();
        assertFalse(LessonLab.get(app()).getLesson(6).isStar());
        CompletedLab.get(app()).removeAllCompleted();
        assertFalse(LessonLab.get(app()).getLesson(6).isRead());
    }
}

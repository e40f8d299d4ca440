/*
 * Robolectric tests that open the home screen, tap an information tile by its index, and check
 * either the screen it shows or the intent it fires. Lists are read from the fragment in the home
 * activity's fragment container. Outgoing links are checked through the intent Robolectric records
 * instead of starting another app.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.main.FeatureActivity;

import org.junit.Test;

/**
 * The useful links and FAQ tiles, the two tiles that leave the app, and the libraries screen.
 */
public class InfoScreensTest extends AppTestCase {

    @Test
    public void linksListTheAddressesAndATapOpensOne() {
        FeatureActivity home = home();
        openTile(home, 8);
        assertEquals("Useful links", home.getSupportActionBar().getTitle());
        View first = list(home).getChildAt(0);
        assertEquals("https://www.ielts.org", text(first, R.id.link_adress));
        // The count comes from the adapter, because only rows that have been laid out are children
        // of the RecyclerView.
        assertEquals(3, list(home).getAdapter().getItemCount());

        click(first.findViewById(R.id.link_adress));
        // Robolectric records the started intent instead of opening a browser, so its action and
        // URL can be read back.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.ielts.org", opened.getDataString());
    }

    @Test
    public void faqShowsEachQuestionWithItsAnswer() {
        FeatureActivity home = home();
        openTile(home, 9);
        assertEquals(4, list(home).getAdapter().getItemCount());
        View second = list(home).getChildAt(1);
        assertEquals("How many words should I write?", text(second, R.id.faq_question));
        // The expected answer is read from the same string array, so the check follows the
        // resource text instead of copying it.
        assertEquals(home.getResources().getStringArray(R.array.faq_answers)[1], text(second, R.id.faq_answer));
    }

    @Test
    public void speakingAndRateTilesLeaveForTheStore() {
        FeatureActivity home = home();
        openTile(home, 6);
        assertEquals("market://details?id=com.renmetra.trivia.endless",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Each getNextStartedActivity call takes one recorded intent, so this reads the start
        // caused by tile 7, not tile 6.
        openTile(home, 7);
        assertEquals("market://details?id=com.renmetra.ielts.writing",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void librariesScreenOpensFromTheMenu() {
        FeatureActivity home = home();
        clickMenu(home, R.id.toolbar, R.id.action_libraries);
        OpenSourceLibrariesActivity libraries = follow(home, OpenSourceLibrariesActivity.class);
        assertEquals("Open-source libraries", libraries.getSupportActionBar().getTitle());
    }

    private static RecyclerView list(FeatureActivity home) {
        // Assumes the fragment in fragmentContainer has a RecyclerView as its root view; any other
        // fragment there makes the cast fail.
        return (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }
}

/*
 * Robolectric tests of the splash screen. After its delay it opens the home screen with ten tiles
 * and the essay content loaded, and leaving it before then starts nothing.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.main.FeatureActivity;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void splashLoadsTheContentAndLandsOnTheHomeScreenWithTenTiles() {
        SplashScreen splash = launch(SplashScreen.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms of looper time the splash has started the home activity.
        FeatureActivity home = follow(splash, FeatureActivity.class);

        assertEquals("IELTS Writing", home.getSupportActionBar().getTitle());
        assertEquals(10, count(home, R.id.recyclerViewFeatures));
        assertEquals("Essay Samples", text(row(home, R.id.recyclerViewFeatures, 0), R.id.feature_name));
        assertEquals("FAQ", text(row(home, R.id.recyclerViewFeatures, 9), R.id.feature_name));
        // Four essays in EssayLab show that the splash loaded the content.
        assertEquals(4, EssayLab.get(home).getEssays().size());
    }

    @Test
    public void leavingTheSplashCancelsTheHomeScreen() {
        SplashScreen splash = launch(SplashScreen.class, null);
        splash.onBackPressed();
        // Time runs on past the delay after back is pressed, so a late start would still be
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // No start was recorded, so pressing back cancelled the home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

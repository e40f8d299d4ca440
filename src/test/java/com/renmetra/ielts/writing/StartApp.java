/*
 * Launches the app as the home launcher would and lets the splash screen's delay run. It then
 * builds the screen the splash started and prints that screen's class name, title and tile names.
 * It asserts nothing; the printed output is the result.
 */
package com.renmetra.ielts.writing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as the launcher does, with Robolectric as the host, and prints the screen it
 * lands on. Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StartApp {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Advances the main looper's clock by 1.5 s so the splash's delayed start runs and is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the start, so the next screen is built from that intent by
        // resolving its component class.
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(screenClass(next), next)
                .setup().get();
        // Runs posted work so the tile list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + screen.getSupportActionBar().getTitle());
        RecyclerView tiles = screen.findViewById(R.id.recyclerViewFeatures);
        // Only laid-out rows are children, and the 1600 dp tall screen set in the class's Config
        // gives room for more of them; numbering starts at 1.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("Tile " + (i + 1) + ": "
                    + ((TextView) tiles.getChildAt(i).findViewById(R.id.feature_name)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            // The unchecked cast assumes the component names an activity; a missing class becomes
            // an IllegalStateException that fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * CalculateFragment is driven through the home screen's band score menu item, and its static
 * calculateScore is also called directly. The tests cover the result dialog for four filled
 * fields, the error shown on an empty field, the input limits of each field, and how the mean is
 * rounded and described.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.score.CalculateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BandScoreTest extends AppTestCase {

    @Test
    public void fourScoresGiveTheBandWithItsDescription() {
        FeatureActivity home = home();
        clickMenu(home, R.id.toolbar, R.id.action_band_score);
        // The menu item swaps CalculateFragment into home's own container, so the fields are
        // looked up on home itself.
        assertEquals("Band Score", home.getSupportActionBar().getTitle());
        score(home, R.id.listening, "6");
        score(home, R.id.reading, "6.5");
        score(home, R.id.writing, "7");
        score(home, R.id.speaking, "5.5");
        click(home.findViewById(R.id.calculate));

        // The result is read from the content text of the latest MaterialDialog. The mean here is
        // (6 + 6.5 + 7 + 5.5) / 4 = 6.25, and the expected band is 6.5.
        String result = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        assertTrue(result.startsWith("Band Score : 6.5\n\nDescription: Competent user"));
    }

    @Test
    public void anEmptyFieldIsMarkedAndNoBandIsShown() {
        FeatureActivity home = home();
        clickMenu(home, R.id.toolbar, R.id.action_band_score);
        score(home, R.id.listening, "6");
        score(home, R.id.reading, "6");
        score(home, R.id.speaking, "6");
        click(home.findViewById(R.id.calculate));

        // Only the empty writing field gets the "(0-9)" error, the filled fields stay clear, and
        // no result dialog appears.
        assertEquals("(0-9)", ((EditText) home.findViewById(R.id.writing)).getError().toString());
        assertNull(((EditText) home.findViewById(R.id.reading)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachFieldTakesOnlyScoresFromZeroToNine() {
        FeatureActivity home = home();
        clickMenu(home, R.id.toolbar, R.id.action_band_score);
        EditText reading = home.findViewById(R.id.reading);
        // The field rejects any edit that would leave a value above 9. "1" then "2" would make 12,
        // so it is refused, and ".5" then gives "1.5". Likewise "90" is refused after "9",
        // replacing the 9 with 5 is allowed, and putting "1" before "0.5" would give 10.5, so it
        // is refused.
        reading.append("1");
        reading.append("2");
        reading.append(".5");
        assertEquals("1.5", reading.getText().toString());
        reading.setText("");
        reading.append("9");
        reading.append("0");
        assertEquals("9", reading.getText().toString());
        reading.getText().replace(0, 1, "5");
        assertEquals("5", reading.getText().toString());
        reading.setText("0.5");
        reading.getText().insert(0, "1");
        assertEquals("0.5", reading.getText().toString());
    }

    @Test
    public void theBandIsTheMeanRoundedToTheNearestHalfAndDescribedByItsWholeBand() {
        // Traced means: 35.5 / 4 = 8.875 becomes 9; 24.5 / 4 = 6.125 becomes 6; 18 / 4 = 4.5 stays
        // 4.5 and is described as "Limited user"; all zeros gives the "did not attempt" text.
        assertTrue(CalculateFragment.calculateScore(9, 9, 9, 8.5).startsWith("Band Score : 9\n\nDescription: Expert user"));
        assertTrue(CalculateFragment.calculateScore(6, 6, 6, 6.5).startsWith("Band Score : 6\n\n"));
        assertTrue(CalculateFragment.calculateScore(4, 4, 5, 5).startsWith("Band Score : 4.5\n\nDescription: Limited user"));
        assertTrue(CalculateFragment.calculateScore(0, 0, 0, 0).contains("Did not attempt the test"));
    }

    /**
     * The fields live in home's container, so they are found on the activity itself.
     */
    private static void score(FeatureActivity home, int field, String value) {
        ((EditText) home.findViewById(field)).setText(value);
    }
}

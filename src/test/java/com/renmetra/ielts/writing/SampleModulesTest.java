/*
 * Runs the same Robolectric tests once each for the essay, letter and graph samples. Each
 * parameter row supplies the module's home tile, the view and menu ids of its list and pager, the
 * item type expected in its star and completed rows, and a search word that matches exactly one
 * sample. The tests check the list's filter, search and star, and the pager's completed, star and
 * share actions. They also check sharing a sample with no model text, and that night mode and text
 * size are saved and applied to the pages.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayPagerActivity;
import com.renmetra.ielts.writing.graph.GraphPagerActivity;
import com.renmetra.ielts.writing.letter.LetterPagerActivity;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.renmetra.ielts.writing.star.Star;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The essay, letter and graph samples: the same list and pager jobs on each module's own screens.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SampleModulesTest extends AppTestCase {

    /**
     * The name pattern {0} labels each run with the first value of its row: essays, letters or
     * graphs.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> modules() {
        // Values follow the constructor's order. Letters reuse the essay row and pager ids, and
        // differ in their tile, list, pager class, item type, menu items, type view and query.
        return Arrays.asList(new Object[][]{
                {"essays", 0, R.id.recyclerViewEssays, R.id.essay_click, R.id.essay_star, R.id.essay_type,
                        EssayPagerActivity.class, R.id.toolbarEssayPager, R.id.view_pager_essay, 13,
                        R.id.action_completed_essay, R.id.action_star_essay, R.id.action_share_essay,
                        R.id.action_night_mode_essay, R.id.action_text_size_essay, R.id.essay_type2, "fees"},
                {"letters", 1, R.id.recyclerViewLetters, R.id.essay_click, R.id.essay_star, R.id.essay_type,
                        LetterPagerActivity.class, R.id.toolbarEssayPager, R.id.view_pager_essay, 14,
                        R.id.action_completed_letter, R.id.action_star_letter, R.id.action_share_letter,
                        R.id.action_night_mode_letter, R.id.action_text_size_letter, R.id.letter_type2, "festival"},
                {"graphs", 2, R.id.recyclerViewGraphs, R.id.graph_click, R.id.graph_star, R.id.graph_type,
                        GraphPagerActivity.class, R.id.toolbarGraphPager, R.id.view_pager_graph, 15,
                        R.id.action_completed_graph, R.id.action_star_graph, R.id.action_share_graph,
                        R.id.action_night_mode_graph, R.id.action_text_size_graph, R.id.graph_type2, "museum"},
        });
    }

    /**
     * tile is the home tile index and also picks the table and filter array used below; module is
     * the item type expected in star and completed rows.
     */
    private final int tile, list, rowClick, rowStar, rowType, pagerToolbar, viewPager, module;
    private final int completedItem, starItem, shareItem, nightItem, textSizeItem, pageType;
    private final Class<? extends Activity> pager;
    private final String query;

    /**
     * The name value only labels the run and is not stored.
     */
    public SampleModulesTest(String name, int tile, int list, int rowClick, int rowStar, int rowType,
                             Class<? extends Activity> pager, int pagerToolbar, int viewPager, int module,
                             int completedItem, int starItem, int shareItem, int nightItem, int textSizeItem,
                             int pageType, String query) {
        this.tile = tile;
        this.list = list;
        this.rowClick = rowClick;
        this.rowStar = rowStar;
        this.rowType = rowType;
        this.pager = pager;
        this.pagerToolbar = pagerToolbar;
        this.viewPager = viewPager;
        this.module = module;
        this.completedItem = completedItem;
        this.starItem = starItem;
        this.shareItem = shareItem;
        this.nightItem = nightItem;
        this.textSizeItem = textSizeItem;
        this.pageType = pageType;
        this.query = query;
    }

    @Test
    public void listFiltersSearchesAndStars() {
        FeatureActivity home = home();
        openTile(home, tile);
        // Each module starts with four samples, and its query below matches exactly one.
        assertEquals(4, count(home, list));

        search(home, query);
        assertEquals(1, count(home, list));
        search(home, "");

        // The second entry of the module's filter array names the type that filter choice 1 keeps.
        String type = home.getResources().getStringArray(filterArray())[1];
        chooseFilter(home, 1);
        assertEquals(2, count(home, list));
        // The second remaining row's type text ends with a colon, a space and that type name.
        assertTrue(text(row(home, list, 1), rowType).endsWith(": " + type));
        chooseFilter(home, 0);
        assertEquals(4, count(home, list));

        View star = row(home, list, 0).findViewById(rowStar);
        click(star);
        // A starred icon is drawn fully opaque; the delta of 0 demands exactly 1.
        assertEquals(1f, star.getAlpha(), 0f);
        assertEquals("Item is added to Star list", ShadowToast.getTextOfLatestToast());
        // The new star row carries the module's item type: 13, 14 or 15.
        assertEquals(module, DataBaseHelper.getInstance(home).getStars().get(0).getItemType());
    }

    @Test
    public void pagerOpensOnTheTappedSampleAndMarksStarsCompletesAndShares() {
        Activity pages = openPager(2);
        // openPager(2) tapped row 2, so the pager must start on page 2.
        assertEquals(2, ((ViewPager) pages.findViewById(viewPager)).getCurrentItem());
        // Up navigation from the pager leads back to the home activity.
        assertEquals(FeatureActivity.class.getName(),
                ((AppCompatActivity) pages).getSupportParentActivityIntent().getComponent().getClassName());

        clickMenu(pages, pagerToolbar, completedItem);
        assertEquals("Item is added to Completed list", ShadowToast.getTextOfLatestToast());
        clickMenu(pages, pagerToolbar, starItem);
        Completed completed = DataBaseHelper.getInstance(pages).getCompleteds().get(0);
        Star star = DataBaseHelper.getInstance(pages).getStars().get(0);
        assertEquals(module, completed.getItemType());
        // Both menu actions apply to the page shown, so the star and completed rows point at the
        // same sample.
        assertEquals(completed.getItemId(), star.getItemId());

        clickMenu(pages, pagerToolbar, shareItem);
        Intent chooser = Shadows.shadowOf(pages).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, whose subject matches the type text on the current
        // page.
        assertEquals(text(currentPage(pages), pageType), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // A body over 100 characters shows the sample's model text was shared, not an empty
        // string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 100);
        // Only graph pages carry a question image, and it must come from the graph_chart drawable.
        if (pager == GraphPagerActivity.class) {
            ImageView image = currentPage(pages).findViewById(R.id.graph_questionImage);
            assertEquals(R.drawable.graph_chart, Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aSampleWithoutModelTextIsSharedAsEmptyText() {
        DataBaseHelper.getInstance(app()).load();
        // tile doubles as an index into the sample tables: 0 is essays, 1 is letters, 2 is graphs.
        String table = new String[]{"essay_sample", "letter_sample", "graph_sample"}[tile];
        // The column prefix is the table's first letter plus s: for tile 1, letter_sample gives
        // ls_model_text.
        execSQL("UPDATE " + table + " SET " + table.charAt(0) + "s_model_text = NULL");
        assertEquals("", shared(openPager(1), pagerToolbar, shareItem));
    }

    @Test
    public void nightModeAndTextSizeAreSavedAndRebuildThePages() {
        Activity pages = openPager(0);
        // Measured before the text-size choice is changed, as the base for the scaled size checked
        // below.
        float normalSize = ((TextView) currentPage(pages).findViewById(pageType)).getTextSize();

        clickMenu(pages, pagerToolbar, nightItem);
        assertTrue(SharedPreferencesManager.getNightModeValue(pages));
        // Night mode both saves the preference and repaints the current page with the dark
        // background colour.
        assertEquals(pages.getColor(R.color.colorBackgroundDark),
                ((ColorDrawable) currentPage(pages).getBackground()).getColor());

        clickMenu(pages, pagerToolbar, textSizeItem);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Taps the third entry, at position 2, of the text-size dialog's list.
        click(dialog.getRecyclerView().findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, SharedPreferencesManager.getTextSizeValue(pages));
        // Choice 2 scales text by 1.4, so a 20 px base must become 28 px, within 0.01 px.
        assertEquals(normalSize * 1.4f, ((TextView) currentPage(pages).findViewById(pageType)).getTextSize(), 0.01f);
    }

    /** Opens the module's list from the home screen and taps the row at a position. */
    private Activity openPager(int position) {
        // Each call starts a fresh home screen, so the pager is reached as a user would reach it,
        // through the tile and the row's click target.
        FeatureActivity home = home();
        openTile(home, tile);
        click(row(home, list, position).findViewById(rowClick));
        return follow(home, pager);
    }

    private int filterArray() {
        // Tiles 0 and 1 pick the essay and letter filters; any other tile uses the graph filter.
        return tile == 0 ? R.array.filter_essay : tile == 1 ? R.array.filter_letter : R.array.filter_graph;
    }
}

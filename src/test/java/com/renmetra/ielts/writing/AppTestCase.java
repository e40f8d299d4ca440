package com.renmetra.ielts.writing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.exam.Exam;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.main.FeatureActivity;
import com.renmetra.ielts.writing.questions.QuestionLab;
import com.renmetra.ielts.writing.star.StarLab;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts each test on a fresh database and drives the screens as a user would: tiles, rows and
 * menu items are clicked, and what they show or start is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public abstract class AppTestCase {

    /** Each test has its own files, so the process-wide labs and the helper start over. */
    @Before
    public void forgetSingletons() throws Exception {
        for (Class<?> lab : new Class<?>[]{DataBaseHelper.class, EssayLab.class, GraphLab.class, LetterLab.class,
                LessonLab.class, QuestionLab.class, StarLab.class, CompletedLab.class}) {
            for (Field field : lab.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == lab) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Exam.finish();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The home screen after the first start has copied the content database. */
    protected static FeatureActivity home() {
        DataBaseHelper.getInstance(app()).load();
        return launch(FeatureActivity.class, null);
    }

    /** Runs a statement on the content database that the first start copied. */
    protected static void execSQL(String statement) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement);
        db.close();
    }

    /** The text that a share menu item of a screen hands to the chooser. */
    protected static String shared(Activity activity, int toolbarId, int itemId) {
        clickMenu(activity, toolbarId, itemId);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** Starts the activity that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The row at a position of a list. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens a tile of the home screen: 0 is the first, as the grid shows them. */
    protected static void openTile(FeatureActivity home, int position) {
        click(row(home, R.id.recyclerViewFeatures, position).findViewById(R.id.feature_item_click));
    }

    protected static void clickMenu(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static void search(Activity activity, String query) {
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, false);
        idle();
    }

    /** Picks an entry of a list screen's filter dialog and confirms it. */
    protected static void chooseFilter(Activity activity, int position) {
        clickMenu(activity, R.id.toolbar, R.id.action_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(position, true);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The view of the page a pager shows. */
    protected static View currentPage(Activity pages) {
        for (Fragment fragment : ((FragmentActivity) pages).getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page is shown");
    }
}

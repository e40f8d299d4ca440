/*
 * These tests check how DataBaseHelper keeps user data across a content update. A loaded database
 * file is stamped with an older version, the cached instances are dropped through
 * forgetSingletons, and a fresh helper's load() runs against the file. A third test checks that
 * star and completed rows with the same item id but different types stay separate.
 */
package com.renmetra.ielts.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.star.Star;

import org.junit.Test;

public class ContentUpdateTest extends AppTestCase {

    @Test
    public void anOlderDatabaseKeepsTheUsersStarsAndCompletedItems() throws Exception {
        DataBaseHelper.getInstance(app()).load();
        // The arguments are item id then item type, as the later getItemId and getItemType checks
        // confirm.
        DataBaseHelper.getInstance(app()).insertStar(3, 13);
        DataBaseHelper.getInstance(app()).insertCompleted(2, 16);
        SQLiteDatabase older = SQLiteDatabase.openDatabase(app().getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // The test treats version 150 as older than the bundled content, so the next load takes
        // the update path.
        older.setVersion(150);
        // Removing essay 4 makes the later count of 4 show that essay rows came from the new
        // content, not from this file.
        older.execSQL("DELETE FROM essay_sample WHERE es_id = 4");
        older.close();

        // Dropping the cached helper makes getInstance build a new one that rereads the stamped
        // file.
        forgetSingletons();
        DataBaseHelper updated = DataBaseHelper.getInstance(app());
        updated.load();

        Star star = updated.getStars().get(0);
        Completed completed = updated.getCompleteds().get(0);
        assertEquals(3, star.getItemId());
        assertEquals(13, star.getItemType());
        assertEquals(2, completed.getItemId());
        assertEquals(16, completed.getItemType());
        assertEquals(4, updated.getEssaySamples().size());
    }

    @Test
    public void aFailedCopyOfTheNewContentKeepsTheUsersDatabase() throws Exception {
        DataBaseHelper.getInstance(app()).load();
        DataBaseHelper.getInstance(app()).insertStar(3, 13);
        SQLiteDatabase older = SQLiteDatabase.openDatabase(app().getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        older.setVersion(150);
        older.close();
        // No file can be written where a folder stands, as on a full storage.
        assertTrue(app().getDatabasePath(DataBaseHelper.DB_NAME_NEW).mkdir());

        forgetSingletons();
        DataBaseHelper updated = DataBaseHelper.getInstance(app());
        updated.load();

        assertEquals(3, updated.getStars().get(0).getItemId());
        // The star that was kept and the full set of four essays show that the user's file stayed
        // in use after the copy failed.
        assertEquals(4, updated.getEssaySamples().size());
    }

    @Test
    public void starsAndCompletedRowsOfOneIdStayApartByModule() {
        DataBaseHelper db = DataBaseHelper.getInstance(app());
        db.load();
        // Id 1 is stored under two types in each table, so a delete has to match the type as well
        // as the id.
        db.insertStar(1, 13);
        db.insertStar(1, 17);
        db.insertCompleted(1, 13);
        db.insertCompleted(1, 16);

        // After these deletes, only the star (1, 17) and the completed row (1, 13) remain; their
        // content is question 1's text and the essay sample at index 2's full text.
        db.deleteStar(1, 13);
        db.deleteCompleted(1, 16);
        assertEquals(1, db.getStars().size());
        assertEquals(db.getQuestionById(1).getQuestion(), db.getStars().get(0).getContent());
        assertEquals(1, db.getCompleteds().size());
        assertEquals(db.getEssaySamples().get(2).getModelFullText(), db.getCompleteds().get(0).getContent());
    }
}

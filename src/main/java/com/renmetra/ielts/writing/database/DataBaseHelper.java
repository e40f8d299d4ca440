/*
 * Keeps the app's SQLite content file in step with a copy bundled in the assets, and reads
 * lessons, questions, samples, stars and completed marks from it. On first open or a version
 * change, the helper callbacks only raise flags. load() then acts on them: it copies the asset
 * over the file, or on an upgrade copies it to a side file, moves the star and completed rows into
 * it through an attached database, and swaps it in. Every reader and writer shares one
 * SQLiteDatabase field, opened by path and closed after each call, so calls must not overlap. The
 * readers and writers open the file without going through the helper, so load() has to run first
 * for the file to hold the asset's tables.
 */
package com.renmetra.ielts.writing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.lessons.Lesson;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.questions.Question;
import com.renmetra.ielts.writing.star.Star;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Serves both as the database file name under the app's database directory and as the asset
     * name that copyDatabase reads.
     */
    public static final String DB_NAME = "ielts_writing.sqlite";
    /**
     * Staging file for an upgrade. It gets a fresh asset copy, receives the user's star and
     * completed rows, and is then renamed to DB_NAME.
     */
    public static final String DB_NAME_NEW = "ielts_writing.sqlite.new";

    /**
     * Single instance handed out by getInstance. It keeps the Context given on the first call and
     * ignores the Context of later calls.
     */
    private static DataBaseHelper mInstance;
    /**
     * Raising this number makes the next getReadableDatabase in load() call onUpgrade. load() then
     * replaces the content with the current asset and keeps only the star and completed rows.
     */
    public static final int DB_VERSION = 155;
    private final Context mContext;
    /**
     * Set by onCreate during getReadableDatabase and read in load() right after. It tells load()
     * to copy the asset over a file that the helper has just created empty.
     */
    private boolean mIsCreated = false;
    /**
     * Set by onUpgrade during getReadableDatabase. It makes load() run the copy, merge and rename
     * sequence.
     */
    private boolean mIsUpgraded = false;

    /**
     * Shared by every method, including setDatabaseVersion, which points it at whatever file it
     * stamps. Whichever call runs last decides which file this field refers to.
     */
    private SQLiteDatabase mDatabase;

    private static final String TABLE_STAR = "star";
    private static final String TABLE_LESSON = "lesson";
    private static final String TABLE_COMPLETED = "completed";
    private static final String TABLE_QUESTION = "question";
    private static final String TABLE_ESSAY_SAMPLE = "essay_sample";
    private static final String TABLE_LETTER_SAMPLE = "letter_sample";
    private static final String TABLE_GRAPH_SAMPLE = "graph_sample";

    // Lesson table columns
    private static final String COLUMN_LESSON_ID = "l_id";
    private static final String COLUMN_LESSON_TITLE= "l_title";
    private static final String COLUMN_LESSON_TYPE = "l_type";
    private static final String COLUMN_LESSON_CONTENT_TEXT= "l_contentText";
    private static final String COLUMN_LESSON_CONTENT_IMAGE = "l_contentImage";
    private static final String COLUMN_LESSON_CONTENT_SOURCE = "l_source";
    private static final String COLUMN_LESSON_MODEL_ID = "l_modId";

    // Star table columns
    private static final String COLUMN_STAR_ID = "s_id";
    private static final String COLUMN_STAR_ITEM_ID = "s_itemId";
    private static final String COLUMN_STAR_ITEM_TYPE = "s_itemType";
    private static final String COLUMN_STAR_CONTENT_TEXT= "s_content_text";
    private static final String COLUMN_STAR_ITEM_DATE = "s_itemDate";

    // Completed table columns
    private static final String COLUMN_COMPLETED_ID = "c_id";
    private static final String COLUMN_COMPLETED_ITEM_ID = "c_itemId";
    private static final String COLUMN_COMPLETED_ITEM_TYPE = "c_itemType";
    private static final String COLUMN_COMPLETED_CONTENT_TEXT= "c_content_text";
    private static final String COLUMN_COMPLETED_ITEM_DATE = "c_itemDate";

    // Question table
    private static final String COLUMN_QUESTION_ID = "q_id";
    private static final String COLUMN_QUESTION_TYPE = "q_type";
    private static final String COLUMN_QUESTION_CAT_ID = "q_categoryId";
    private static final String COLUMN_QUESTION_CONTENT_TEXT = "q_contentText";
    private static final String COLUMN_QUESTION_CONTENT_IMAGE = "q_contentImage";
    private static final String COLUMN_QUESTION_IS_RECENT = "q_recent";
    private static final String COLUMN_QUESTION_MOD_ID = "q_modelId";

    // Model Essay table
    private static final String COLUMN_ESSAY_SAMPLE_ID = "es_id";
    private static final String COLUMN_ESSAY_SAMPLE_MODEL_TEXT = "es_model_text";
    private static final String COLUMN_ESSAY_SAMPLE_CATEGORY = "es_category";
    private static final String COLUMN_ESSAY_SAMPLE_TYPE = "es_type";
    private static final String COLUMN_ESSAY_SAMPLE_COMMENT = "es_comment";
    private static final String COLUMN_ESSAY_SAMPLE_QUESTION_ID = "es_questionId";

    // Model Letter table

    private static final String COLUMN_LETTER_SAMPLE_ID = "ls_id";
    private static final String COLUMN_LETTER_SAMPLE_MODEL_TEXT = "ls_model_text";
    private static final String COLUMN_LETTER_SAMPLE_CATEGORY = "ls_category";
    private static final String COLUMN_LETTER_SAMPLE_TYPE = "ls_type";
    private static final String COLUMN_LETTER_SAMPLE_COMMENT = "ls_comment";
    private static final String COLUMN_LETTER_SAMPLE_QUESTION_ID = "ls_questionId";

    // Model Graph table
    private static final String COLUMN_GRAPH_SAMPLE_ID = "gs_id";
    private static final String COLUMN_GRAPH_SAMPLE_LESSON_ID = "gs_lessonId";
    private static final String COLUMN_GRAPH_SAMPLE_MODEL_TEXT = "gs_model_text";
    private static final String COLUMN_GRAPH_SAMPLE_CATEGORY = "gs_category";
    private static final String COLUMN_GRAPH_SAMPLE_TYPE = "gs_type";
    private static final String COLUMN_GRAPH_SAMPLE_COMMENT = "gs_comment";
    private static final String COLUMN_GRAPH_SAMPLE_QUESTION_ID = "gs_questionId";

    // common texts

    // The path of the .new file is bound as the parameter.
    private static final String ATTACH_NEW = "ATTACH DATABASE ? AS 'new';";
    private static final String DETACH_NEW = "DETACH DATABASE 'new';";
    /**
     * Inserting with "select *" copies rows by position. The star and completed tables in the
     * asset therefore need the same columns in the same order as the user's tables, or the insert
     * fails and the transaction rolls back.
     */
    private static final String UPDATE_TABLE_COMPLETED = "insert into new." + TABLE_COMPLETED + " select * from " + TABLE_COMPLETED + ";";
    private static final String UPDATE_TABLE_STAR = "insert into new." + TABLE_STAR + " select * from " + TABLE_STAR + ";";
    /**
     * Bind order is star item type, completed item type, then lesson id. The two subselects turn
     * the star and completed tables into nullable s_itemId and c_itemId columns on the lesson row.
     */
    private static final String SELECT_ITEM_LESSON_TABLE = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=" + TABLE_LESSON + ".l_id LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=" + TABLE_LESSON + ".l_id" + " WHERE " + COLUMN_LESSON_ID + " = ?";
    private static final String SELECT_ITEM_QUESTION_TABLE  = "SELECT * FROM " + TABLE_QUESTION + " LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=" + TABLE_QUESTION + ".q_id WHERE " + COLUMN_QUESTION_ID + " = ?";
    /**
     * Same joins as the single-lesson query, without the id filter, giving the lessons highest id
     * first. Two star rows for one lesson would make the join list that lesson twice.
     */
    private static final String SELECT_LESSON_TABLE = "SELECT * FROM " + TABLE_LESSON + " LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR
            + " WHERE s_itemType =? ) ON s_itemId=" + TABLE_LESSON + ".l_id LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=" + TABLE_LESSON + ".l_id" + " ORDER BY "
            + COLUMN_LESSON_ID + " DESC";
    /**
     * Takes one bind value, the star item type. Questions have no completed join, and the rows
     * come out by q_recent descending.
     */
    private static final String SELECT_QUESTION_TABLE = "SELECT * FROM " + TABLE_QUESTION + " LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR
            + " WHERE s_itemType =? ) ON s_itemId=" + TABLE_QUESTION + ".q_id ORDER BY "
            + COLUMN_QUESTION_IS_RECENT + " DESC";
    /**
     * Each LEFT JOIN matches only when the star row's item type equals its own bound code, so at
     * most one joined table supplies text and coalesce returns it. For example, a star row with
     * item id 5 and the lesson code matches lesson 5 and yields its l_contentText. The five bound
     * values must follow the join order: lesson, question, essay, letter, graph.
     */
    private static final String SELECT_STAR_TABLE = "SELECT star.*, coalesce(lesson.l_contentText, question.q_contentText,essay_sample.es_model_text,graph_sample.gs_model_text,letter_sample.ls_model_text) AS s_content_text FROM star LEFT JOIN lesson ON s_itemId=lesson.l_id AND s_itemType = ? " +
            " LEFT JOIN question ON s_itemId=question.q_id AND s_itemType= ? " +
            " LEFT JOIN essay_sample ON s_itemId=essay_sample.es_id AND s_itemType = ? " +
            " LEFT JOIN letter_sample ON s_itemId=letter_sample.ls_id AND s_itemType = ? " +
            " LEFT JOIN graph_sample ON s_itemId=graph_sample.gs_id AND s_itemType = ? " +
            " ORDER BY s_id DESC";
    /**
     * Works like the star query but has no question join, so it takes four bound values in the
     * order lesson, essay, letter, graph.
     */
    private static final String SELECT_COMPLETED_TABLE = "SELECT completed.*, coalesce(lesson.l_contentText,essay_sample.es_model_text,graph_sample.gs_model_text,letter_sample.ls_model_text) AS c_content_text FROM completed LEFT JOIN lesson ON c_itemId=lesson.l_id AND c_itemType = ? " +
            " LEFT JOIN essay_sample ON c_itemId=essay_sample.es_id AND c_itemType = ? " +
            " LEFT JOIN letter_sample ON c_itemId=letter_sample.ls_id AND c_itemType = ? " +
            " LEFT JOIN graph_sample ON c_itemId=graph_sample.gs_id AND c_itemType = ? " +
            " ORDER BY c_id DESC";
    private static final String CREATE_TABLE_STAR = "CREATE TABLE IF NOT EXISTS " + TABLE_STAR + " ( " +
            COLUMN_STAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_STAR_ITEM_ID + " INTEGER NOT NULL," +
            COLUMN_STAR_ITEM_TYPE + " INTEGER NOT NULL)";
    private static final String CREATE_TABLE_COMPLETED = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPLETED + " ( " +
            COLUMN_COMPLETED_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_COMPLETED_ITEM_ID + " INTEGER NOT NULL," +
            COLUMN_COMPLETED_ITEM_TYPE + " INTEGER NOT NULL)";
    /**
     * Bind order is star type, completed type, then sample id. The question join adds the linked
     * question text, and a sample whose es_questionId has no match gets NULL there.
     */
    private static final String SELECT_ITEM_ESSAY_SAMPLE = "SELECT essay_sample.*, question.q_contentText, s_itemId, c_itemId FROM essay_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=essay_sample.es_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=essay_sample.es_id " +
            "LEFT JOIN question ON essay_sample.es_questionId=question.q_id " +
            "WHERE es_id = ?";
    private static final String SELECT_ITEM_LETTER_SAMPLE = "SELECT letter_sample.*, question.q_contentText, s_itemId, c_itemId FROM letter_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=letter_sample.ls_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=letter_sample.ls_id " +
            "LEFT JOIN question ON letter_sample.ls_questionId=question.q_id " +
            "WHERE ls_id = ?";
    private static final String SELECT_ITEM_GRAPH_SAMPLE = "SELECT graph_sample.*, question.q_contentImage,question.q_contentText, s_itemId, c_itemId FROM graph_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=graph_sample.gs_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=graph_sample.gs_id " +
            "LEFT JOIN question ON graph_sample.gs_questionId=question.q_id " +
            "WHERE gs_id = ?";
    /**
     * SQLite sorts NULL values first in ascending order, so samples whose question join found
     * nothing, with q_recent NULL, come last in this descending order.
     */
    private static final String SELECT_ESSAY_SAMPLE = "SELECT essay_sample.*, question.q_contentText, question.q_recent , s_itemId, c_itemId FROM essay_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=essay_sample.es_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=essay_sample.es_id " +
            "LEFT JOIN question ON essay_sample.es_questionId=question.q_id " +
            "ORDER BY "
            + COLUMN_QUESTION_IS_RECENT + " DESC";
    private static final String SELECT_LETTER_SAMPLE = "SELECT letter_sample.*, question.q_contentText , question.q_recent , s_itemId, c_itemId FROM letter_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=letter_sample.ls_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=letter_sample.ls_id " +
            "LEFT JOIN question ON letter_sample.ls_questionId=question.q_id " +
            "ORDER BY "
            + COLUMN_QUESTION_IS_RECENT + " DESC";
    private static final String SELECT_GRAPH_SAMPLE = "SELECT graph_sample.*, question.q_contentImage,question.q_contentText , question.q_recent, s_itemId, c_itemId FROM graph_sample " +
            "LEFT JOIN (SELECT s_itemId FROM " + TABLE_STAR + " WHERE s_itemType =? ) ON s_itemId=graph_sample.gs_id " +
            "LEFT JOIN (SELECT c_itemId FROM " + TABLE_COMPLETED + " WHERE c_itemType =? ) ON c_itemId=graph_sample.gs_id " +
            "LEFT JOIN question ON graph_sample.gs_questionId=question.q_id " +
            "ORDER BY "
            + COLUMN_QUESTION_IS_RECENT + " DESC";

    /**
     * Synchronized so that two threads calling at once cannot each build a helper. Only the
     * instance creation is guarded, not the later database calls.
     */
    public static synchronized DataBaseHelper getInstance(Context context){
        if(mInstance == null){
            mInstance = new DataBaseHelper(context);
        }
        return mInstance;
    }
    /**
     * Passes DB_NAME and DB_VERSION to SQLiteOpenHelper. With a null cursor factory, the helper
     * compares the file's stored version with DB_VERSION on each getReadableDatabase.
     */
    private DataBaseHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        mContext = context;

    }
    /**
     * Opens the file once through the helper so that onCreate or onUpgrade can set their flags,
     * closes it, and then acts on the flags. Both branches end with the asset's content in
     * DB_NAME, stamped with DB_VERSION. On an upgrade, the user's star and completed rows are
     * carried over.
     */
    public void load() {
        try {
            // The helper runs onCreate for a new file or onUpgrade for a version mismatch here,
            // before returning. This is the only place the two flags get set.
            mDatabase = this.getReadableDatabase();
            if (mDatabase != null) mDatabase.close();

            // The helper has just created an empty file. Overwriting it with the asset and
            // stamping DB_VERSION stops the next open from calling onCreate or onUpgrade again.
            if (mIsCreated) {
                copyDatabase(mContext.getDatabasePath(DB_NAME).getPath());
                mIsCreated = false;
            }
            if (mIsUpgraded) {
                // A failed copy leaves the user's file as it is, with its star and completed rows.
                if (!copyDatabase(mContext.getDatabasePath(DB_NAME_NEW).getPath())) return;
                // setDatabaseVersion left mDatabase closed on the .new file, so this opens a fresh
                // read-write handle on DB_NAME, the user's current file.
                this.openDatabase();
                // Makes the staging file reachable as schema "new" on the same connection, so one
                // statement can copy rows from the user's tables into it.
                mDatabase.execSQL(ATTACH_NEW, new Object[]{mContext.getDatabasePath(DB_NAME_NEW).getPath()});
                // updating DATA
                mDatabase.beginTransaction();
                // Both inserts run in one transaction, so the staging file gets either both
                // tables' rows or neither.
                try {
                    mDatabase.execSQL(UPDATE_TABLE_COMPLETED);
                    mDatabase.execSQL(UPDATE_TABLE_STAR);
                    mDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    // Ending the transaction without setTransactionSuccessful rolls both inserts
                    // back. The exception is then rethrown, which skips the delete and rename, and
                    // the finally block closes the handle.
                    mDatabase.endTransaction();
                    throw e;
                }
                mDatabase.endTransaction();
                // SQLite refuses to detach a database inside an open transaction, so the detach
                // comes after endTransaction.
                mDatabase.execSQL(DETACH_NEW);
                // The handle on DB_NAME has to be closed before deleteDatabase removes that file
                // and its journal files.
                closeDatabase();

                //Renaming DB file
                mContext.deleteDatabase(DB_NAME);
                // The staging file already holds the asset content, the DB_VERSION stamp and the
                // carried-over rows, so renaming it to DB_NAME finishes the upgrade.
                File file = mContext.getDatabasePath(DB_NAME_NEW);
                File newFile = mContext.getDatabasePath(DB_NAME);
                file.renameTo(newFile);
                // Clearing both flags keeps a second load() call on the same instance from running
                // the copy again.
                mIsCreated = false;
                mIsUpgraded = false;
            }
        } catch (SQLiteException e) {
            // SQLite errors reach the caller unchanged. The finally block still closes whatever
            // handle mDatabase refers to at that point.
            throw e;
        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The db handed in is not written to. Filling the file is left to load(), which sees this
        // flag after getReadableDatabase returns.
        mIsCreated = true;
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only records the mismatch. The rebuild happens later in load(), after the helper has
        // released the file.
        if (oldVersion != newVersion) mIsUpgraded = true;
    }
    /**
     * Opens DB_NAME by path in read-write mode without the create flag, bypassing the helper's
     * version check. If the shared handle is still open, it is reused as is, even when it points
     * at another file.
     */
    public void openDatabase(){
        String dbPath = mContext.getDatabasePath(DB_NAME).getPath();
        if(mDatabase != null && mDatabase.isOpen()){
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
    }
    /**
     * Closes the handle but keeps the reference, so openDatabase's isOpen check sees it as closed
     * and opens a new one on the next call.
     */
    public void closeDatabase(){
        if(mDatabase!=null){
            mDatabase.close();
        }
    }
    /**
     * Always reads the asset named DB_NAME, whatever the target path is. A copy error is logged
     * and returns false, with no version stamp; both streams are closed either way.
     */
    public boolean copyDatabase(String file){
        //Open the empty db as the output stream
        try (InputStream myInput = mContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(file)) {
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, so the loop stops there. For example, a
            // 2500-byte asset read in full chunks is written as 1024, 1024 and 452 bytes.
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Pushes any buffered bytes to the file before the streams close and before
            // setDatabaseVersion opens the same file.
            myOutput.flush();
            Log.w("DataBaseHelper","DB copied");
        }catch (Exception e){
            e.printStackTrace();
            Log.v("DataBaseHelper","DB copy failed");
            return false;
        }
        // The stamp goes on the file this call wrote, the .new file on an upgrade.
        setDatabaseVersion(file);
        // True only after the bytes were copied; the version stamp runs either way and its own
        // errors do not change this result.
        return true;
    }
    /**
     * Writes DB_VERSION into the file's user_version header, which is the value SQLiteOpenHelper
     * compares against on open. This reassigns the shared mDatabase, and the handle is closed
     * again before returning.
     */
    private void setDatabaseVersion(String file) {
        try {
            mDatabase = SQLiteDatabase.openDatabase(
                    file,
                    null,
                    SQLiteDatabase.OPEN_READWRITE);
            mDatabase.execSQL("PRAGMA user_version = " + DB_VERSION);
        } catch (SQLiteException e) {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }

        } finally {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }
    public ArrayList<Sample> getGraphSamples(){
        ArrayList<Sample> graphSamples = new ArrayList<>();
        // Unlike the other list readers, this openDatabase call sits outside the try. A failure to
        // open reaches the caller instead of showing the toast.
        openDatabase();
        try {
            // The graph sample code fills both the star and the completed placeholder, so only
            // star and completed rows of that type match the sample ids.
            Cursor c = mDatabase.rawQuery(SELECT_GRAPH_SAMPLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue()), String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    Sample sample = new Sample(
                            c.getInt(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_GRAPH_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));
                    // Only the graph sample queries select q_contentImage, so only this reader
                    // sets a question image on its samples.
                    sample.setQuestionImage(c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)));

                    graphSamples.add(sample);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            // Any Throwable, not only a storage error, ends here with the same message. The list
            // is returned with whatever rows were added before the failure.
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return graphSamples;
    }
    /**
     * Same flow as the graph reader with the letter sample code and columns, but openDatabase is
     * inside the try and no question image is set.
     */
    public ArrayList<Sample> getLetterSamples(){
        ArrayList<Sample> letterSamples = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_LETTER_SAMPLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()), String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    Sample sample = new Sample(c.getInt(c.getColumnIndex(COLUMN_LETTER_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_LETTER_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_LETTER_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));

                    letterSamples.add(sample);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return letterSamples;
    }
    /**
     * Same flow as the letter reader, with the essay sample code and es_ columns.
     */
    public ArrayList<Sample> getEssaySamples(){
        ArrayList<Sample> essaySamples = new ArrayList<>();
        try{

            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_ESSAY_SAMPLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()), String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    Sample sample = new Sample(c.getInt(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_ID)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_MODEL_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_CATEGORY)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_ESSAY_SAMPLE_COMMENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)));

                    essaySamples.add(sample);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return essaySamples;
    }
    /**
     * The lesson code is bound twice, once for the star subselect and once for the completed
     * subselect. A lesson with no star or completed row gets NULL in those joined columns, which
     * getInt reads as 0 on SQLite cursors.
     */
    public ArrayList<Lesson> getLessons(){
        ArrayList<Lesson> lessons = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_LESSON_TABLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()), String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    Lesson lesson = new Lesson(c.getInt(c.getColumnIndex(COLUMN_LESSON_ID)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_TITLE)),
                            c.getInt(c.getColumnIndex(COLUMN_LESSON_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                            c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    lessons.add(lesson);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return lessons;
    }
    /**
     * Only the star placeholder exists in this query, so a single bound value is passed.
     */
    public ArrayList<Question> getQuestions(){
        ArrayList<Question> questions = new ArrayList<>();
        try{
            openDatabase();
            Cursor c = mDatabase.rawQuery(SELECT_QUESTION_TABLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    Question question = new Question(c.getInt(c.getColumnIndex(COLUMN_QUESTION_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_TYPE)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                            c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                            c.getInt(c.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
                    questions.add(question);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return questions;
    }
    /**
     * Returns every star row, newest s_id first, each with the text that the coalesce picked from
     * the matching content table.
     */
    public ArrayList<Star> getStars(){
        ArrayList<Star> stars = new ArrayList<>();
        try {
            openDatabase();
            // Bound in the same order as the joins in SELECT_STAR_TABLE. Swapping two codes would
            // attach text from the wrong table.
            Cursor c = mDatabase.rawQuery(SELECT_STAR_TABLE, new String[]{
                    String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    Star star = new Star(c.getInt(c.getColumnIndex(COLUMN_STAR_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_STAR_CONTENT_TEXT)));
                    stars.add(star);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return stars;
    }
    /**
     * Mirrors getStars for the completed table, with no question text, since completed rows are
     * never joined to questions.
     */
    public ArrayList<Completed> getCompleteds(){
        ArrayList<Completed> completeds = new ArrayList<>();
        try {
            openDatabase();
            // Four codes in the order of the joins in SELECT_COMPLETED_TABLE: lesson, essay,
            // letter, graph.
            Cursor c = mDatabase.rawQuery(SELECT_COMPLETED_TABLE, new String[]{
                    String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue()),
                    String.valueOf(Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue())});
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {

                    Completed completed = new Completed(c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                            c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_TYPE)),
                            c.getString(c.getColumnIndex(COLUMN_COMPLETED_CONTENT_TEXT)));
                    completeds.add(completed);
                    c.moveToNext();
                }
            }
            c.close();
            closeDatabase();
        }catch (Throwable e){
            Toast.makeText(mContext, "not enough free space on storage", Toast.LENGTH_SHORT).show();
        }
        return completeds;
    }
    /**
     * Inserts without checking for an existing row. Marking the same item twice gives two
     * completed rows, and the joined list queries then return that item twice.
     */
    public void insertCompleted(int idCompleted, int typeCode){
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_COMPLETED_ITEM_ID,idCompleted);
        cv.put(COLUMN_COMPLETED_ITEM_TYPE,typeCode);
        openDatabase();
        mDatabase.insert(TABLE_COMPLETED, null, cv);
        closeDatabase();
    }
    /**
     * Like insertCompleted, this adds a row each call, so repeated stars duplicate the item in the
     * joined reads.
     */
    public void insertStar(int idStar, int typeCode){
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_STAR_ITEM_ID,idStar);
        cv.put(COLUMN_STAR_ITEM_TYPE,typeCode);
        cv.put(COLUMN_STAR_ITEM_DATE, System.currentTimeMillis());
        openDatabase();
        mDatabase.insert(TABLE_STAR, null, cv);
        closeDatabase();
    }
    /**
     * Removes every star row with this item id and type, so duplicates from repeated insertStar
     * calls all go at once.
     */
    public void deleteStar(int idStar, int typeCode){
        openDatabase();
        String[] whereArgs = new String[]{Integer.toString(idStar),Integer.toString(typeCode)};
        mDatabase.delete(TABLE_STAR, COLUMN_STAR_ITEM_ID + "=? AND "+COLUMN_STAR_ITEM_TYPE +" =?", whereArgs);
        closeDatabase();
    }
    /**
     * Clears stars of every type. Content tables are untouched.
     */
    public void deleteAllStar(){
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_STAR);
        closeDatabase();
    }
    /**
     * Clears completed marks of every type, leaving star rows in place.
     */
    public void deleteAllCompleted(){
        openDatabase();
        mDatabase.execSQL("delete from " + TABLE_COMPLETED);
        closeDatabase();
    }
    /**
     * Matches on both item id and type, because the same numeric id can exist in several content
     * tables.
     */
    public void deleteCompleted(int idCompleted, int typeCode){
        openDatabase();
        String[] whereArgs = new String[]{Integer.toString(idCompleted),Integer.toString(typeCode)};
        mDatabase.delete(TABLE_COMPLETED, COLUMN_COMPLETED_ITEM_ID + "=?"+ "AND "+COLUMN_COMPLETED_ITEM_TYPE +" =?", whereArgs);
        closeDatabase();
    }
    /**
     * Binds the lesson code for the star and completed subselects, then the lesson id. There is no
     * try block, so any error reaches the caller with the handle left open.
     */
    public Lesson getLessonById(int idLesson){
        openDatabase();
        Cursor c = mDatabase.rawQuery(SELECT_ITEM_LESSON_TABLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()),
                String.valueOf(Enums.APPLICATION_MODULE.LESSON.getValue()), String.valueOf(idLesson)});
        Lesson lesson;
        // The result of moveToFirst is not checked. When no lesson has this id, the cursor stays
        // before the first row and the getInt and getString calls throw, so callers must pass an
        // existing id.
        c.moveToFirst();
        lesson = new Lesson(c.getInt(c.getColumnIndex(COLUMN_LESSON_ID)),
                c.getString(c.getColumnIndex(COLUMN_LESSON_TITLE)),
                c.getInt(c.getColumnIndex(COLUMN_LESSON_TYPE)),
                c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_TEXT)),
                c.getString(c.getColumnIndex(COLUMN_LESSON_CONTENT_SOURCE)),
                c.getInt(c.getColumnIndex(COLUMN_COMPLETED_ITEM_ID)),
                c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
        c.close();
        closeDatabase();
        return lesson;
    }

    /**
     * Same pattern as getLessonById, with one type code for the star subselect followed by the
     * question id.
     */
    public Question getQuestionById(int idQuestion){
        openDatabase();

        Cursor c = mDatabase.rawQuery(SELECT_ITEM_QUESTION_TABLE, new String[]{String.valueOf(Enums.APPLICATION_MODULE.QUESTION.getValue()), String.valueOf(idQuestion)});
        Question question;
        // As in getLessonById, an id with no matching question leaves the cursor without a row,
        // and the reads below throw.
        c.moveToFirst();
        question = new Question(c.getInt(c.getColumnIndex(COLUMN_QUESTION_ID)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_CAT_ID)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_TYPE)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_IS_RECENT)),
                c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_TEXT)),
                c.getString(c.getColumnIndex(COLUMN_QUESTION_CONTENT_IMAGE)),
                c.getInt(c.getColumnIndex(COLUMN_QUESTION_MOD_ID)),
                c.getInt(c.getColumnIndex(COLUMN_STAR_ITEM_ID)));
        c.close();
        closeDatabase();
        return question;
    }


}

/*
 * Keeps a process-wide cache of all lessons loaded through DataBaseHelper and writes the star and
 * completed flags through to other stores. get builds the single instance lazily and builds it
 * again whenever the cached list is empty, so an empty load is retried on the next call. The two
 * update methods read the flag already set on the Lesson and mirror it both in StarLab or
 * CompletedLab and in the database.
 */
package com.renmetra.ielts.writing.lessons;

import android.content.Context;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.star.Star;
import com.renmetra.ielts.writing.star.StarLab;

import java.util.ArrayList;

public class LessonLab {

    private static LessonLab sLessonLab;
    private static final String TAG = "LessonLab";
    private ArrayList<Lesson> mLessons;
    private Context context;

    private LessonLab(Context context) {
        this.context = context;
        mLessons = createItemList();
    }

    private ArrayList<Lesson> createItemList(){
        return DataBaseHelper.getInstance(context).getLessons();
    }
    public static LessonLab get(Context context){
        if (sLessonLab == null || sLessonLab.getLessons().isEmpty()){
            // The application context is stored, so the static instance does not keep a reference
            // to an activity.
            sLessonLab = new LessonLab(context.getApplicationContext());
        }

        return sLessonLab;
    }

    /**
     * Linear search by id. It returns the cached instance itself, or null when no lesson has that
     * id.
     */
    public Lesson getLesson(int id){
        for (Lesson l : mLessons){
            if (l.getId() == id){
                return l;
            }
        }

        return null;
    }

    public void updateLessonStar(Lesson lesson){
        // A starred lesson gets a record keyed by its id and the LESSON module value, added in
        // memory and inserted in the database. An unstarred lesson has both removed.
        if (lesson.isStar()) {
            StarLab.get(context).addItemStar(new Star(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), lesson.getContent()));
            DataBaseHelper.getInstance(context).insertStar(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
        else {
            StarLab.get(context).removeItemStar(new Star(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), lesson.getContent()));
            DataBaseHelper.getInstance(context).deleteStar(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }

    public void updateLessonCompleted(Lesson lesson){
        // Same pattern as updateLessonStar, driven by the read flag and the completed stores.
        if (lesson.isRead()) {
            CompletedLab.get(context).addItemCompleted(new Completed(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), lesson.getContent()));
            DataBaseHelper.getInstance(context).insertCompleted(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
        else {
            CompletedLab.get(context).removeItemCompleted(new Completed(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), lesson.getContent()));
            DataBaseHelper.getInstance(context).deleteCompleted(lesson.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }

    /**
     * Returns the live cached list itself, so any change a caller makes to it changes the cache.
     */
    public ArrayList<Lesson> getLessons(){
        return mLessons;
    }
}

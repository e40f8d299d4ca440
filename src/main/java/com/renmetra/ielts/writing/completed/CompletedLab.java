/*
 * Keeps one process-wide list of completed entries, loaded from the database helper when the lab
 * is first built and then shared by reference with callers. get builds the single instance from
 * the application context, so the first caller fixes which context is held. Adding and removing a
 * single entry change memory only, while removeAllCompleted also clears the table and the other
 * labs' lists.
 */
package com.renmetra.ielts.writing.completed;

import android.content.Context;

import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.letter.LetterLab;

import java.util.ArrayList;

public class CompletedLab {

    private static CompletedLab sCompletedLab;

    private ArrayList<Completed> mCompleteds;
    private Context context;

    private CompletedLab(Context context) {
        this.context = context;
        mCompleteds = createItemList();
    }

    private ArrayList<Completed> createItemList() {
        return DataBaseHelper.getInstance(context).getCompleteds();
    }

    /**
     * Later calls ignore their context argument and return the same instance.
     */
    public static CompletedLab get(Context context) {
        if (sCompletedLab == null) {
            sCompletedLab = new CompletedLab(context.getApplicationContext());
        }
        return sCompletedLab;
    }

    /**
     * Removes by equals, so the first entry with the same item id and type goes even if it is a
     * different object; with no match the list is left unchanged.
     */
    public void removeItemCompleted(Completed itemCompleted) {
        mCompleteds.remove(itemCompleted);
    }

    /**
     * On an empty list nothing happens, the database included. Otherwise it clears memory and the
     * table, then empties the cached essay, letter, graph and lesson lists.
     */
    public void removeAllCompleted() {
        if (mCompleteds.size() > 0) {
            mCompleteds.clear();
            DataBaseHelper.getInstance(context).deleteAllCompleted();

            EssayLab.get(context).getEssays().clear();

            LetterLab.get(context).getLetters().clear();

            GraphLab.get(context).getGraphs().clear();

            LessonLab.get(context).getLessons().clear();
        }
    }

    public void addItemCompleted(Completed completed) {
        mCompleteds.add(completed);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the lab's state.
     */
    public ArrayList<Completed> getCompleteds() {
        return mCompleteds;
    }
}

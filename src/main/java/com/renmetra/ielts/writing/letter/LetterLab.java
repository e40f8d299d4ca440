/*
 * Keeps one process-wide, in-memory list of letter samples loaded through DataBaseHelper. The
 * detail screen looks letters up by id, and the list screen shows the whole list. It also mirrors
 * star and completed toggles into StarLab, CompletedLab and the database, tagging each entry with
 * the LETTER_SAMPLE module value. The shared instance is rebuilt whenever it is missing or its
 * list is empty.
 */
package com.renmetra.ielts.writing.letter;

import android.content.Context;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.star.Star;
import com.renmetra.ielts.writing.star.StarLab;

import java.util.ArrayList;

public class LetterLab {

    private ArrayList<Sample> mLetters;

    private static LetterLab sLetterLab;
    private Context context;

    private LetterLab(Context context){
        this.context = context;
        mLetters = createItemList();
    }

    private ArrayList<Sample> createItemList() {
        return DataBaseHelper.getInstance(context).getLetterSamples();
    }
    /**
     * Creating a new instance when the list is empty retries an empty load on the next call. The
     * application context is stored, so no activity context is held by the singleton.
     */
    public static LetterLab get(Context context) {
        if (sLetterLab == null || sLetterLab.getLetters().isEmpty()) {
            sLetterLab = new LetterLab(context.getApplicationContext());
        }
        return sLetterLab;
    }

    /**
     * Linear scan that returns the first letter with a matching id, or null when none matches.
     */
    public Sample getLetter(int id){

        for (Sample c : mLetters) {
            if (c.getId() == id)
                return c;
        }
        return null;
    }

    /**
     * Returns the live list itself, so callers share it with this lab.
     */
    public ArrayList<Sample> getLetters(){

        return mLetters;
    }

    /**
     * Reads the flag already set on the item. True adds the star to StarLab and the database, and
     * false removes it from both, so the caller must flip the flag before calling.
     */
    public void updateLetterStar(Sample item){
        if(item.isStar()){
            StarLab.get(context).addItemStar(new Star(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).insertStar(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }else{
            StarLab.get(context).removeItemStar(new Star(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteStar(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }
    }
    /**
     * Same pattern as updateLetterStar, driven by the read flag and applied to CompletedLab and
     * the completed table.
     */
    public void updateLetterCompleted(Sample item){
        if(item.isRead()){
            CompletedLab.get(context).addItemCompleted(new Completed(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).insertCompleted(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }else{
            CompletedLab.get(context).removeItemCompleted(new Completed(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(item.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }
    }
}

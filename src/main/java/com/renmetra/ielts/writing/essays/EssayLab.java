/*
 * Keeps a process-wide cache of essay samples loaded through DataBaseHelper, finds a sample by id,
 * and copies the star and completed flags into StarLab, CompletedLab and their database tables.
 * get creates the instance on first use with the application context. It rebuilds the instance
 * whenever the cached list is empty, so an empty load is queried again on the next call.
 */
package com.renmetra.ielts.writing.essays;

import android.content.Context;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.star.Star;
import com.renmetra.ielts.writing.star.StarLab;

import java.util.ArrayList;

public class EssayLab {
	private static EssayLab sEssayLab;
	private ArrayList<Sample> mEssays;
	private Context context;
	/**
	 * Only the application context is kept, because this singleton outlives any activity.
	 */
	private EssayLab(Context appContext) {
		context=appContext;
		mEssays=createItemList();
	}
	private ArrayList<Sample> createItemList() {
		return DataBaseHelper.getInstance(context).getEssaySamples();
	}
	public static EssayLab get(Context c) {
		// The isEmpty check means that while the query yields no samples, every call builds a new
		// instance and queries the database again.
		if (sEssayLab == null||sEssayLab.getEssays().isEmpty())  {
			sEssayLab = new EssayLab (c.getApplicationContext());
		}
		return sEssayLab;
	}
	/**
	 * Linear scan that returns the first sample with that id, or null when none matches.
	 */
	public Sample getEssay(int id) {
		for (Sample  e : mEssays) {
			if (e.getId()== id)
				return e;
		}
		return null;
	}
	/**
	 * Returns the cached list itself, so callers share one list and its Sample objects.
	 */
	public ArrayList<Sample> getEssays() {
		return mEssays;
	}
	/**
	 * Reads isStar after the caller has already flipped it. When true, the star entry keyed by id
	 * and the ESSAY_SAMPLE module is added to StarLab and the database; when false, it is removed
	 * from both.
	 */
	public void updateEssayStar (Sample item) {
		if (item.isStar()){
            StarLab.get(context).addItemStar(new Star(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).insertStar(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }else{
            StarLab.get(context).removeItemStar(new Star(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteStar(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
	}

    /**
     * Same pattern as updateEssayStar, driven by isRead and applied to CompletedLab and the
     * completed table.
     */
    public void updateEssayCompleted (Sample item) {
        if (item.isRead()){
            CompletedLab.get(context).addItemCompleted(new Completed(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).insertCompleted(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }else{
            CompletedLab.get(context).removeItemCompleted(new Completed(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), item.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(item.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
    }
}

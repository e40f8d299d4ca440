/*
 * Holds the starred items in memory as a lazily created singleton, loaded from
 * DataBaseHelper.getStars once, when get is first called. Adding or removing a single star changes
 * only this list, while removeAllStar also deletes stars in the database and clears the lists held
 * by the essay, letter, graph, lesson and question labs. getStars returns the live list, so
 * callers see later changes.
 */
package com.renmetra.ielts.writing.star;

import android.content.Context;

import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.questions.QuestionLab;

import java.util.ArrayList;

public class StarLab {

	private static StarLab sStarLab;
	private ArrayList<Star> mStars;
	private Context context;

	private StarLab(Context context) {
		this.context = context;
		mStars = createItemList();
	}

	private ArrayList<Star> createItemList() {
		return DataBaseHelper.getInstance(context).getStars();
	}

	public static StarLab get(Context c) {
		if (sStarLab == null) {
			// Keeps the application context, so the singleton does not hold on to the activity
			// passed in.
			sStarLab = new StarLab(c.getApplicationContext());
		}
		return sStarLab;
	}

	public void removeItemStar(final Star star) {
		// remove uses Star.equals, so the first star with the same item id and type is removed
		// even if its row id differs.
		mStars.remove(star);
	}

	public void removeAllStar() {
		// When the list is already empty, nothing is cleared, neither here nor in the database or
		// the other labs.
		if (mStars.size() > 0) {
			mStars.clear();
			DataBaseHelper.getInstance(context).deleteAllStar();
			EssayLab.get(context).getEssays().clear();
			LetterLab.get(context).getLetters().clear();
			GraphLab.get(context).getGraphs().clear();
			LessonLab.get(context).getLessons().clear();
			QuestionLab.get(context).getQuestions().clear();
		}
	}

	public void addItemStar(final Star star) {
		mStars.add(star);

	}

	public ArrayList<Star> getStars() {
		return mStars;
	}
}

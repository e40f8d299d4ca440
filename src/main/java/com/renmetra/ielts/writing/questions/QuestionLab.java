/*
 * Keeps one shared in-memory list of all questions loaded through DataBaseHelper, looks questions
 * up by id, and records star changes in both StarLab and the database. get rebuilds the instance
 * when none exists or its list is empty, so an empty load is retried on the next call.
 * getRandomQuestion draws a sample from the graph, letter or essay lab instead of from this list.
 */
package com.renmetra.ielts.writing.questions;

import android.content.Context;

import com.renmetra.ielts.writing.Enums.APPLICATION_MODULE;
import com.renmetra.ielts.writing.Enums.IETLS_WRITING;
import com.renmetra.ielts.writing.Utils;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.star.Star;
import com.renmetra.ielts.writing.star.StarLab;

import java.util.ArrayList;

/**
 * Singleton class to hold the Question Object
 */

public class QuestionLab {

    private static final String TAG = "QuestionLab";

    /**
     * Always built with the application context taken in get.
     */
    private static QuestionLab sQuestionLab;
    private ArrayList<Question> mQuestions;
    private Context context;

    private QuestionLab(Context context) {
        this.context = context;
        mQuestions = createItemList();

    }

    public ArrayList<Question> createItemList() {
        return DataBaseHelper.getInstance(context).getQuestions();
    }

    public static QuestionLab get(Context context) {
        // An empty list counts as not loaded, so every get call reloads from the database until
        // questions are found.
        if ((sQuestionLab == null) || (sQuestionLab.getQuestions().isEmpty())) {
            sQuestionLab = new QuestionLab(context.getApplicationContext());
        }
        return sQuestionLab;
    }


    /**
     * Linear search by id; returns null when no question matches.
     */
    public Question getQuestion(int id) {
        for (Question question : mQuestions) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    /**
     * Draws an id with Utils.randInt(1, size of that lab's list) and looks it up by id in the same
     * lab. A type matching none of the three returns null.
     */
    public Sample getRandomQuestion(int type) {
        if (type == IETLS_WRITING.GRAPH.getValue()) {
            int id = Utils.randInt(1, GraphLab.get(context).getGraphs().size());
            return GraphLab.get(context).getGraph(id);
        } else if (type == IETLS_WRITING.LETTER.getValue()) {
            int id = Utils.randInt(1, LetterLab.get(context).getLetters().size());
            return LetterLab.get(context).getLetter(id);
        } else if (type == IETLS_WRITING.ESSAY.getValue()) {
            int id = Utils.randInt(1, EssayLab.get(context).getEssays().size());
            return EssayLab.get(context).getEssay(id);
        }
        return null;
    }

    /**
     * The caller has already toggled the flag. If true, adds a Star to StarLab and inserts a
     * database row; if false, removes both. Both are keyed by the question id and the QUESTION
     * module value.
     */
    public void updateQuestionStar(Question question) {
        if (question.isStar()) {
            StarLab.get(context).addItemStar(new Star(question.getId(), APPLICATION_MODULE.QUESTION.getValue(), question.getQuestion()));
            DataBaseHelper.getInstance(context).insertStar(question.getId(), APPLICATION_MODULE.QUESTION.getValue());
        } else {
            StarLab.get(context).removeItemStar(new Star(question.getId(), APPLICATION_MODULE.QUESTION.getValue(), question.getQuestion()));
            DataBaseHelper.getInstance(context).deleteStar(question.getId(), APPLICATION_MODULE.QUESTION.getValue());
        }
    }

    /**
     * Returns the held list itself, which QuestionListFragment keeps and filters against.
     */
    public ArrayList<Question> getQuestions() {
        return mQuestions;
    }
}

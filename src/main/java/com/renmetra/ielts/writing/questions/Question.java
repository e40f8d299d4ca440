/*
 * Holds one question: its id, category and type codes, an int code named recent, the question
 * text, an optional image name, the id of a linked model answer and a star flag. The constructor
 * turns the int star into a boolean, where any nonzero value means starred. setStar is the only
 * mutator, so every other field keeps its constructor value.
 */
package com.renmetra.ielts.writing.questions;

/**
 * Model class to hold the Question information
 **/

public class Question {

    private int mId;
    private int mCategoryId;
    private int mType;
    private int mRecent;
    private String mQuestion;
    private String mQuestionImage;
    /**
     * Zero means no linked model answer, and QuestionFragment then hides its model link.
     */
    private int mModelId;
    private boolean mStar;

    public Question(int id, int category, int type, int recent, String question, String questionImage, int modelId, int star) {
        mId = id;
        mCategoryId = category;
        mType = type;
        mRecent = recent;
        mQuestion = question;
        mQuestionImage = questionImage;
        mModelId = modelId;
        mStar = star==0?false:true;
    }

    public boolean isStar() {
        return mStar;
    }

    public String getQuestionImage() {
        return mQuestionImage;
    }

    public int getId() {
        return mId;
    }

    public void setStar(boolean star) {
        this.mStar = star;
    }

    /**
     * Returns the stored int unchanged, a status code.
     */
    public int getRecent() {
        return mRecent;
    }

    public int getCategory() {
        return mCategoryId;
    }

    public int getModelId() {
        return mModelId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public int getType() {
        return mType;
    }

}

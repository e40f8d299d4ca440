package com.renmetra.ielts.writing.model;

/**
 * Model class to store the sample data
 */
public class Sample  {

    private int id;
    private String type;
    private String modelFullText;
    private String comment;
    private String questionId;
    private int category;
    private String questionImage;
    private boolean read;
    private boolean star;
    private int mRecent;


    /**
     * read and star arrive as ints and any nonzero value becomes true. id2 is stored as
     * questionId, and questionImage stays null until setQuestionImage is called.
     */
    public Sample(int id, String modelFullText, int category, String type, String comment,
                  String id2, int read, int star, int mRecent) {

        this.id = id;
        this.modelFullText = modelFullText;
        this.category = category;
        this.type = type;
        this.comment = comment;
        this.questionId = id2;
        this.read = read == 0 ? false : true;
        this.star = star == 0 ? false : true;
        this.mRecent = mRecent;
    }

    /**
     * Returns the raw int passed to the constructor, not a boolean, despite the is prefix.
     */
    public int isRecent() {
        return mRecent;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getCategory() {
        return category;
    }

    public String getModelFullText() {
        return modelFullText;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStar() {
        return star;
    }

    public int getId() {
        return id;
    }
}

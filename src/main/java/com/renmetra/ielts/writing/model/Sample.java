package com.renmetra.ielts.writing.model;

/**
 * Model class to store the sample data
 */
public class Sample  {

    private int id;
    private String type;
    private String modelFullText;
    private String comment;
    private String questionText;
    private int category;
    private String questionImage;
    private boolean read;
    private boolean star;
    private int recent;


    /**
     * read and star arrive as ints and any nonzero value becomes true. questionImage stays null
     * until setQuestionImage is called.
     */
    public Sample(int id, String modelFullText, int category, String type, String comment,
                  String questionText, int read, int star, int recent) {

        this.id = id;
        this.modelFullText = modelFullText;
        this.category = category;
        this.type = type;
        this.comment = comment;
        this.questionText = questionText;
        this.read = read == 0 ? false : true;
        this.star = star == 0 ? false : true;
        this.recent = recent;
    }

    /**
     * Returns the raw int passed to the constructor, a status code.
     */
    public int getRecent() {
        return recent;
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

    public String getQuestionText() {
        return questionText;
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

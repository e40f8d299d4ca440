/*
 * Holds one lesson: an id, a title, a numeric type, content that the detail screen renders as
 * HTML, a source text, and two flags that can be changed, read and starred. Other classes flip the
 * flags through the setters and then save them separately.
 */
package com.renmetra.ielts.writing.lessons;

public class Lesson {
    private int mId;
    private String mTitle;
    private int mType;
    private String mContent;
    private String mSource;
    private boolean mRead;
    private boolean mStar;

    public Lesson(int id, String title, int type, String content, String source, int read, int star){
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        // Integer flags as stored in a database: 0 means false and any other value, such as 1 or
        // -1, means true.
        mRead = read != 0;
        mStar = star != 0;
        mSource = source;
    }

    /**
     * This constructor sets neither flag, so both stay at the Java default of false.
     */
    public Lesson(int id, String title, int type, String content, String source){
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        mSource = source;
    }

    public boolean isStar() {
        return mStar;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public void setStar(boolean star) {
        mStar = star;
    }

    public String getSource() {
        return mSource;
    }


}

/*
 * Holds one completed entry: a row id, the id and type of the item it points to, and its display
 * text. Equality and hash use only item id and type, so entries for the same item match even with
 * different row ids or content, which lets list removal find them.
 */
package com.renmetra.ielts.writing.completed;

public class Completed {

    private int mId;
    private int mItemId;
    private int mItemType;
    private String mContent;

    public Completed(int id, int itemId, int itemType, String content) {
        mId = id;
        mItemId = itemId;
        mItemType = itemType;
        mContent = content;
    }

    /**
     * Leaves mId at its default 0.
     */
    public Completed(int itemId, int itemType, String content) {
        mItemId = itemId;
        mItemType = itemType;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public int getId() {
        return mId;
    }

    public int getItemId() {
        return mItemId;
    }

    public int  getItemType() {
        return mItemType;
    }

    @Override
    public boolean equals(Object object) {
        boolean same = false;
        if (object instanceof Completed) {
            same = this.getItemId() == ((Completed) object).getItemId() && this.getItemType() == ((Completed) object).getItemType();
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Example: item 12 of type 3 gives the key "12_3", built from the same two fields equals
        // compares.
        String key = mItemId + "_" + mItemType;
        return key.hashCode();
    }
}

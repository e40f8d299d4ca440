/*
 * Holds one starred item: the item id and item type it points to, its display content and an
 * optional row id. Two stars are equal when item id and type match, whatever their row id or
 * content.
 */
package com.renmetra.ielts.writing.star;

public class Star {

	private int mId;
	private int mItemId;
	private int mItemType;
	private String mContent;

	public Star(int id, int itemId, int itemType, String content) {
		mId = id;
		mItemId = itemId;
		mItemType = itemType;
		mContent = content;
	}

	/**
	 * Leaves mId at 0, for stars that have not been given a row id.
	 */
	public Star(int itemId, int itemType, String content) {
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

	public int getItemType() {
		return mItemType;
	}

	@Override
	public boolean equals(Object o) {
		// Comparing only item id and type lets a star built with the short constructor match a
		// stored one with a real row id.
		if (o instanceof Star) {
			return getItemId() == ((Star) o).getItemId()
					&& getItemType() == ((Star) o).getItemType();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal stars share a hash; item 5 of
		// type 2 hashes the string "5_2".
		return (mItemId + "_" + mItemType).hashCode();
	}
}

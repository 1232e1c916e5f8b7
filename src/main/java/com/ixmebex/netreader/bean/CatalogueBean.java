/*
 * Catalogue response whose result holds the chapter list as Chapter entries parsed by Gson.
 * Chapter reads the same JSON keys as BookChapter but stores indexs in a field named index, and
 * can be Java-serialized on its own.
 */
package com.ixmebex.netreader.bean;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CatalogueBean extends BaseBean {
	private static final long serialVersionUID = -3880706769963608006L;
	/**
	 * Stays null when the JSON has no result key, since Gson leaves absent fields unset.
	 */
	private ArrayList<Chapter> result;

	public ArrayList<Chapter> getResult() {
		return result;
	}

	public void setResult(ArrayList<Chapter> result) {
		this.result = result;
	}

	// ===========================================================
	// Inner Class
	// ===========================================================
	public static class Chapter implements Serializable, IDataItem {
		private static final long serialVersionUID = 1844323388920065449L;
		private String _id;
		private String book;
		/**
		 * Maps the JSON key indexs onto index, so the accessors are getIndex and setIndex while
		 * the key in the JSON stays indexs.
		 */
		@SerializedName("indexs")
		private int index;
		private String title;
		private String link;
		/**
		 * When absent from the JSON this stays false, as the fields above stay at their defaults:
		 * null for strings, 0 for index.
		 */
		private boolean unreadble;

		public String get_id() {
			return _id;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		public String getBook() {
			return book;
		}

		public void setBook(String book) {
			this.book = book;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public boolean isUnreadble() {
			return unreadble;
		}

		public void setUnreadble(boolean unreadble) {
			this.unreadble = unreadble;
		}

		@Override
		public void insert(DbOperator operator, DataSQLiteLisenter listener) {

		}

		@Override
		public void multiInsert(DbOperator operator, IDataItem[] data, DataSQLiteLisenter listener) {

		}

		@Override
		public void update(DbOperator operator, Map keywords, String whereClause, String[] whereArgs, DataSQLiteLisenter listener) {

		}

		@Override
		public void delete(DbOperator operator, String where, String[] whereValue, DataSQLiteLisenter listener) {

		}

		@Override
		public void deleteBeyondMaxCount(DbOperator operator, String where, String[] whereValues, String[] columns, String orderBy, String maxCount, DataSQLiteLisenter listener) {

		}

		@Override
		public void find(DbOperator operator, String[] columns, String selection, String[] selectionArgs, String orderBy, DataSQLiteLisenter listener, boolean runOnMainThread) {

		}

		@Override
		public HashMap toMap() {
			return null;
		}

		@Override
		public IDataItem mapToData(HashMap item) {
			return null;
		}

		@Override
        public void getCount(DbOperator operator, DataSQLiteLisenter listener) {

        }
	}
}

/*
 * Chapter record that is both a Gson-parsed value and a row of the book_chapter table. toMap turns
 * the fields into a column map that insert and multiInsert pass to DbOperator, find forwards its
 * query for that table, and mapToData copies row values back onto this instance.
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

public class BookChapter implements IDataItem, Serializable {
	private static final long serialVersionUID = -670878158486169187L;
	private String _id;
	private String book;
	private String title;
	private String link;
	/**
	 * The annotation pins the JSON key to indexs, so renaming this field would not change what
	 * Gson reads.
	 */
	@SerializedName("indexs")
	private int indexs;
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
	public int getIndexs() {
		return indexs;
	}
	public void setIndexs(int indexs) {
		this.indexs = indexs;
	}
	public boolean isUnreadble() {
		return unreadble;
	}
	public void setUnreadble(boolean unreadble) {
		this.unreadble = unreadble;
	}
	@Override
	public void insert(DbOperator operator, DataSQLiteLisenter listener) {
		operator.insert("book_chapter", toMap(), listener);
	}
	@Override
	public void multiInsert(DbOperator operator, IDataItem[] data, DataSQLiteLisenter listener) {
		ArrayList<HashMap> dataArrayList = new ArrayList<HashMap>();
		// Items that are not BookChapter are skipped, so an array of three chapters and one other
		// item yields three rows; this instance is written only if it is inside data.
		for (IDataItem item : data) {
			if (item instanceof BookChapter) {
				dataArrayList.add(item.toMap());
			}
		}
		operator.multiInsert("book_chapter", dataArrayList, listener);
	}
	@Override
	public void update(DbOperator operator, Map keywords, String whereClause, String[] whereArgs, DataSQLiteLisenter listener) {
	}
	@Override
	public void find(DbOperator operator, String[] columns, String selection, String[] selectionArgs, String orderBy, DataSQLiteLisenter listener, boolean runOnMainThread) {
		operator.find("book_chapter", columns, selection, selectionArgs, orderBy, listener, runOnMainThread);
	}
	@Override
	public void delete(DbOperator operator, String where, String[] whereValue, DataSQLiteLisenter listener) {
	}
	@Override
	public void deleteBeyondMaxCount(DbOperator operator, String where, String[] whereValues, String[] columns, String orderBy, String maxCount, DataSQLiteLisenter listener) {
	}
	@Override
	public HashMap toMap() {
		// Keys double as column names; null fields go in as null values, indexs is boxed to
		// Integer and unreadble to Boolean.
		HashMap item = new HashMap();
		item.put("_id", _id);
		item.put("book", book);
		item.put("title", title);
		item.put("link", link);
		item.put("indexs", indexs);
		item.put("unreadble", unreadble);
		return item;
	}
	@Override
	public IDataItem mapToData(HashMap item) {
		// A key missing from the row leaves that field as it was, so a reused instance may keep
		// values from an earlier row.
		if (item.containsKey("_id")) {
			set_id((String) item.get("_id"));
		}
		if (item.containsKey("book")) {
			setBook((String) item.get("book"));
		}
		if (item.containsKey("title")) {
			setTitle((String) item.get("title"));
		}
		if (item.containsKey("link")) {
			setLink((String) item.get("link"));
		}
		if (item.containsKey("indexs")) {
			// The row must hold indexs as a Long; intValue keeps the low 32 bits, so a value above
			// Integer.MAX_VALUE wraps.
			setIndexs(((Long) item.get("indexs")).intValue());
		}
		if (item.containsKey("unreadble")) {
			// parseBoolean gives true only for the text true in any letter case; any other text,
			// or null, gives false.
			setUnreadble(Boolean.parseBoolean((String) item.get("unreadble")));
		}
		// Returns this rather than a copy, so mapping several rows needs a new instance per row.
		return this;
	}
	@Override
	public void getCount(DbOperator operator, DataSQLiteLisenter listener) {
	}
}

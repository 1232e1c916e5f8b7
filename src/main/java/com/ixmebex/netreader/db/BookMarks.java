/*
 * Describes a bookmark: the book id, the chapter it lies in, its offset within that chapter, a
 * text snippet and a time string. It moves these to and from the book_mark table. insert sends the
 * toMap result to DbOperator, find and delete pass their criteria through for book_mark, and
 * mapToData fills this instance from a result row map. The other IDataItem methods are no-ops.
 */
package com.ixmebex.netreader.db;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BookMarks implements IDataItem,Serializable{
	private static final long serialVersionUID = -5962239334756689109L;
	private String bookId;
	private String markText;
	private String time;
	private int beginChapter;//位于章节
	private int begins;//书签在章节的位置
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	
	public String getMarkText() {
		return markText;
	}
	public void setMarkText(String markText) {
		this.markText = markText;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public int getBeginChapter() {
		return beginChapter;
	}
	public void setBeginChapter(int beginChapter) {
		this.beginChapter = beginChapter;
	}
	
	public int getBegins() {
		return begins;
	}
	public void setBegins(int begins) {
		this.begins = begins;
	}
	@Override
	public void find(DbOperator operator,String[] columns,String selection,String[] selectionArgs,String orderBy,DataSQLiteLisenter lisenter,boolean runOnMainThread) {
		// Unlike Book.find, runOnMainThread is passed through here.
		operator.find("book_mark",columns,selection,selectionArgs,orderBy,lisenter,runOnMainThread);
	}
	/**
	 * Does nothing, so bookmarks can only be stored one at a time through insert.
	 */
	@Override
	public void multiInsert(DbOperator operator,IDataItem[] items,DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void insert(DbOperator operator,DataSQLiteLisenter lisenter) {
		HashMap map=toMap();
		operator.insert("book_mark",map,lisenter);
		
	}
	@Override
	public void deleteBeyondMaxCount(DbOperator operator,String selection,
			String[] selectionArgs, String[] columns, String orderby, String limit,DataSQLiteLisenter lisenter) {
		
		
	}
	@Override
	public void getCount(DbOperator operator,DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void update(DbOperator operator,Map values, String selection, String[] selectionArgs,DataSQLiteLisenter lisenter) {
	}
	@Override
	public void delete(DbOperator operator,String whereClause,String[] whereArgs,DataSQLiteLisenter lisenter) {
		operator.delete("book_mark", whereClause, whereArgs,lisenter);		
	}
	@Override
	public HashMap toMap() {
		// All five keys are always written, null strings included, so each insert names every
		// column.
		HashMap map=new HashMap();
		map.put("bookId", bookId);
		map.put("beginChapter", beginChapter);
		map.put("markText", markText);
		map.put("time", time);
		map.put("begins", begins);
		return map;
	}
	@Override
	public IDataItem mapToData(HashMap map) {
		// Returns this same instance, so a caller reusing one BookMarks across several rows gets
		// the same object each time.
		if(map.containsKey("bookId")){setBookId((String)map.get("bookId"));};
		if(map.containsKey("markText")){setMarkText((String)map.get("markText"));};
		if(map.containsKey("time")){setTime((String)map.get("time"));};	
		// Both int columns must arrive as Long; a value of any other type throws
		// ClassCastException. A missing key keeps the current field value.
		if(map.containsKey("begins")){setBegins(((Long)map.get("begins")).intValue());};
		if(map.containsKey("beginChapter")){setBeginChapter(((Long)map.get("beginChapter")).intValue());};
		return this;
	}
}

/*
 * Represents one chapter of a book as stored in the book_info table: an id, the body text, the
 * chapter index, the owning book and the chapter name. insert writes the toMap result, and find
 * queries book_info and forwards runOnMainThread. mapToData rebuilds the fields from a result row.
 * Delete, update, count, trimming and batch insert do nothing for this table.
 */
package com.ixmebex.netreader.db;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BookText implements Serializable,IDataItem {
	private static final long serialVersionUID = -2987007718261032551L;
	/**
	 * Kept as a String and always written by toMap, so an insert sends whatever id the caller set,
	 * null included.
	 */
	private String _id;
	private String body;//body正文
	private int indexs;//第几章
	private String book;
	private String title;//章节名
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public int getIndexs() {
		return indexs;
	}
	public void setIndexs(int indexs) {
		this.indexs = indexs;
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
	@Override
	public void insert(DbOperator operator,DataSQLiteLisenter lisenter) {
		HashMap map=toMap();
		operator.insert("book_info",map,lisenter);
		
	}
	/**
	 * Chapters must be stored one by one with insert, since this does nothing.
	 */
	@Override
	public void multiInsert(DbOperator operator,IDataItem[] items,DataSQLiteLisenter lisenter) {
		
		
	}
	@Override
	public void find(DbOperator operator,String[] columns,String selection,String[] selectionArgs,String orderBy,DataSQLiteLisenter lisenter,boolean runOnMainThread) {
		operator.find("book_info",columns,selection,selectionArgs,orderBy,lisenter,runOnMainThread);
			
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
	}
	@Override
	public HashMap toMap() {
		HashMap map=new HashMap();
		map.put("_id", _id);
		map.put("body", body);
		map.put("indexs", indexs);
		map.put("book", book);
		map.put("title", title);
		return map;
	}
	@Override
	public IDataItem mapToData(HashMap map) {
		// Only keys present in the map are applied. indexs must be a Long, and a value above
		// Integer.MAX_VALUE wraps through intValue, so 2147483648L becomes -2147483648.
		if(map.containsKey("_id")){set_id((String)map.get("_id"));};
		if(map.containsKey("body")){setBody((String)map.get("body"));};
		if(map.containsKey("title")){setTitle((String)map.get("title"));};
		if(map.containsKey("book")){setBook((String)map.get("book"));};
		if(map.containsKey("indexs")){setIndexs(((Long)map.get("indexs")).intValue());};
		return this;
	}
}

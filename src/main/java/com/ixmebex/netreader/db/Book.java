/*
 * Maps a collected book (id, cover, title, reading position and total chapters) to and from rows
 * of the book_collection table. toMap flattens the fields into a HashMap that insert and
 * multiInsert hand to DbOperator, and mapToData fills this instance back from a row map. Query
 * results therefore arrive through the listener as maps. Only find, insert, multiInsert and delete
 * reach the database; the rest are no-ops.
 */
package com.ixmebex.netreader.db;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Book implements IDataItem,Serializable{
	private static final long serialVersionUID = 3443983000815679017L;
	private String bookId;
	private String cover;
	private String title;
	/**
	 * Starts at 1 rather than 0, so a book stored without a set position reads as 1; mapToData
	 * overwrites it only when the row has a begins key.
	 */
	private int begins=1;
	private int page;//章节
	private int chaptersCount;//总章节数
	
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getBegins() {
		return begins;
	}
	public void setBegins(int begins) {
		this.begins = begins;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getChaptersCount() {
		return chaptersCount;
	}
	public void setChaptersCount(int chaptersCount) {
		this.chaptersCount = chaptersCount;
	}
	@Override
	public void find(DbOperator operator,String[] columns,String selection,String[] selectionArgs,String orderBy,DataSQLiteLisenter lisenter,boolean runOnMainThread) {
		// Queries book_collection. runOnMainThread is not forwarded, so this lookup always runs
		// on the executor.
		operator.find("book_collection",columns,selection,selectionArgs,orderBy,lisenter,false);
		
	}
	@Override
	public void multiInsert(DbOperator operator,IDataItem[] items,DataSQLiteLisenter lisenter) {
		// Only Book entries are kept: for items {Book, BookText, Book}, two maps are inserted, and
		// null entries fail instanceof and are skipped. This instance's own fields are not used.
		ArrayList<HashMap> arr=new ArrayList<HashMap>();
		for(IDataItem i:items){
			if(i instanceof Book){
				arr.add(i.toMap());
			}
		}
		operator.multiInsert("book_collection", arr,lisenter);
		
	}
	@Override
	public void insert(DbOperator operator,DataSQLiteLisenter lisenter) {
		HashMap map=toMap();
		operator.insert("book_collection",map,lisenter);
		
	}
	/**
	 * deleteBeyondMaxCount, getCount and update do nothing here, so their listeners are never
	 * called for this table.
	 */
	@Override
	public void deleteBeyondMaxCount(DbOperator operator, String selection,
			String[] selectionArgs, String[] columns, String orderby,
			String limit, DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void getCount(DbOperator operator, DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void update(DbOperator operator, Map values, String selection,
			String[] selectionArgs, DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void delete(DbOperator operator,String whereClause,String[] whereArgs,DataSQLiteLisenter lisenter) {
		operator.delete("book_collection",whereClause,whereArgs,lisenter);
	}
	@Override
	public HashMap toMap() {
		// Keys match the names that mapToData reads back; the int fields go in as autoboxed
		// Integer.
		HashMap map=new HashMap();
		map.put("bookId", bookId);
		map.put("cover", cover);
		map.put("title", title);
		map.put("begins", begins);
		map.put("page", page);
		map.put("chaptersCount", chaptersCount);
		return map;
	}
	@Override
	public IDataItem mapToData(HashMap map) {
		// A missing key leaves the field as it is, so a row holding only some of the columns sets
		// only those fields.
		if(map.containsKey("bookId")){setBookId((String)map.get("bookId"));};
		if(map.containsKey("cover")){setCover((String)map.get("cover"));};
		if(map.containsKey("title")){setTitle((String)map.get("title"));};	
		// Integer columns must arrive as Long. An Integer, such as one put by toMap, throws
		// ClassCastException, a null throws NullPointerException, and intValue keeps the low 32
		// bits, so 4294967297L becomes 1.
		if(map.containsKey("begins")){setBegins(((Long)map.get("begins")).intValue());};
		if(map.containsKey("page")){setPage(((Long)map.get("page")).intValue());};
		if(map.containsKey("chaptersCount")){setChaptersCount(((Long)map.get("chaptersCount")).intValue());};
		return this;
	}
}

/*
 * Stores past search strings in the book_search table, one row per searchText. insert writes the
 * single-entry map from toMap, find passes its query and thread flag to DbOperator, and mapToData
 * restores the text from a row. Delete, update, count, trimming and batch insert do nothing, so
 * entries are only added through this type, never removed.
 */
package com.ixmebex.netreader.db;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchBookHistory implements IDataItem,Serializable{
	private static final long serialVersionUID = 7535936837340234749L;
	private String searchText;

	public String getSearchText() {
		return searchText;
	}
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	@Override
	public void find(DbOperator operator,String[] columns,String selection,String[] selectionArgs,String orderBy,DataSQLiteLisenter lisenter,boolean runOnMainThread) {
		operator.find("book_search",columns,selection,selectionArgs,orderBy,lisenter,runOnMainThread);
	}

	@Override
	public void multiInsert(DbOperator operator,IDataItem[] items,DataSQLiteLisenter lisenter) {
		
		
	}
	@Override
	public void insert(DbOperator operator,DataSQLiteLisenter lisenter) {		
		// Nothing here checks for an existing row with the same searchText before inserting.
		HashMap map=toMap();
		operator.insert("book_search",map,lisenter);
		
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
		map.put("searchText", searchText);
		return map;
	}
	@Override
	public IDataItem mapToData(HashMap map) {
		// A row without searchText leaves the current value, which is null for a new instance.
		if(map.containsKey("searchText")){setSearchText((String)map.get("searchText"));};
		return this;
	}
	

}

/*
 * Holds one chapter prepared for display: its position, a count, the raw text, the title and the
 * list of TRPage objects built from it. It implements IDataItem, but every persistence method does
 * nothing, and toMap and mapToData return null. It therefore exists only in memory and is never
 * written through DbOperator.
 */
package com.ixmebex.netreader.db;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;
import com.ixmebex.netreader.util.TRPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookShowChapter implements IDataItem {
	private static final long serialVersionUID = -845489856932547086L;
	private int position;
	private int count;
	private String text;
	/**
	 * Stays null until setTrPageList is called; the getter returns this same list reference, so
	 * changes a caller makes to it show here.
	 */
	private ArrayList<TRPage> trPageList;
	private String title;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public ArrayList<TRPage> getTrPageList() {
		return trPageList;
	}
	public void setTrPageList(ArrayList<TRPage> trPageList) {
		this.trPageList = trPageList;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public void find(DbOperator operator, String[] columns, String selection,
			String[] selectionArgs, String orderBy, DataSQLiteLisenter lisenter,
			boolean runOnMainThread) {
		
	}
	@Override
	public void multiInsert(DbOperator operator, IDataItem[] items,
			DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public void insert(DbOperator operator, DataSQLiteLisenter lisenter) {
		
	}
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
	public void delete(DbOperator operator, String whereClause, String[] whereArgs,
			DataSQLiteLisenter lisenter) {
		
	}
	@Override
	public HashMap toMap() {
		// Callers receive null rather than an empty map and must check for it.
		return null;
	}
	@Override
	public IDataItem mapToData(HashMap map) {
		// Returns null, not this, unlike the stored entity classes.
		return null;
	}
	
}

package com.ixmebex.netreader.orm;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;

import java.util.HashMap;
import java.util.Map;

/**
 * A row type of the local database. Each implementation names its own table and maps itself to
 * and from a map whose keys are the column names.
 */
public interface IDataItem {
    void insert(DbOperator operator, DataSQLiteLisenter listener);

    void multiInsert(DbOperator operator, IDataItem[] data, DataSQLiteLisenter listener);

    void update(DbOperator operator, Map keywords, String whereClause, String[] whereArgs, DataSQLiteLisenter listener);

    void find(DbOperator operator, String[] columns, String selection, String[] selectionArgs, String orderBy, DataSQLiteLisenter listener, boolean runOnMainThread);

    void delete(DbOperator operator, String where, String[] whereValue, DataSQLiteLisenter listener);

    void deleteBeyondMaxCount(DbOperator operator, String where, String[] whereValues, String[] columns, String orderBy, String maxCount, DataSQLiteLisenter listener);

    HashMap toMap();

    IDataItem mapToData(HashMap item);

    void getCount(DbOperator operator, DataSQLiteLisenter listener);
}

/*
 * Wraps one SQLite database, obtained from a DataHelper, in callback-style helpers for counting,
 * inserting, updating, deleting and querying rows, with results and errors reported through
 * DataSQLiteLisenter onSuccess and onFailed. Most operations are packed into Runnables and queued
 * on one static single-thread executor, so they run one after another in submission order, off the
 * caller's thread. find with runOnMainThread set and getDataCount run on the calling thread
 * instead. Before writing, most queued tasks look the table up in sqlite_master and have the
 * helper create it if it is missing. Database handles are taken through counting getters and
 * handed back through closeDatabase, which closes the database only when no other handle is still
 * out.
 */
package com.ixmebex.netreader.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every instance shares the static executor, so work queued by different DbOperator objects waits
 * on the same worker thread, while each instance keeps its own helper and open counter.
 */
public class DbOperator  {

    /**
     * Source of database handles and of createTable, which the queued tasks call for tables not
     * yet in sqlite_master.
     */
    private DataHelper helper;
    /**
     * Static, so it outlives any single DbOperator; it stays null until getExecutorService first
     * runs.
     */
    private static ExecutorService executorService;
    /**
     * Handles obtained but not yet released. With two tasks in flight it goes 1, 2, then 1 after
     * the first closeDatabase (no close), then 0 after the second, which finally closes the
     * database.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public DbOperator(Context context){
        helper = new DataHelper(context);
    }

    /**
     * get count
     * @param table
     * @param lisenter
     */
    public void getCount(final String table,final DataSQLiteLisenter lisenter){


        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // A table created here is empty, so the count reported for it is 0.
                SQLiteDatabase db = getWritableDatabase(helper);
                if (!isTableExist(table,db)) {
                    //不存在表或者记录
                    helper.createTable(db, table);
                }

                Cursor cursor = null;
                try {
                    // Table names can't be bound as SQL parameters, so the name is concatenated
                    // into the text; count(*) always returns exactly one row, which moveToFirst
                    // then reads.
                    cursor = db.rawQuery("select count(*) from " + table, null);
                    cursor.moveToFirst();
                    long count = cursor.getLong(0);
                    cursor.close();
                    if (lisenter != null) {
                        lisenter.onSuccess(count);
                    }

                    // The handle is released in both the success and the SQLException branch,
                    // keeping mOpenCounter balanced.
                    closeDatabase(db);
                } catch (SQLException e) {
                    if (lisenter != null) {
                        lisenter.onFailed(new Error("get Count failed"));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    closeDatabase(db);
                }
            }
        };
        // getCount returns at once; onSuccess receives a long on the executor thread, after any
        // earlier queued task has finished.
        getExecutorService().execute(runnable);
    }

    /**
     * update method for hashMap
     * @param table
     * @param map
     * @param whereField
     * @param whereArgs
     * @param lisenter
     */
    public  void update (String table,Map map,String whereField,String[] whereArgs,DataSQLiteLisenter lisenter){
        // A null map is reported on the caller's thread before anything is queued.
        if(null == map){
            if (lisenter != null) {
                lisenter.onFailed(new Error("map is null , update nothing"));
            }
            return;
        }
        ContentValues contentValues = new ContentValues();

        // Keys are cast to String and null keys are skipped; each value is stored as its
        // toString() text and null stays SQL NULL, so {"progress": 42} becomes the column value
        // "42".
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                continue;
            }
            Object value = entry.getValue();
            String newValue = value == null ? null : value.toString();
            contentValues.put((String) entry.getKey(), newValue);

        };
        // The converted values go to the ContentValues overload, which does the work on the
        // executor.
        update(table,contentValues,whereField,whereArgs,lisenter);
    }

    /**
     * Here whereField is a single column name, not a clause; one equality test is built per
     * element of whereArgs and they are joined with OR.
     */
    public void update(final String table,final ContentValues contentValues, final String whereField, final String[] whereArgs,final DataSQLiteLisenter lisenter){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase(helper);
                if (!isTableExist(table,db)) {
                    //不存在表或者记录
                    helper.createTable(db, table);
                }
                // With whereField "bookId" and whereArgs {"a","b"} the loop builds "bookId=? OR
                // bookId=?", and SQLite binds the two arguments to the two placeholders in order.
                // An empty whereArgs array leaves the clause as the empty string.
                String whereClause = "";
                if (!TextUtils.isEmpty(whereField)){
                    if (whereArgs.length > 0) {
                        for (int i = 0; i < whereArgs.length; i++) {
                            if (i == whereArgs.length - 1) {
                                whereClause = whereClause + whereField + "=?";

                            } else {
                                whereClause = whereClause + whereField + "=? OR ";
                            }
                        }
                    }
                }else {
                    // An empty or null whereField gives no WHERE clause, so every row of the table
                    // is updated.
                    whereClause = null;
                }
                try {
                    // db.update returns the number of rows changed, and that number is carried in
                    // the success text, for example "update success:2".
                    int returnValue = db.update(table,contentValues,whereClause,whereArgs);
                    if (returnValue == -1){
                        if (lisenter != null) {
                            lisenter.onFailed(new Error("update failed:" + returnValue));
                        }
                    }else {
                        if (lisenter != null) {
                            lisenter.onSuccess("update success:" + returnValue);
                        }
                    }
                }catch (SQLException e){
                    if (lisenter != null) {
                        lisenter.onFailed(new Error("update failed"));
                    }
                    e.printStackTrace();
                }catch (Exception e){
                    if (lisenter != null) {
                        lisenter.onFailed(new Error("update failed:" + e.getMessage()));
                    }
                    e.printStackTrace();
                }finally {
                    closeDatabase(db);
                }
            }
        };
        getExecutorService().execute(runnable);
    }

    public void delete(final String table,final String whereField,final String[] whereArgs,final DataSQLiteLisenter lisenter){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase(helper);
                if (!isTableExist(table,db)) {
                    //不存在表或者记录
                    helper.createTable(db, table);
                }
                try {
                    // whereField is a whole clause ("bookId=?"), passed to SQLite as it is; an
                    // empty one deletes every row.
                    String whereClause = TextUtils.isEmpty(whereField) ? null : whereField;
                    // The number of deleted rows returned here is not passed on, so the success
                    // message carries no count.
                    db.delete(table,whereClause,whereArgs);
                    if (lisenter != null){
                        lisenter.onSuccess("delete success:");
                    }
                }catch (Exception e){
                    if (lisenter != null){
                        lisenter.onFailed(new Error("delete failed:"+e.getMessage()));
                    }
                }finally {
                    if (db != null)
                    closeDatabase(db);
                }
            }
        };
        getExecutorService().execute(runnable);

    }

    /**
     * Null clause and null arguments, so delete removes all rows of the table, queued like any
     * other delete.
     */
    public void deleteAll(String table,DataSQLiteLisenter lisenter){
        delete(table,null,null,lisenter);
    }

    /**
     * Deletes the rows of the table that lie beyond the given offset in the given order.
     * @param table
     * @param whereField
     * @param ordeId
     * @param orderMode
     * @param maxCount
     * @param offset
     * @param lisenter
     */
    public void deleteBeyondMaxCount(final String table, final String whereField, final String[] ordeId, final String[] orderMode, final String maxCount, final String offset, final DataSQLiteLisenter lisenter){
        // Unlike the other writers, this task never creates a missing table; the resulting SQL
        // error reaches onFailed with the exception's message.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getWritableDatabase(helper);
                    // Despite its name this builder holds the ORDER BY list for the subquery, not
                    // a WHERE condition.
                    StringBuilder whereBlder = new StringBuilder();
                    // ordeId and orderMode are paired by index. A null or mismatched pair deletes
                    // nothing and is reported through the listener, if any. The return sits inside
                    // try, so finally still releases the database.
                    if (null == ordeId || null == orderMode || ordeId.length != orderMode.length){
                        if (lisenter != null) {
                            lisenter.onFailed(new Error("orderId and orderMode must be appear in pairs."));
                        }
                        return;
                    } else if (ordeId.length > 0){
                        // ordeId {"time","bookId"} with orderMode {"desc","asc"} builds "time
                        // desc, bookId asc"; each mode follows the column at the same index.
                        int length = ordeId.length;
                        for (int i = 0; i < length; i++) {
                            if (i == length-1){
                                whereBlder.append(ordeId[i]);
                                whereBlder.append(" ");
                                whereBlder.append(orderMode[i]);

                            }else {
                                whereBlder.append(ordeId[i]);
                                whereBlder.append(" ");
                                whereBlder.append(orderMode[i]);
                                whereBlder.append(", ");
                            }
                        }



                    }
                    // Two empty arrays pass the pair check but leave the text empty, so the
                    // subquery below runs without ORDER BY.
                    String whereSql = whereBlder.toString();
                    if (!TextUtils.isEmpty(whereSql)) {
                        // whereField here is the column that identifies rows. With table "books",
                        // whereField "bookId", order "time desc", maxCount "-1" and offset "20"
                        // this runs DELETE FROM books WHERE bookId IN (SELECT bookId FROM books
                        // ORDER BY time desc limit -1 OFFSET 20); a negative LIMIT means no upper
                        // bound in SQLite, so every row after the newest 20 is removed. All values
                        // are concatenated into the SQL text, not bound.
                        db.execSQL("DELETE FROM " + table + " WHERE  " + whereField
                                + " IN (SELECT " + whereField + " FROM " + table + " ORDER BY " + whereSql + " limit "+maxCount+" OFFSET "+offset+") ");
                    } else {

                        db.execSQL("DELETE FROM " + table + " WHERE  " + whereField
                                + " IN (SELECT " + whereField + " FROM " + table + " limit "+maxCount+" OFFSET "+offset+") ");
                    }

                    if (lisenter != null){
                        lisenter.onSuccess("delete success");
                    }
                }catch (Exception e){
                    if (lisenter != null){
                        lisenter.onFailed(new Error(e.getMessage()));
                    }
                }finally {
                    if (db != null)
                    closeDatabase(db);
                }
            }
        };
        getExecutorService().execute(runnable);

    }


    /**
     * this method is to insert or replace a record with fields map passed in, but it can not insert or replace multi records with different fields,
     * please use multi record insert method.
     * @param table
     * @param map
     * @param lisenter
     */
    public void insert(final String table,final HashMap map, final DataSQLiteLisenter lisenter){

        // The map is converted inside the task, so it is read on the executor thread after insert
        // has returned, and changes made to it in the meantime are seen.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                ContentValues newColumnValues = new ContentValues();

                // Same conversion as the map update: String keys, null keys skipped, values turned
                // into text, null kept as SQL NULL.
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getKey() == null) {
                        continue;
                    }
                    Object value = entry.getValue();
                    String newValue = value == null ? null : value.toString();
                    newColumnValues.put((String) entry.getKey(), newValue);
                }
                SQLiteDatabase db = getWritableDatabase(helper);
                if (!isTableExist(table, db)) {
                    //不存在表或者记录
                    helper.createTable(db, table);
                }

                // A transaction around a single replace; endTransaction in finally closes it on
                // both the normal and the SQLException path.
                db.beginTransaction();
                try {

                        // replace is INSERT OR REPLACE, so a row clashing on a primary key or
                        // unique column is replaced; it returns the new row id, or -1 when the row
                        // could not be written.
                        long value = db.replace(table, null, newColumnValues);

                        // The transaction is marked successful before the -1 check, so it is
                        // committed whichever listener call follows.
                        db.setTransactionSuccessful();
                        if (value != -1) {
                            if (lisenter != null){
                                lisenter.onSuccess("insert success,row id is "+value);
                            }
                            //作为返回的value是失败状态
                        } else {
                            if (lisenter != null){
                                lisenter.onFailed(new Error("insert failed,return -1"));

                            }
                        }

                } catch (SQLException e) {
                    if (lisenter != null){
                        lisenter.onFailed(new Error("Error inserting " + e.getMessage()));
                    }
                } finally {
                    // endTransaction commits when setTransactionSuccessful was reached and rolls
                    // back otherwise, as after a SQLException; the handle is released after that.
                    db.endTransaction();
                    closeDatabase(db);
                }
            }
        };
        getExecutorService().execute(runnable);


    }

    /**
     * Every map becomes its own row with its own set of columns, and all rows are written in one
     * transaction.
     */
    public void multiInsert(final String table,final ArrayList<HashMap> list, final DataSQLiteLisenter lisenter){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = getWritableDatabase(helper);
                if (!isTableExist(table, db)) {
                    //不存在表或者记录
                    helper.createTable(db, table);
                }

                try {
                    // Starting the transaction inside try keeps it paired with endTransaction in
                    // finally.
                    db.beginTransaction();
                    // A marker that only becomes -1 when some replace fails. With three maps where
                    // only the second returns -1, the listener gets onFailed, yet the first and
                    // third rows are still committed because the transaction is marked successful
                    // regardless.
                    long value = -1111;

                    // An empty list writes nothing, leaves the marker at -1111 and reports
                    // success.
                    for (HashMap map : list) {
                        ContentValues newColumnValues = new ContentValues();

                        Iterator iterator = map.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            if (entry.getKey() == null) {
                                continue;
                            }
                            Object objValue = entry.getValue();
                            String newValue = objValue == null ? null : objValue.toString();

                            newColumnValues.put((String) entry.getKey(), newValue);
                        }

                        long returnValue =db.replace(table, null, newColumnValues);
                        if (returnValue == -1){
                            value = -1;


                        }
                    }

                    db.setTransactionSuccessful();
                    //作为返回的value是失败状态
                    if(lisenter != null) {
                        if (value == -1) {
                            lisenter.onFailed(new Error("insert failed"));

                        } else {
                            lisenter.onSuccess("insert success");
                        }
                    }

                } catch (SQLException e) {
                    if (lisenter != null){
                        lisenter.onFailed(new Error("Error inserting " + e.getMessage()));
                    }

                } finally {
                    // Releases the transaction and the handle together, after the listener has
                    // been called.
                    if (db!=null){
                        db.endTransaction();
                        closeDatabase(db);
                    }
                }
            }
        };
        getExecutorService().execute(runnable);


    }






    /**
     * find all data
     * @param table
     * @param columns
     * @param whereField
     * @param whereArgs
     * @param orderIds
     * @param orderModes
     * @param lisenter
     * @param runOnMainThread
     */
    public void findAll(String table, String[] columns, String whereField, String whereArgs, String[] orderIds,String[] orderModes,DataSQLiteLisenter lisenter,boolean runOnMainThread){

        // whereField and whereArgs describe one equality test, column = value, turned into the
        // selection and its single argument.
        String[] selectionArgs;
        String selection;

        if (whereField != null){
            selection = whereField+"=?";
        }else {
            selection = null;
        }
        if (whereArgs == null){
            selectionArgs = null;
        }else {
            selectionArgs = new String[]{whereArgs};
        }

        StringBuilder sb = new StringBuilder("");
        String orderBy = "";
        // With no modes all columns are joined and one " asc" is appended, which SQL applies only
        // to the last column; {"time","bookId"} becomes "time, bookId asc".
        if (orderModes == null){
            if(null == orderIds || orderIds.length == 0){
                orderBy = null;
            }else {
                int idCount = orderIds.length;


                for (int i = 0; i < idCount; i++) {

                    if (i == idCount - 1) {
                        sb.append(orderIds[i].toString());

                    } else {

                        sb.append(orderIds[i].toString());
                        sb.append(", ");
                    }
                }
                sb.append(" ");
                sb.append("asc");

                //默认加上asc排序
                orderBy = sb.toString();


            }
        }else
        {
            // Modes without columns fail and return only when a listener is present; without one,
            // orderBy stays empty and the query runs unsorted.
            if (null == orderIds || orderIds.length == 0){
                if (lisenter != null){
                    lisenter.onFailed(new Error("orderId and orderMode must not null."));
                    return;
                }
                orderBy = "";
            } else {
            int idCount = orderIds.length;
            int modeCount = orderModes.length;

            // Columns take the mode at the same index while one exists, except the last column,
            // which always takes the last mode. Columns {"a","b","c"} with modes {"desc","asc"}
            // give "a desc, " at i=0, "b, " at i=1 (since 1 > 0) and "c asc" at i=2, so "a desc,
            // b, c asc".
            for (int i = 0; i < idCount; i++) {

                if (i == idCount-1){
                    if (i > modeCount - 2){
                        sb.append(orderIds[i].toString());
                        sb.append(" ");
                        sb.append(orderModes[modeCount - 1]);

                    }else {
                        sb.append(orderIds[i].toString());
                        sb.append(" ");
                        sb.append(orderModes[modeCount - 1]);

                    }


                }else {
                    sb.append(orderIds[i].toString());
                    if (i <= modeCount - 2) {
                        sb.append(" ");
                        sb.append(orderModes[i]);
                    }
                    sb.append(", ");
                }
            }
            orderBy = sb.toString();
            }
        }
        // Whether the query runs now or on the executor depends only on runOnMainThread.
        find(table,columns,selection,selectionArgs,orderBy,lisenter,runOnMainThread);
    }

    /**
     * find all data
     * @param table
     * @param columns
     * @param whereField
     * @param whereArgs
     * @param orderIds
     * @param orderMode
     * @param lisenter
     * @param runOnMainThread
     */
    public void findAll(String table, String[] columns, String whereField, String whereArgs, String[] orderIds,String orderMode,DataSQLiteLisenter lisenter,boolean runOnMainThread){

        // Same selection building as the array overload: one column compared with one argument.
        String[] selectionArgs;
        String selection;

        if (whereField != null){
            selection = whereField+"=?";
        }else {
            selection = null;
        }
        if (whereArgs == null){
            selectionArgs = null;
        }else {
            selectionArgs = new String[]{whereArgs};
        }

        StringBuilder sb = new StringBuilder("");
        String orderBy = "";
        if (orderMode == null){
            if(null == orderIds || orderIds.length == 0){
                orderBy = null;
            }else {
                int idCount = orderIds.length;


                for (int i = 0; i < idCount; i++) {

                    if (i == idCount - 1) {
                        sb.append(orderIds[i].toString());

                    } else {

                        sb.append(orderIds[i].toString());
                        sb.append(", ");
                    }
                }
                sb.append(" ");
                sb.append("asc");

                //默认加上asc排序
                orderBy = sb.toString();


            }
        }else
        {
            // Same rule as the array overload: without columns the call fails and returns only if
            // a listener is given.
            if (null == orderIds || orderIds.length == 0){
                if (lisenter != null){
                    lisenter.onFailed(new Error("orderId and orderMode must be appear in pairs."));
                    return;
                }
                orderBy = "";
            } else {
            int idCount = orderIds.length;

            // The single mode is attached only to the last column; {"a","b"} with "desc" gives "a,
            // b desc", leaving a with SQL's default ascending order.
            for (int i = 0; i < idCount; i++) {

                if (i == idCount-1){
                        sb.append(orderIds[i].toString());
                        sb.append(" ");
                    sb.append(orderMode);

                }else {
                    sb.append(orderIds[i].toString());
                    sb.append(", ");
                }
            }
            orderBy = sb.toString();
            }
        }
        find(table,columns,selection,selectionArgs,orderBy,lisenter,runOnMainThread);
    }

    /**
     * synchronized covers only this method's own body: with runOnMainThread set the query,
     * conversion and listener call all happen on the calling thread before it returns; otherwise
     * the work is queued and runs later on the executor, outside the lock.
     */
    public synchronized void find(final String table, final String[] columns, final String whereField, final String[] whereArgs, final String orderBy,final DataSQLiteLisenter lisenter,final boolean runOnMainThread){
        if (runOnMainThread){

                SQLiteDatabase db = null;
                Cursor cursor = null;
                try {
                    // The synchronous path takes a readable handle, the queued path a writable
                    // one; both go through the counting getters and are released in finally.
                    db = getReadableDatabase(helper);
                    if (!db.isOpen()) {
                        helper.onOpen(db);
                    }
                    // Neither path creates a missing table, so querying one ends in onFailed. A
                    // null or empty orderBy leaves the rows unsorted.
                    cursor = db.query(table,columns,whereField,whereArgs,null,null,orderBy);




                   // The rows are copied into maps before finally closes the cursor, so the
                   // listener's list stays usable afterwards.
                   List<Map> list = cursorToList(cursor);


                    if (lisenter != null) {
                        lisenter.onSuccess(list);

                    }

                } catch (Exception e) {
                    if (lisenter != null) {
                        lisenter.onFailed(new Error(e.getMessage()));
                    }
                } finally {
                    if (cursor != null)
                    cursor.close();
                    if (db != null)
                    closeDatabase(db);
                }

        }else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = null;
                    Cursor cursor = null;
                    try {
                        // On the executor thread, after any earlier queued writes have completed.
                        db = getWritableDatabase(helper);
                        if (!db.isOpen()) {
                            helper.onOpen(db);
                        }
                        cursor = db.query(table, columns, whereField, whereArgs, null, null, orderBy);

                        List<Map> list = cursorToList(cursor);

                        if (lisenter != null) {
                            lisenter.onSuccess(list);
                        }

                    } catch (Exception e) {
                        if (lisenter != null) {
                            lisenter.onFailed(new Error(e.getMessage()));
                        }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                        if (db != null)
                            closeDatabase(db);
                    }
                }

            };
            getExecutorService().execute(runnable);
        }

    }

     /**
      * Reads every row from the cursor's current position, which for a fresh query is before the
      * first row, into a HashMap keyed by column name: BLOB as byte[], FLOAT as Double, INTEGER as
      * Long and text as String. A NULL column matches no case, so its key is left out of the map
      * instead of mapping to null.
      */
     List<Map> cursorToList(Cursor cursor) {
        List<Map> list = new ArrayList<>();

        while (cursor.moveToNext()){
            // Column names are looked up again for each row; the cursor is left open for the
            // caller to close.
            String[] columnNames = cursor.getColumnNames();
            Map map = new HashMap();

            for (int i = 0; i < columnNames.length; i++) {
                switch (cursor.getType(cursor.getColumnIndex(columnNames[i]))){
                    case Cursor.FIELD_TYPE_BLOB:{
                        byte[] value = cursor.getBlob(cursor.getColumnIndex(columnNames[i]));
                        map.put(columnNames[i],value);
                        break;
                    }
                    case Cursor.FIELD_TYPE_FLOAT:{
                        double value = cursor.getDouble(cursor.getColumnIndex(columnNames[i]));
                        map.put(columnNames[i],value);
                        break;
                    }
                    case Cursor.FIELD_TYPE_INTEGER:{
                        long value = cursor.getLong(cursor.getColumnIndex(columnNames[i]));
                        map.put(columnNames[i],value);
                        break;
                    }
                    case Cursor.FIELD_TYPE_STRING:{
                        String value = cursor.getString(cursor.getColumnIndex(columnNames[i]));
                        map.put(columnNames[i],value);
                        break;
                    }

                }
            }


            list.add(map);


        }

        return list;

    }

    /**
     * Lazily created single-thread executor for database work.
     */
    private ExecutorService getExecutorService() {
        // Created on first use; its one worker thread is what keeps queued tasks in submission
        // order.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    /**
     * Runs on the calling thread and counts by fetching every row and taking the cursor's row
     * count, whereas getCount asks SQLite for count(*) on the executor. No table is created, so a
     * missing table reaches onFailed; a null handle reports 0.
     */
    public void getDataCount(final String table, final DataSQLiteLisenter lisenter) {
        int count = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase(helper);

            if (db != null) {
                cursor = db.query(table,null,null,null,null,null,null);
                count = cursor.getCount();



            }
            if (lisenter != null){
                lisenter.onSuccess(count);


            }

        }catch (Exception e){
            if (lisenter != null){
                lisenter.onFailed(new Error(e.getMessage()));
            }

        }finally {
            if (cursor != null)
            cursor.close();
            if (db != null)
            closeDatabase(db);
        }
    }

    private boolean isTableExist(String table, SQLiteDatabase db) {
        // The table name is bound as a parameter here, since it is compared as a value inside
        // sqlite_master.
        String sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{table});
        boolean exist = true;
        // count(*) always yields one row, so the stored count decides
        if(!cursor.moveToFirst() || cursor.getInt(0) == 0) {
            exist = false;
        }
        cursor.close();
        return exist;
    }

    /**
     * Each call must be matched by one closeDatabase, or the counter never returns to zero and the
     * database stays open.
     */
    private synchronized SQLiteDatabase getWritableDatabase(DataHelper helper) {
        mOpenCounter.incrementAndGet();
        return helper.getWritableDatabase();
    }

    /**
     * Counted the same way as the writable getter, so readable and writable handles share one
     * counter.
     */
    private synchronized SQLiteDatabase getReadableDatabase(DataHelper helper) {
        mOpenCounter.incrementAndGet();
        return helper.getReadableDatabase();
    }

    /**
     * Closing only at zero stops one finished call from closing the database under another that
     * still uses it.
     */
    private synchronized void closeDatabase(SQLiteDatabase db) {
        if(mOpenCounter.decrementAndGet() == 0) {
            db.close();
        }
    }



}

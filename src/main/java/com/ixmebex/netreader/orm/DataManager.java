/*
 * The screens' single entry point to the local database. Each operation makes a fresh instance of
 * the given row class through its no-argument constructor. That instance runs the query, insert or
 * delete through the one DbOperator this manager owns. Every listener is wrapped so that its
 * callbacks are posted to the main looper.
 */
package com.ixmebex.netreader.orm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;

import java.util.List;

/**
 * The screens' way to the local database: each call goes to the row class of the given type,
 * and the listener gets its result on the main thread, whichever thread DbOperator used.
 */
public class DataManager {
    private static DataManager instance;
    private final Context context;
    private final DbOperator operator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataManager(Context context) {
        this.context = context;
        operator = new DbOperator(context);
    }

    /**
     * synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized DataManager getInstance(Context context) {
        // One instance per application, so a new application never writes through an old one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    public void find(Class<? extends IDataItem> cls, String[] columns, String selection, String[] selectionArgs,
                     String orderBy, DataSQLiteLisenter listener, boolean runOnMainThread) {
        item(cls).find(operator, columns, selection, selectionArgs, orderBy, onMain(listener), runOnMainThread);
    }

    public void findBySpecificColumn(Class<? extends IDataItem> cls, String selection, String[] selectionArgs,
                                     DataSQLiteLisenter listener, boolean runOnMainThread) {
        find(cls, null, selection, selectionArgs, null, listener, runOnMainThread);
    }

    public void save(IDataItem item, DataSQLiteLisenter listener) {
        item.insert(operator, onMain(listener));
    }

    public void save(Class<? extends IDataItem> cls, List<? extends IDataItem> items, DataSQLiteLisenter listener) {
        // The list is copied into an array, so an empty list gives an empty array. A null list
        // throws NullPointerException here, before any database work.
        item(cls).multiInsert(operator, items.toArray(new IDataItem[0]), onMain(listener));
    }

    public void deleteAll(Class<? extends IDataItem> cls, DataSQLiteLisenter listener) {
        deleteByWhere(cls, null, null, listener);
    }

    public void deleteByWhere(Class<? extends IDataItem> cls, String where, String[] whereArgs, DataSQLiteLisenter listener) {
        item(cls).delete(operator, where, whereArgs, onMain(listener));
    }

    private static IDataItem item(Class<? extends IDataItem> cls) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. A row class without
            // one, or an abstract one, ends as an IllegalArgumentException that names the class
            // and carries the cause.
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    /**
     * A null listener is handed on as null rather than wrapped, so no empty callbacks get posted.
     */
    private DataSQLiteLisenter onMain(final DataSQLiteLisenter listener) {
        if (listener == null) {
            return null;
        }
        return new DataSQLiteLisenter() {
            @Override
            public void onSuccess(final Object reqData) {
                // The result is posted, not run in place. Even a call made on the main thread
                // reaches the listener only after the current message finishes.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(reqData);
                    }
                });
            }

            @Override
            public void onFailed(final Error errorMsg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(errorMsg);
                    }
                });
            }
        };
    }
}

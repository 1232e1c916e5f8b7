/*
 * Turns a database lookup into an RxJava Observable with a network fallback. load and loadList
 * each wrap the same private query in Observable.defer, so the read runs again for every
 * subscriber. Stored rows are emitted as they are; otherwise the given NetWokeCache's Observable
 * takes over. query makes a fresh instance of the row class to run find, then maps each returned
 * HashMap back into that class.
 */
package com.ixmebex.netreader.rxDataLoader;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.orm.IDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Serves rows from the local database and asks the network only when none are stored. The
 * database is read on the subscribing thread, when the Observable is subscribed.
 */
public class RxCacheManager {
    private static RxCacheManager instance;

    /**
     * One shared instance, created on the first call; synchronized so two threads cannot each
     * create one.
     */
    public static synchronized RxCacheManager getInstance() {
        if (instance == null) {
            instance = new RxCacheManager();
        }
        return instance;
    }

    public <T extends IDataItem> Observable<T> load(final Class<T> cls, final String[] columns, final String selection,
                                                    final String[] selectionArgs, final String orderBy,
                                                    final NetWokeCache<T> netWokeCache) {
        return Observable.defer(new Callable<ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> call() throws Exception {
                // Only the first stored row is emitted, even when several match; with none, the
                // network answers instead.
                List<T> stored = query(cls, columns, selection, selectionArgs, orderBy);
                if (!stored.isEmpty()) {
                    return Observable.just(stored.get(0));
                }
                return netWokeCache.getNetWokeData(cls);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends IDataItem> Observable<List<T>> loadList(final Class<T> cls, final String[] columns, final String selection,
                                                              final String[] selectionArgs, final String orderBy,
                                                              final NetWokeCache<List<T>> netWokeCache) {
        return Observable.defer(new Callable<ObservableSource<? extends List<T>>>() {
            @Override
            public ObservableSource<? extends List<T>> call() throws Exception {
                List<T> stored = query(cls, columns, selection, selectionArgs, orderBy);
                if (!stored.isEmpty()) {
                    return Observable.just(stored);
                }
                // The raw cast lets List.class stand in as a Class<List<T>>, so the network side
                // learns only that a list is wanted, not its element type.
                return netWokeCache.getNetWokeData((Class<List<T>>) (Class) List.class);
            }
        });
    }

    private <T extends IDataItem> List<T> query(Class<T> cls, String[] columns, String selection,
                                                String[] selectionArgs, String orderBy) throws Exception {
        // result and failure are filled inside the listener and read right after find returns, so
        // rows arrive only if find calls onSuccess before returning.
        final List<T> result = new ArrayList<>();
        final Exception[] failure = new Exception[1];
        // cls needs a public no-argument constructor: one instance is made just to run find, and
        // another for each mapped row.
        cls.newInstance().find(new DbOperator(AppContext.getApplication()), columns, selection, selectionArgs, orderBy,
                new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object reqData) {
                        try {
                            for (Object row : (List) reqData) {
                                result.add((T) cls.newInstance().mapToData((HashMap) row));
                            }
                        } catch (Exception e) {
                            failure[0] = e;
                        }
                    }

                    // A failed read leaves result empty, so load and loadList fall back to the
                    // network.
                    @Override
                    public void onFailed(Error errorMsg) {
                    }
                }, true);
        // A mapping error is kept and rethrown here; thrown inside defer, it reaches the
        // subscriber as onError.
        if (failure[0] != null) {
            throw failure[0];
        }
        return result;
    }
}

package com.ixmebex.netreader.rxDataLoader;

import io.reactivex.Observable;

/**
 * The network source that RxCacheManager falls back on when the local database has nothing.
 */
public abstract class NetWokeCache<T> {
    protected abstract Observable<T> getNetWokeData(Class<T> cacheClass);
}

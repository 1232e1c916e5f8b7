package com.ixmebex.netreader.Listener;

/**
 * Result of a local data call: rows, a count or a message on success, the reason on failure.
 */
public interface DataSQLiteLisenter {
    void onSuccess(Object reqData);

    void onFailed(Error errorMsg);
}

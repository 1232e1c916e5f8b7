/*
 * What a paged list screen gives its presenter: the adapter, footer, empty views and extras it
 * updates, plus a call made after each answer.
 */
package com.ixmebex.netreader.mvp.list;

import android.os.Bundle;

import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.mvp.IUI;

public interface IListUI extends IUI {
    BaseAbstractAdapter getAdapter();

    FooterManager getFooterManager();

    Bundle getExtras();

    BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager();

    void onPullDownRefreshCompleted();
}

package com.ixmebex.netreader.base;

import android.content.Context;

import com.ixmebex.netreader.mvp.IModel;
import com.ixmebex.netreader.mvp.list.IListUI;

public abstract class BaseListPresenter<U extends IListUI, M extends IModel> extends BasePresenter<U, M> {
    protected boolean mNoMoreData = false;

    protected BaseListPresenter(Context context) {
        super(context);
    }

    public static void setPageSizeSet(int pageSize) {
    }

    protected abstract void requestList(int page, int pageSize);

    public void onPullUpRefresh() {
    }

    protected void onRefreshCompleted(int page, boolean success, boolean isComplete) {
    }
}

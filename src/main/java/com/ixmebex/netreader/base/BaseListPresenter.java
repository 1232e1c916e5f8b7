package com.ixmebex.netreader.base;

import android.content.Context;

import com.ixmebex.netreader.mvp.IModel;
import com.ixmebex.netreader.mvp.list.IListUI;

/**
 * Paging for a list screen. Pages count from 0; the subclass puts page 0 in place of the rows and
 * appends later pages, then reports through onRefreshCompleted. Once a page comes back empty
 * (isComplete) no further page is requested, nor while one is loading.
 */
public abstract class BaseListPresenter<U extends IListUI, M extends IModel> extends BasePresenter<U, M> {
    private static int sPageSize = 20;
    protected boolean mNoMoreData = false;
    private int mPage = 0;
    private boolean mLoading = false;

    protected BaseListPresenter(Context context) {
        super(context);
    }

    /**
     * The page size of every later page; static, so it holds for all list screens.
     */
    public static void setPageSizeSet(int pageSize) {
        sPageSize = pageSize;
    }

    protected abstract void requestList(int page, int pageSize);

    /**
     * The list was scrolled to its end: asks for the page after the last one loaded.
     */
    public void onPullUpRefresh() {
        if (mNoMoreData || mLoading) return;
        mLoading = true;
        getUI().getFooterManager().showLoading();
        requestList(mPage + 1, sPageSize);
    }

    protected void onRefreshCompleted(int page, boolean success, boolean isComplete) {
        mLoading = false;
        if (success) {
            mPage = page;
            mNoMoreData = isComplete;
        }
        if (page == 0 && success && isComplete) {
            // Nothing at all: the no-data view instead of a footer.
            getUI().getFooterManager().hideFooter();
            getUI().getEmptyViewManager().showNoDataEmptyView();
        } else if (page == 0 && !success) {
            getUI().getFooterManager().hideFooter();
            getUI().getEmptyViewManager().showNetWorkErrorEmptyView();
        } else {
            getUI().getEmptyViewManager().hideAllEmptyView();
            if (mNoMoreData) getUI().getFooterManager().showNoMoreData();
            else getUI().getFooterManager().showLoading();
        }
        getUI().onPullDownRefreshCompleted();
    }
}

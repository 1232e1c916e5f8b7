/*
 * Turns the fragment's page requests into model calls and the model's answers into list updates.
 * requestList records the page and shows a wait dialog unless the screen is paused. An answer that
 * arrives after the UI is destroyed is ignored. Otherwise the answer hides the dialog and reports
 * the recorded page to onRefreshCompleted.
 */
package com.ixmebex.netreader.list.info;

import android.content.Context;

import com.ixmebex.netreader.base.BaseListPresenter;
import com.ixmebex.netreader.bean.ListInfoBean;

/**
 * Holds the ranking id and the page asked for last; page 0 replaces the rows, later pages append.
 */
public class ListInfoPresenter extends BaseListPresenter<ListInfoUI, ListInfoModel> {
    private String rankId;
    private int currpage = 0;

    protected ListInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new ListInfoModel(this);
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    protected void requestList(int currpage, int pageSize) {
        if (!getUI().isPaused()) getUI().showWaitDialog();
        this.currpage = currpage;
        model.getInfoData(rankId, currpage, pageSize);
    }

    void getDataSuccess(ListInfoBean infoBean) {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
        if (currpage == 0) getUI().getAdapter().resetDataList(infoBean.getResult());
        else getUI().getAdapter().appendList(infoBean.getResult());
        // An empty page counts as the end. Example: 0 books on page 2 sets no-more-data, and no
        // further page is requested.
        onRefreshCompleted(currpage, true, infoBean.getResult().size() == 0);
    }

    void getDataFailed() {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
        onRefreshCompleted(currpage, false, false);
    }
}

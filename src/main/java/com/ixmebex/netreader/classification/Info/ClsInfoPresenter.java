/*
 * Holds one tab's query and turns model results into list updates. The fragment sets name, type
 * and sex before calling requestList. requestList shows a wait dialog unless the UI is paused,
 * remembers the page and calls the model. The model then calls getDataSuccess or getDataFailed.
 * Each returns at once if the UI is destroyed; otherwise it hides the dialog and ends the refresh
 * through onRefreshCompleted.
 */
package com.ixmebex.netreader.classification.Info;

import android.content.Context;

import com.ixmebex.netreader.base.BaseListPresenter;
import com.ixmebex.netreader.bean.ListInfoBean;

public class ClsInfoPresenter extends BaseListPresenter<ClsInfoUI, ClsInfoModel> {
    private String name;
    private String type;
    private String sex;
    /**
     * Page of the latest request. The callbacks read it to choose between replacing and appending
     * rows, and to report which page finished.
     */
    private int currpage = 0;

    protected ClsInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new ClsInfoModel(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    protected void requestList(int currpage, int pageSize) {
        if (!getUI().isPaused()) getUI().showWaitDialog();
        this.currpage = currpage;
        model.getInfoData(name, sex, type, currpage, pageSize);
    }

    void getDataSuccess(ListInfoBean infoBean) {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
        boolean isComplete = false;
        if (infoBean.getResult() != null) {
            isComplete = infoBean.getResult().size() == 0;
        }

        if (getUI().getAdapter() != null) {
            // 第一页时覆盖列表，否则追加
            if (currpage == 0) getUI().getAdapter().resetDataList(infoBean.getResult());
            else getUI().getAdapter().appendList(infoBean.getResult());
            isComplete = false;
            if (infoBean.getResult() != null) {
                isComplete = infoBean.getResult().size() == 0;
            }
        }
        // An empty result marks the list complete: 0 rows gives true, 30 rows gives false, and a
        // null result counts as not complete.
        onRefreshCompleted(currpage, true, isComplete);
    }
    /**
     * On failure the dialog is hidden, the UI told and the request ended as failed, so the footer
     * stops loading and a later scroll asks again. The rows and the loaded page stay as they were.
     */
    void getDataFailed(String error) {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
        getUI().getDataFailed(error);
        onRefreshCompleted(currpage, false, false);
    }
}

/*
 * Drives the ranking request: getList shows a wait dialog and hands the work to ListModel. The two
 * callbacks each hide the dialog first, then pass the bean or the error message on to the UI.
 */
package com.ixmebex.netreader.list;

import android.content.Context;

import com.ixmebex.netreader.base.BasePresenter;
import com.ixmebex.netreader.bean.ListBean;

public class ListPresenter extends BasePresenter<ListUI, ListModel> {

    protected ListPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // getList uses model, so init must have run before it.
        this.model = new ListModel(this);
    }


    public void getList() {
        this.getUI().showWaitDialog();
        this.model.getList();
    }

    public void getListSucess(ListBean bean) {
        this.getUI().hideWaitDialog();
        this.getUI().getListDataSucess(bean);
    }

    public void getListError(String errorMsg) {
        this.getUI().hideWaitDialog();
        this.getUI().getListDataFailed(errorMsg);
    }

}

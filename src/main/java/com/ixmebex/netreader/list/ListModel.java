package com.ixmebex.netreader.list;

import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.mvp.IPresenter;

public class ListModel extends BaseModel<ListPresenter> {
    protected <T extends IPresenter> ListModel(T presenter) {
        super(presenter);
    }

    public void getList() {
    }
}

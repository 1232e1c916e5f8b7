/*
 * Stores the presenter a model reports to, set at construction and replaced by init; delete is
 * empty.
 */
package com.ixmebex.netreader.base;

import com.ixmebex.netreader.mvp.IModel;
import com.ixmebex.netreader.mvp.IPresenter;

public abstract class BaseModel<P extends IPresenter> implements IModel {
    private P presenter;

    protected <T extends IPresenter> BaseModel(T presenter) {
        // Unchecked cast: a wrong presenter type only fails where the value is used as P.
        this.presenter = (P) presenter;
    }

    @Override
    public void delete() {

    }

    @Override
    public <T extends IPresenter> void init(T presenter) {
        this.presenter = (P) presenter;
    }

    public P getPresenter() {
        return presenter;
    }
}

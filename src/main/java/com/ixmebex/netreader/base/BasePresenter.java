/*
 * Base presenter keeping the UI, model, a main-looper handler and a context; init stores the UI,
 * runs the subclass init, then links the model back to this presenter.
 */
package com.ixmebex.netreader.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmebex.netreader.mvp.IModel;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.mvp.IUI;

public abstract class BasePresenter<U extends IUI, M extends IModel> implements IPresenter {

    private U ui;
    protected M model;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected Context mContext;

    protected BasePresenter(Context context){
        this.mContext = context;
    }

    public Context getContext(){
        return this.mContext;
    }

    @Override
    public <T extends IUI> void init(T ui) {
        this.ui = (U)ui;
        // Subclass init runs first, so a model it assigns is the one linked below; one assigned
        // later is never initialised here.
        init();
        if (getModel() != null){
            getModel().init(this);
        }
    }

    public U getUI() {
        return this.ui;
    }

    public M getModel() {
        return model;
    }

    @Override
    public boolean isUIDestroyed() {
        if (getUI() == null){
            return true;
        }
        return getUI().isUIDestoryed();
    }

    public abstract void init();
}

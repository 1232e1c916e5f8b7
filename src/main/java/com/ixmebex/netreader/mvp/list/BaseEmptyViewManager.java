package com.ixmebex.netreader.mvp.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseEmptyViewManager<C extends BaseCallback> implements View.OnClickListener {
    protected C mCallback;

    public BaseEmptyViewManager(C callback) {
        mCallback = callback;
    }

    protected abstract View createNoDataEmptyView(Activity ctx);

    protected abstract View createNetWorkErrorEmptyView(Activity ctx);

    public LayoutInflater getLayoutInflater() {
        return null;
    }

    public ViewGroup getEmptyView(Activity ctx) {
        return null;
    }

    public void addEmptyViewToFirst(Activity ctx, ViewGroup parent) {
    }

    public void hideAllEmptyView() {
    }
}

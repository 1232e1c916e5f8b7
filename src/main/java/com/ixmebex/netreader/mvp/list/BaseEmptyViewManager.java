package com.ixmebex.netreader.mvp.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a list's empty views (no data, network error) into their parent and shows one at a time.
 * A subclass may give no network-error view (null); showing it then shows nothing.
 */
public abstract class BaseEmptyViewManager<C extends BaseCallback> implements View.OnClickListener {
    protected C mCallback;
    private Activity mActivity;
    private ViewGroup mParent;
    private View mNoDataView;
    private View mNetWorkErrorView;

    public BaseEmptyViewManager(C callback) {
        mCallback = callback;
    }

    protected abstract View createNoDataEmptyView(Activity ctx);

    protected abstract View createNetWorkErrorEmptyView(Activity ctx);

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mActivity);
    }

    /**
     * The parent that holds the empty views, as given to addEmptyViewToFirst.
     */
    public ViewGroup getEmptyView(Activity ctx) {
        return mParent;
    }

    public void addEmptyViewToFirst(Activity ctx, ViewGroup parent) {
        mActivity = ctx;
        mParent = parent;
        mNoDataView = createNoDataEmptyView(ctx);
        mNetWorkErrorView = createNetWorkErrorEmptyView(ctx);
        for (View view : new View[]{mNoDataView, mNetWorkErrorView}) {
            if (view != null) {
                view.setOnClickListener(this);
                parent.addView(view, 0);
            }
        }
    }

    public void hideAllEmptyView() {
        showOnly(null);
    }

    public void showNoDataEmptyView() {
        showOnly(mNoDataView);
    }

    public void showNetWorkErrorEmptyView() {
        showOnly(mNetWorkErrorView);
    }

    private void showOnly(View shown) {
        for (View view : new View[]{mNoDataView, mNetWorkErrorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}

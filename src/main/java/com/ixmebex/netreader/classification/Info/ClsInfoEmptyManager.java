/*
 * Supplies the category list's no-data view by inflating empty_list. The callback it is given goes
 * to the base manager.
 */
package com.ixmebex.netreader.classification.Info;

import android.app.Activity;
import android.view.View;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.mvp.list.BaseCallback;
import com.ixmebex.netreader.mvp.list.BaseEmptyViewManager;

public class ClsInfoEmptyManager extends BaseEmptyViewManager<BaseCallback> {
    public ClsInfoEmptyManager(BaseCallback callback) {
        super(callback);
    }

    @Override
    protected View createNoDataEmptyView(Activity ctx) {
        // Inflated with the empty view container as parent, so it gets layout params, but it is
        // not attached; the view is returned instead.
        return getLayoutInflater().inflate(R.layout.empty_list, getEmptyView(ctx), false);
    }

    @Override
    protected View createNetWorkErrorEmptyView(Activity ctx) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}

package com.ixmebex.netreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshableListView extends ListView {
    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}

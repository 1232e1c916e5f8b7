package com.ixmebex.netreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its listener whenever its end is in view (scrolled there, or a short list
 * laid out whole); a list with no rows but its header and footer never tells.
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {
    private OnPullUpRefreshListener mListener;

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (mListener != null && hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mListener.onPullUpRefresh();
        }
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}

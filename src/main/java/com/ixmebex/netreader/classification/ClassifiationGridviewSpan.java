/*
 * Sizes grid cells by adapter view type. Headers and unknown types fill the whole row, while type
 * 2 cells take a third of it, so with span count 3 each category takes 1 span and three fit per
 * row.
 */
package com.ixmebex.netreader.classification;

import android.support.v7.widget.GridLayoutManager;

public class ClassifiationGridviewSpan extends GridLayoutManager.SpanSizeLookup {
    private ClassifiationAdapter mAdapter;
    private int mSpanSize = 1;

    public ClassifiationGridviewSpan(ClassifiationAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        switch (mAdapter.getItemViewType(position)) {
            default:
            case 1:
                return mSpanSize;
            case 2:
                return mSpanSize/3;
        }
    }
}

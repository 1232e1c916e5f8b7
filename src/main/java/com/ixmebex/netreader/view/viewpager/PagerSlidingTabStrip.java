package com.ixmebex.netreader.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
    }

    public void setFadeEnabled(boolean fadeEnabled) {
    }

    public void setShouldExpand(boolean shouldExpand) {
    }

    public void setDividerColor(int color) {
    }

    public void setUnderlineHeight(int height) {
    }

    public void setIndicatorHeight(int height) {
    }

    public void setTextSize(int size) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setTabBackground(int resId) {
    }
}

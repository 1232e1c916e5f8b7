/*
 * Builds one clickable TextView tab per page of a ViewPager inside a horizontally scrolling
 * LinearLayout, and draws a faint line along the whole strip, one-pixel dividers between tabs and
 * a thicker indicator under the current tab. setViewPager must run before anything shows: it fills
 * the container and registers a page-change listener that stores the current position and swipe
 * offset, which onDraw reads to place the indicator. updateTabStyles reapplies layout, padding,
 * background, text size and colour to every tab. The setters that change those properties call it,
 * while the colour and height setters that only affect drawing just invalidate.
 */
package com.ixmebex.netreader.view.viewpager;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, a line under the selected tab that follows the swipe,
 * and a tap on a tab shows its page. With fade enabled the text colours blend during a swipe.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * A translucent black used for the line along the bottom of the strip and as the default
     * divider colour.
     */
    private static final int UNDERLINE_COLOR = 0x1A000000;
    /**
     * Child i is the tab for adapter position i, so onDraw and the page listener can index it
     * directly by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private ViewPager pager;
    /**
     * Set by onPageScrolled and by setViewPager; onDraw uses it with currentOffset to place the
     * indicator.
     */
    private int currentPosition = 0;
    private float currentOffset = 0f;
    /**
     * Read on every scroll callback, so a change takes effect on the next swipe without a redraw.
     */
    private boolean fadeEnabled = false;
    private boolean shouldExpand = false;
    private int dividerColor = UNDERLINE_COLOR;
    /**
     * Heights and text size are raw pixels: onDraw uses the heights as they are, and
     * updateTabStyles applies the size with COMPLEX_UNIT_PX.
     */
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int textSize = 24;
    private int indicatorColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int textColor = 0xFF666666;
    /**
     * 0 means no background, because setBackgroundResource(0) removes any background the tab has.
     */
    private int tabBackground = 0;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the scroll view's width when the tabs are narrower, so tabs
        // with weights can share the full width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must already have an adapter, since its count and titles are read here. Each call
     * clears the old tabs and builds new ones.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A final copy, so each click listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a swipe is in progress, position is the page on the left. Dragging from
                // page 1 towards page 2 reports position 1 with an offset rising from 0 to 1.
                currentPosition = position;
                currentOffset = positionOffset;
                // Moves the left tab from the selected colour to the normal one and the right tab
                // the other way; at offset 0.5 both are half-way. The bound check skips the last
                // page, which has no right neighbour.
                if (fadeEnabled && position + 1 < tabsContainer.getChildCount()) {
                    ((TextView) tabsContainer.getChildAt(position)).setTextColor(blend(selectedTextColor, textColor, positionOffset));
                    ((TextView) tabsContainer.getChildAt(position + 1)).setTextColor(blend(textColor, selectedTextColor, positionOffset));
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every tab to its plain colour, which also clears any blend left by
                // fading.
                updateTabStyles();
            }
        });
        // Starts the indicator at the pager's current page before any scroll callback arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * ArgbEvaluator interpolates each channel separately: fraction 0 gives from and 1 gives to.
     */
    private int blend(int from, int to, float fraction) {
        return (Integer) evaluator.evaluate(fraction, from, to);
    }

    private void updateTabStyles() {
        // 12 dp converted to pixels for this display, for example 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, every tab has width 0 and weight 1, so the tabs split the
            // container equally. Otherwise each tab is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(padding, 0, padding, 0);
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without tabs there is no child at currentPosition to measure.
        if (tabsContainer.getChildCount() == 0) return;
        int height = getHeight();
        paint.setColor(UNDERLINE_COLOR);
        // Spans the container's width, which is wider than the visible area when the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Starting at 1 puts a divider on the left edge of every tab except the first, over the
        // middle half of the height.
        for (int i = 1; i < tabsContainer.getChildCount(); i++) {
            int x = tabsContainer.getChildAt(i).getLeft();
            canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, paint);
        }
        // The indicator slides from the current tab towards the next by the swipe's offset.
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: the current tab spans 0 to 100, the next spans 100 to 250, and the offset is
        // 0.4. This gives left 40 and right 160. On the last page, or at offset 0, the indicator
        // sits exactly under the current tab.
        if (currentOffset > 0f && currentPosition + 1 < tabsContainer.getChildCount()) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    /**
     * Tab colours already set are left as they are until the next scroll or page selection.
     */
    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        this.underlineHeight = height;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setTextSize(int size) {
        this.textSize = size;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }
}

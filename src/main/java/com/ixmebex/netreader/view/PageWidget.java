package com.ixmebex.netreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.ixmebex.netreader.util.PageFactory;
import com.ixmebex.netreader.util.TRPage;

/**
 * The reader's page. PageFactory draws into its two screen-sized bitmaps; the widget shows the
 * current one. A tap on the left third turns back, on the right third forward, in the middle
 * calls the listener (the menu).
 */
public class PageWidget extends View {
    private Bitmap mCurPageBitmap;
    private Bitmap mNextPageBitmap;
    private int mBgColor;
    private TouchListener mTouchListener;

    public PageWidget(Context context) {
        this(context, null);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mCurPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.RGB_565);
        mNextPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.RGB_565);
    }

    public Bitmap getCurPageBitmap() {
        return mCurPageBitmap;
    }

    public Bitmap getNextPageBitmap() {
        return mNextPageBitmap;
    }

    /**
     * Pages turn at once, without an animation.
     */
    public boolean isRunning() {
        return false;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only once a chapter is shown: while opening, or after a failure, there is no
        // page to turn.
        if (event.getAction() != MotionEvent.ACTION_UP || PageFactory.getStatus() != PageFactory.Status.FINISH) {
            return true;
        }
        if (event.getX() > getWidth() / 3 && event.getX() < getWidth() * 2 / 3) {
            mTouchListener.center();
        } else if (mTouchListener.canTurn()) {
            turnPage(event.getX() <= getWidth() / 3);
        }
        return true;
    }

    /**
     * PageFactory draws the page it leaves into the current bitmap and the page it reaches into
     * the next one, so the two swap only when it actually moved.
     */
    private void turnPage(boolean previous) {
        PageFactory pageFactory = PageFactory.getInstance();
        TRPage page = pageFactory.getCurrentPage();
        if (previous) {
            pageFactory.prePage();
        } else {
            pageFactory.nextPage();
        }
        if (pageFactory.getCurrentPage() != page) {
            Bitmap bitmap = mCurPageBitmap;
            mCurPageBitmap = mNextPageBitmap;
            mNextPageBitmap = bitmap;
        }
        postInvalidate();
    }

    public interface TouchListener {
        /**
         * A tap in the middle third.
         */
        void center();

        /**
         * Asked before a tap on a side turns the page; false keeps the page.
         */
        boolean canTurn();
    }
}

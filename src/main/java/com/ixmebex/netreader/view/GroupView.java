/*
 * Wraps children into rows, like a flow layout, against the display width minus two horizontal
 * spacings rather than the width the parent offers. onMeasure computes that usable width, measures
 * the children and counts rows to set its height. onLayout repeats the same row walk to place each
 * child, and it needs SCREEN_WIDTH from an earlier onMeasure. Each child that is laid out gets a
 * click handler that passes its tag to the registered ItemViewOnClickListener.
 */
package com.ixmebex.netreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixmebex.netreader.R;

public class GroupView extends ViewGroup {
    /**
     * Gaps in pixels between children and between rows. They also form the left margin of each row
     * and the top margin of the first row.
     */
    private int horizontalSpacing = 12;// 水平间距
    private int verticalSpacing = 12;// 竖直间距
    private int width;// 屏幕宽
    private int height;// 屏幕高
    private int SCREEN_WIDTH;// 可用宽度

    public GroupView(Context context) {
        super(context);
        init(context, null);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context,AttributeSet attrs) {
        // Each spacing is 12 when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupView);
        horizontalSpacing = a.getInteger(R.styleable.GroupView_horizontalSpacing, 12);
        verticalSpacing = a.getInteger(R.styleable.GroupView_verticalSpacing, 12);
        a.recycle();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;

        } else {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        }

    }

    private int  totalHeight;
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a display width of 1080 and spacing 12 give a usable width of 1056.
        SCREEN_WIDTH = width - horizontalSpacing * 2;
        // 1.遍历子控件 设置子控件的宽和高
        int childlines = 1;

        // 得到子控件的个数
        int childCount = getChildCount();
        // 因为可能没有子控件,所以必须判断
        if (childCount > 0) {
            // 防止子控件里面有子控件,所以需要对子控件的宽和高进行测量操作
            for (int i = 0; i < childCount; i++) {
                // 得到某一个子控件
                View childView = getChildAt(i);
                // 得到 子控件的宽和高
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // 测量子控件
                measureChild(childView, childWidth, childHeight);
            }

            // 得到行数
            for (int i = 0, lineStart = 0; i < childCount; i++) {
                // Shadows the display-width field. After the inner loop it holds the x offset of
                // child i within its row.
                int width = horizontalSpacing;
                View child = getChildAt(i);
                int newLineStart = lineStart;
                for (int j = lineStart; j < i; j++) {
                    width += getChildAt(j).getMeasuredWidth() + horizontalSpacing;
                    // A wrap is tested only at the last child before i, using the row width so
                    // far. A child that is first in its row skips the loop and sits at x =
                    // spacing. Example with usable width 1056 and widths 500, 500, 100: child 1
                    // sits at 524 because 524 + 500 = 1024 fits. Child 2 would end at 1136, so it
                    // starts row 2 at x 12.
                    if (j == i - 1 && child.getMeasuredWidth() + width > SCREEN_WIDTH) {
                        childlines++;
                        width = horizontalSpacing;
                        newLineStart = j + 1;
                    }
                }
                // 下一个子控件从当前行的起点开始累加
                lineStart = newLineStart;
            }
            // Treats every row as being as tall as child 0, so n rows give n times (spacing +
            // child 0's height).
            totalHeight = childlines * verticalSpacing + childlines * getChildAt(0).getMeasuredHeight();
        }
        // 设置宽和高
        setMeasuredDimension(widthMeasureSpec, totalHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 没有子控件时不布局
        if (getChildCount() <= 0) {
            return;
        }

        // 定义中间变量
        int childlines = 1;

        // 有子控件
        int childCount = getChildCount();
        // 得到行数
        for (int i = 0, lineStart = 0; i < childCount; i++) {
            int width = horizontalSpacing;
            View child = getChildAt(i);
            int newLineStart = lineStart;
            for (int j = lineStart; j < i; j++) {
                width += getChildAt(j).getMeasuredWidth() + horizontalSpacing;
                if (j == i - 1 && child.getMeasuredWidth() + width > SCREEN_WIDTH) {
                    childlines++;
                    width = horizontalSpacing;
                    newLineStart = j + 1;
                }
            }
            int childW = width;
            // Row r (counting from 1) starts at r spacings plus r - 1 heights, using this child's
            // height. For example, spacing 12 and height 40 put row 2 at 64.
            int childH = verticalSpacing * childlines + (childlines - 1) * child.getMeasuredHeight();
            child.layout(childW, childH, childW + child.getMeasuredWidth(), childH + child.getMeasuredHeight());
            // A new listener is set on every layout pass and replaces any earlier one on the
            // child. mItemViewOnClickListener is read at click time, so it may be set after layout
            // or cleared to null.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemViewOnClickListener != null) {
                        mItemViewOnClickListener.itemViewOnClick(v.getTag());
                    }
                }
            });
            lineStart = newLineStart;
        }
    }


    public ItemViewOnClickListener mItemViewOnClickListener = null;

    public interface ItemViewOnClickListener {
        void itemViewOnClick(Object obj);
    }


    public void setItemViewOnClickListener(ItemViewOnClickListener listener) {
        mItemViewOnClickListener = listener;
    }


}

/*
 * Extends GridView with a drag mode held in the static showDeleteButton flag. A long press on a
 * book turns the mode on; from then on the grid handles every touch itself. Through
 * DragGridListener it tells the adapter which item to hide, swap, remove or move first.
 * mDragPosition tracks the dragged cell and goes back to INVALID_POSITION when the finger lifts.
 */
package com.ixmebex.netreader.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ixmebex.netreader.R;

/**
 * 可拖动的书架:长按书籍进入拖动模式(显示删除按钮),拖到另一本书上交换位置,点删除按钮删除,
 * 点书籍以外的地方退出拖动模式。点击书籍时把它移到第一位。
 */
public class DragGridView extends GridView {
    /**
     * Static, so every DragGridView shares one mode and each new grid resets it; adapters read it
     * through getShowDeleteButton.
     */
    private static boolean showDeleteButton = false;
    private DragGridListener mDragAdapter;
    private int mDragPosition = INVALID_POSITION; //拖动中的位置

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showDeleteButton = false;
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isBook(position)) {
                    return false;
                }
                showDeleteButton = true;
                startDrag(position);
                return true;
            }
        });
    }

    public static boolean getShowDeleteButton() {
        return showDeleteButton;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must also implement DragGridListener, or this cast throws.
        mDragAdapter = (DragGridListener) adapter;
    }

    //退出拖动模式,隐藏删除按钮
    public void hideDeleteButton() {
        showDeleteButton = false;
        mDragAdapter.nitifyDataRefresh();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (!isBook(position)) {
            return false;
        }
        // The click runs before the move to first place, so item click listeners see the item at
        // its old position.
        boolean handled = super.performItemClick(view, position, id);
        mDragAdapter.setItemToFirst(position);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In drag mode the grid takes all touches from its children, so onTouchEvent finds the
        // delete button by its hit rect rather than by its own click.
        return showDeleteButton || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!showDeleteButton) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isBook(position) && !onDeleteButton(position, x, y)) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //只在另一本书上交换,空白格子不动
                if (mDragPosition != INVALID_POSITION && position != mDragPosition && isBook(position)) {
                    // After the swap the dragged book sits in the new cell, so the drag follows it
                    // there.
                    mDragAdapter.reorderItems(mDragPosition, position);
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragPosition != INVALID_POSITION) {
                    mDragPosition = INVALID_POSITION;
                    mDragAdapter.setHideItem(INVALID_POSITION);
                } else if (isBook(position) && onDeleteButton(position, x, y)) {
                    mDragAdapter.removeItem(position);
                } else {
                    // A tap on a blank cell or outside any cell ends drag mode.
                    hideDeleteButton();
                }
                break;
        }
        return true;
    }

    private void startDrag(int position) {
        mDragPosition = position;
        mDragAdapter.setHideItem(position);
    }

    //书籍格子可见(拖动中隐藏的除外),补位的空白格子不可见
    private boolean isBook(int position) {
        View cell = getChildAt(position - getFirstVisiblePosition());
        // pointToPosition gives INVALID_POSITION away from cells; that index finds no child, so
        // the result is false. The dragged cell counts as a book even while hidden.
        return cell != null && (position == mDragPosition || cell.getVisibility() == VISIBLE);
    }

    private boolean onDeleteButton(int position, int x, int y) {
        View cell = getChildAt(position - getFirstVisiblePosition());
        Rect rect = new Rect();
        // Called only after isBook, so cell is not null. The hit rect is in the cell's
        // coordinates, and the offset moves it into the grid's coordinates, where x and y are.
        cell.findViewById(R.id.ib_close).getHitRect(rect);
        rect.offset(cell.getLeft(), cell.getTop());
        return rect.contains(x, y);
    }
}

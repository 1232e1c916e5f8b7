/*
 * Declares position-based callbacks for reordering, hiding, removing and moving items to the first
 * place, plus a refresh notification.
 */
package com.ixmebex.netreader.view;

/**
 * 拖动接口
 */
public interface DragGridListener {

    public void reorderItems(int oldPosition, int newPosition);

    public void setHideItem(int position);
    
    public void removeItem(int position);
    
    public void setItemToFirst(int position);
    
    public void nitifyDataRefresh();
    
}

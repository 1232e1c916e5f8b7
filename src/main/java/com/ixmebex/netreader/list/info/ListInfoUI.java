package com.ixmebex.netreader.list.info;

import com.ixmebex.netreader.mvp.list.IListUI;

/**
 * Contract for one ranking's page of books; the rows reach the list through getAdapter.
 */
public interface ListInfoUI extends IListUI {
}

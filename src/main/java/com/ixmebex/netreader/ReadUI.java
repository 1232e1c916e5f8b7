package com.ixmebex.netreader;

import com.ixmebex.netreader.mvp.IUI;

/**
 * The reader as its presenter sees it.
 */
public interface ReadUI extends IUI {
    void addBookMarkSuccess();
}

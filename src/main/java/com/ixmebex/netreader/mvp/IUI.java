package com.ixmebex.netreader.mvp;

/**
 * The view side of a screen, as its presenter sees it.
 */
public interface IUI {
    boolean isPaused();

    boolean isUIDestoryed();

    IUI getUI();

    void showWaitDialog();

    void showWaitDialog(int resid);

    void showWaitDialog(String msg);

    void hideWaitDialog();

    String getPageName();
}

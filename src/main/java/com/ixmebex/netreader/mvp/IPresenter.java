/*
 * Presenter contract: init attaches the UI, and isUIDestroyed guards against late answers.
 */
package com.ixmebex.netreader.mvp;

public interface IPresenter {
    <T extends IUI> void init(T ui);

    boolean isUIDestroyed();
}

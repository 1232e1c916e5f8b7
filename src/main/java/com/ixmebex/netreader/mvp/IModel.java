/*
 * A screen's data side: init ties it to a presenter, delete ends it.
 */
package com.ixmebex.netreader.mvp;

public interface IModel {
    void delete();

    <T extends IPresenter> void init(T presenter);
}

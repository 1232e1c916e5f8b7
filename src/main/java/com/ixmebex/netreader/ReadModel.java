/*
 * Hands the presenter's save requests to DataManager. The book row is saved with no listener. A
 * bookmark save reports success back to the presenter, which passes it on to the screen.
 */
package com.ixmebex.netreader;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookMarks;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.orm.DataManager;

/**
 * The reader's local data: the shelf row of the book and its bookmarks.
 */
public class ReadModel extends BaseModel<ReadPresenter> {

    protected <T extends IPresenter> ReadModel(T presenter) {
        super(presenter);
    }

    void saveBook(Book book) {
        DataManager.getInstance(AppContext.getApplication()).save(book, null);
    }

    void saveBookMark(BookMarks bookMarks) {
        DataManager.getInstance(AppContext.getApplication()).save(bookMarks, new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object object) {
                getPresenter().addBookMarkSuccess();
            }

            // A failed bookmark save is dropped, so no message reaches the screen.
            @Override
            public void onFailed(Error error) {

            }
        });
    }
}

/*
 * Sits between ReadActivity and ReadModel: init creates the model, and both save calls go straight
 * to it. The bookmark result comes back here before it reaches the screen.
 */
package com.ixmebex.netreader;

import android.content.Context;

import com.ixmebex.netreader.base.BasePresenter;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookMarks;

public class ReadPresenter extends BasePresenter<ReadUI, ReadModel> {
    protected ReadPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new ReadModel(this);
    }

    /**
     * Puts the book on the shelf with its reading place, or replaces its row there.
     */
    void saveBook(Book book) {
        getModel().saveBook(book);
    }

    void addBookMark(BookMarks bookMarks) {
        getModel().saveBookMark(bookMarks);
    }

    void addBookMarkSuccess() {
        // The result arrives through a callback, and the screen may be destroyed by then; in that
        // case the result is dropped.
        if (getUI().isUIDestoryed()) {
            return;
        }
        getUI().addBookMarkSuccess();
    }
}

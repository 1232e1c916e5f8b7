/*
 * Forwards book-detail requests from the screen to a BookShowModel that init creates, and passes
 * the model's list of ListInfoBean.Info results back to the BookShowUI through getDataSuccessful;
 * the failure callback leaves the UI unchanged.
 */
package com.ixmebex.netreader.bookInfoShow;

import android.content.Context;

import com.ixmebex.netreader.base.BasePresenter;
import com.ixmebex.netreader.bean.ListInfoBean;

import java.util.List;

public class BookShowPresenter extends BasePresenter<BookShowUI,BookShowModel> {


    protected BookShowPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new BookShowModel(this);
    }

    public void getMoreLikeData(String bookID){
        getModel().getData(bookID);
    }

    public void getBookChapter(String bookID){
        getModel().getChapter(bookID);
    }

    public void downLoadBook(final String bookID){
        // The fixed 0 and 10 arguments are handed to the model unchanged.
        getModel().downLoadBook(bookID,0,10);
    }

    public void getMoreLikeDataSuccess(List<ListInfoBean.Info> data){
        getUI().getDataSuccessful(data);
    }

    public void getMoreLikeDataFailed(String error){
    }
}

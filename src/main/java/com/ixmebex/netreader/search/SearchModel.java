/*
 * Supplies SearchPresenter with data. Hot words and search results come from the web API through
 * Retrofit, are fetched on an io thread and are delivered on the main thread. History texts are
 * saved to and read from the local database through DataManager. Each answer goes back through a
 * presenter method, and a failed search is reported through searchFailed so the wait dialog can
 * close.
 */
package com.ixmebex.netreader.search;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.HotWordsBean;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.db.SearchBookHistory;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The hot words (hot_words) and a search's books (book/search) from the web API; the past
 * searches from book_search.
 */
public class SearchModel extends BaseModel<SearchPresenter> {
    /**
     * Sent as the search's type parameter and also signed as "&type=0", so both uses take this one
     * value.
     */
    private static final int TYPE = 0;

    protected <T extends IPresenter> SearchModel(T presenter) {
        super(presenter);
    }

    void queryHotWords() {
        // The same ts value is both signed and sent as a parameter.
        long ts = System.currentTimeMillis();
        RetrofitFactory.getRetrofit().create(ApiService.class).getHotWords(StringUitl.getSaltWithGet("ts=" + ts), ts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HotWordsBean>() {
                    @Override
                    public void onNext(HotWordsBean value) {
                        // A code counts as success when it is a multiple of 1000: 0 and 2000 pass,
                        // 1001 does not. Any other answer, or an error, shows no hot words.
                        if (value != null && value.getCode() % 1000 == 0) {
                            getPresenter().getHotWordsSuccess(value.getHotWords());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    void querySearch(String text) {
        // The salt is built from the values sent, in the request's order, as in ClsInfoModel.
        long ts = System.currentTimeMillis();
        RetrofitFactory.getRetrofit().create(ApiService.class).getSearch(text,
                StringUitl.getSaltWithGet("s=" + StringUitl.getURLEncode(text), "&ts=" + ts, "&type=" + TYPE), ts, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ListInfoBean>() {
                    @Override
                    public void onNext(ListInfoBean value) {
                        // Same success rule as queryHotWords; every other code and any error close
                        // the wait through searchFailed.
                        if (value != null && value.getCode() % 1000 == 0) {
                            getPresenter().searchSuccess(value.getResult());
                        } else {
                            getPresenter().searchFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getPresenter().searchFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * searchText is UNIQUE, so a text searched again replaces its row and becomes the newest.
     */
    void saveHistory(String text) {
        SearchBookHistory history = new SearchBookHistory();
        history.setSearchText(text);
        // No listener is passed, and querySearch runs right after, whether or not this save has
        // finished.
        DataManager.getInstance(AppContext.getApplication()).save(history, null);
    }

    void queryHistory() {
        // With no columns, filter or arguments, every history row is read, newest rowid first.
        DataManager.getInstance(AppContext.getApplication()).find(SearchBookHistory.class, null, null, null,
                "rowid DESC", new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object o) {
                        List<String> texts = new ArrayList<>();
                        for (HashMap map : (List<HashMap>) o) {
                            // Each row map is turned back into a SearchBookHistory only to read
                            // its text.
                            texts.add(((SearchBookHistory) new SearchBookHistory().mapToData(map)).getSearchText());
                        }
                        getPresenter().getHistorySuccess(texts);
                    }

                    @Override
                    public void onFailed(Error msg) {

                    }
                }, false);
    }
}

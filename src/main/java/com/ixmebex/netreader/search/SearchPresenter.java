package com.ixmebex.netreader.search;

import android.content.Context;
import android.text.TextUtils;

import com.ixmebex.netreader.base.BasePresenter;
import com.ixmebex.netreader.bean.ListInfoBean;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchUI, SearchModel> {
    protected SearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new SearchModel(this);
    }

    void getHotWords() {
        getModel().queryHotWords();
    }

    void getHistory() {
        getModel().queryHistory();
    }

    /**
     * An empty text searches nothing. Any other is saved to the history first (book_search keeps
     * a text once), then searched; the wait dialog is hidden when the answer comes.
     */
    void search(String text) {
        if (isUIDestroyed() || TextUtils.isEmpty(text)) {
            return;
        }
        getUI().showWaitDialog();
        getModel().saveHistory(text);
        getModel().querySearch(text);
    }

    void getHotWordsSuccess(List<String> words) {
        if (isUIDestroyed()) return;
        getUI().showHotWords(words);
    }

    void getHistorySuccess(List<String> texts) {
        if (isUIDestroyed()) return;
        getUI().showHistory(texts);
    }

    void searchSuccess(List<ListInfoBean.Info> infos) {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
        getUI().showResult(infos);
    }

    void searchFailed() {
        if (isUIDestroyed()) return;
        getUI().hideWaitDialog();
    }
}

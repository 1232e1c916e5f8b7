package com.ixmebex.netreader.search;

import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.mvp.IUI;

import java.util.List;

/**
 * Receives the hot words, the past searches (newest first) and a search's books.
 */
public interface SearchUI extends IUI {
    void showHotWords(List<String> words);

    void showHistory(List<String> texts);

    void showResult(List<ListInfoBean.Info> infos);
}

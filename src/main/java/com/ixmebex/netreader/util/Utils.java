package com.ixmebex.netreader.util;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.bean.BookPathBean;
import com.ixmebex.netreader.bean.Text;
import com.ixmebex.netreader.db.BookText;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.orm.DataManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class Utils {
    /**
     * A word count as the book page shows it: below ten thousand as it is, above in 万字.
     */
    public static String getNumbers(int number) {
        if (number < 10000) {
            return number + "字";
        }
        return String.format("%.1f万字", number / 10000f);
    }

    /**
     * Fetches the chapters from start (0-based, inclusive) to end (exclusive) as one page of
     * getBookList and stores each in book_info, where the reader looks first.
     */
    public static Observable<Object> createObservable(String bookId, int start, int end) {
        int pageSize = end - start;
        int page = start / pageSize;
        long ts = System.currentTimeMillis();
        return RetrofitFactory.getRetrofit().create(ApiService.class)
                .getBookList("texts/" + bookId, page, pageSize,
                        StringUitl.getSaltWithGet("page=" + page, "&pageSize=" + pageSize, "&ts=" + ts), ts)
                .map(new Function<BookPathBean, Object>() {
                    @Override
                    public Object apply(BookPathBean bean) throws Exception {
                        if (bean.getResult() != null) {
                            for (Text text : bean.getResult()) {
                                BookText bookBody = new BookText();
                                bookBody.set_id(text.get_id());
                                bookBody.setBody(text.getBody());
                                bookBody.setBook(text.getBook());
                                bookBody.setTitle(text.getTitle());
                                bookBody.setIndexs(text.getIndex());
                                DataManager.getInstance(AppContext.getApplication()).save(bookBody, null);
                            }
                        }
                        return bean;
                    }
                });
    }
}

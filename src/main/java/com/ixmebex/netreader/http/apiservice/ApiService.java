/*
 * Declares the book API endpoints for Retrofit, each as an RxJava Observable that emits one JSON
 * response turned into a bean by the Gson converter that RetrofitFactory installs. Methods with a
 * path in @GET resolve it against RELEASE_BASE_URL, while methods with a bare @GET take their
 * address through an @Url argument at call time. Every method sends a sign query value, and
 * several also send a ts long; nothing here computes them, so callers must supply both.
 */
package com.ixmebex.netreader.http.apiservice;

import com.ixmebex.netreader.bean.BookPathBean;
import com.ixmebex.netreader.bean.BookTextInfo;
import com.ixmebex.netreader.bean.CatalogueBean;
import com.ixmebex.netreader.bean.CatsBean;
import com.ixmebex.netreader.bean.HotWordsBean;
import com.ixmebex.netreader.bean.ListBean;
import com.ixmebex.netreader.bean.ListInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Retrofit sends no request until the returned Observable is subscribed.
     */
    @GET("rank")
    Observable<ListBean> getList(@Query("sign") String sign);

    @GET("cats")
    Observable<CatsBean> getCats(@Query("sign") String sign);

    /**
     * The url argument replaces the base path, and a relative url is still resolved against the
     * base URL; the pageNum argument goes out under the query name pageSize.
     */
    @GET
    Observable<BookPathBean> getBookList(@Url String url, @Query("page") int page, @Query("pageSize") int pageNum, @Query("sign") String sign, @Query("ts") long ts);

    @GET("book/by-categories")
    Observable<ListInfoBean> getClsInfo(@Query("major") String major, @Query("gender") String gender, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageNum, @Query("sign") String sign);

    @GET
    Observable<ListInfoBean> getListInfo(@Url String url, @Query("page") int page, @Query("pageSize") int pageNum, @Query("sign") String sign, @Query("ts") long ts, @Query("type") int type);

    @GET
    Observable<CatalogueBean> getChapter(@Url String url, @Query("sign") String sign);

    @GET
    Observable<BookTextInfo> getText(@Url String url, @Query("bookId") String bookId, @Query("index") int index, @Query("sign") String sign);

    /**
     * Query names come from the annotations, not the parameter names; for example searchValue is
     * sent as s.
     */
    @GET("book/search")
    Observable<ListInfoBean> getSearch(@Query("s") String searchValue, @Query("sign") String sign, @Query("ts") long ts, @Query("type") int type);

    @GET("hot_words")
    Observable<HotWordsBean> getHotWords(@Query("sign") String sign, @Query("ts") long ts);

    @GET("book/recommend")
    Observable<ListInfoBean> getLikeList(@Query("bookId") String bookId, @Query("sign") String sign, @Query("ts") long ts);
}

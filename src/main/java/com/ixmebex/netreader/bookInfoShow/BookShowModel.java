/*
 * Makes the network calls for the book page. getData fetches books related to a bookId, signs the
 * query with a timestamp, and reports success or failure back to the presenter on the main thread.
 * getChapter downloads the chapter catalogue, converts each entry to a BookChapter and stores the
 * list locally without notifying the presenter. downLoadBook starts a background observable from
 * Utils and ignores its emissions.
 */
package com.ixmebex.netreader.bookInfoShow;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.BookChapter;
import com.ixmebex.netreader.bean.CatalogueBean;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.util.StringUitl;
import com.ixmebex.netreader.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookShowModel extends BaseModel<BookShowPresenter> {
    protected <T extends IPresenter> BookShowModel(T presenter) {
        super(presenter);
    }
    public void getData(String bookId){
        // One timestamp goes both into the signed string and into the ts parameter, so the two
        // always match.
        long ts = System.currentTimeMillis();
        RetrofitFactory.getRetrofit().create(ApiService.class).getLikeList(bookId,
                StringUitl.getSaltWithGet("bookId="+bookId,"&ts="+ts),ts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ListInfoBean>() {
                    @Override
                    public void onNext(ListInfoBean value) {
                        // Runs on the main thread because of the observeOn above.
                        getPresenter().getMoreLikeDataSuccess(value.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is passed on, and Throwable.getMessage can be
                        // null.
                        getPresenter().getMoreLikeDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void getChapter(String bookId){
        // The bookId goes into the request path instead of a query, and the salt is computed over
        // an empty string.
        RetrofitFactory.getRetrofit().create(ApiService.class).getChapter("chapters/"+bookId,
                StringUitl.getSaltWithGet(""))
                .map(new Function<CatalogueBean, List<BookChapter>>() {
                    @Override
                    public List<BookChapter> apply(CatalogueBean s) throws Exception {

                        // Converts the entries field by field in catalogue order; a missing or
                        // empty result returns null.
                        if (s != null && s.getResult() != null
                                && s.getResult().size() > 0) {
                            List<BookChapter> volumes = new ArrayList<>();
                            int size = s.getResult().size();
                            for (int i = 0; i < size; i++) {
                                CatalogueBean.Chapter cV = s.getResult().get(i);
                                BookChapter v = new BookChapter();
                                v.set_id(cV.get_id());
                                v.setTitle(cV.getTitle());
                                v.setBook(cV.getBook());
                                v.setIndexs(cV.getIndex());
                                v.setLink(cV.getLink());
                                v.setUnreadble(cV.isUnreadble());
                                volumes.add(v);
                            }
                            return volumes;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<List<BookChapter>>() {
                    @Override
                    public void onNext(List<BookChapter> value) {
                        if (value!=null&&value.size()>0){
                            // Saved with no listener, so neither success nor failure of the store
                            // is observed.
                            DataManager.getInstance(AppContext.getApplication()).save(BookChapter.class,value,null);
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

    public void downLoadBook(String bookId,int start,int end){
        // Subscribes with no observer, so the work runs on the io scheduler and its emissions are
        // discarded.
        Utils.createObservable(bookId,start,end).subscribeOn(Schedulers.io())
                .subscribe();
    }

}

/*
 * Requests the rankings from the web API on an io thread and delivers the answer on the main
 * thread. A ListBean goes to the presenter's getListSucess, and an error's message goes to
 * getListError. Each call to getList builds a fresh ApiService from the shared Retrofit and starts
 * one request.
 */
package com.ixmebex.netreader.list;

import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.ListBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the rankings (the rank call) and hands them to the presenter on the main thread.
 */
public class ListModel extends BaseModel<ListPresenter> {
    protected <T extends IPresenter> ListModel(T presenter) {
        super(presenter);
    }

    public void getList() {
        ApiService apiService = RetrofitFactory.getRetrofit().create(ApiService.class);
        // The salt is computed from an empty string, which matches a call that passes no other
        // values here.
        apiService.getList(StringUitl.getSaltWithGet(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ListBean>() {
                    @Override
                    public void onNext(ListBean bean) {
                        getPresenter().getListSucess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, for example for an exception thrown without a
                        // message; the presenter gets it as it is.
                        getPresenter().getListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Requests one page of a ranking's books on an io thread and routes the answer on the main thread.
 * A body whose code is a multiple of 1000 goes to getDataSuccess. Anything else, including a null
 * body or a network error, goes to getDataFailed.
 */
package com.ixmebex.netreader.list.info;

import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches one page of a ranking's books (ranking/{rankId}) and passes the result to the presenter.
 */
public class ListInfoModel extends BaseModel<ListInfoPresenter> {
    /**
     * The type value is sent both as a query value and inside the salt, so the two agree.
     */
    private static final int TYPE = 0;

    protected <T extends IPresenter> ListInfoModel(T presenter) {
        super(presenter);
    }

    public void getInfoData(String rankId, int page, int pageSize) {
        // The salt is built from the values sent, in the request's order, as in ClsInfoModel.
        long ts = System.currentTimeMillis();
        RetrofitFactory.getRetrofit().create(ApiService.class).getListInfo("ranking/" + rankId, page, pageSize,
                StringUitl.getSaltWithGet("page=" + page, "&pageSize=" + pageSize, "&ts=" + ts, "&type=" + TYPE), ts, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new DisposableObserver<ListInfoBean>() {
                    @Override
                    public void onNext(ListInfoBean value) {
                        if (value != null && value.getCode() % 1000 == 0) {
                            getPresenter().getDataSuccess(value);
                        } else {
                            getPresenter().getDataFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getPresenter().getDataFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Fetches one page of a category's book list and passes the outcome to the presenter. getInfoData
 * builds the request through the shared API service and signs it with a salt computed from the
 * same query values. The request runs on an IO thread, and the result is reported on the main
 * thread. A success code goes to getDataSuccess; a failing code or a thrown error goes to
 * getDataFailed with a message.
 */
package com.ixmebex.netreader.classification.Info;

import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ClsInfoModel extends BaseModel<ClsInfoPresenter> {
    protected <T extends IPresenter> ClsInfoModel(T presenter) {
        super(presenter);
    }

    public void getInfoData(final String name, String sex, String type, int page, int pageSize) {
        ApiService api = RetrofitFactory.getRetrofit().create(ApiService.class);
        // The salt string repeats the request's parameters in query form, with only the name
        // URL-encoded, so a change to a parameter has to be made in both places.
        Observable<ListInfoBean> infoBeanObservable = api.getClsInfo(name, sex, type, page, pageSize, StringUitl.getSaltWithGet("major=" + StringUitl.getURLEncode(name), "&gender=" + sex, "&type=" + type, "&page=" + page, "&pageSize=" + pageSize));
        // Network work runs on the IO scheduler and delivery on the main thread. The true flag
        // holds back an error until the values already queued have been delivered.
        infoBeanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new DisposableObserver<ListInfoBean>() {
                    @Override
                    public void onNext(ListInfoBean listInfoBean) {
                        // Any code that is a multiple of 1000 counts as success: 0 and 2000 pass,
                        // 1001 fails.
                        if (listInfoBean != null && listInfoBean.getCode() % 1000 == 0) {
                            getPresenter().getDataSuccess(listInfoBean);
                        } else {
                            getPresenter().getDataFailed(listInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getPresenter().getDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String createUrl(String url, String page, String pageSize, String sign) {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("page=").append(page).append("&pageSize=").append(pageSize).append("&sign=").append(sign);
        return builder.toString();
    }
}

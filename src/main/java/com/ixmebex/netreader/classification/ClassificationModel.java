/*
 * Loads the category lists from the remote API and flattens them into one list for the grid.
 * queryData runs the request on an io thread, switches to the main thread, converts the response
 * with createList, and reports either the list or the error message to the presenter. createList
 * places a header entry of type 1 before each of the three sections and marks every fetched entry
 * type 2, the values the adapter and span lookup switch on.
 */
package com.ixmebex.netreader.classification;

import com.ixmebex.netreader.base.BaseModel;
import com.ixmebex.netreader.bean.CatsBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassificationModel extends BaseModel<ClassificationPresenter> {

    protected <T extends IPresenter> ClassificationModel(T presenter) {
        super(presenter);
    }

    void queryData(){
        ApiService apiService = RetrofitFactory.getRetrofit().create(ApiService.class);
        Observable<CatsBean> observable = apiService.getCats(StringUitl.getSaltWithGet(""));
        // map sits after observeOn, so createList runs on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CatsBean, List<CatsBean.CatInfo>>() {
                         @Override
                         public List<CatsBean.CatInfo> apply(CatsBean catsBean) throws Exception {
                             return createList(catsBean);
                         }
                     }
                ).subscribe(new DisposableObserver<List<CatsBean.CatInfo>>() {
            @Override
            public void onNext(List<CatsBean.CatInfo> s) {
                // The presenter hides the wait dialog here and in getDataFailed.
                getPresenter().getDataSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message is passed on.
                getPresenter().getDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Headers are added even when a section is missing or empty. Male 2, female none and press 1
     * gives six entries: male header, two male cells, female header, press header and one press
     * cell.
     */
    private List<CatsBean.CatInfo> createList(CatsBean catsBean){
        List<CatsBean.CatInfo> list = new ArrayList<CatsBean.CatInfo>();
        CatsBean.CatInfo head_male = new CatsBean.CatInfo();
        head_male.setName("男生");
        head_male.setType(1);
        list.add(head_male);
        if(catsBean.getMale() != null && catsBean.getMale().size() > 0) {
            int maleSize = catsBean.getMale().size();
            for(int i = 0; i < maleSize; i++){
                CatsBean.CatInfo info = catsBean.getMale().get(i);
                // Sets the type on the response's own objects rather than on copies, so the beans
                // inside catsBean are changed too.
                info.setType(2);
                list.add(info);
            }
        }

        CatsBean.CatInfo head_female = new CatsBean.CatInfo();
        head_female.setName("女生");
        head_female.setType(1);
        list.add(head_female);

        if(catsBean.getFemale() != null && catsBean.getFemale().size() > 0){
            int femaleSize = catsBean.getFemale().size();
            for(int i = 0; i < femaleSize; i++){
                CatsBean.CatInfo info = catsBean.getFemale().get(i);
                info.setType(2);
                list.add(info);
            }
        }

        CatsBean.CatInfo head_press = new CatsBean.CatInfo();
        head_press.setName("出版社");
        head_press.setType(1);
        list.add(head_press);

        if(catsBean.getPress() != null && catsBean.getPress().size() > 0){
            int pressSize = catsBean.getPress().size();
            for(int i = 0; i < pressSize; i++){
                CatsBean.CatInfo info = catsBean.getPress().get(i);
                info.setType(2);
                list.add(info);
            }
        }
        return list;
    }
}

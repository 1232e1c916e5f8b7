/*
 * Shows a book's chapter list and moves the reader to the chapter that is tapped. newInstance
 * stores the book id under ARGUMENT, onCreate copies it into mParam, and initData passes it to
 * getChapterList. getChapterList asks RxCacheManager.loadList for BookChapter rows of that book
 * and supplies a NetWokeCache whose network source fetches the chapters, converts them to
 * BookChapter objects and saves them through DataManager. The loaded list becomes catalogueList
 * and a CatalogueAdapter marked and scrolled to PageFactory's current chapter position. A tap
 * passes the chapter's index to PageFactory.changeChapter and closes the activity.
 */
package com.ixmebex.netreader.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.adapter.CatalogueAdapter;
import com.ixmebex.netreader.base.BaseFragment;
import com.ixmebex.netreader.bean.BookChapter;
import com.ixmebex.netreader.bean.CatalogueBean;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.rxDataLoader.NetWokeCache;
import com.ixmebex.netreader.rxDataLoader.RxCacheManager;
import com.ixmebex.netreader.util.PageFactory;
import com.ixmebex.netreader.util.StringUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 目录
 */
public class CatalogFragment extends BaseFragment {

    public static final String ARGUMENT = "argument";
    @Bind(R.id.lv_catalogue)
    ListView lv_catalogue;
    /**
     * Empty until a load succeeds; tap positions index into it, so a tap before loading finishes
     * has no item to read.
     */
    List<BookChapter> catalogueList = new ArrayList<>();
    /**
     * Null when no argument was given, which stops getChapterList from running.
     */
    private String mParam = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARGUMENT)) {
                mParam = getArguments().getString(ARGUMENT);
            }
        }
    }

    @Override
    protected void initData(View view) {
        // With no book id, no request is made and the list stays without an adapter.
        if (TextUtils.isEmpty(mParam)) {
            return;
        }
        getChapterList(mParam);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_catalog;
    }

    @Override
    protected void initListener() {
        lv_catalogue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chapter's stored indexs value, copied from the server's index field, is
                // passed on rather than the list position.
                PageFactory.getInstance().changeChapter(catalogueList.get(position).getIndexs());
                getActivity().finish();
            }
        });
    }

    /**
     * 实例化fragment,带参数
     */
    public static CatalogFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, param);
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads BookChapter rows where book equals id through RxCacheManager. netWokeCache supplies
     * the network source.
     */
    private void getChapterList(String id) {
        NetWokeCache<List<BookChapter>> netWokeCache = new NetWokeCache<List<BookChapter>>() {
            @Override
            protected Observable<List<BookChapter>> getNetWokeData(Class<List<BookChapter>> cl) {
                // The request path is "chapters/" plus the book id; for id "abc" that is
                // "chapters/abc".
                return RetrofitFactory.getRetrofit()
                        .create(ApiService.class)
                        .getChapter("chapters/" + id, StringUitl.getSaltWithGet(""))
                        .map(new Function<CatalogueBean, List<BookChapter>>() {
                            @Override
                            public List<BookChapter> apply(CatalogueBean bean) throws Exception {
                                // A null bean or an empty result yields an empty list, and
                                // nothing is saved.
                                if (bean != null) {
                                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                                        List<BookChapter> results = new ArrayList<>();
                                        for (int i = 0; i < bean.getResult().size(); i++) {
                                            CatalogueBean.Chapter chapter = bean.getResult().get(i);
                                            BookChapter bookChapter = new BookChapter();
                                            // Each server chapter is copied field by field into a
                                            // BookChapter, with index stored as indexs.
                                            bookChapter.set_id(chapter.get_id());
                                            bookChapter.setTitle(chapter.getTitle());
                                            bookChapter.setBook(chapter.getBook());
                                            bookChapter.setIndexs(chapter.getIndex());
                                            bookChapter.setLink(chapter.getLink());
                                            bookChapter.setUnreadble(chapter.isUnreadble());
                                            results.add(bookChapter);
                                        }
                                        if (results != null && results.size() > 0) {
                                            // The fetched chapters are saved as BookChapter rows
                                            // with a null listener, so this code ignores the
                                            // outcome of the save.
                                            DataManager.getInstance(AppContext.getApplication())
                                                    .save(BookChapter.class, results, null);
                                        }
                                        return results;
                                    }
                                }

                                return new ArrayList<>();
                            }
                        });
            }
        };
        // Work runs on the io scheduler, and results are delivered on the main thread because
        // accept touches the list view.
        RxCacheManager.getInstance().loadList(BookChapter.class, null, "book=?", new String[]{id}, null, netWokeCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookChapter>>() {
                    @Override
                    public void accept(List<BookChapter> beans) throws Exception {
                        catalogueList = beans;
                        CatalogueAdapter catalogueAdapter = new CatalogueAdapter(AppContext.getApplication(), beans);
                        // The adapter receives the current chapter position from PageFactory so
                        // that it can mark that row.
                        catalogueAdapter.setCharter(PageFactory.getInstance().getChapterPosition());
                        lv_catalogue.setAdapter(catalogueAdapter);
                        // The scroll target is one less than the value passed to setCharter; a
                        // chapter position of 5 selects row 4.
                        lv_catalogue.setSelection(PageFactory.getInstance().getChapterPosition() - 1);
                    }
                }, new Consumer<Throwable>() {
                    // On an error the list view keeps no adapter, and a toast says so.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Toast.makeText(AppContext.getApplication(), "网络不稳定,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}

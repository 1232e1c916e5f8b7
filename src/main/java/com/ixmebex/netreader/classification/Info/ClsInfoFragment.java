/*
 * One tab of the category screen: a pull-up list of books for one name, type and gender.
 * newInstance stores the three values in the arguments, and onCreate reads them back. onCreateInit
 * builds the footer, adapter and empty-view manager, then asks the presenter for the first page of
 * 30. The presenter fills or extends the rows through getAdapter and getFooterManager. Each
 * pull-up is passed on to the presenter.
 */
package com.ixmebex.netreader.classification.Info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.Bind;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.base.BaseMVPFragment;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.mvp.list.BaseCallback;
import com.ixmebex.netreader.mvp.list.BaseEmptyViewManager;
import com.ixmebex.netreader.mvp.list.CallbackAdapter;
import com.ixmebex.netreader.mvp.list.FooterManager;
import com.ixmebex.netreader.view.RefreshableListView;

import java.util.ArrayList;

public class ClsInfoFragment extends BaseMVPFragment<ClsInfoPresenter> implements ClsInfoUI, RefreshableListView.OnPullUpRefreshListener{
    @Bind(R.id.info_list)
    RefreshableListView listView;
    @Bind(R.id.empty_view_layout)
    ViewGroup emptyViewParent;

    private String name;
    private String type;
    private String sex;
    private ClsInfoAdapter listinfoAdapter;
    private ArrayList<ListInfoBean.Info> listInfos = new ArrayList<>();
    private FooterManager footerManager;
    private BaseEmptyViewManager emptyViewManager;

    /**
     * The values travel in the arguments bundle, so a fragment the system recreates still has
     * them.
     */
    public static ClsInfoFragment newInstance(String name,String type,String sex){
        ClsInfoFragment fragment = new ClsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("type",type);
        bundle.putString("sex",sex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when present, so a missing one leaves its field null.
        if (getArguments() != null && getArguments().containsKey("name")) {
           name = getArguments().getString("name");
        }
        if (getArguments() != null && getArguments().containsKey("sex")) {
            sex = getArguments().getString("sex");
        }
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected ClsInfoPresenter createPresenter() {
        return new ClsInfoPresenter(getActivity());
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // The footer is added before setAdapter, which older ListView versions require.
        footerManager = new FooterManager(getActivity(),listView);
        listView.addFooterView(footerManager.getFooterView());
        listView.setOnPullUpRefreshListener(this);
        listinfoAdapter = new ClsInfoAdapter(listInfos);
        listinfoAdapter.setContext(getActivity());
        listView.setAdapter(listinfoAdapter);
        emptyViewManager = new ClsInfoEmptyManager(new CallbackAdapter());
        // The empty view is placed first in its container and then hidden, so nothing shows while
        // the first page loads.
        emptyViewManager.addEmptyViewToFirst(getActivity(),emptyViewParent);
        emptyViewManager.hideAllEmptyView();

        // Loading starts only when all three values are non-empty. If the activity got no gender
        // extra, this tab sends no request and stays empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)
                && !TextUtils.isEmpty(sex)) {
            getPresenter().setName(name);
            getPresenter().setType(type);
            getPresenter().setSex(sex);
            // The first request asks for page 0 with 30 rows. The presenter treats page 0 as
            // replacing the list.
            ClsInfoPresenter.setPageSizeSet(30);
            getPresenter().requestList(0,30);
        }
    }

    @Override
    public BaseAbstractAdapter getAdapter() {
        return listinfoAdapter;
    }

    @Override
    public FooterManager getFooterManager() {
        return footerManager;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return emptyViewManager;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_list_info;
    }

    @Override
    public void onPullUpRefresh() {
        // Returns quietly when no presenter is attached.
        if (getPresenter() == null) return;
        getPresenter().onPullUpRefresh();
    }

    @Override
    public void onPullDownRefreshCompleted() {

    }

    @Override
    public void getDataSuccess(ArrayList<ListInfoBean.Info> infos) {

    }

    @Override
    public void getDataFailed(String error) {

    }

    @Override
    public String getPageName() {
        return "ListInfoFragment";
    }
}

/*
 * Shows one page of a ranking's books, loaded from the network 30 at a time. onCreateInit builds
 * the footer, adapter and empty views before any request, gives the presenter the ranking id from
 * the arguments, and asks for page 0. Scrolling to the end calls the presenter's onPullUpRefresh
 * for the next page. The presenter reaches the adapter, footer and empty views through the getters
 * here.
 */
package com.ixmebex.netreader.list.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.base.BaseMVPFragment;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.bookInfoShow.BookShowActivity;
import com.ixmebex.netreader.classification.Info.ClsInfoAdapter;
import com.ixmebex.netreader.classification.Info.ClsInfoEmptyManager;
import com.ixmebex.netreader.mvp.list.BaseCallback;
import com.ixmebex.netreader.mvp.list.BaseEmptyViewManager;
import com.ixmebex.netreader.mvp.list.CallbackAdapter;
import com.ixmebex.netreader.mvp.list.FooterManager;
import com.ixmebex.netreader.view.RefreshableListView;

import java.util.ArrayList;

/**
 * One ranking's books (week, month or total), paged like a category's; a tapped book opens its page.
 */
public class ListInfoFragment extends BaseMVPFragment<ListInfoPresenter> implements ListInfoUI,
        RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.info_list)
    RefreshableListView listView;
    @Bind(R.id.empty_view_layout)
    ViewGroup emptyViewParent;

    private ClsInfoAdapter listinfoAdapter;
    private FooterManager footerManager;
    private BaseEmptyViewManager emptyViewManager;

    /**
     * The ranking id travels in the arguments bundle, so a fragment that the system recreates
     * still knows its ranking.
     */
    public static ListInfoFragment newInstance(String rankId) {
        ListInfoFragment fragment = new ListInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rankId", rankId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListInfoPresenter createPresenter() {
        return new ListInfoPresenter(getActivity());
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        footerManager = new FooterManager(getActivity(), listView);
        // Not selectable, so a tap on the footer is no book.
        listView.addFooterView(footerManager.getFooterView(), null, false);
        listView.setOnPullUpRefreshListener(this);
        listView.setOnItemClickListener(this);
        listinfoAdapter = new ClsInfoAdapter(new ArrayList<ListInfoBean.Info>());
        listinfoAdapter.setContext(getActivity());
        listView.setAdapter(listinfoAdapter);
        emptyViewManager = new ClsInfoEmptyManager(new CallbackAdapter());
        // Both empty views go in at the front of emptyViewParent and start hidden, so the list
        // shows until page 0 answers.
        emptyViewManager.addEmptyViewToFirst(getActivity(), emptyViewParent);
        emptyViewManager.hideAllEmptyView();

        getPresenter().setRankId(getArguments().getString("rankId"));
        // The page size is static in BaseListPresenter, so setting 30 here holds for every list
        // screen's later pages. Asking page 0 with the same 30 keeps every page of this list the
        // same size.
        ListInfoPresenter.setPageSizeSet(30);
        getPresenter().requestList(0, 30);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BookShowActivity.class);
        intent.putExtra("info", listinfoAdapter.getItem(position));
        startActivity(intent);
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
        return getArguments();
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
        getPresenter().onPullUpRefresh();
    }

    @Override
    public void onPullDownRefreshCompleted() {

    }

    @Override
    public String getPageName() {
        return "ListInfoFragment";
    }
}

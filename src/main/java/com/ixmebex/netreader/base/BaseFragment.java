/*
 * Inflates the layout from getLayoutRes, binds its views with ButterKnife, then runs initData and
 * initListener in that order before returning the view, so both hooks see bound views; the
 * bindings are released again in onDestroyView.
 */
package com.ixmebex.netreader.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected abstract void initData(View rootView);

    protected abstract void initListener();

    protected abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        initData(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

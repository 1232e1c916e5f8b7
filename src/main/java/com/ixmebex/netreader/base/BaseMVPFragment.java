/*
 * Fragment counterpart of the MVP activity base: each onCreateView inflates the layout, binds
 * views, creates a fresh presenter and initialises it with this fragment as the UI before
 * onCreateInit. It counts as destroyed when it or its host activity is, so the host activity must
 * implement IUI or the cast in isUIDestoryed throws. The wait dialog is managed through posted
 * runnables, with the state checks made when each runnable runs.
 */
package com.ixmebex.netreader.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.mvp.IUI;
import com.ixmebex.netreader.util.DialogHelp;

public abstract class BaseMVPFragment<P extends IPresenter> extends Fragment implements IUI {
    P mPresenter;
    boolean isPauseed = false;
    boolean isUIDestoryed = false;
    private Handler mHandler = new Handler();
    private ProgressDialog _waitDialog;

    /**
     * Lets subclasses post on the same queue as the dialog runnables, so their work keeps its
     * order relative to them.
     */
    protected Handler getmHandler() {
        return mHandler;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutID();

    protected abstract void onCreateInit(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so a recreated view gets a new presenter rather than the
        // earlier one.
        mPresenter = createPresenter();
        if (getPresenter() != null) {
            getPresenter().init(getUI());
        }
        onCreateInit(savedInstanceState);
        return view;
    }

    @Override
    public boolean isUIDestoryed() {
        // A fragment no longer attached to an activity counts as destroyed
        IUI activity = (IUI) getActivity();
        return activity == null || activity.isUIDestoryed() || this.isUIDestoryed;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isUIDestoryed = true;
        // hideWaitDialog skips a destroyed fragment, so a dialog still shown goes here.
        if (_waitDialog != null && _waitDialog.isShowing()) {
            _waitDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flag that presenters read through isPaused; it is cleared again in onResume.
        this.isPauseed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPauseed = false;
    }

    @Override
    public boolean isPaused() {
        return this.isPauseed;
    }

    @Override
    public IUI getUI() {
        return this;
    }

    @Override
    public void showWaitDialog() {
        showWaitDialog(R.string.loading);
    }

    @Override
    public void showWaitDialog(int resid) {
        showWaitDialog(getString(resid));
    }

    @Override
    public void showWaitDialog(final String msg) {
        // Unlike the activity version, nothing is checked before posting; all state checks wait
        // until the runnable runs.
        if (this.mHandler != null) {
            hideWaitDialog();
            this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // No dialog appears while the fragment is hidden, detached, destroyed or
                    // without an activity, for example when another fragment was switched in
                    // before this ran.
                    if (!isDetached() && !isUIDestoryed() && !isHidden() && getActivity() != null) {
                        _waitDialog = DialogHelp.getWaitDialog(getActivity(), msg);
                        _waitDialog.setMessage(msg);
                        _waitDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void hideWaitDialog() {
        if (this.mHandler != null) {
            this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A detached fragment also leaves the dialog in place and keeps the reference.
                    if (!isDetached() && !isUIDestoryed() && _waitDialog != null && _waitDialog.isShowing()) {
                        _waitDialog.dismiss();
                        _waitDialog = null;
                    }
                }
            });
        }
    }
}

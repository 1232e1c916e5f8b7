/*
 * Base activity for MVP screens: onCreate sets the layout, binds views, builds the presenter and
 * hands it this activity as its UI, then runs the subclass hooks. Lifecycle callbacks keep paused
 * and destroyed flags that presenters read through IUI, and also report resume and pause to the
 * analytics agent. Fragments in one container are switched by tag, with only the chosen one left
 * visible. The wait dialog is shown and hidden through runnables posted to one handler, so
 * requests take effect in the order they were made.
 */
package com.ixmebex.netreader.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.mvp.IUI;
import com.ixmebex.netreader.util.DialogHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseMVPActivity<P extends IPresenter> extends AppCompatActivity implements IUI {
    /**
     * Arguments handed to every fragment that showFragment creates; null unless a subclass sets it
     * before the first call.
     */
    protected Bundle mFragmentArguments;
    P mPresenter;
    boolean isPauseed = false;
    boolean isUIDestoryed = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * activity.
     */
    private Handler mHandler = new Handler();
    private ProgressDialog _waitDialog;

    protected abstract P createPresenter();

    protected abstract int getLayoutRes();

    protected abstract void onCreateInit(Bundle savedInstanceState);

    protected abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (getPresenter() != null) {
            getPresenter().init(getUI());
        }
        // Runs after the presenter is initialised, so subclasses can already use it here; a null
        // presenter is allowed and simply skips init.
        onCreateInit(savedInstanceState);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        this.isPauseed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        this.isPauseed = true;
    }

    @Override
    public boolean isPaused() {
        return this.isPauseed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isUIDestoryed = true;
        // hideWaitDialog skips a destroyed activity, so a dialog still shown goes here.
        if (_waitDialog != null && _waitDialog.isShowing()) {
            _waitDialog.dismiss();
        }
    }

    @Override
    public boolean isUIDestoryed() {
        return this.isUIDestoryed;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public IUI getUI() {
        return this;
    }

    protected void showFragment(int resId, Class<? extends Fragment> fc, String tag) {
        // Hiding is its own committed transaction before this one, so every existing fragment,
        // including the one about to be shown, is hidden and only the fragment shown below ends up
        // visible.
        hideAllFragments();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentById = fragmentManager.findFragmentByTag(tag);
        try {
            if (fragmentById == null) {
                // Reflection needs a public no-argument constructor; if it fails, the exception is
                // printed and nothing is added.
                fragmentById = fc.newInstance();
                fragmentById.setArguments(this.mFragmentArguments);
                fragmentTransaction.add(resId, fragmentById, tag);
            }
            fragmentTransaction.show(fragmentById);
            // Commits even after the state has been saved, at the cost of the change being lost if
            // the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected Fragment getAliveFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected Fragment getShowFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for (Fragment item : fragmentManager.getFragments()) {
            if (item != null && item.isVisible()) {
                fragment = item;
                break;
            }
        }
        return fragment;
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
        if (this.mHandler != null && !isUIDestoryed() && !isFinishing()) {
            // The dismiss is posted before the show below and the handler runs posts in order, so
            // an earlier dialog closes before the new one opens.
            hideWaitDialog();
            this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Checked again because the activity can finish or be destroyed between
                    // posting and running.
                    if (!isFinishing() && !isUIDestoryed()) {
                        _waitDialog = DialogHelp.getWaitDialog(BaseMVPActivity.this, msg);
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
                    // After destroy the dismiss is skipped here; onDestroy has dismissed it.
                    if (!isUIDestoryed() && _waitDialog != null && _waitDialog.isShowing()) {
                        _waitDialog.dismiss();
                        _waitDialog = null;
                    }
                }
            });
        }
    }
}

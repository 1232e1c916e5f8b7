/*
 * Builds a two-tab pager for one book. The catalogue fragment and the bookmark fragment are each
 * created once from the bookId extra. A FragmentPagerAdapter serves them by position, and the tab
 * strip follows the pager. The title bar shows the title extra and hides its search icon, and its
 * back button closes the screen.
 */
package com.ixmebex.netreader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.classification.Info.ClsInfoActivity;
import com.ixmebex.netreader.fragment.BookMarkFragment;
import com.ixmebex.netreader.fragment.CatalogFragment;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.view.viewpager.PagerSlidingTabStrip;

/**
 * The reader's catalogue and bookmarks, one tab each, for the book in the extra "bookId" (its
 * title in "title"). Both pages move the reader and then finish this screen.
 */
public class MarkActivity extends BaseMVPActivity {
    /**
     * Titles go by position in the same order as mPages: index 0 is the catalogue and 1 the
     * bookmarks. There must be at least as many titles as entries in mPages, which sets the page
     * count.
     */
    private static final String[] PAGE_TITLES = {"目录", "书签"};
    @Bind(R.id.info_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.info_viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_search)
    ImageView searchView;

    private Fragment[] mPages;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        String bookId = getIntent().getStringExtra("bookId");
        titleText.setText(getIntent().getStringExtra("title"));
        searchView.setVisibility(View.GONE);
        mPages = new Fragment[]{CatalogFragment.newInstance(bookId), BookMarkFragment.newInstance(bookId)};
        // getItem returns the fragments built above; it does not create new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
        tabs.setViewPager(viewPager);
        ClsInfoActivity.setTabsValue(tabs, getResources().getDisplayMetrics(), getResources());
    }

    @Override
    protected IPresenter createPresenter() {
        // The two pages load their own lists.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_list_info;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getPageName() {
        return "MarkActivity";
    }

    @OnClick(R.id.image_back)
    void back() {
        // Runs the base back handling, the same as the system back key, since this class does not
        // override onBackPressed.
        super.onBackPressed();
    }
}

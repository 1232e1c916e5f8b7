/*
 * Shows a ranking's book lists as swipeable tabs. onCreateInit reads the intent and fills two
 * parallel lists, the tab titles and the page fragments, in the same order. It then hands both to
 * a FragmentPagerAdapter that the tab strip follows. Loading and paging happen inside each page,
 * not here.
 */
package com.ixmebex.netreader.list.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.classification.Info.ClsInfoActivity;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.view.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking's books: one tab for each of its week, month and total ranking ids (the extras id,
 * monthRank and totalRank), leaving out any that is empty. The title comes in the extra title.
 */
public class ListInfoActivity extends BaseMVPActivity {
    /**
     * Index i here pairs with index i of the list_rank_titles array. That array therefore needs at
     * least three entries, in the same order as these extras.
     */
    private static final String[] RANK_EXTRAS = {"id", "monthRank", "totalRank"};
    @Bind(R.id.info_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.info_viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_search)
    ImageView searchView;

    /**
     * pageTitles and pages always grow together, so position p in the adapter gives the fragment
     * and the title of the same ranking.
     */
    private final List<String> pageTitles = new ArrayList<>();
    private final List<ListInfoFragment> pages = new ArrayList<>();

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        titleText.setText(intent.getStringExtra("title"));
        searchView.setVisibility(View.GONE);
        String[] titles = getResources().getStringArray(R.array.list_rank_titles);
        for (int i = 0; i < RANK_EXTRAS.length; i++) {
            String rankId = intent.getStringExtra(RANK_EXTRAS[i]);
            // Example: with monthRank empty, the tabs are titles[0] and titles[2], and the pager
            // has two pages.
            if (!TextUtils.isEmpty(rankId)) {
                pageTitles.add(titles[i]);
                pages.add(ListInfoFragment.newInstance(rankId));
            }
        }
        viewPager.setBackgroundColor(getResources().getColor(R.color.app_background_day));
        // FragmentPagerAdapter keeps the fragments it has created in the fragment manager and
        // reuses them by position, so getItem is called only for a page not yet made.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });
        tabs.setViewPager(viewPager);
        ClsInfoActivity.setTabsValue(tabs, getResources().getDisplayMetrics(), getResources());
        tabs.setFadeEnabled(true);
    }

    @Override
    protected IPresenter createPresenter() {
        // Each page fragment has its own presenter.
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
        return "ListInfoActivity";
    }

    @OnClick(R.id.image_back)
    void back() {
        super.onBackPressed();
    }
}

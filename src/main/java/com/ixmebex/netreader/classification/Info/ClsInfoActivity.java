/*
 * Shows one category's books as four swipeable tabs. onCreateInit reads the category name and
 * gender from the launching intent, puts the name in the title bar and hides search. It then
 * builds the pager adapter, whose four fragments each get the name, the gender and one list type
 * key. The tab strip is attached to the pager and styled last. No presenter is created here;
 * loading happens in each fragment.
 */
package com.ixmebex.netreader.classification.Info;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.view.viewpager.PagerSlidingTabStrip;

public class ClsInfoActivity extends BaseMVPActivity{
    /**
     * Tab labels; the label at each index pairs with the type key at the same index in
     * PAGE_TITLES_ID, and the array's length sets the page count.
     */
    private static final String[] PAGE_TITLES = {"热门", "新书", "好评", "完结"};
    @Bind(R.id.info_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.info_viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_search)
    ImageView searchView;

    private String name;
    private String sex;
    private ListInfoPageAdapter listInfoPageAdapter;
    private ClsInfoFragment[] mPages;
    private String[] PAGE_TITLES_ID = new String[4];
    private DisplayMetrics dm;

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // Either extra may be missing and leave its field null. A null name gives an empty title,
        // and because each fragment skips loading when a value is empty, the tabs then stay blank.
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("sex")) {
            sex = intent.getStringExtra("sex");
        }
        titleText.setText(name);
        searchView.setVisibility(View.GONE);
        // The keys must be filled before getPagerAdapter runs, since creating the pages copies
        // them into each fragment's arguments.
        PAGE_TITLES_ID[0] = "hot";
        PAGE_TITLES_ID[1] = "new";
        PAGE_TITLES_ID[2] = "reputation";
        PAGE_TITLES_ID[3] = "over";
        viewPager.setBackgroundColor(getResources().getColor(R.color.app_background_day));
        dm = getResources().getDisplayMetrics();
        // The adapter is set before the strip is attached, so the strip is tied to a pager that
        // already has its pages.
        viewPager.setAdapter(getPagerAdapter());
        tabs.setViewPager(viewPager);
        setTabsValue(tabs, dm, getResources());
        tabs.setFadeEnabled(true);

    }

    @Override
    protected IPresenter createPresenter() {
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

    /**
     * Pages and adapter are built once and returned on later calls. The first call must come after
     * name and sex are read, because each fragment copies them when it is created.
     */
    protected PagerAdapter getPagerAdapter(){
        if (listInfoPageAdapter == null) {
            createAndCachePages();
            listInfoPageAdapter = new ListInfoPageAdapter();
        }
        return listInfoPageAdapter;
    }

    private class ListInfoPageAdapter extends FragmentPagerAdapter {

        public ListInfoPageAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment made in createAndCachePages for that position; positions run 0
            // to 3 because getCount is the title count.
            return mPages[position];
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }

    /**
     * Page i gets name, the type key at index i and sex, so page 2 receives "reputation".
     */
    private void createAndCachePages() {
        mPages = new ClsInfoFragment[PAGE_TITLES.length];
        for (int i = 0; i < PAGE_TITLES.length; i++) {
            mPages[i] = ClsInfoFragment.newInstance(name, PAGE_TITLES_ID[i],sex);
        }
    }

    /**
     * Sizes are converted with dm and truncated to int. For example, at density 3.0 the 1 dp
     * indicator is 3 px and the 10 sp text is 30 px. The 0 dp underline is always 0 px. The
     * rankings' tabs (ListInfoActivity) are styled with it too.
     */
    public static void setTabsValue(PagerSlidingTabStrip tabs, DisplayMetrics dm, Resources resources) {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10, dm));
        tabs.setIndicatorColor(resources.getColor(
                R.color.shelf_background));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(resources.getColor(
                R.color.shelf_myNavigationColor));
        // 设置正常Tab文字的颜色
        tabs.setTextColor(resources.getColor(R.color.shelf_background));
        tabs.setTabBackground(0);
    }

    @OnClick(R.id.image_back)
    void back(){
        // Uses the base class's back handling directly, as the system back key would.
        super.onBackPressed();
    }
}

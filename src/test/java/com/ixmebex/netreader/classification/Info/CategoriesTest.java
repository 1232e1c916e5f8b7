/*
 * Checks the category grid and a category's tabbed book lists against the local book server,
 * reading screens with RankingsTest's texts and scrolledToEnd helpers. A tap in the grid must
 * start ClsInfoActivity with the category name and sex; that screen holds one list fragment per
 * tab. Further tests run both screens with the server unreachable. Another swaps a fragment's
 * presenter through reflection to record which pages it requests.
 */
package com.ixmebex.netreader.classification.Info;

import static com.ixmebex.netreader.list.RankingsTest.scrolledToEnd;
import static com.ixmebex.netreader.list.RankingsTest.texts;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.base.BaseMVPFragment;
import com.ixmebex.netreader.classification.ClassificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
    }

    private static ClsInfoActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsInfoActivity.class)
                .putExtra("name", name).putExtra("sex", "male");
        return Robolectric.buildActivity(ClsInfoActivity.class, intent).setup().get();
    }

    private static ListView page(ClsInfoActivity activity, int position) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this reaches a page's list without going through the adapter; the page must already
        // exist, or getView() is called on null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.info_viewpager + ":" + position)
                .getView().findViewById(R.id.info_list);
    }

    @Test
    public void categoriesShowTheCatsCallAndOpenATappedCategory() {
        ClassificationActivity activity = Robolectric.setupActivity(ClassificationActivity.class);
        RecyclerView grid = activity.findViewById(R.id.classification_recyclerView);
        // The grid fills in after the request returns; ten texts are the section headers plus the
        // categories, each category shown as name, newline, book count.
        TestSupport.idleUntil(() -> texts(grid, 0).size() == 10);
        assertEquals(asList("男生", "玄幻\n3", "都市\n1", "科幻\n0", "女生", "古代言情\n2", "现代言情\n1", "出版社", "出版小说\n1", "传记名著\n1"), texts(grid, 0));
        // Child 0 is a header, while 玄幻 and 科幻 share one row and so have the same top.
        assertEquals(grid.getChildAt(1).getTop(), grid.getChildAt(3).getTop());

        TestSupport.click(grid.getChildAt(1).findViewById(R.id.item_cls_text));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClsInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("玄幻 male", intent.getStringExtra("name") + " " + intent.getStringExtra("sex"));
    }

    @Test
    public void aCategoryHasFourTabsOfPagedBooksAndAnEmptyOneShowsTheEmptyView() {
        ClsInfoActivity activity = open("玄幻");
        assertEquals(asList("热门", "新书", "好评", "完结"), texts(activity.tabs, 0));
        assertEquals(asList("星河剑主", "九霄灵脉", "荒古炼器师"), scrolledToEnd(page(activity, 0)));
        // The fourth tab in the strip, 完结, moves the pager to page 3.
        TestSupport.click(((ViewGroup) activity.tabs.getChildAt(0)).getChildAt(3));
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(singletonList("荒古炼器师"), scrolledToEnd(page(activity, 3)));

        // A category with no books shows the empty text, which sits under the list's parent rather
        // than in the list.
        View empty = (View) open("科幻").findViewById(R.id.info_list).getParent();
        TestSupport.idleUntil(() -> texts(empty, 0).equals(singletonList("暂无数据")));
    }

    @Test
    public void withoutTheServerTheWaitDialogsCloseAndTheListStopsLoading() throws Exception {
        TestSupport.offline(() -> {
            Robolectric.setupActivity(ClassificationActivity.class);
            // The wait ends once at least one dialog has been shown and none is still showing, so
            // the failed request closed it.
            TestSupport.idleUntil(() -> !ShadowDialog.getShownDialogs().isEmpty()
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

            ListView list = page(open("玄幻"), 0);
            TestSupport.idleUntil(() -> !texts(list, 0).contains("正在加载...")
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            // Only footer views are left in the adapter, with no book rows.
            assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        });
    }

    @Test
    public void pageZeroReplacesLaterPagesAppendAndNothingFollowsAnEmptyPage() throws Exception {
        ClsInfoActivity activity = open("玄幻");
        ListView list = page(activity, 0);
        scrolledToEnd(list);
        ClsInfoFragment hot = (ClsInfoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        List<Integer> pages = new ArrayList<>();
        // A presenter that records each requested page before loading it; once set in the
        // fragment's mPresenter field, it also receives the loads that the fragment's own
        // scrolling triggers.
        ClsInfoPresenter presenter = new ClsInfoPresenter(activity) {
            @Override
            protected void requestList(int page, int pageSize) {
                pages.add(page);
                super.requestList(page, pageSize);
            }
        };
        presenter.init(hot);
        presenter.setName("玄幻");
        presenter.setSex("male");
        presenter.setType("reputation");
        Field field = BaseMVPFragment.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        field.set(hot, presenter);

        // With three books and pages of two, pages 0, 1 and 2 hold two books, one book and none;
        // page 0 replaces the earlier list, so only the reputation order remains.
        ClsInfoPresenter.setPageSizeSet(2);
        presenter.requestList(0, 2);
        TestSupport.idleUntil(() -> {
            list.scrollListBy(list.getHeight());
            return pages.size() == 3 && texts(list, 0).contains("没有更多了");
        });
        assertEquals(asList("荒古炼器师", "星河剑主", "九霄灵脉"), scrolledToEnd(list));
        // After an empty page, a pull-up asks for nothing more, and the page list stays 0, 1, 2.
        hot.onPullUpRefresh();
        assertEquals(asList(0, 1, 2), pages);
    }
}

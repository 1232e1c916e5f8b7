/*
 * Checks the ranking list and a single ranking's tabbed lists against the local book server, and
 * supplies the texts and scrolledToEnd helpers that CategoriesTest imports. Rankings are tapped by
 * flat position in the expandable list, and the started intents are compared through their extras.
 * A ranking screen's tabs follow the rank ids it is given, and tapping a book opens
 * BookShowActivity with that book.
 */
package com.ixmebex.netreader.list;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.bookInfoShow.BookShowActivity;
import com.ixmebex.netreader.list.info.ListInfoActivity;
import com.ixmebex.netreader.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
    }

    /** The texts shown below the view (TextViews with this id, or any for 0), in order. */
    public static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Depth-first, parents before children; an invisible or gone view drops its whole subtree,
        // and id 0 collects every TextView.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && (id == 0 || view.getId() == id)) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** Scrolls the list to its end until the footer says there is no more; the books' titles. */
    public static List<String> scrolledToEnd(ListView list) {
        // Each round scrolls one list height, so the footer comes into view and the next page is
        // requested; it stops once the footer says there is no more.
        TestSupport.idleUntil(() -> {
            list.scrollListBy(list.getHeight());
            return texts(list, 0).contains("没有更多了");
        });
        List<String> titles = new ArrayList<>();
        // Null items are skipped; every other item must be a ListInfoBean.Info.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) != null) titles.add(((ListInfoBean.Info) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static String extras(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Missing extras print as null and empty ones as nothing: in the new-book ranking
        // totalRank is "", so the string ends in a space.
        return intent.getStringExtra("title") + " " + intent.getStringExtra("id") + " "
                + intent.getStringExtra("monthRank") + " " + intent.getStringExtra("totalRank");
    }

    @Test
    public void rankingsShowTheRankCallAndOpenATappedRanking() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        ExpandableListView list = activity.expandableListView;
        TestSupport.idleUntil(() -> list.getCount() > 0);
        // Flat positions: section headers 男生 at 0 and 女生 at 4, with the rankings between them.
        assertEquals(asList("男生", "男生热门榜", "男生留存榜", "别人家的排行榜", "女生", "女生热门榜", "别人家的排行榜"), texts(list, 0));

        list.performItemClick(null, 1, 1);
        assertEquals("男生热门榜 m-hot-week m-hot-month m-hot-total", extras(shadowOf(activity).getNextStartedActivity(), ListInfoActivity.class));
        // Position 3 is the 别人家的排行榜 row; tapping it inserts more rankings below it, so 男生新书榜 moves
        // to position 5 and 女生 to 6.
        list.performItemClick(null, 3, 3);
        TestSupport.idleUntil(() -> texts(list, 0).contains("男生新书榜"));
        assertEquals(asList("别人家的排行榜", "男生完结榜", "男生新书榜", "女生"), texts(list, 0).subList(3, 7));
        list.performItemClick(null, 5, 5);
        assertEquals("男生新书榜 m-new-week m-new-month ", extras(shadowOf(activity).getNextStartedActivity(), ListInfoActivity.class));

        TestSupport.click(activity.searchImage);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(activity.backImage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRankingHasATabPerIdAndItsBooksOpenTheBookPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListInfoActivity.class).putExtra("title", "男生留存榜")
                .putExtra("id", "m-keep-week").putExtra("monthRank", "").putExtra("totalRank", "m-keep-total");
        ListInfoActivity activity = Robolectric.buildActivity(ListInfoActivity.class, intent).setup().get();
        assertEquals("男生留存榜", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.info_tabs)).getChildAt(0);
        assertEquals(asList("周榜", "总榜"), texts(tabs, 0));
        assertEquals(asList("荒古炼器师", "星河剑主"), scrolledToEnd(activity.findViewById(R.id.info_list)));

        TestSupport.click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.info_viewpager)).getCurrentItem());
        ListView total = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.info_list);
        assertEquals(asList("星河剑主", "荒古炼器师", "九霄灵脉"), scrolledToEnd(total));
        // Position 1 of the total list is 荒古炼器师, whose id b2 reaches the book page's intent.
        total.performItemClick(null, 1, 1);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookShowActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b2", ((ListInfoBean.Info) book.getSerializableExtra("info")).get_id());
    }
}

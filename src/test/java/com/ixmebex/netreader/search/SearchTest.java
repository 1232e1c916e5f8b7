/*
 * Drives SearchActivity under Robolectric: hot-word chips, the search box with its results and
 * empty view, the saved search history, and opening the screen from the categories screen. search
 * types text into the box and clicks the search button. shows polls, through RankingsTest.texts,
 * until the texts under the result view equal the expected list, because results arrive
 * asynchronously. Each test starts with TestSupport.useBookServer, and the expected titles and ids
 * are what that server returns.
 */
package com.ixmebex.netreader.search;

import static com.ixmebex.netreader.list.RankingsTest.texts;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.bookInfoShow.BookShowActivity;
import com.ixmebex.netreader.classification.ClassificationActivity;
import com.ixmebex.netreader.view.GroupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
    }

    /** Types the text in the box and taps the screen's search button. */
    private static void search(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(text);
        TestSupport.click(activity.findViewById(R.id.search_button));
    }

    /** Waits until the results show these texts (book titles, or the empty view's). */
    private static void shows(SearchActivity activity, int id, String... expected) {
        // Looked up once; the same view then holds either the book rows or the empty view, and
        // each poll reads whichever is there.
        View result = activity.findViewById(R.id.search_result);
        TestSupport.idleUntil(() -> texts(result, id).equals(asList(expected)));
    }

    @Test
    public void hotWordsAreChipsAndATappedOneIsSearched() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        GroupView chips = activity.findViewById(R.id.search_hot_words);
        // Waits for all eight chips and for the third one to have a click listener, so the tap
        // below is not lost.
        TestSupport.idleUntil(() -> chips.getChildCount() == 8 && chips.getChildAt(2).hasOnClickListeners());
        assertEquals(asList("星河", "锦绣", "墨川", "山河", "晚风", "侦探", "灵脉", "苏小满"), texts(chips, 0));
        // The third chip is "墨川", which matches a single book.
        TestSupport.click(chips.getChildAt(2));
        shows(activity, R.id.book_name, "星河剑主");
    }

    @Test
    public void theBoxFindsBooksThatOpenTheBookPageOrShowsTheEmptyView() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        search(activity, "风");
        shows(activity, R.id.book_name, "九霄灵脉", "晚风与你");
        ((ListView) activity.findViewById(R.id.info_list)).performItemClick(null, 1, 1);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookShowActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b7", ((ListInfoBean.Info) book.getSerializableExtra("info")).get_id());

        // A second search in the same activity replaces the results; an id of 0 reads the empty
        // view's text.
        search(activity, "不存在");
        shows(activity, 0, "暂无数据");
    }

    /** The empty box is tapped too: it searches nothing, so it is not saved either. */
    @Test
    public void eachTextIsSavedOnceListedNewestFirstAndATappedOneIsSearchedAgain() {
        SearchActivity first = Robolectric.setupActivity(SearchActivity.class);
        // "风" is searched twice and " " once: the expected history lists "风" once and first,
        // because it was searched last, and leaves out the blank entry.
        for (String text : new String[]{"风", " ", "墨川", "风"}) {
            search(first, text);
        }
        // A fresh activity shows the history as stored, not as the first activity left its list.
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView history = activity.findViewById(R.id.search_history);
        TestSupport.idleUntil(() -> !texts(history, 0).isEmpty());
        assertEquals(asList("风", "墨川"), texts(history, 0));
        // Position 1 is "墨川", which gives the same single book as the chip test.
        history.performItemClick(null, 1, 1);
        shows(activity, R.id.book_name, "星河剑主");
    }

    @Test
    public void theCategoriesSearchButtonOpensTheScreenAndItsBackButtonLeaves() {
        ClassificationActivity categories = Robolectric.setupActivity(ClassificationActivity.class);
        TestSupport.click(categories.findViewById(R.id.image_search));
        Intent intent = shadowOf(categories).getNextStartedActivity();
        // Built from the intent that the categories screen started, so it runs as it would when
        // launched from there.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The header's only text is the screen title.
        assertEquals(singletonList("搜索"), texts(activity.findViewById(R.id.header_layout), 0));
        TestSupport.click(activity.findViewById(R.id.image_back));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives BookShowActivity under Robolectric against the local book server that TestSupport starts.
 * Each test opens the screen with the first search hit for a word as its "info" extra and lets the
 * main looper settle. It then checks the shown texts, the tag layout, the shelf toggle, the reader
 * intent or a chapter download. The await, rows and shelve helpers turn DataManager's listener
 * calls into plain values by idling the main looper until a listener fires, so stored rows can be
 * set up and checked between steps.
 */
package com.ixmebex.netreader.bookInfoShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.bean.BookChapter;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookText;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.orm.IDataItem;
import com.ixmebex.netreader.rxDataLoader.NetWokeCache;
import com.ixmebex.netreader.rxDataLoader.RxCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class BookShowActivityTest {
    @Before
    public void setUp() throws Exception {
        // Called before each test so any test can run alone; the server process only starts on the
        // first call in the run.
        TestSupport.useBookServer();
    }

    /** The book as a list screen hands it over: the first search hit for the word. */
    private static ListInfoBean.Info info(String word) {
        // Searches synchronously on the test thread through the app's own Retrofit client; an
        // empty result list makes get(0) throw.
        return RetrofitFactory.getRetrofit().create(ApiService.class).getSearch(word, "", 0, 0)
                .blockingFirst().getResult().get(0);
    }

    private static BookShowActivity open(String word) {
        Intent intent = new Intent(AppContext.getApplication(), BookShowActivity.class).putExtra("info", info(word));
        BookShowActivity activity = Robolectric.buildActivity(BookShowActivity.class, intent).setup().get();
        // With a condition that is already true, idleUntil skips its loop and idles the main
        // looper once, running what the activity posted during setup.
        TestSupport.idleUntil(() -> true);
        return activity;
    }

    /**
     * Both listener paths write the same reference, so a failure comes back as the Error object; a
     * success that delivers null leaves it empty, and idleUntil then fails after five seconds.
     */
    private static Object await(java.util.function.Consumer<DataSQLiteLisenter> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object o) {
                got.set(o);
            }

            @Override
            public void onFailed(Error e) {
                got.set(e);
            }
        });
        TestSupport.idleUntil(() -> got.get() != null);
        return got.get();
    }

    private static List<?> rows(Class<? extends IDataItem> cls, String where, String... args) {
        return (List<?>) await(l -> DataManager.getInstance(AppContext.getApplication()).find(cls, null, where, args, null, l, false));
    }

    private static void shelve(String bookId, int begins, int page) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setBegins(begins);
        book.setPage(page);
        await(l -> DataManager.getInstance(AppContext.getApplication()).save(book, l));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheBookAndTheMoreControlTogglesTheIntro() {
        BookShowActivity a = open("星河");
        assertEquals("星河剑主", text(a.titleText));
        assertEquals("星河剑主", text(a.nameText));
        assertEquals("墨川|玄幻|125.0万字", text(a.infoText));
        assertEquals("2024-05-20T10:00:00.000Z", text(a.timeText));
        assertEquals("追书人数\n52310", text(a.readText));
        assertEquals("读者留存率\n61.5%", text(a.readReText));
        assertEquals("日更新字数\n3200", text(a.updateText));
        assertTrue(text(a.infoMoreText).startsWith("星火坠落北岭"));
        assertEquals(3, a.groupView.getChildCount());
        assertEquals("热血", text((TextView) a.groupView.getChildAt(0)));
        assertTrue(((TextView) a.groupView.getChildAt(0)).getCurrentTextColor() != a.nameText.getCurrentTextColor());

        // The control toggles the intro between no line limit and four lines; each click idles the
        // looper, so the second tap registers.
        TestSupport.click(a.findViewById(R.id.book_get_more_info));
        assertEquals(Integer.MAX_VALUE, a.infoMoreText.getMaxLines());
        TestSupport.click(a.findViewById(R.id.book_get_more_info));
        assertEquals(4, a.infoMoreText.getMaxLines());
    }

    @Test
    public void withoutABookTheScreenClosesAtOnce() {
        // Without any intent extra, create() alone is enough for the activity to finish itself.
        ActivityController<BookShowActivity> controller = Robolectric.buildActivity(BookShowActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** 6sp tags on a 2x screen; rows of the widths below on a display S + 24 wide (spacing 12). */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tagsKeepTheirSizeAndWrapOnlyWhenTheNextDoesNotFitAndTheAddButtonLeavesTheCanvasAsItWas() {
        BookShowActivity a = open("星河");
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.text_size_lv6),
                ((TextView) a.groupView.getChildAt(0)).getTextSize(), 0.5f);

        Point display = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(display);
        // Worked layout with spacing 12 on a display s + 24 wide: tag0 sits at left 12, tag1 at 12
        // + (s - 100) + 12 = s - 76 and ends at s - 26, inside the display; tag2 would start at s
        // - 14 and run far past the edge, so it wraps to left 12, top 12 + 40 + 12 = 64.
        int s = display.x - 24;
        a.groupView.removeAllViews();
        View[] tags = new View[3];
        int[] widths = {s - 100, 50, s - 40};
        for (int i = 0; i < 3; i++) {
            a.groupView.addView(tags[i] = new View(a), new ViewGroup.LayoutParams(widths[i], 40));
        }
        a.groupView.measure(0, 0);
        a.groupView.layout(0, 0, display.x, a.groupView.getMeasuredHeight());
        // Two rows of 40, with 12 above each row and none below the last, give 104.
        assertEquals(2 * 12 + 2 * 40, a.groupView.getMeasuredHeight());
        assertEquals(12, tags[1].getTop());
        assertEquals(12 + s - 100 + 12, tags[1].getLeft());
        assertEquals(12, tags[2].getLeft());
        assertEquals(12 * 2 + 40, tags[2].getTop());

        // Both getter calls run before the setter, so the original left drawable ends up on both
        // the left and the right.
        a.addButtom.setCompoundDrawables(a.addButtom.getCompoundDrawables()[0], null,
                a.addButtom.getCompoundDrawables()[0], null);
        // NATIVE graphics mode makes the bitmap and canvas really draw; an identity matrix after
        // draw() means any translation the button applied for its drawables was undone.
        Canvas canvas = new Canvas(Bitmap.createBitmap(a.addButtom.getWidth(), a.addButtom.getHeight(), Bitmap.Config.ARGB_8888));
        a.addButtom.draw(canvas);
        assertTrue(canvas.getMatrix().isIdentity());
    }

    @Test
    public void maybeLikeListsTheRecommendedBooks() {
        BookShowActivity a = open("星河");
        // Recommendations load after the screen opens, and RecyclerView only creates children
        // during layout, hence the wait and then the explicit measure and layout before child 0 is
        // read.
        TestSupport.idleUntil(() -> a.recyclerView.getAdapter().getItemCount() == 2);
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 400);
        assertEquals("荒古炼器师", text((TextView) a.recyclerView.getChildAt(0).findViewById(R.id.item_book_show_name)));
    }

    @Test
    public void addStoresTheChaptersAndRemoveDeletesOnlyThisBook() {
        // Another book is shelved first, so the final count shows that removal leaves b9 in place.
        shelve("b9", 1, 0);
        BookShowActivity a = open("荒古");
        assertEquals("加入书架", text(a.addButtom));
        TestSupport.click(a.addButtom);
        TestSupport.idleUntil(() -> text(a.addButtom).equals("移出书架"));
        assertEquals(R.drawable.remove, shadowOf(a.addButtom.getCompoundDrawables()[0]).getCreatedFromResId());
        TestSupport.idleUntil(() -> rows(BookChapter.class, "book=?", "b2").size() == 3);

        // A new screen for the same book reads the stored shelf state and starts in the remove
        // state.
        BookShowActivity again = open("荒古");
        assertEquals("移出书架", text(again.addButtom));
        TestSupport.click(again.addButtom);
        TestSupport.idleUntil(() -> text(again.addButtom).equals("加入书架"));
        assertEquals(R.drawable.add, shadowOf(again.addButtom.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(0, rows(Book.class, "bookId=?", "b2").size());
        assertEquals(1, rows(Book.class, null).size());
    }

    private static Intent read(BookShowActivity a) {
        // peek waits without consuming the intent; get then removes it, so a later read on the
        // same activity sees only its own intent.
        TestSupport.click(a.findViewById(R.id.book_read));
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void readOpensChapterOneOrTheSavedPlace() {
        Intent fresh = read(open("九霄"));
        assertEquals("b3", ((Book) fresh.getSerializableExtra("book")).getBookId());
        assertEquals(1, fresh.getIntExtra("begins", -1));
        assertEquals(0, fresh.getIntExtra("page", -1));
        assertEquals(false, fresh.getBooleanExtra("isAdded", true));

        // After b3 is shelved at chapter 2, page 3, a newly opened screen hands the reader that
        // place and isAdded true.
        shelve("b3", 2, 3);
        Intent saved = read(open("九霄"));
        assertEquals(2, saved.getIntExtra("begins", -1));
        assertEquals(3, saved.getIntExtra("page", -1));
        assertEquals(true, saved.getBooleanExtra("isAdded", false));
    }

    @Test
    public void downloadAfterTheRewardStoresChaptersThatTheReaderFindsWithoutARequest() {
        BookShowActivity a = open("星河");
        // The toast is checked at once, while the five chapter bodies for b1 arrive later and are
        // polled for.
        TestSupport.click(a.downloadView);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> rows(BookText.class, "book=?", "b1").size() == 5);
        Intent reader = read(a);
        // Downloading also shelves the book, as the reader intent's isAdded shows.
        assertEquals(true, reader.getBooleanExtra("isAdded", false));

        // Its network path throws, so the load below passes only if the chapter comes from the
        // stored rows, whose id is bookId-index.
        NetWokeCache<BookText> noNetwork = new NetWokeCache<BookText>() {
            @Override
            protected Observable<BookText> getNetWokeData(Class<BookText> cls) {
                throw new AssertionError("requested");
            }
        };
        BookText chapter = RxCacheManager.getInstance().load(BookText.class, null, "book=? and indexs=?",
                new String[]{"b1", "3"}, null, noNetwork).blockingFirst();
        assertEquals("b1-3", chapter.get_id());
        assertTrue(chapter.getBody().length() > 0);
    }

    @Test
    public void downloadWithoutAConnectionSaysSo() {
        BookShowActivity a = open("山河");
        ConnectivityManager cm = (ConnectivityManager) a.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap shows the toast and stores no chapter rows for b8.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.click(a.downloadView);
        assertEquals("网络无连接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(BookText.class, "book=?", "b8").size());
    }
}

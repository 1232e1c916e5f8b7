/*
 * Drives ReadActivity and MarkActivity under Robolectric, with the book server prepared through
 * TestSupport. PageFactory is a singleton kept in a static field, so setUp clears that field by
 * reflection and sends a sticky battery broadcast at 80%. open() launches the reader as other
 * screens do, through ReadActivity.openBook and the intent that call starts, and stops after
 * create. read() runs the rest of the lifecycle and waits for PageFactory's FINISH status. The
 * helpers read private PageFactory fields by reflection, tap the page widget at a fraction of its
 * width, and query stored rows through DataManager's asynchronous find.
 */
package com.ixmebex.netreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookMarks;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.orm.IDataItem;
import com.ixmebex.netreader.util.PageFactory;
import com.ixmebex.netreader.view.PageWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What the reader does, against the stand-in: b1 has 5 chapters, chapter 1 is several pages long.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private ActivityController<ReadActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
        // Clearing the static pageFactory field drops the factory an earlier test left behind,
        // along with its chapter, page and settings.
        field("pageFactory").set(null, null);
        // A sticky broadcast also reaches receivers that register later, so the reader sees 80%
        // when it starts.
        battery(80);
    }

    public static Field field(String name) throws Exception {
        // getDeclaredField finds static and instance fields declared on PageFactory itself, and
        // setAccessible lets the test read and write them even when private.
        Field field = PageFactory.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    static PageFactory pages() {
        return PageFactory.getInstance();
    }

    static Book book(String bookId, int chapters) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setTitle(bookId);
        book.setChaptersCount(chapters);
        return book;
    }

    /**
     * Wraps the checked reflection exceptions in an unchecked one, so the method can be called
     * inside idleUntil lambdas.
     */
    static boolean held(String neighbour) {
        try {
            return field(neighbour).get(pages()) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    ActivityController<ReadActivity> open(int begins, int page, boolean isAdded) {
        return open(book("b1", 5), begins, page, isAdded);
    }

    /** Opens the book the way the book page and the shelf do, with the page not yet drawn. */
    ActivityController<ReadActivity> open(Book book, int begins, int page, boolean isAdded) {
        // A plain host activity receives the intent that openBook starts, so the reader is built
        // with exactly the extras a real launch carries.
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        ReadActivity.openBook(book, host, begins, page, isAdded);
        // Only create runs here, so the chapter has been requested but not yet drawn, which is why
        // OPENING can be checked straight after.
        return controller = Robolectric.buildActivity(ReadActivity.class, shadowOf(host).getNextStartedActivity()).create();
    }

    ReadActivity read(int begins, int page, boolean isAdded) {
        return read(book("b1", 5), begins, page, isAdded);
    }

    ReadActivity read(Book book, int begins, int page, boolean isAdded) {
        // visible() attaches the window so the page widget gets its size, which tap() needs to
        // work out x.
        open(book, begins, page, isAdded).start().postCreate(null).resume().visible();
        TestSupport.idleUntil(() -> PageFactory.getStatus() == PageFactory.Status.FINISH);
        return controller.get();
    }

    static void tap(ReadActivity activity, float where) {
        PageWidget page = activity.findViewById(R.id.read_page);
        // where is a fraction of the width: 0.1 falls in the left third, 0.5 in the middle third
        // and 0.9 in the right third. y stays at 100.
        float x = page.getWidth() * where;
        // PageWidget ignores the DOWN event; only the UP turns the page or opens the menu.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100, 0));
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks until the reader is at the chapter: the neighbouring chapters load on their own. */
    static void clickUntil(ReadActivity activity, int id, int chapter) {
        TestSupport.idleUntil(() -> {
            // The check before clicking stops an extra click once the chapter is reached. A click
            // that has no effect while a neighbour chapter is still loading is simply retried on
            // the next pass.
            if (pages().getChapterPosition() != chapter) click(activity, id);
            return pages().getChapterPosition() == chapter;
        });
    }

    static void idleFor(long millis) {
        // Based on wall-clock time, and keeps idling the looper meanwhile, so asynchronous loads
        // and posted callbacks can finish during the wait.
        long end = System.currentTimeMillis() + millis;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @SuppressWarnings("unchecked")
    static List<HashMap> rows(Class<? extends IDataItem> cls, String where, String... args) {
        AtomicReference<List<HashMap>> rows = new AtomicReference<>();
        // The result comes back through the listener, so the method waits until rows is set.
        DataManager.getInstance(AppContext.getApplication()).find(cls, null, where, args, null, new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object object) {
                rows.set((List<HashMap>) object);
            }

            @Override
            public void onFailed(Error error) {
            }
        }, false);
        TestSupport.idleUntil(() -> rows.get() != null);
        return rows.get();
    }

    ActivityController<MarkActivity> catalogue(ReadActivity activity) {
        // The catalogue button sits in the menu, so a middle tap opens the menu first.
        tap(activity, 0.5f);
        click(activity, R.id.read_catalogue);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("b1", intent.getStringExtra("bookId"));
        return Robolectric.buildActivity(MarkActivity.class, intent).setup();
    }

    @Test
    public void opensAtTheChapterAndPageAfterSayingItIsOpening() {
        open(1, 2, true);
        assertEquals(PageFactory.Status.OPENING, PageFactory.getStatus());
        // The controller from open() stays at create; read() launches the reader again and waits
        // for FINISH.
        read(1, 2, true);
        assertEquals(1, pages().getChapterPosition());
        assertEquals(2, pages().getPagePosition());
        assertFalse(pages().getCurrentPage().getLines().isEmpty());
    }

    @Test
    public void saysWhenTheChapterFails() {
        // Chapter 6 is beyond the five chapters given by book(), and the test expects the load to
        // end in FAIL with a toast.
        open(6, 0, true).start().postCreate(null).resume().visible();
        TestSupport.idleUntil(() -> PageFactory.getStatus() == PageFactory.Status.FAIL);
        assertEquals("打开书本失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sideTapsTurnThePageAndTheFirstPageStays() {
        ReadActivity activity = read(1, 0, true);
        PageWidget page = activity.findViewById(R.id.read_page);
        Bitmap shown = page.getCurPageBitmap();
        // On page 0 a left tap leaves the factory where it is, so the bitmaps are not swapped and
        // the same bitmap stays shown.
        tap(activity, 0.1f);
        assertEquals("当前是第一页", ShadowToast.getTextOfLatestToast());
        assertSame(shown, page.getCurPageBitmap());
        tap(activity, 0.9f);
        assertEquals(1, pages().getPagePosition());
        // A right tap swaps the two bitmaps, and turning back swaps them again, which brings back
        // the original bitmap.
        assertNotSame(shown, page.getCurPageBitmap());
        tap(activity, 0.1f);
        assertEquals(0, pages().getPagePosition());
        assertSame(shown, page.getCurPageBitmap());
    }

    @Test
    public void theMenuMovesByChapterAndByProgress() {
        ReadActivity activity = read(1, 0, true);
        View menu = activity.findViewById(R.id.read_menu);
        // Each middle tap toggles the menu; the third tap opens it again for the chapter buttons.
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(activity, 0.5f);
        assertEquals(View.GONE, menu.getVisibility());
        tap(activity, 0.5f);
        clickUntil(activity, R.id.read_next_chapter, 2);
        SeekBar progress = activity.findViewById(R.id.read_progress);
        // Progress is expected to be the chapter over the chapter count, as a percentage: chapter
        // 2 of 5 gives 40, and 80 leads to chapter 4.
        assertEquals(40, progress.getProgress());
        progress.setProgress(80);
        // setProgress from code does not call onStopTrackingTouch, so the test calls the listener
        // itself.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        TestSupport.idleUntil(() -> pages().getChapterPosition() == 4);
        clickUntil(activity, R.id.read_pre_chapter, 3);
        progress.setProgress(0);
        // Progress 0 is expected to lead to chapter 1, not chapter 0.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        TestSupport.idleUntil(() -> pages().getChapterPosition() == 1);
        assertEquals(PageFactory.Status.FINISH, PageFactory.getStatus());
    }

    @Test
    public void menuSettingsAreKeptForTheNextOpening() throws Exception {
        ReadActivity activity = read(1, 0, true);
        Config config = Config.getInstance();
        float step = activity.getResources().getDimension(R.dimen.reading_text_size_step);
        float size = pages().getFontSize();
        tap(activity, 0.5f);
        click(activity, R.id.read_font_larger);
        click(activity, R.id.read_font_larger);
        click(activity, R.id.read_font_smaller);
        // Two larger steps and one smaller step should leave the font one step above where it
        // started; the delta allows half a pixel of difference.
        assertEquals(size + step, pages().getFontSize(), 0.5f);
        click(activity, R.id.read_bg_2);
        assertEquals(2, config.getBookBgType());
        // Choosing background 2 also sets the text colour to read_font_2.
        assertEquals(activity.getResources().getColor(R.color.read_font_2), pages().getTextColor());
        click(activity, R.id.read_typeface);
        assertEquals("serif", config.getTypefaceName());
        click(activity, R.id.read_day_night);
        assertTrue(config.getDayOrNight());
        assertEquals("日间", ((TextView) activity.findViewById(R.id.read_day_night)).getText());

        // Destroying the reader and clearing the factory means the next opening has to take its
        // settings back from what was stored.
        controller.pause().stop().destroy();
        field("pageFactory").set(null, null);
        read(1, 0, true);
        assertEquals(size + step, pages().getFontSize(), 0.5f);
        // Night mode, switched on above, still applies, so the expected colour is grey 128, 128,
        // 128 and not the background-2 font colour.
        assertEquals(Color.rgb(128, 128, 128), pages().getTextColor());
    }

    @Test
    public void batteryAndClockBroadcastsReachThePageWhileItIsShown() throws Exception {
        read(1, 0, true);
        battery(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, field("level").get(pages()));
        // A value no clock produces, so the match below proves the time tick rewrote the field.
        field("date").set(pages(), "--:--");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((String) field("date").get(pages())).matches("\\d\\d:\\d\\d"));
        // After pause the broadcast no longer changes the factory: sending 50% leaves the level at
        // 30.
        controller.pause();
        battery(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, field("level").get(pages()));
    }

    @Test
    public void theNeighbourChaptersHeldAreThisBooksAndALoadFailingAfterLeavingOnlySaysSo() {
        read(1, 0, true);
        // Waits for the next chapter to be held before jumping to it.
        TestSupport.idleUntil(() -> held("nextChapter"));
        pages().jumpToNextChapter();
        // Asking for a page far past the end of the chapter gives null.
        assertNull(pages().getNextPage(Integer.MAX_VALUE));
        assertEquals(2, pages().getChapterPosition());
        TestSupport.idleUntil(() -> held("preChapter") && held("nextChapter"));
        controller.pause().stop().destroy();

        // With the reader destroyed, asking for chapter 9 of a five-chapter book ends in FAIL and
        // a toast.
        pages().getCurrentCharter(book("b1", 5), 9, 0);
        TestSupport.idleUntil(() -> PageFactory.getStatus() == PageFactory.Status.FAIL);
        assertEquals("打开书本失败！", ShadowToast.getTextOfLatestToast());

        // b2 has 3 chapters and opens at chapter 1. Pressing previous chapter keeps chapter 1 and
        // the same first line, so no neighbour chapter from b1 is used.
        ReadActivity other = read(book("b2", 3), 1, 0, true);
        String firstLine = pages().getCurrentPage().getLines().get(0);
        tap(other, 0.5f);
        click(other, R.id.read_pre_chapter);
        assertEquals(1, pages().getChapterPosition());
        assertEquals(firstLine, pages().getCurrentPage().getLines().get(0));
    }

    @Test
    public void leavingSavesTheShelfBooksPlaceAndOffersToAddAnother() {
        ReadActivity activity = read(1, 0, true);
        // Two right taps move from page 0 to page 2, and leaving saves page 2 in b1's row. Numbers
        // in the row come back as Long.
        tap(activity, 0.9f);
        tap(activity, 0.9f);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2L, rows(Book.class, "bookId=?", "b1").get(0).get("page"));
        controller.pause().stop().destroy();
        // Destroying the reader leaves the factory with no current page.
        assertNull(pages().getCurrentPage());

        // When isAdded is false, back asks first. Confirming adds the book with chapter 3 as its
        // place and then finishes.
        activity = read(3, 0, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(3L, rows(Book.class, "bookId=?", "b1").get(0).get("begins"));
    }

    @Test
    public void theCatalogueMarksTheChapterAndJumpsToAnother() {
        ReadActivity activity = read(2, 0, true);
        MarkActivity marks = catalogue(activity).get();
        ListView list = marks.findViewById(R.id.lv_catalogue);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        int accent = marks.getResources().getColor(R.color.shelf_myNavigationColor);
        // The current chapter 2 is at adapter index 1: positions start at 0 while chapters start
        // at 1. Clicking index 3 therefore goes to chapter 4.
        assertEquals(accent, ((TextView) list.getAdapter().getView(1, null, list)).getCurrentTextColor());
        assertNotEquals(accent, ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
        shadowOf(list).performItemClick(3);
        assertTrue(marks.isFinishing());
        TestSupport.idleUntil(() -> pages().getChapterPosition() == 4);
    }

    @Test
    public void aBookmarkIsAddedListedOpensAtItsPageAndIsDeleted() {
        // Opened at chapter 1, page 2. The bookmark stores the chapter in beginChapter, the page
        // in begins, and the page's first line as markText.
        ReadActivity activity = read(1, 2, true);
        String firstLine = pages().getCurrentPage().getLines().get(0);
        tap(activity, 0.5f);
        click(activity, R.id.read_add_mark);
        TestSupport.idleUntil(() -> "书签已添加".equals(ShadowToast.getTextOfLatestToast()));
        HashMap row = rows(BookMarks.class, "bookId=?", "b1").get(0);
        assertEquals(1L, row.get("beginChapter"));
        assertEquals(2L, row.get("begins"));
        assertEquals(firstLine, row.get("markText"));
        assertFalse(((String) row.get("time")).isEmpty());

        // Turning the page first means only the bookmark can bring the reader back to page 2.
        tap(activity, 0.9f);
        MarkActivity marks = catalogue(activity).get();
        ListView list = marks.findViewById(R.id.lv_bookmark);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(0);
        assertTrue(marks.isFinishing());
        // A fixed half-second real-time wait for the jump to finish.
        idleFor(500);
        assertEquals(1, pages().getChapterPosition());
        assertEquals(2, pages().getPagePosition());

        ListView again = catalogue(activity).get().findViewById(R.id.lv_bookmark);
        TestSupport.idleUntil(() -> again.getAdapter() != null);
        // Long-clicking a bookmark asks for confirmation. Confirming removes the bookmark from
        // both the list and the database.
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> again.getAdapter().getCount() == 0);
        assertTrue(rows(BookMarks.class, "bookId=?", "b1").isEmpty());
    }
}

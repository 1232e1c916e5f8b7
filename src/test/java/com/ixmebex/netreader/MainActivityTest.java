/*
 * Exercises the bookshelf screen under Robolectric. setUp prepares the book server through
 * TestSupport, saves three books through DataManager, builds the activity and waits until the
 * shelf shows them newest first. titles() reads what the grid shows, stored() reads the database
 * in rowid-descending order, and touch() sends synthetic events to a cell's centre or to its
 * delete button. The tests check both lists, so a change has to reach both storage and screen.
 * DragGridView's delete-button state is read through a static getter.
 */
package com.ixmebex.netreader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.animation.Rotate3DAnimation;
import com.ixmebex.netreader.classification.ClassificationActivity;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.list.ListActivity;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.search.SearchActivity;
import com.ixmebex.netreader.view.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private DragGridView shelf;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
        // Saved oldest first; b1 has a cover, which the stand-in answers with 404.
        save(book("b1", "星河剑主", "/covers/b1.jpg"), book("b2", "荒古炼器师", null), book("b3", "九霄灵脉", null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shelf = controller.get().findViewById(R.id.bookShelf);
        TestSupport.idleUntil(() -> titles().equals(asList("九霄灵脉", "荒古炼器师", "星河剑主")));
    }

    private static Book book(String id, String title, String cover) {
        Book book = new Book();
        book.setBookId(id);
        book.setTitle(title);
        book.setCover(cover);
        // begins 3 and page 2 are non-zero, so the tap test can see that the reader opens at the
        // saved place.
        book.setBegins(3);
        book.setPage(2);
        return book;
    }

    private static void save(Book... books) {
        // No listener is passed. setUp saves before building the activity, so the first load
        // already sees the rows.
        DataManager.getInstance(AppContext.getApplication()).save(Book.class, asList(books), null);
    }

    /** The titles that the shelf's visible cells show. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.tv_name);
            // A cell counts only when both it and its name are visible, which leaves out grid
            // cells that show no book.
            if (shelf.getChildAt(i).getVisibility() == View.VISIBLE && name.getVisibility() == View.VISIBLE) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private List<String> stored() {
        AtomicReference<List<HashMap>> rows = new AtomicReference<>();
        // Sorting by rowid DESC lists the newest insert first, matching the shelf order. The
        // result arrives through the listener, so the method waits until rows is set.
        DataManager.getInstance(AppContext.getApplication()).find(Book.class, null, null, null, "rowid DESC",
                new DataSQLiteLisenter() {
                    public void onSuccess(Object o) {
                        rows.set((List<HashMap>) o);
                    }

                    public void onFailed(Error e) {
                    }
                }, false);
        TestSupport.idleUntil(() -> rows.get() != null);
        List<String> titles = new ArrayList<>();
        for (HashMap row : rows.get()) {
            titles.add((String) row.get("title"));
        }
        return titles;
    }

    /** Touches the cell's middle, or its delete button. */
    private void touch(int action, int position, boolean onDelete) {
        View cell = shelf.getChildAt(position);
        View at = onDelete ? cell.findViewById(R.id.ib_close) : cell;
        // The button's left and top are relative to the cell, so the cell's offset is added. For
        // example, cell left 200, button left 150 and button width 40 give x = 370.
        float x = cell.getLeft() + (onDelete ? at.getLeft() : 0) + at.getWidth() / 2f;
        float y = cell.getTop() + (onDelete ? at.getTop() : 0) + at.getHeight() / 2f;
        shelf.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // The 200 ms idle lets delayed work that the grid posted for this event run before the
        // next event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private boolean deleteButtonShown(int position) {
        return shelf.getChildAt(position).findViewById(R.id.ib_close).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheSavedBooksNewestFirstAndReloadsOnReturn() {
        // Saving while the activity is stopped, then restarting it, checks that the shelf reloads
        // on return and not only on create.
        controller.pause().stop();
        save(book("b4", "街角侦探社", null));
        controller.restart().resume();
        TestSupport.idleUntil(() -> titles().equals(asList("街角侦探社", "九霄灵脉", "荒古炼器师", "星河剑主")));
    }

    @Test
    public void buttonsOpenRankingsCategoriesAndSearch() {
        // Parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.main_list, R.id.main_classification, R.id.image_search};
        Class<?>[] screens = {ListActivity.class, ClassificationActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            controller.get().findViewById(ids[i]).performClick();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void longPressDragsReordersAndDeletes() {
        // Holding down on a cell for a second switches the grid into drag mode and shows the
        // delete buttons on every book, including cell 1.
        touch(MotionEvent.ACTION_DOWN, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DragGridView.getShowDeleteButton());
        assertTrue(deleteButtonShown(1));
        // Drags the first book (b3) to the third cell. Both the database and the grid should then
        // read b2, b1, b3.
        touch(MotionEvent.ACTION_MOVE, 2, false);
        touch(MotionEvent.ACTION_MOVE, 5, false); // a padding cell: nothing moves
        touch(MotionEvent.ACTION_UP, 5, false);
        TestSupport.idleUntil(() -> stored().equals(asList("荒古炼器师", "星河剑主", "九霄灵脉")));
        TestSupport.idleUntil(() -> titles().equals(asList("荒古炼器师", "星河剑主", "九霄灵脉")));

        // Cell 1 now holds b1; its delete button removes it, leaving b2 and b3.
        touch(MotionEvent.ACTION_DOWN, 1, true);
        touch(MotionEvent.ACTION_UP, 1, true);
        TestSupport.idleUntil(() -> stored().equals(asList("荒古炼器师", "九霄灵脉")));
        TestSupport.idleUntil(() -> titles().equals(asList("荒古炼器师", "九霄灵脉")));

        touch(MotionEvent.ACTION_DOWN, 4, false); // outside the books: leaves the drag mode
        touch(MotionEvent.ACTION_UP, 4, false);
        assertFalse(DragGridView.getShowDeleteButton());
        assertFalse(deleteButtonShown(0));
        // Pausing and resuming reloads the shelf from storage, and the new order and the deletion
        // are still there.
        controller.pause().resume();
        TestSupport.idleUntil(() -> titles().equals(asList("荒古炼器师", "九霄灵脉")));
    }

    @Test
    public void tappingABookMovesItFirstAndOpensTheReaderAtItsPlace() {
        // Cell 2 holds b1, the oldest book, saved with begins 3 and page 2.
        View cell = shelf.getChildAt(2);
        shelf.performItemClick(cell, 2, 2); // what the grid does on a tap
        assertTrue(cell.getAnimation() instanceof Rotate3DAnimation);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", ((Book) next.getSerializableExtra("book")).getBookId());
        assertEquals(3, next.getIntExtra("begins", 0));
        assertEquals(2, next.getIntExtra("page", 0));
        assertTrue(next.getBooleanExtra("isAdded", false));
        // The tapped book moves to the front, and the other two keep their order.
        TestSupport.idleUntil(() -> titles().equals(asList("星河剑主", "九霄灵脉", "荒古炼器师")));
    }
}

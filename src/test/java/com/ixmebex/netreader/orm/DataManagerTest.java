/*
 * Exercises DataManager's save, find and deleteByWhere through their listener API, turning each
 * asynchronous call into a value by idling the main looper until the listener fires. find returns
 * rows as HashMaps of column values, which Book.mapToData turns back into an object. The tests
 * check that a book saved twice stays one row, that deletes remove only the rows their clause
 * matches, and which thread listeners run on.
 */
package com.ixmebex.netreader.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookMarks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /** Runs the main looper until the listener has been called, and returns what it got. */
    static Object await(AtomicReference<Object> result) {
        // Idling the main looper works because results are delivered there, as the last test
        // checks; otherwise this fails after five seconds.
        TestSupport.idleUntil(() -> result.get() != null);
        return result.get();
    }

    /**
     * onFailed stores the Error in the same reference, so a caller sees a failure as its result;
     * the thread is recorded only on success, and only when a holder is given.
     */
    static DataSQLiteLisenter into(final AtomicReference<Object> result, final AtomicReference<Thread> thread) {
        return new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object reqData) {
                if (thread != null) thread.set(Thread.currentThread());
                result.set(reqData);
            }

            @Override
            public void onFailed(Error errorMsg) {
                result.set(errorMsg);
            }
        };
    }

    static Object call(java.util.function.Consumer<DataSQLiteLisenter> action) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        action.accept(into(result, null));
        return await(result);
    }

    static DataManager data() {
        return DataManager.getInstance(AppContext.getApplication());
    }

    @SuppressWarnings("unchecked")
    static List<HashMap> rows(Class<? extends IDataItem> cls, String where, String... args) throws InterruptedException {
        return (List<HashMap>) call(l -> data().find(cls, null, where, args, null, l, false));
    }

    static Book book(String id, int begins, int page) {
        Book book = new Book();
        book.setBookId(id);
        book.setTitle("书" + id);
        book.setBegins(begins);
        book.setPage(page);
        book.setChaptersCount(5);
        return book;
    }

    /**
     * begins holds the page and beginChapter the chapter; the delete clause below matches on both.
     */
    static BookMarks mark(String bookId, int chapter, int page) {
        BookMarks mark = new BookMarks();
        mark.setBookId(bookId);
        mark.setBeginChapter(chapter);
        mark.setBegins(page);
        mark.setMarkText("第一行");
        mark.setTime("2026-12-16 10:00");
        return mark;
    }

    @Test
    public void savingABookAgainKeepsOneRowWithTheNewPlace() throws Exception {
        call(l -> data().save(book("b1", 1, 0), l));
        // A second save with the same bookId updates the place instead of adding a row.
        call(l -> data().save(book("b1", 3, 2), l));

        List<HashMap> rows = rows(Book.class, "bookId=?", "b1");
        assertEquals(1, rows.size());
        Book saved = (Book) new Book().mapToData(rows.get(0));
        assertEquals(3, saved.getBegins());
        assertEquals(2, saved.getPage());
    }

    @Test
    public void deleteByWhereRemovesOnlyTheRowsItsClauseNames() throws Exception {
        call(l -> data().save(mark("b1", 2, 0), l));
        call(l -> data().save(mark("b1", 2, 3), l));
        call(l -> data().save(mark("b2", 2, 3), l));
        call(l -> data().save(Book.class, Arrays.asList(book("b1", 1, 0), book("b2", 1, 0)), l));

        // Worked: the marks are (b1,2,0), (b1,2,3) and (b2,2,3); the clause removes only the
        // middle one, leaving two, and the book delete leaves only b1.
        call(l -> data().deleteByWhere(BookMarks.class, "bookId=? and beginChapter=? and begins=?",
                new String[]{"b1", "2", "3"}, l));
        call(l -> data().deleteByWhere(Book.class, "bookId=?", new String[]{"b2"}, l));

        List<HashMap> marks = rows(BookMarks.class, null);
        assertEquals(2, marks.size());
        assertEquals(1, rows(BookMarks.class, "bookId=? and begins=?", "b1", "0").size());
        assertEquals(1, rows(BookMarks.class, "bookId=?", "b2").size());
        List<HashMap> books = rows(Book.class, null);
        assertEquals(1, books.size());
        assertEquals("b1", books.get(0).get("bookId"));
    }

    @Test
    public void listenersGetTheirResultsOnTheMainThread() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        data().save(book("b1", 1, 0), into(result, thread));
        await(result);
        assertSame(Looper.getMainLooper().getThread(), thread.get());

        // Cleared so that await waits for the find's own callback rather than returning the save's
        // result at once.
        result.set(null);
        data().find(Book.class, null, "bookId=?", new String[]{"b1"}, null, into(result, thread), false);
        assertEquals(1, ((List) await(result)).size());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}

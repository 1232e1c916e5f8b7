/*
 * Tests RxCacheManager.load for BookText, which queries the store with "book=? and indexs=?" and
 * uses the network source only when that query finds nothing. The network source counts every
 * request in requests. It fetches the chapter through Retrofit, copies the result into a BookText,
 * and inserts that row, so a later load can find it in the store. One test saves a chapter through
 * DataManager first and expects no request. The other loads a missing chapter once, then polls
 * until a repeat load returns the same body without a request.
 */
package com.ixmebex.netreader.rxDataLoader;

import static org.junit.Assert.assertEquals;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.bean.Text;
import com.ixmebex.netreader.db.BookText;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.util.StringUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxCacheManagerTest {
    /**
     * JUnit makes a new test instance for each test method, so this count starts at zero in each
     * test.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
    }

    /** The network source as the reader builds it: fetch the chapter, store it, hand it on. */
    private NetWokeCache<BookText> network(final String bookId, final int index) {
        return new NetWokeCache<BookText>() {
            @Override
            protected Observable<BookText> getNetWokeData(Class<BookText> cacheClass) {
                // Counted when the observable is built, before any response arrives.
                requests.incrementAndGet();
                // The salt is built from the same bookId and index that go into the path and query
                // arguments.
                return RetrofitFactory.getRetrofit().create(ApiService.class)
                        .getText("book/" + bookId, bookId, index, StringUitl.getSaltWithGet("bookId=" + bookId, "&index=" + index))
                        .map(info -> {
                            Text text = info.getResult();
                            BookText body = new BookText();
                            body.setBook(text.getBook());
                            body.setIndexs(text.getIndex());
                            body.setTitle(text.getTitle());
                            body.setBody(text.getBody());
                            // Inserted with a null listener and not awaited, which is why the
                            // second test polls instead of checking the store once.
                            body.insert(new DbOperator(AppContext.getApplication()), null);
                            return body;
                        });
            }
        };
    }

    private BookText load(String bookId, int index) {
        // The index is passed as a string to fill the indexs placeholder, and blockingFirst waits
        // for the first BookText emitted.
        return RxCacheManager.getInstance().load(BookText.class, null, "book=? and indexs=?",
                new String[]{bookId, index + ""}, null, network(bookId, index)).blockingFirst();
    }

    @Test
    public void aStoredChapterIsServedWithoutARequest() {
        BookText stored = new BookText();
        stored.setBook("b2");
        stored.setIndexs(2);
        stored.setTitle("存下的章节");
        stored.setBody("正文");
        AtomicInteger saved = new AtomicInteger();
        DataManager.getInstance(AppContext.getApplication()).save(stored, new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object reqData) {
                saved.set(1);
            }

            @Override
            public void onFailed(Error errorMsg) {
            }
        });
        // Loading before onSuccess has run could miss the row and fall through to the network.
        TestSupport.idleUntil(() -> saved.get() == 1);

        assertEquals("存下的章节", load("b2", 2).getTitle());
        // No request means the stored row answered the query.
        assertEquals(0, requests.get());
    }

    @Test
    public void aMissIsFetchedStoredAndThenServedFromTheStore() {
        BookText fetched = load("b2", 1);
        assertEquals(1, requests.get());
        assertEquals("b2", fetched.getBook());

        TestSupport.idleUntil(() -> {
            // Reset on every poll so that only this poll's load is counted; the loop ends once the
            // store serves the fetched body with no network request.
            requests.set(0);
            return fetched.getBody().equals(load("b2", 1).getBody()) && requests.get() == 0;
        });
    }
}

/*
 * Robolectric tests that DbOperator gives its database handle back after a count and after a find,
 * and that deleteBeyondMaxCount with unpaired order arguments removes no rows. Two helpers read
 * private DbOperator state by reflection. handlesOut first blocks on an empty task submitted to
 * the static executorService, then reads the operator's mOpenCounter. search inserts one
 * book_search row per text before each test checks anything.
 */
package com.ixmebex.netreader.orm;

import static com.ixmebex.netreader.orm.DataManagerTest.call;
import static org.junit.Assert.assertEquals;

import com.ixmebex.netreader.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DbOperatorTest {
    private final DbOperator operator = new DbOperator(AppContext.getApplication());

    /**
     * Looks the field up on DbOperator itself, so only fields declared there are found; an owner
     * of null reads a static field.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = DbOperator.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** How many handles are out once the executor has finished what was queued before. */
    private int handlesOut() throws Exception {
        ((ExecutorService) field(null, "executorService")).submit(() -> { }).get();
        // mOpenCounter is read from this test's operator, while executorService above is read as a
        // static field.
        return ((AtomicInteger) field(operator, "mOpenCounter")).get();
    }

    private void search(String... texts) throws Exception {
        for (String text : texts) {
            HashMap<String, String> row = new HashMap<>();
            row.put("searchText", text);
            // Each text becomes its own row, with the text stored under the searchText column.
            call(l -> operator.insert("book_search", row, l));
        }
    }

    @Test
    public void countAndFindGiveTheirHandleBack() throws Exception {
        search("a");
        assertEquals(1L, call(l -> operator.getCount("book_search", l)));
        assertEquals(0, handlesOut());
        call(l -> operator.find("book_search", null, null, null, null, l, false));
        assertEquals(0, handlesOut());
    }

    @Test
    public void unpairedOrderDeletesNothingEvenWithoutAListener() throws Exception {
        search("a", "b", "c");
        // The last argument, the listener, is null, so the only check left is the row count
        // afterwards.
        operator.deleteBeyondMaxCount("book_search", "searchText", null, null, "-1", "1", null);
        // Called only for its wait on the executor, so the delete has run before rows are counted;
        // the count it returns is ignored.
        handlesOut();
        assertEquals(3L, call(l -> operator.getCount("book_search", l)));
    }
}

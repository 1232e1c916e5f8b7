/*
 * Tests PageFactory with NATIVE graphics, so Paint.measureText gives real widths and line breaks
 * can be checked against mVisibleWidth. setUp clears the static pageFactory field, sets the
 * battery level, creates a factory and attaches a new PageWidget to it. The first test splits text
 * into pages and checks paragraph breaks, the absence of empty lines, full pages, and width-based
 * wrapping. The second opens a book asynchronously, which moves the status from OPENING to FINISH.
 * It then turns pages across chapter ends in both directions, stops at the last page of chapter 5,
 * and waits for chapter 3 to load before entering it.
 */
package com.ixmebex.netreader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.ixmebex.netreader.ReadActivityTest;
import com.ixmebex.netreader.TestSupport;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.view.PageWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PageFactory's rules with text really measured (NATIVE graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageFactoryTest {
    private PageFactory pageFactory;
    private PageWidget widget;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBookServer();
        // Set with a null owner, so the field is static; it is cleared before createPageFactory
        // runs below.
        ReadActivityTest.field("pageFactory").set(null, null);
        ReadActivityTest.battery(80);
        pageFactory = PageFactory.createPageFactory(RuntimeEnvironment.getApplication());
        widget = new PageWidget(RuntimeEnvironment.getApplication());
        pageFactory.setPageWidget(widget);
    }

    /**
     * Turns the checked reflection exception into an unchecked one, so get can be called inside
     * the lambdas passed to idleUntil.
     */
    private Object get(String name) {
        try {
            return ReadActivityTest.field(name).get(pageFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) builder.append(text);
        return builder.toString();
    }

    @Test
    public void getBookLinesBreaksAtParagraphEndsAndAtTheWidthIntoFullPages() {
        // Mixes a "\r\n" ending, a blank line, one 100-character paragraph and 40 short
        // paragraphs, which is enough text for more than three pages.
        List<TRPage> pages = pageFactory.getBookLines("甲乙\r\n\n丙\n" + repeat("字", 100) + "\n\n" + repeat("第几段\n", 40));
        List<String> lines = new ArrayList<>();
        int lineCount = (int) get("mLineCount");
        for (int i = 0; i < pages.size(); i++) {
            lines.addAll(pages.get(i).getLines());
            // Every page except the last must hold exactly mLineCount lines.
            if (i < pages.size() - 1) assertEquals(lineCount, pages.get(i).getLines().size());
        }
        // Neither "\r\n" nor the blank line that follows "丙" may produce a line of its own.
        assertEquals("甲乙", lines.get(0));
        assertEquals("丙", lines.get(1));
        for (String line : lines) assertFalse(line.isEmpty());
        Paint paint = (Paint) get("mPaint");
        float width = (float) get("mVisibleWidth");
        StringBuilder paragraph = new StringBuilder();
        // Starting at the third line, gathers lines until the 100 characters of the long paragraph
        // are collected.
        for (int i = 2; paragraph.length() < 100; i++) {
            String line = lines.get(i);
            paragraph.append(line);
            assertTrue(paint.measureText(line) <= width);
            // Every line but the paragraph's last is full: one more "字" would no longer fit the
            // visible width.
            if (paragraph.length() < 100) assertTrue(paint.measureText(line + "字") > width);
        }
        assertEquals(repeat("字", 100), paragraph.toString());
        assertTrue(pages.size() > 3);
    }

    @Test
    public void pagesTurnAcrossChapterEndsBothWaysAndTheLastPageStays() throws Exception {
        Book book = new Book();
        book.setBookId("b1");
        book.setTitle("星河剑主");
        book.setChaptersCount(5);
        pageFactory.openBook(book, 1, 1);
        // OPENING right after the call shows that the chapter loads in the background.
        assertEquals(PageFactory.Status.OPENING, PageFactory.getStatus());
        TestSupport.idleUntil(() -> PageFactory.getStatus() == PageFactory.Status.FINISH);
        assertEquals(get("mLineCount"), pageFactory.getCurrentPage().getLines().size());
        // Saves the drawn page as a PNG under target for viewing; nothing asserts on it.
        try (FileOutputStream out = new FileOutputStream("target/reader-page.png")) {
            widget.getCurPageBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        pageFactory.openBook(book, 4, 0);
        // The neighbouring chapters must also be loaded before the turns below can cross into
        // them.
        TestSupport.idleUntil(() -> PageFactory.getStatus() == PageFactory.Status.FINISH
                && get("preChapter") != null && get("nextChapter") != null);
        // A single turn reaches chapter 5, so the page opened in chapter 4 is its last.
        pageFactory.nextPage();
        assertEquals(5, pageFactory.getChapterPosition());
        TRPage last = pageFactory.getCurrentPage();
        pageFactory.nextPage();
        // With setChaptersCount(5), chapter 5 is the last, so another turn shows this toast and
        // keeps the same page object.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertSame(last, pageFactory.getCurrentPage());
        pageFactory.prePage();
        assertEquals(4, pageFactory.getChapterPosition());
        // Chapter 3 is still on its way: the turn waits for it instead of re-entering chapter 4.
        pageFactory.prePage();
        assertEquals(4, pageFactory.getChapterPosition());
        // Only once chapter 3 is loaded can the next turn enter it.
        TestSupport.idleUntil(() -> get("preChapter") != null);
        pageFactory.prePage();
        assertEquals(3, pageFactory.getChapterPosition());
    }
}

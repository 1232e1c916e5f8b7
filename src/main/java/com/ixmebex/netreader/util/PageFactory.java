/*
 * Lays out chapter text into pages and draws them onto the two bitmaps of a page-turning widget,
 * with a status bar for time, battery, reading progress, book name and chapter title. Chapters
 * arrive through a loader that takes a database selection and a network source; getBookLines
 * splits each chapter into pages of lines with the current paint. The factory keeps three
 * chapters: the previous one, the current one and the next one. Page turns move pagePosition
 * within the current chapter, and at either end they rotate the three chapters and start loading a
 * new neighbour in the background. createPageFactory must run before getInstance returns an
 * instance, and setPageWidget must be called before any drawing, because the draw paths use the
 * widget directly.
 */
package com.ixmebex.netreader.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Config;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.bean.BookTextInfo;
import com.ixmebex.netreader.bean.Text;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookShowChapter;
import com.ixmebex.netreader.db.BookText;
import com.ixmebex.netreader.http.apiservice.ApiService;
import com.ixmebex.netreader.http.retrofitfactory.RetrofitFactory;
import com.ixmebex.netreader.orm.DbOperator;
import com.ixmebex.netreader.rxDataLoader.NetWokeCache;
import com.ixmebex.netreader.rxDataLoader.RxCacheManager;
import com.ixmebex.netreader.view.PageWidget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageFactory {

    private static final String TAG = "PageFactory";

    /**
     * The single instance; it is null until createPageFactory has run.
     */
    private static PageFactory pageFactory;

    private Context mContext;
    private int mWidth;
    private int mHeight;
    private SimpleDateFormat sdf;
    private String date;
    private DecimalFormat df;
    private float statusMarginBottom;
    private float marginWidth;
    private float marginHeight;
    private float adViewHeight;
    private int mLineCount;
    private float mVisibleHeight;
    private float lineSpace;
    private float paragraphSpace;
    /**
     * Zero-based index of the shown page within currentChapter's page list.
     */
    private int pagePosition = 0;
    /**
     * One-based chapter index of currentChapter. nextPage and onDraw compare it with the book's
     * chapter count.
     */
    private int chapterPosition = 1;
    private int mBackColor = 0xffff9e85;
    private int m_textColor = Color.rgb(50, 65, 78);
    private Bitmap m_book_bg = null;
    /**
     * Set when a turn is refused at the first or last page, so the toast shows only on the first
     * of several refused turns in a row.
     */
    private boolean m_isfirstPage, m_islastPage;
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();
    private float mVisibleWidth;
    private float measureMarginWidth;
    private Paint mBatterryPaint;
    private float mBatterryFontSize;
    private float mBorderWidth;
    private Intent batteryInfoIntent;
    private int level = 0;
    private Paint mPaint;
    private Typeface typeface;
    private float m_fontSize;
    /**
     * Static load state that drawStatus turns into a message: OPENING while loading, FAIL after an
     * error, FINISH once the current chapter is installed.
     */
    private static Status mStatus = Status.OPENING;
    private float mBatteryPercentage;
    private PageWidget mBookPageWidget;

    private Book book;
    /**
     * The three chapters kept in memory. preChapter and nextChapter stay null until their
     * background load delivers a chapter.
     */
    private BookShowChapter currentChapter;
    private BookShowChapter preChapter;
    private BookShowChapter nextChapter;
    /**
     * The page shown before the last turn attempt; cancelPage() puts it back.
     */
    private TRPage cancelPage;
    private TRPage currentPage;
    private PageEvent mPageEvent;
    /**
     * Chapter-based progress fraction, recomputed on each onDraw and passed to mPageEvent.
     */
    private float currentProgress;

    private String bookPath = "";
    private Paint waitPaint;
    private String bookName = "";
    private int currentCharter = 0;
    ContentValues values = new ContentValues();
    private Config config;
    private float fontHeight;

    /**
     * The visible text area is the screen minus the margins on both sides, minus another 50 px of
     * height. The line count and the centring margin both come from mPaint, so they are computed
     * only after the paint is set up. registerReceiver with a null receiver returns the current
     * sticky battery intent without registering anything. When this runs there is no widget yet,
     * so initBg only prepares the background bitmap and the text colour.
     */
    private PageFactory(Context context) {
        mContext = context.getApplicationContext();
        config = Config.getInstance();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        sdf = new SimpleDateFormat("HH:mm");
        date = sdf.format(new Date());
        df = new DecimalFormat("#0.0");
        marginWidth = mContext.getResources().getDimension(R.dimen.readingMarginWidth);
        marginHeight = mContext.getResources().getDimension(R.dimen.readingMarginHeight);
        adViewHeight = mContext.getResources().getDimension(R.dimen.adViewHeight);
        statusMarginBottom = mContext.getResources().getDimension(R.dimen.reading_status_margin_bottom);
        lineSpace = context.getResources().getDimension(R.dimen.reading_line_spacing);
        paragraphSpace = context.getResources().getDimension(R.dimen.reading_paragraph_spacing);
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2 - 50;
        typeface = config.getTypeface();
        m_fontSize = config.getFontSize();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(m_fontSize);
        mPaint.setColor(m_textColor);
        mPaint.setTypeface(typeface);
        mPaint.setSubpixelText(true);
        waitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waitPaint.setTextAlign(Paint.Align.LEFT);
        waitPaint.setTextSize(mContext.getResources().getDimension(R.dimen.reading_max_text_size));
        waitPaint.setColor(m_textColor);
        waitPaint.setTypeface(typeface);
        waitPaint.setSubpixelText(true);
        calculateLineCount();

        mBorderWidth = mContext.getResources().getDimension(R.dimen.reading_board_battery_border_width);
        mBatterryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatterryFontSize = CommonUtil.sp2px(context, 12);
        mBatterryPaint.setTextSize(mBatterryFontSize);
        mBatterryPaint.setTypeface(typeface);
        mBatterryPaint.setTextAlign(Paint.Align.LEFT);
        mBatterryPaint.setColor(m_textColor);
        batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        initBg(config.getDayOrNight());
        measureMarginWidth();
    }

    /**
     * Returns null until createPageFactory has been called.
     */
    public synchronized static PageFactory getInstance() {
        return pageFactory;
    }

    /**
     * The first call builds the instance from the given context. Later calls ignore their context
     * and return the existing instance.
     */
    public synchronized static PageFactory createPageFactory(Context context) {
        if (pageFactory == null)
            return pageFactory = new PageFactory(context);
        return pageFactory;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    /**
     * Widens the left margin by half the width left over after fitting whole full-width spaces, so
     * the text block sits centred. Example: a visible width of 1000 and a space width of 48 leave
     * 1000 % 48 = 40, so 20 is added to marginWidth.
     */
    private void measureMarginWidth() {
        float mTileWidth = mPaint.measureText("\u3000");
        float mMod = mVisibleWidth % mTileWidth;
        measureMarginWidth = marginWidth + mMod / 2;
    }

    /**
     * true selects night mode: a black full-screen bitmap and grey text, with the widget
     * background also set to black. false uses the background type stored in the config.
     */
    private void initBg(Boolean dayOrNight) {
        if (dayOrNight) {
            Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.BLACK);
            setBgBitmap(bmp);
            setM_textColor(Color.rgb(128, 128, 128));
            setBookPageBg(Color.BLACK);
        } else {
            setBookBg(config.getBookBgType());
        }
    }

    /**
     * Only whole lines count. Example: visible height 1800, ad height 150, font 48 and line space
     * 12 give (1800 - 150) / 60 = 27.5, so 27 lines. getBookLines cuts a page at this count, so it
     * must be updated before re-paginating.
     */
    private void calculateLineCount() {
        mLineCount = (int) ((mVisibleHeight - adViewHeight) / (m_fontSize + lineSpace));
    }

    /**
     * Draws a centred message over the background: OPENING and FAIL each have their own text, and
     * FINISH leaves the text empty, so only the background is drawn. The baseline puts the middle
     * of the font box at the middle of the screen. Example: a screen height of 2000, top -50 and
     * bottom 14 give (2000 - 14 + 50) / 2 = 1018. waitPaint is left centre-aligned afterwards.
     */
    private void drawStatus(Bitmap bitmap) {
        String word = "";
        switch (mStatus) {
            case OPENING:
                word = "正在打开书本...";
                break;
            case FAIL:
                word = "打开书本失败！";
                break;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);
        waitPaint.setColor(getTextColor());
        waitPaint.setTextAlign(Paint.Align.CENTER);
        Rect targetRect = new Rect(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = waitPaint.getFontMetricsInt();
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        waitPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(word, targetRect.centerX(), baseline, waitPaint);
        mBookPageWidget.postInvalidate();
    }

    @SuppressLint("WrongConstant")
    public void onDraw(Bitmap bitmap, List<String> mLines) {
        // The background is drawn even for an empty line list; in that case the method returns
        // before the status bar is drawn.
        Canvas c = new Canvas(bitmap);
        c.drawBitmap(getBgBitmap(), 0, 0, null);
        mPaint.setTextSize(getFontSize());
        mPaint.setColor(getTextColor());
        mBatterryPaint.setColor(getTextColor());
        if (mLines.size() == 0)
            return;

        if (mLines.size() > 0) {
            // The first baseline sits one line interval below marginHeight, and each later line
            // moves down by font size plus line space.
            float y = marginHeight;
            float interval = m_fontSize + lineSpace;
            for (String strLine : mLines) {
                y += interval;
                c.drawText(strLine, measureMarginWidth, y, mPaint);
            }
        }
        int timeLength = (int) (mBatterryPaint.measureText(date) + mBorderWidth);
        // Progress counts whole chapters, not pages. Example: chapter 3 of 200 gives 0.015, which
        // is shown as "1.5%".
        currentProgress = (float) (chapterPosition * 1.0 / getChapterCount());
        if (mPageEvent != null)
            mPageEvent.changeProgress(currentProgress);
        String progress = df.format(currentProgress * 100) + "%";
        // Reserves the width of the widest possible label, so the right-aligned progress text
        // keeps a fixed left edge as its digits change.
        int progressLength = (int) mBatterryPaint.measureText("999.9%") + 1;
        c.drawText(progress, mWidth - progressLength, mHeight - statusMarginBottom, mBatterryPaint);
        c.drawText(date, marginWidth, mHeight - statusMarginBottom, mBatterryPaint);

        // Level and scale come from the sticky battery intent, read in the constructor and again on
        // each battery update. Scale defaults to 100 when the extra is absent.
        level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        mBatteryPercentage = ((float) level) / scale;

        // The battery icon starts after the time text, with a gap equal to statusMarginBottom. Its
        // outline is 20 dp wide (minus one border) and 10 dp tall.
        float leftm2 = marginWidth + timeLength + statusMarginBottom;
        float effwidth = CommonUtil.convertDpToPixel(mContext, 20) - mBorderWidth;
        float effhidth = CommonUtil.convertDpToPixel(mContext, 10);
        rect1.set(leftm2, mHeight - effhidth - statusMarginBottom, leftm2 + effwidth, mHeight
                - statusMarginBottom);
        rect2.set(leftm2 + mBorderWidth, mHeight - effhidth + mBorderWidth - statusMarginBottom, leftm2
                + effwidth - mBorderWidth, mHeight - mBorderWidth - statusMarginBottom);
        // Clipping out the inner rectangle makes drawRect fill only the ring between rect1 and
        // rect2, which draws the battery outline.
        c.save(Canvas.CLIP_SAVE_FLAG);
        c.clipRect(rect2, Region.Op.DIFFERENCE);
        c.drawRect(rect1, mBatterryPaint);
        c.restore();
        // The inner rectangle shrinks by another border width to leave a gap inside the outline.
        // Its width is then scaled by the charge fraction, so at 0.45 the fill spans 45% of the
        // inner width.
        rect2.left += mBorderWidth;
        rect2.right -= mBorderWidth;
        rect2.right = rect2.left + rect2.width() * mBatteryPercentage;
        rect2.top += mBorderWidth;
        rect2.bottom -= mBorderWidth;
        c.drawRect(rect2, mBatterryPaint);

        // Draws the battery nub: a strip one border wide to the right of the outline, inset
        // vertically by a quarter of half of 10 dp.
        int px = (int) CommonUtil.convertDpToPixel(mContext, 10);
        int xpx = px / 2;
        rect2.left = rect1.right;
        rect2.top = rect2.top + xpx / 4;
        rect2.right = rect1.right + mBorderWidth;
        rect2.bottom = rect2.bottom - xpx / 4;
        c.drawRect(rect2, mBatterryPaint);

        c.drawText(CommonUtil.subString(bookName, 12), marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
        // The chapter title is drawn only when the book has chapters, and it needs currentChapter
        // to be loaded by then.
        if (getChapterCount() > 0) {
            String chapterTitle = CommonUtil.subString(currentChapter.getTitle(), 12);
            int chapterLength = (int) mBatterryPaint.measureText(chapterTitle) + 1;
            c.drawText(chapterTitle, mWidth - marginWidth - chapterLength, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
        }
        // postInvalidate can be called from any thread, so the widget repaints after the bitmap
        // has been drawn.
        mBookPageWidget.postInvalidate();
    }

    /**
     * A backward turn draws the current page onto the widget's current bitmap and the target page
     * onto its next bitmap, so the turn animation runs between them. At chapter 1, page 0 the turn
     * is refused.
     */
    public void prePage() {
        if (chapterPosition == 1 && pagePosition == 0) {
            Log.e(TAG, "当前是第一页");
            if (!m_isfirstPage)
                Toast.makeText(mContext, "当前是第一页", Toast.LENGTH_SHORT).show();
            m_isfirstPage = true;
            return;
        } else {
            m_isfirstPage = false;
        }
        //记下翻页前的页，取不到新页时由 cancelPage() 恢复
        cancelPage = currentPage;
        if (currentPage == null || currentPage.getLines() == null) {
            return;
        }
        // The current page is drawn again first, because the current bitmap may still hold a
        // different page from an earlier turn.
        onDraw(mBookPageWidget.getCurPageBitmap(), currentPage.getLines());
        // getPrePage moves pagePosition, and possibly the chapter fields, itself. A null result
        // leaves them unchanged, so only currentPage needs restoring.
        TRPage trPage = getPrePage(pagePosition - 1);
        if (trPage != null) {
            currentPage = trPage;
            onDraw(mBookPageWidget.getNextPageBitmap(), currentPage.getLines());
        } else {
            cancelPage();
        }
    }

    /**
     * The last-page test needs currentChapter loaded. It compares the one-based chapterPosition
     * with the chapter count and pagePosition with the index of the chapter's last page.
     */
    public void nextPage() {
        if (book.getChaptersCount() == chapterPosition && pagePosition == currentChapter.getTrPageList().size() - 1) {
            Log.e(TAG, "已经是最后一页了");
            if (!m_islastPage)
                Toast.makeText(mContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            m_islastPage = true;
            return;
        } else {
            m_islastPage = false;
        }
        //记下翻页前的页，取不到新页时由 cancelPage() 恢复
        cancelPage = currentPage;
        if (currentPage == null || currentPage.getLines() == null) {
            return;
        }
        onDraw(mBookPageWidget.getCurPageBitmap(), currentPage.getLines());
        // A null result comes when the chapter has ended and the next chapter has not finished
        // loading yet.
        TRPage trPage = getNextPage(pagePosition + 1);
        if (trPage != null) {
            currentPage = trPage;
            onDraw(mBookPageWidget.getNextPageBitmap(), currentPage.getLines());
        } else {
            cancelPage();
        }
    }

    /**
     * Restores only currentPage. Both getNextPage and getPrePage return null without moving the
     * position fields, so those already match the restored page.
     */
    public void cancelPage() {
        currentPage = cancelPage;
    }

    /**
     * Shows the opening message on both bitmaps, then starts three independent loads: the
     * requested chapter, which draws itself on arrival, and its neighbours where they exist.
     * Because the loads are asynchronous, the method returns before any text is shown. The page
     * widget must already be set.
     */
    public void openBook(Book readBook, int bookChapter, int page) throws Exception {
        currentCharter = 0;
        initBg(config.getDayOrNight());
        book = readBook;
        bookName = book.getTitle();
        // The neighbours of the book read before are not this book's.
        preChapter = null;
        nextChapter = null;
        mStatus = Status.OPENING;
        drawStatus(mBookPageWidget.getCurPageBitmap());
        drawStatus(mBookPageWidget.getNextPageBitmap());
        getCurrentCharter(book, bookChapter, page);
        if (bookChapter > 1)
            preChapter(book, bookChapter - 1);
        if (bookChapter < getChapterCount())
            nextChapter(book, bookChapter + 1);
    }

    /**
     * Jumps within the already opened book. mStatus is not reset here, so after a successful open
     * the placeholder drawn is FINISH, which shows only the background until the chapter arrives.
     */
    public void jump(int position, int page) throws Exception {
        currentCharter = 0;
        initBg(config.getDayOrNight());
        drawStatus(mBookPageWidget.getCurPageBitmap());
        drawStatus(mBookPageWidget.getNextPageBitmap());
        getCurrentCharter(book, position, page);
        if (position > 1)
            preChapter(book, position - 1);
        if (position < getChapterCount())
            nextChapter(book, position + 1);
    }

    /**
     * Loads a chapter at its first page with its neighbours, without drawing a placeholder first.
     * The current page changes only when the chapter arrives.
     */
    public void getJumpProgressPageForBegin(Book readBook, int bookChapter) {
        getCurrentCharter(readBook, bookChapter, 0);
        if (bookChapter > 1)
            preChapter(readBook, bookChapter - 1);
        if (bookChapter < getChapterCount())
            nextChapter(readBook, bookChapter + 1);
    }

    /**
     * The argument is the index to show (pagePosition + 1 from nextPage). Example: with 5 pages
     * and pagePosition 4, asking for 5 moves to page 0 of the next chapter if it is loaded: the
     * old current chapter becomes preChapter, and loading starts for the chapter after that. Every
     * call stores the resulting position in the book, even when it returns null.
     */
    public TRPage getNextPage(int pagePosition) {
        TRPage trPage;
        if (pagePosition > currentChapter.getTrPageList().size() - 1) {
            if (nextChapter != null && nextChapter.getTrPageList() != null && nextChapter.getTrPageList().size() > 0) {
                preChapter = currentChapter;
                currentChapter = nextChapter;
                trPage = currentChapter.getTrPageList().get(0);
                this.pagePosition = 0;
                chapterPosition++;
                nextChapter(book, chapterPosition + 1);
            } else {
                trPage = null;
            }
        } else {
            trPage = getTrPage(pagePosition);
            this.pagePosition++;
        }
        changeBookChapter(chapterPosition, this.pagePosition);
        return trPage;
    }

    /**
     * Records chapter and page on the Book object, so callers holding the book can read the
     * reading position.
     */
    private void changeBookChapter(int chapterPosition, int position) {
        book.setBegins(chapterPosition);
        book.setPage(position);
    }

    /**
     * Mirror of getNextPage. A negative index moves to the last page of the previous chapter if
     * that chapter has loaded; otherwise the result is null and nothing moves. Once chapter 1 is
     * reached there is nothing before it, so preChapter is cleared instead of loaded.
     */
    public TRPage getPrePage(int pagePosition) {
        TRPage trPage = null;
        if (pagePosition < 0) {
            if (preChapter != null && preChapter.getTrPageList() != null && preChapter.getTrPageList().size() > 0) {
                nextChapter = currentChapter;
                currentChapter = preChapter;
                trPage = currentChapter.getTrPageList().get(currentChapter.getTrPageList().size() - 1);
                this.pagePosition = currentChapter.getTrPageList().size() - 1;
                chapterPosition--;
                if (chapterPosition >= 2) {
                    preChapter(book, chapterPosition - 1);
                } else {
                    preChapter = null;
                }
            }
        } else {
            trPage = getTrPage(pagePosition);
            this.pagePosition--;
        }
        changeBookChapter(chapterPosition, this.pagePosition);
        return trPage;
    }

    /**
     * No bounds check: the index must lie within the current chapter's page list.
     */
    public TRPage getTrPage(int position) {
        return currentChapter.getTrPageList().get(position);
    }

    /**
     * After re-pagination a chapter can have fewer pages, so an index beyond the end is clamped to
     * the last page and stored in pagePosition. Example: page 12 in a chapter that now has 10
     * pages becomes 9. The chapter and its page list must be non-null.
     */
    public TRPage getPageForBegin(int pagePosition, BookShowChapter bookShowChapter) {
        if (pagePosition > bookShowChapter.getTrPageList().size() - 1) {
            pagePosition = bookShowChapter.getTrPageList().size() - 1;
            this.pagePosition = pagePosition;
        }
        if (bookShowChapter != null && bookShowChapter.getTrPageList() != null && bookShowChapter.getTrPageList().get(pagePosition) != null) {
            return bookShowChapter.getTrPageList().get(pagePosition);
        }
        return null;
    }

    /**
     * Breaks text into lines by adding up the width of each character and starting a new line when
     * the next character would exceed the visible width. Carriage returns and line feeds end a
     * line only when it has text, so CRLF pairs and blank lines add no empty lines. Each time the
     * line count reaches mLineCount, a page is cut. Example: with 3 lines per page, 7 lines give
     * pages of 3, 3 and 1 lines. Empty content gives an empty list.
     */
    public ArrayList<TRPage> getBookLines(String content) {
        List<String> lines = new ArrayList<>();
        ArrayList<TRPage> trPages = new ArrayList<>();
        float width = 0;

        int m_mbBufLen = content.length();
        String paragraph = "";
        for (int i = 0; i < m_mbBufLen; i++) {
            char word = content.charAt(i);
            if (("" + word).equals("\r") || ("" + word).equals("\n")) {
                if (!paragraph.isEmpty()) {
                    lines.add(paragraph);
                    paragraph = "";
                    width = 0;
                }
            } else {
                float wordWidth = mPaint.measureText("" + word);
                width += wordWidth;
                if (width > mVisibleWidth) {
                    // The character that overflows starts the next line, and its width becomes
                    // that line's starting width.
                    lines.add(paragraph);
                    paragraph = "" + word;
                    width = wordWidth;
                } else {
                    paragraph = paragraph + word;
                }
            }
            if (lines.size() == mLineCount) {
                TRPage trPage = new TRPage();
                // Full pages take a copy because lines is cleared and reused for the next page.
                // The last page below takes lines itself, since it is not touched afterwards.
                CopyOnWriteArrayList<String> trLines = new CopyOnWriteArrayList<>(lines);
                trPage.setLines(trLines);
                trPages.add(trPage);
                lines.clear();
            }
        }
        if (!paragraph.isEmpty() && lines.size() < mLineCount) {
            lines.add(paragraph);
        }
        if (!lines.isEmpty()) {
            TRPage trPage = new TRPage();
            trPage.setLines(lines);
            trPages.add(trPage);
        }
        return trPages;
    }

    /**
     * Unlike a backward page turn, a chapter jump lands on the first page of the previous chapter.
     * It does nothing while preChapter has not loaded.
     */
    public void jumpToPreChapter() {
        if (preChapter != null && preChapter.getTrPageList() != null && preChapter.getTrPageList().size() > 0) {
            nextChapter = currentChapter;
            currentChapter = preChapter;
            pagePosition = 0;
            chapterPosition--;
            currentPage = currentChapter.getTrPageList().get(0);
            drawCurrentPage();
            if (chapterPosition >= 2) {
                preChapter(book, chapterPosition - 1);
            } else {
                preChapter = null;
            }
        }
    }

    /**
     * Loads chapter index in the background and stores it in preChapter when it arrives. The
     * loader gets a database selection on book id and index, plus a network source. The network
     * source converts the response into a BookText and inserts it into the database before passing
     * it on. RxJava 2 turns a null returned from map into an error, so a missing or empty chapter
     * ends in onError and leaves preChapter null.
     */
    public void preChapter(Book book, final int index) {
        // Until the chapter arrives there is none before: the old one may be the current chapter now.
        preChapter = null;
        NetWokeCache<BookText> netWokeCache = new NetWokeCache<BookText>() {
            @Override
            protected Observable<BookText> getNetWokeData(Class<BookText> cacheClass) {
                // The request is signed with a salt derived from the same book id and index that
                // the query carries.
                return RetrofitFactory.getRetrofit().create(ApiService.class)
                        .getText("book/" + book.getBookId(), book.getBookId(), index,
                                StringUitl.getSaltWithGet("bookId=" + book.getBookId(), "&index=" + index))
                        .map(new Function<BookTextInfo, BookText>() {
                            @Override
                            public BookText apply(BookTextInfo bookText) throws Exception {
                                if (bookText != null && bookText.getResult() != null
                                        && !TextUtils.isEmpty(bookText.getResult().getBook())) {
                                    Text text = bookText.getResult();
                                    BookText bookBody = new BookText();
                                    bookBody.set_id(text.get_id());
                                    bookBody.setBody(text.getBody());
                                    bookBody.setBook(text.getBook());
                                    bookBody.setTitle(text.getTitle());
                                    bookBody.setIndexs(text.getIndex());
                                    // Storing the fetched chapter lets a later load of the same
                                    // book and index match the database selection.
                                    bookBody.insert(new DbOperator(AppContext.getApplication()), null);
                                    return bookBody;
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
        // The chapter is passed through map on the main thread, so pagination and the callbacks
        // below run there as well.
        RxCacheManager.getInstance()
                .load(BookText.class, null, "book=? and indexs=?", new String[]{book.getBookId(), index + ""}, null, netWokeCache)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BookText, BookShowChapter>() {
                    @Override
                    public BookShowChapter apply(BookText bookBody) throws Exception {
                        if (bookBody != null && !TextUtils.isEmpty(bookBody.getBook())) {
                            BookShowChapter bookShowChapter = new BookShowChapter();
                            bookShowChapter.setPosition(bookBody.getIndexs());
                            bookShowChapter.setTitle(bookBody.getTitle());
                            bookShowChapter.setText(bookBody.getBody());
                            // Pagination runs on the main thread, like font and typeface changes,
                            // so it always uses the current font settings.
                            bookShowChapter.setTrPageList(getBookLines(bookBody.getBody()));
                            return bookShowChapter;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<BookShowChapter>() {
                    @Override
                    public void onNext(BookShowChapter chapterBody) {
                        preChapter = chapterBody;
                    }

                    @Override
                    public void onError(Throwable e) {
                        preChapter = null;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Moves to the first page of the next chapter, redraws, and starts loading the chapter after
     * it. It does nothing while nextChapter has not loaded.
     */
    public void jumpToNextChapter() {
        if (nextChapter != null && nextChapter.getTrPageList() != null && nextChapter.getTrPageList().size() > 0) {
            preChapter = currentChapter;
            currentChapter = nextChapter;
            chapterPosition++;
            pagePosition = 0;
            currentPage = currentChapter.getTrPageList().get(0);
            drawCurrentPage();
            nextChapter(book, chapterPosition + 1);
        }
    }

    /**
     * Same loading path as preChapter, with the result stored in nextChapter.
     */
    public void nextChapter(Book book, final int index) {
        // While this is null, reaching the end of the current chapter in getNextPage returns null,
        // and the turn is cancelled.
        nextChapter = null;
        NetWokeCache<BookText> netWokeCache = new NetWokeCache<BookText>() {
            @Override
            protected Observable<BookText> getNetWokeData(Class<BookText> cacheClass) {
                return RetrofitFactory.getRetrofit().create(ApiService.class)
                        .getText("book/" + book.getBookId(), book.getBookId(), index,
                                StringUitl.getSaltWithGet("bookId=" + book.getBookId(), "&index=" + index))
                        .map(new Function<BookTextInfo, BookText>() {
                            @Override
                            public BookText apply(BookTextInfo bookText) throws Exception {
                                if (bookText != null && bookText.getResult() != null
                                        && !TextUtils.isEmpty(bookText.getResult().getBook())) {
                                    Text text = bookText.getResult();
                                    BookText bookBody = new BookText();
                                    bookBody.set_id(text.get_id());
                                    bookBody.setBody(text.getBody());
                                    bookBody.setBook(text.getBook());
                                    bookBody.setTitle(text.getTitle());
                                    bookBody.setIndexs(text.getIndex());
                                    bookBody.insert(new DbOperator(AppContext.getApplication()), null);
                                    return bookBody;
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
        RxCacheManager.getInstance()
                .load(BookText.class, null, "book=? and indexs=?", new String[]{book.getBookId(), index + ""}, null, netWokeCache)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BookText, BookShowChapter>() {
                    @Override
                    public BookShowChapter apply(BookText bookBody) throws Exception {
                        if (bookBody != null && !TextUtils.isEmpty(bookBody.getBook())) {
                            BookShowChapter bookShowChapter = new BookShowChapter();
                            bookShowChapter.setPosition(bookBody.getIndexs());
                            bookShowChapter.setTitle(bookBody.getTitle());
                            bookShowChapter.setText(bookBody.getBody());
                            bookShowChapter.setTrPageList(getBookLines(bookBody.getBody()));
                            return bookShowChapter;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<BookShowChapter>() {
                    @Override
                    public void onNext(BookShowChapter chapterBody) {
                        nextChapter = chapterBody;
                    }

                    @Override
                    public void onError(Throwable e) {
                        nextChapter = null;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the chapter to display. On success it sets FINISH, installs the chapter and the
     * requested page, and updates both position fields. position must be a valid page index of
     * that chapter. On any error, including the null rule for an empty chapter, it sets FAIL,
     * draws the failure message on both bitmaps and shows a toast.
     */
    public void getCurrentCharter(Book book, final int index, final int position) {
        NetWokeCache<BookText> netWokeCache = new NetWokeCache<BookText>() {
            @Override
            protected Observable<BookText> getNetWokeData(Class<BookText> cacheClass) {
                return RetrofitFactory.getRetrofit().create(ApiService.class)
                        .getText("book/" + book.getBookId(), book.getBookId(), index,
                                StringUitl.getSaltWithGet("bookId=" + book.getBookId(), "&index=" + index))
                        .map(new Function<BookTextInfo, BookText>() {
                            @Override
                            public BookText apply(BookTextInfo bookText) throws Exception {
                                if (bookText != null && bookText.getResult() != null
                                        && !TextUtils.isEmpty(bookText.getResult().getBook())) {
                                    Text text = bookText.getResult();
                                    BookText bookBody = new BookText();
                                    bookBody.set_id(text.get_id());
                                    bookBody.setBody(text.getBody());
                                    bookBody.setBook(text.getBook());
                                    bookBody.setTitle(text.getTitle());
                                    bookBody.setIndexs(text.getIndex());
                                    bookBody.insert(new DbOperator(AppContext.getApplication()), null);
                                    return bookBody;
                                }
                                return null;
                            }
                        });
            }
        };
        RxCacheManager.getInstance()
                .load(BookText.class, null, "book=? and indexs=?", new String[]{book.getBookId(), index + ""}, null, netWokeCache)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BookText, BookShowChapter>() {
                    @Override
                    public BookShowChapter apply(BookText bookBody) throws Exception {
                        if (bookBody != null && !TextUtils.isEmpty(bookBody.getBook())) {
                            BookShowChapter bookShowChapter = new BookShowChapter();
                            bookShowChapter.setPosition(bookBody.getIndexs());
                            bookShowChapter.setTitle(bookBody.getTitle());
                            bookShowChapter.setText(bookBody.getBody());
                            bookShowChapter.setTrPageList(getBookLines(bookBody.getBody()));
                            return bookShowChapter;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BookShowChapter>() {
                    @Override
                    public void accept(BookShowChapter chapterBody) throws Exception {
                        mStatus = Status.FINISH;
                        currentChapter = chapterBody;
                        // The position fields change only when the chapter has pages, so an empty
                        // page list keeps the previous page and positions.
                        if (currentChapter != null && currentChapter.getTrPageList() != null && currentChapter.getTrPageList().size() > 0) {
                            currentPage = currentChapter.getTrPageList().get(position);
                            chapterPosition = index;
                            pagePosition = position;
                        }
                        if (mBookPageWidget != null) {
                            drawCurrentPage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mStatus = Status.FAIL;
                        if (mBookPageWidget != null) {
                            drawStatus(mBookPageWidget.getCurPageBitmap());
                            drawStatus(mBookPageWidget.getNextPageBitmap());
                        }
                        Toast.makeText(mContext, "打开书本失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Puts the same page on both bitmaps, so either one shows the current page while no turn is in
     * progress. It needs the widget and currentPage to be set.
     */
    public void drawCurrentPage() {
        onDraw(mBookPageWidget.getCurPageBitmap(), currentPage.getLines());
        onDraw(mBookPageWidget.getNextPageBitmap(), currentPage.getLines());
    }

    /**
     * The argument only decides whether to redraw. onDraw reads the level from the sticky intent,
     * which is why the intent is fetched again before drawing. Nothing happens during a turn
     * animation or when the level has not changed.
     */
    public void updateBattery(int level) {
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning()
                || this.level == level) {
            return;
        }
        this.level = level;
        batteryInfoIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        drawCurrentPage();
    }

    /**
     * The clock shows HH:mm, so however often this runs, it redraws at most once per minute, when
     * the formatted string changes.
     */
    public void updateTime() {
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning()) {
            return;
        }
        String time = sdf.format(new Date());
        if (!time.equals(date)) {
            date = time;
            drawCurrentPage();
        }
    }

    public void changeProgress(Book readBook, float progress) {
        // Maps a 0..1 fraction to a chapter, truncating, e.g. 200 chapters at 0.5 gives chapter
        // 100. Chapters count from 1, so a fraction below the first chapter's share gives chapter 1.
        int begin = Math.max(1, (int) (readBook.getChaptersCount() * progress));
        getJumpProgressPageForBegin(readBook, begin);
    }

    /**
     * Moves to the first page of chapter bookChapter of the open book.
     */
    public void changeChapter(int bookChapter) {
        getJumpProgressPageForBegin(book, bookChapter);
    }

    /**
     * The order matters: getBookLines in changeSize uses mPaint and mLineCount, so both are
     * updated first. The page index is kept rather than the text position, so after re-pagination
     * the view can land on different text, clamped to the chapter's last page.
     */
    public void changeFontSize(int fontSize) {
        m_fontSize = fontSize;
        mPaint.setTextSize(m_fontSize);
        calculateLineCount();
        measureMarginWidth();
        changeSize();
        currentPage = getPageForBegin(pagePosition, currentChapter);
        drawCurrentPage();
    }

    /**
     * Line count depends only on font size and spacing, so it is unchanged here; what changes is
     * character width, which moves the centring margin and the line breaks in changeSize.
     */
    public void changeTypeface(Typeface typeface) {
        this.typeface = typeface;
        mPaint.setTypeface(typeface);
        mBatterryPaint.setTypeface(typeface);
        calculateLineCount();
        measureMarginWidth();
        changeSize();
        currentPage = getPageForBegin(pagePosition, currentChapter);
        drawCurrentPage();
    }

    public void changeBookBg(int bookBgType) {
        setBookBg(bookBgType);
        drawCurrentPage();
    }

    /**
     * Types 1 to 4 fill a screen-sized bitmap with a colour. Type 0 drops that bitmap and the
     * previous background in favour of the paper drawable, scaled to the screen. Any other type
     * leaves the new bitmap unpainted and sets the text colour to 0. The widget colour is applied
     * only when a widget is attached.
     */
    public void setBookBg(int type) {
        Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        int colors = 0;
        switch (type) {
            case 0:
                bmp.recycle();
                if (getBgBitmap() != null) {
                    getBgBitmap().recycle();
                }
                bmp = BitmapUtil.decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.paper, mWidth, mHeight);
                colors = mContext.getResources().getColor(R.color.read_font_default);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_default));
                break;
            case 1:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_1));
                colors = mContext.getResources().getColor(R.color.read_font_1);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_1));
                break;
            case 2:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_2));
                colors = mContext.getResources().getColor(R.color.read_font_2);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_2));
                break;
            case 3:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_3));
                colors = mContext.getResources().getColor(R.color.read_font_3);
                if (mBookPageWidget != null)
                    mBookPageWidget.setBgColor(mContext.getResources().getColor(R.color.read_bg_3));
                break;
            case 4:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_4));
                colors = mContext.getResources().getColor(R.color.read_font_4);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_4));
                break;
        }
        setBgBitmap(bmp);
        setM_textColor(colors);
    }

    /**
     * Ignored when no widget is attached, as during construction.
     */
    public void setBookPageBg(int color) {
        if (mBookPageWidget != null)
            mBookPageWidget.setBgColor(color);
    }

    /**
     * true means night mode, as in initBg.
     */
    public void setDayOrNight(Boolean dayOrNight) {
        initBg(dayOrNight);
        drawCurrentPage();
    }

    /**
     * Detaches the widget and listener and drops the book and pages. The three chapters and the
     * position fields are kept, and the instance stays alive, so setPageWidget and openBook must
     * run again before drawing.
     */
    public void clear() {
        currentCharter = 0;
        bookPath = "";
        bookName = "";
        book = null;
        mBookPageWidget = null;
        mPageEvent = null;
        cancelPage = null;
        currentPage = null;
    }

    public static Status getStatus() {
        return mStatus;
    }

    /**
     * Needs an open book; after clear() it has none.
     */
    public long getChapterCount() {
        return book.getChaptersCount();
    }

    public TRPage getCurrentPage() {
        return currentPage;
    }

    public String getBookPath() {
        return bookPath;
    }

    public boolean isfirstPage() {
        return m_isfirstPage;
    }

    public boolean islastPage() {
        return m_islastPage;
    }

    public void setBgBitmap(Bitmap BG) {
        m_book_bg = BG;
    }

    public Bitmap getBgBitmap() {
        return m_book_bg;
    }

    public void setM_textColor(int m_textColor) {
        this.m_textColor = m_textColor;
    }

    public int getTextColor() {
        return m_textColor;
    }

    public float getFontSize() {
        return m_fontSize;
    }

    public enum Status {
        OPENING, FINISH, FAIL
    }

    /**
     * Gets the chapter-based progress fraction each time onDraw draws a page that has lines.
     */
    public interface PageEvent {

        void changeProgress(float progress);

    }

    public void setPageWidget(PageWidget mBookPageWidget) {
        this.mBookPageWidget = mBookPageWidget;
    }

    public void setPageEvent(PageEvent pageEvent) {
        this.mPageEvent = pageEvent;
    }

    /**
     * Re-paginates every chapter that is held, from its stored text, with the current paint and
     * line count. Chapters without text keep their old page lists.
     */
    private void changeSize() {
        if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getText())) {
            currentChapter.setTrPageList(getBookLines(currentChapter.getText()));
        }
        if (preChapter != null && !TextUtils.isEmpty(preChapter.getText())) {
            preChapter.setTrPageList(getBookLines(preChapter.getText()));
        }
        if (nextChapter != null && !TextUtils.isEmpty(nextChapter.getText())) {
            nextChapter.setTrPageList(getBookLines(nextChapter.getText()));
        }
    }

}

/*
 * Runs the reading screen. onCreateInit takes the Book and its start place from the intent, points
 * a PageFactory at the PageWidget and opens the book. From then on each menu handler changes the
 * factory and stores the setting in Config. The widget's touch callbacks and the factory's page
 * events come back through center, canTurn and changeProgress. While the screen is in front, a
 * receiver passes battery and time updates to the factory. Bookmarks and the shelf row go through
 * ReadPresenter, and leaving first writes the current place into the Book.
 */
package com.ixmebex.netreader;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.db.BookMarks;
import com.ixmebex.netreader.util.PageFactory;
import com.ixmebex.netreader.view.PageWidget;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The reader: PageFactory draws the book on the PageWidget. A tap in the middle shows the header
 * and the menu (chapters, progress, font size, backgrounds, day or night, typeface, bookmarks,
 * catalogue); a second tap hides them.
 */
public class ReadActivity extends BaseMVPActivity<ReadPresenter>
        implements ReadUI, PageWidget.TouchListener, PageFactory.PageEvent {
    /**
     * The typeface families the menu goes through in turn; "" is the system default.
     */
    private static final String[] TYPEFACES = {"", "serif", "monospace"};

    @Bind(R.id.read_page)
    PageWidget pageWidget;
    @Bind(R.id.header_layout)
    View headerLayout;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_search)
    ImageView searchView;
    @Bind(R.id.read_menu)
    View menuLayout;
    @Bind(R.id.read_progress)
    SeekBar progressBar;
    @Bind(R.id.read_day_night)
    TextView dayNightText;

    private Book book;
    //是否已在书架
    private boolean isAdded;
    private PageFactory pageFactory;
    private Config config;

    /**
     * The battery level and the minute tick, registered while the reader is shown.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onResume delivers
            // the last level at once. Any other action arriving here is the minute tick. The level
            // is passed as it comes, and it is 0 when the extra is missing.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                pageFactory.updateBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            } else {
                pageFactory.updateTime();
            }
        }
    };

    /**
     * Opens the reader on the book at chapter begins, page page; isAdded tells whether the book is
     * on the shelf.
     */
    public static void openBook(Book book, Context context, int begins, int page, boolean isAdded) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("begins", begins);
        intent.putExtra("page", page);
        intent.putExtra("isAdded", isAdded);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_read;
    }

    @Override
    protected ReadPresenter createPresenter() {
        return new ReadPresenter(this);
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        book = (Book) intent.getSerializableExtra("book");
        isAdded = intent.getBooleanExtra("isAdded", false);
        titleText.setText(book.getTitle());
        searchView.setVisibility(View.GONE);
        config = Config.getInstance();
        // In night mode the label is read_day, otherwise read_night; changeDayOrNight uses the
        // same rule after each switch.
        dayNightText.setText(config.getDayOrNight() ? R.string.read_day : R.string.read_night);
        pageWidget.setTouchListener(this);
        pageFactory = PageFactory.createPageFactory(this);
        pageFactory.setPageWidget(pageWidget);
        pageFactory.setPageEvent(this);
        try {
            // A missing begins extra means chapter 1, and a missing page extra means page 0. An
            // exception while opening is only printed, and the activity stays open.
            pageFactory.openBook(book, intent.getIntExtra("begins", 1), intent.getIntExtra("page", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, as a fraction of the bar: progress 37 of max
                // 100 gives 0.37. Dragging the bar moves nothing until the touch ends.
                pageFactory.changeProgress(book, seekBar.getProgress() / (float) seekBar.getMax());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered here and unregistered in onPause, so updates arrive only while the reader is
        // in front. ACTION_TIME_TICK fires once a minute and reaches only receivers registered in
        // code.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        pageFactory.clear();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ReadActivity";
    }

    @Override
    public void changeProgress(float progress) {
        // This is the reverse of the seek listener: 0.374 with max 100 sets 37, because the cast
        // drops the fraction.
        progressBar.setProgress((int) (progress * progressBar.getMax()));
    }

    @Override
    public void center() {
        // The menu and the header always share one visibility, so checking the menu alone decides
        // both.
        int visibility = menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        menuLayout.setVisibility(visibility);
        headerLayout.setVisibility(visibility);
    }

    @Override
    public boolean canTurn() {
        // While the menu shows, a tap on a side only hides it.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            center();
            return false;
        }
        return true;
    }

    @OnClick(R.id.read_pre_chapter)
    void preChapter() {
        pageFactory.jumpToPreChapter();
    }

    @OnClick(R.id.read_next_chapter)
    void nextChapter() {
        pageFactory.jumpToNextChapter();
    }

    @OnClick(R.id.read_font_smaller)
    void fontSmaller() {
        changeFontSize(-getResources().getDimension(R.dimen.reading_text_size_step));
    }

    @OnClick(R.id.read_font_larger)
    void fontLarger() {
        changeFontSize(getResources().getDimension(R.dimen.reading_text_size_step));
    }

    /**
     * One step smaller or larger, between reading_min_text_size and reading_max_text_size.
     */
    private void changeFontSize(float step) {
        // The size is cut to whole pixels before the range check: 40.0 plus a 3.5 step gives 43. A
        // size outside the min and max dimensions is neither saved nor applied.
        int fontSize = (int) (pageFactory.getFontSize() + step);
        if (fontSize < getResources().getDimension(R.dimen.reading_min_text_size)
                || fontSize > getResources().getDimension(R.dimen.reading_max_text_size)) {
            return;
        }
        config.setFontSize(fontSize);
        pageFactory.changeFontSize(fontSize);
    }

    @OnClick(R.id.read_typeface)
    void changeTypeface() {
        // indexOf gives -1 for a name not in TYPEFACES, so an unknown stored name moves to the
        // default "". Otherwise the list wraps: "monospace" at index 2 gives (2 + 1) % 3 = 0.
        int next = (Arrays.asList(TYPEFACES).indexOf(config.getTypefaceName()) + 1) % TYPEFACES.length;
        config.setTypeface(TYPEFACES[next]);
        pageFactory.changeTypeface(config.getTypeface());
    }

    @OnClick(R.id.read_day_night)
    void changeDayOrNight() {
        boolean night = !config.getDayOrNight();
        config.setDayOrNight(night);
        pageFactory.setDayOrNight(night);
        dayNightText.setText(night ? R.string.read_day : R.string.read_night);
    }

    /**
     * A background is a day background, so it ends night mode.
     */
    @OnClick({R.id.read_bg_0, R.id.read_bg_1, R.id.read_bg_2, R.id.read_bg_3, R.id.read_bg_4})
    void changeBookBg(View view) {
        // The tag must be a numeric string such as "3", or parseInt throws.
        int type = Integer.parseInt((String) view.getTag());
        config.setBookBgType(type);
        config.setDayOrNight(false);
        dayNightText.setText(R.string.read_night);
        pageFactory.changeBookBg(type);
    }

    @OnClick(R.id.read_add_mark)
    void addBookMark() {
        BookMarks bookMarks = new BookMarks();
        bookMarks.setBookId(book.getBookId());
        bookMarks.setBeginChapter(pageFactory.getChapterPosition());
        bookMarks.setBegins(pageFactory.getPagePosition());
        // The mark text is the first line of the page on screen, so that page must have at least
        // one line.
        bookMarks.setMarkText(pageFactory.getCurrentPage().getLines().get(0));
        // The time is stored as text to the minute, in the device's default time zone.
        bookMarks.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        getPresenter().addBookMark(bookMarks);
    }

    @Override
    public void addBookMarkSuccess() {
        Toast.makeText(this, R.string.read_mark_added, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.read_catalogue)
    void catalogue() {
        // center hides the menu and the header first, so they are closed when the user comes back.
        center();
        Intent intent = new Intent(this, MarkActivity.class);
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("title", book.getTitle());
        startActivity(intent);
    }

    @OnClick(R.id.image_back)
    void back() {
        onBackPressed();
    }

    /**
     * A book on the shelf keeps its reading place; a book that is not there may be added, with it.
     * Until a chapter is shown the place is the one the book was opened at.
     */
    @Override
    public void onBackPressed() {
        // getStatus is static, so this checks the status PageFactory holds at class level, not a
        // value of this activity's factory instance.
        if (PageFactory.getStatus() == PageFactory.Status.FINISH) {
            book.setBegins(pageFactory.getChapterPosition());
            book.setPage(pageFactory.getPagePosition());
        }
        if (isAdded) {
            // A book already on the shelf is saved without asking. finish is called right after
            // the save call, which takes no listener.
            getPresenter().saveBook(book);
            finish();
            return;
        }
        // The no button finishes without saving, and the ok button saves the book with its place
        // and then finishes. Cancelling the dialog, for example with the back key, leaves the
        // reader open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.read_add_shelf_title)
                .setMessage(R.string.read_add_shelf_message)
                .setNegativeButton(R.string.read_add_shelf_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.read_add_shelf_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().saveBook(book);
                        finish();
                    }
                })
                .show();
    }
}

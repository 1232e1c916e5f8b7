/*
 * Shows the details of one book passed in through the Intent. From this screen the user can add
 * the book to or remove it from the local shelf, open it for reading, or unlock a download by
 * watching a rewarded video ad. onCreateInit fills the header views, starts the presenter's
 * related-books request, whose reply comes back through getDataSuccessful into the horizontal
 * list, and queries the local Book table to set isAdded. isAdded is the shared state: the add
 * button, the download click and the reader launch all read it, and the database callbacks in
 * addBook and removeBook change it. The onRewarded callback is the only place that asks the
 * presenter to download the book.
 */
package com.ixmebex.netreader.bookInfoShow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.ReadActivity;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.glide.GlideManager;
import com.ixmebex.netreader.http.ApiUrl;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.util.NetworkUtils;
import com.ixmebex.netreader.util.Utils;
import com.ixmebex.netreader.view.DrawButton;
import com.ixmebex.netreader.view.GroupView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BookShowActivity extends BaseMVPActivity<BookShowPresenter> implements BookShowUI {

    @Bind(R.id.banner_view)
    AdView mAdView;
    /**
     * Created in onCreateInit only when the info extra is present, then resumed, paused and
     * destroyed along with the activity.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * The book passed in the Intent; every later handler reads its _id, so it has to be set before
     * any of them run.
     */
    private ListInfoBean.Info info = null;

    /**
     * Feeds the related-books list and is filled only through getDataSuccessful.
     */
    private BookShowAdapter mAdapter;

    //封页大图
    @Bind(R.id.book_cover)
    ImageView headerImageView;

    //书名
    @Bind(R.id.book_name)
    TextView nameText;
    @Bind(R.id.title_text)
    TextView titleText;
    //书信息
    @Bind(R.id.book_info)
    TextView infoText;

    //书时间
    @Bind(R.id.book_time)
    TextView timeText;

    //读过
    @Bind(R.id.book_read_number)
    TextView readText;

    //在读
    @Bind(R.id.book_read_re)
    TextView readReText;

    //更新
    @Bind(R.id.book_read_update)
    TextView updateText;

    //书信息更多
    @Bind(R.id.booke_info_more)
    TextView infoMoreText;

    //书信息标签
    @Bind(R.id.book_tag)
    GroupView groupView;

    //添加
    @Bind(R.id.book_insert)
    DrawButton addButtom;

    //猜你喜欢
    @Bind(R.id.book_maybe_like_list)
    RecyclerView recyclerView;
    //搜索
    @Bind(R.id.image_search)
    ImageView searchView;
    //下载
    @Bind(R.id.right_text)
    TextView downloadView;
    //是否已添加书架
    private boolean isAdded = false;

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        //获取传入的bookinfo
        Intent intent = getIntent();
        // Without the extra the page has nothing to show, so it closes before initInfo, the
        // presenter request or ad loading run.
        if (intent.hasExtra("info")) {
            info = (ListInfoBean.Info) intent.getSerializableExtra("info");
        } else {
            finish();
            return;
        }

        // All static text is filled first; the list contents and the add button state arrive
        // asynchronously afterwards.
        initInfo(info);

        mAdapter = new BookShowAdapter(this);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the related books scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The reply comes back through the presenter into getDataSuccessful.
        getPresenter().getMoreLikeData(info.get_id());
        // Checks the local shelf so the button shows remove when the book is already saved.
        changeAddButton(info);
        //加载广告
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadRewardedVideoAd();
    }


    /**
     * Gets the shared rewarded video instance, points its context at this activity, and registers
     * a listener that only reacts to a granted reward before loading starts; download later shows
     * the ad only once isLoaded reports true.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        setRewardedVideoAdContext();
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The download request for this book is sent only when the ad grants a reward, and
                // a toast confirms it started.
                getPresenter().downLoadBook(info.get_id());
                Toast.makeText(BookShowActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }
        });
        // The listener is registered before this load, so load events reach it.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    // 通过反射把广告实例持有的 Context 换成当前 Activity
    private void setRewardedVideoAdContext() {
        try {
            // Looks up the private field on the instance's runtime class; if the lookup or the
            // write fails, the stack trace is printed and loading goes on unchanged.
            Field field = mRewardedVideoAd.getClass().getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(mRewardedVideoAd, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The ad is told about the resume before the base class runs; onPause mirrors this order.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The ads are destroyed first, then the video ad's reference to this Activity is cleared,
        // and super runs last. Without the info extra no ad was set up.
        if (mRewardedVideoAd != null) {
            mAdView.destroy();
            mRewardedVideoAd.destroy(this);
            removeContextFromRewardedVideoAd(mRewardedVideoAd);
        }
        super.onDestroy();
    }

    // 通过反射清除广告实例持有的 Context
    private void removeContextFromRewardedVideoAd(RewardedVideoAd ad) {
        try {
            // Uses the same field name as setRewardedVideoAdContext, so the two lookups have to
            // stay in step.
            Field field = ad.getClass().getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(ad, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up saved Book rows with this bookId. Any match sets isAdded and switches the button to
     * the remove icon and text, while no match leaves the layout's default button.
     */
    private void changeAddButton(ListInfoBean.Info info) {
        DataManager.getInstance(AppContext.getApplication()).find(Book.class, null, "bookId=?",
                new String[]{info.get_id()}, null, new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object o) {
                        List<Book> list = (List<Book>) o;

                        // Null and empty both mean the book is not on the shelf.
                        if (list != null && list.size() > 0) {
                            isAdded = true;
                            Drawable add = getResources().getDrawable(R.drawable.remove);
                            // setCompoundDrawables draws nothing without bounds, so the drawable's
                            // own minimum size is used to draw it at its natural size.
                            add.setBounds(0, 0, add.getMinimumWidth(),
                                    add.getMinimumHeight());
                            addButtom.setCompoundDrawables(add, null, null, null);
                            addButtom.setText(R.string.book_remove);
                        }
                    }

                    @Override
                    public void onFailed(Error msg) {

                    }
                }, false);
    }

    //初始化书信息
    @SuppressLint("StringFormatMatches")
    private void initInfo(ListInfoBean.Info info) {
        // On this page the title bar's right slot is a download action instead of search.
        searchView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
        downloadView.setText(R.string.action_download_book);

        titleText.setText(info.getTitle());


        addClassification(info.getTags());
        // The cover field is a path appended to the CDN base URL.
        GlideManager.load(this, ApiUrl.RELEASE_CDN + info.getCover(), headerImageView);
        nameText.setText(info.getTitle());
        StringBuffer info1 = new StringBuffer();
        // Joins author, category and the word count as formatted by Utils.getNumbers, with a
        // vertical bar between each part.
        info1.append(info.getAuthor()).append("|").append(info.getCat())
                .append("|").append(Utils.getNumbers(info.getWordCount()));
        infoText.setText(info1.toString());
        timeText.setText(info.getUpdated());
        // Each count is inserted into a format string resource; the SuppressLint above silences
        // lint's check on these format arguments.
        readText.setText(getResources().getString(R.string.book_show_follow, info.getLatelyFollower()));
        readReText.setText(getResources().getString(R.string.book_show_in_like, info.getRetentionRatio()));
        updateText.setText(getResources().getString(R.string.book_show_in_update, info.getSerializeWordCount()));
        infoMoreText.setText(info.getLongIntro());
    }


    //添加标签
    private void addClassification(ArrayList<String> list) {

        String[] colors = {"#eb3027", "#22b6ff", "#51b20a", "#897be2", "#fa4040",
                "#897be2", "#fd563b", "#B1B1B1", "#787878", "#3E3D3D"};

        if (list != null && list.size() > 0) {
            int size = list.size();
            // Each tag becomes a padded, centered TextView with a rounded outline, added to
            // groupView in list order.
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_lv6));
                textView.setPadding(16, 8, 16, 8);
                textView.setGravity(Gravity.CENTER);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(9f);
                int min = 0;
                int max = colors.length - 1;
                Random random = new Random();
                // One random index sets both the outline and the text color, so each tag shows in
                // a single color.
                int paint = random.nextInt(max - min) + min;
                gradientDrawable.setStroke(3, Color.parseColor(colors[paint]));
                textView.setTextColor(Color.parseColor(colors[paint]));

                textView.setBackground(gradientDrawable);
                textView.setText(list.get(i));
                groupView.addView(textView);
            }
        }
    }

    //查看更多
    @OnClick(R.id.book_get_more_info)
    public void onGetMoreInfo() {
        // setLines(4) in the other branch pins the maximum to 4, so this test recognises the
        // collapsed state. A collapsed text expands to full length with no ellipsis; any other
        // state collapses to four lines ending in an ellipsis.
        if (infoMoreText.getMaxLines() == 4) {
            infoMoreText.setSingleLine(false);
            infoMoreText.setEllipsize(null);
        } else {
            infoMoreText.setLines(4);
            infoMoreText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void getDataSuccessful(List<ListInfoBean.Info> list) {
        // A null or empty reply keeps the list as it was.
        if (list != null && list.size() > 0) {
            mAdapter.reLoadDataList(list);
        }
    }


    //  下载
    @OnClick(R.id.right_text)
    public void onDownClick() {
//        未添加到书架时先添加到书架，然后下载
        if (!isAdded) {
            // addBook's save is asynchronous, and download is called right after it without
            // waiting for the save.
            addBook();
        }
        download();
    }

    @OnClick(R.id.book_read)
    public void onReadClick() {

        // Reads the saved Book row so reading resumes at its stored position; without a row, a new
        // Book starts at begins 1 and page 0. isAdded is passed on so the reader knows whether the
        // book is on the shelf.
        DataManager.getInstance(AppContext.getApplication()).find(Book.class, null, "bookId=?",
                new String[]{info.get_id()}, null, new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object o) {
                        List<HashMap> list = (List<HashMap>) o;
                        Book book = new Book();
                        if (list != null && list.size() > 0) {
                            book.mapToData(list.get(0));
                        } else {
                            book.setBookId(info.get_id());
                            book.setCover(info.getCover());
                            book.setTitle(info.getTitle());
                            book.setBegins(1);
                            book.setPage(0);
                            book.setChaptersCount(info.getChaptersCount());
                        }
                        ReadActivity.openBook(book, BookShowActivity.this, book.getBegins(), book.getPage(), isAdded);
                    }

                    @Override
                    public void onFailed(Error msg) {

                    }
                }, false);

    }

    /**
     * The video is shown only when the device is online and the ad has finished loading. Each
     * failure shows its own toast, and no download starts.
     */
    private void download() {
//        判断网络链接
        if (NetworkUtils.isConnected(getApplicationContext())){
            if (mRewardedVideoAd.isLoaded()){
                mRewardedVideoAd.show();
            }else {
                Toast.makeText(BookShowActivity.this,"网络不稳定,请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }else {
                Toast.makeText(BookShowActivity.this,"网络无连接",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.book_insert)
    public void onAddClick() {
        // Toggles the shelf state: removes the book when isAdded is true, otherwise saves it.
        if (isAdded) {
            removeBook();
        } else {
            addBook();
        }
    }

    /**
     * Deletes the rows with this bookId, and on success clears isAdded and restores the add icon
     * and text. runOnUiThread puts the view changes on the main thread, whatever thread the
     * callback uses.
     */
    private void removeBook() {
        DataManager.getInstance(AppContext.getApplication()).deleteByWhere(Book.class, "bookId=?",
                new String[]{info.get_id()}, new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object o) {
                        isAdded = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Drawable add = getResources().getDrawable(R.drawable.add);
                                add.setBounds(0, 0, add.getMinimumWidth(),
                                        add.getMinimumHeight());
                                addButtom.setCompoundDrawables(add, null, null, null);
                                addButtom.setText(R.string.book_add);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Error msg) {

                    }
                });
    }

    /**
     * Saves a new Book that starts at begins 1 and page 0, with the chapter count taken from info.
     * On success it marks the book as added, switches the button to remove and asks the presenter
     * for the chapter list.
     */
    private void addBook() {
        Book book = new Book();
        book.setBookId(info.get_id());
        book.setCover(info.getCover());
        book.setTitle(info.getTitle());
        book.setBegins(1);
        book.setPage(0);
        book.setChaptersCount(info.getChaptersCount());
        DataManager.getInstance(AppContext.getApplication()).save(book, new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object o) {
                isAdded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable add = getResources().getDrawable(R.drawable.remove);
                        add.setBounds(0, 0, add.getMinimumWidth(),
                                add.getMinimumHeight());
                        addButtom.setCompoundDrawables(add, null, null, null);
                        addButtom.setText(R.string.book_remove);
                        // Chapter fetching starts only after the save has succeeded.
                        getPresenter().getBookChapter(info.get_id());
                    }
                });
            }

            @Override
            public void onFailed(Error msg) {
                // On failure isAdded stays false and the button is left unchanged.
                Toast.makeText(BookShowActivity.this, "加入书架失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //返回
    @OnClick(R.id.image_back)
    void back() {
        // The activity does not override onBackPressed, so this behaves like the system back key.
        super.onBackPressed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.acitivity_bookshow;
    }

    @Override
    public String getPageName() {
        return "BookShowActivity";
    }

    @Override
    protected BookShowPresenter createPresenter() {
        // Each activity instance gets its own presenter, constructed with this activity as its
        // BookShowUI.
        return new BookShowPresenter(this);
    }
}

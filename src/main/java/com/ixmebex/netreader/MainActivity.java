/*
 * Shows the saved books as a shelf. onResume reloads every Book row, newest row first, into a
 * fresh list and hands that list to the ShelfAdapter. A tap opens ReadActivity at the book's saved
 * chapter and page. A removal comes back through the remove callback, which drops the book from
 * the list and deletes its row by bookId. The three top-bar buttons each start another screen.
 */
package com.ixmebex.netreader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.adapter.ShelfAdapter;
import com.ixmebex.netreader.animation.Rotate3DAnimation;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.classification.ClassificationActivity;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.list.ListActivity;
import com.ixmebex.netreader.mvp.IPresenter;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.search.SearchActivity;
import com.ixmebex.netreader.view.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The start: the bookshelf. The saved books, newest first, in a DragGridView; tapping a book opens
 * the reader at its saved place.
 */
public class MainActivity extends BaseMVPActivity<IPresenter> implements ShelfAdapter.RemoveListener {

    @Bind(R.id.image_back)
    ImageView backImage;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.bookShelf)
    DragGridView bookShelf;

    /**
     * The adapter holds this same list object: it gets it in onCreateInit and again after each
     * successful reload. That is why remove can edit the list and then only ask the adapter to
     * refresh.
     */
    private List<Book> bookLists = new ArrayList<Book>();
    private ShelfAdapter adapter;

    @Override
    protected IPresenter createPresenter() {
        // There is no presenter; the shelf reads and deletes through DataManager directly.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        titleText.setText("书架");
        backImage.setVisibility(View.GONE);
        adapter = new ShelfAdapter(this, bookLists);
        adapter.setRemoveListener(this);
        bookShelf.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // DragGridView moves the tapped book first after this listener has run.
        bookShelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = bookLists.get(position);
                // The rotation runs from 0 to -180 degrees around the cell's left and top. The
                // last numeric argument is the grid width over the cell width, for example 1080 /
                // 270 = 4.
                Rotate3DAnimation animation = new Rotate3DAnimation(0, -180, view.getLeft(), view.getTop(),
                        (float) parent.getWidth() / view.getWidth(), false);
                animation.setDuration(500);
                view.startAnimation(animation);
                // The book is opened with isAdded true because it comes from the shelf, so leaving
                // the reader saves its place without asking.
                ReadActivity.openBook(book, MainActivity.this, book.getBegins(), book.getPage(), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到书架时重新读取书籍,最新的在前
        DataManager.getInstance(AppContext.getApplication()).find(Book.class, null, null, null, "rowid DESC",
                new DataSQLiteLisenter() {
                    @Override
                    public void onSuccess(Object o) {
                        bookLists = new ArrayList<Book>();
                        // The result is a list of column maps, and each map fills a new Book. If
                        // the load fails nothing changes, and the shelf keeps its previous list.
                        for (HashMap map : (List<HashMap>) o) {
                            bookLists.add((Book) new Book().mapToData(map));
                        }
                        adapter.setBookList(bookLists);
                    }

                    @Override
                    public void onFailed(Error msg) {

                    }
                }, false);
    }

    @Override
    public void remove(int position) {
        // The book leaves the list and the adapter refreshes before the row is deleted. The delete
        // passes no listener, so its outcome is not reported.
        Book book = bookLists.remove(position);
        adapter.nitifyDataRefresh();
        DataManager.getInstance(AppContext.getApplication()).deleteByWhere(Book.class, "bookId=?",
                new String[]{book.getBookId()}, null);
    }

    @Override
    public void onBackPressed() {
        // While the delete buttons show, back only hides them and the shelf stays open.
        if (DragGridView.getShowDeleteButton()) {
            bookShelf.hideDeleteButton();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.main_list)
    void list() {
        startActivity(new Intent(this, ListActivity.class));
    }

    @OnClick(R.id.main_classification)
    void classification() {
        startActivity(new Intent(this, ClassificationActivity.class));
    }

    @OnClick(R.id.image_search)
    void search() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public String getPageName() {
        return "MainActivity";
    }
}

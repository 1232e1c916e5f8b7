/*
 * Lists the saved bookmarks of one book and lets the reader open or delete them. newInstance
 * stores the book id under ARGUMENT, onCreate copies it into mParam, and initData uses it to query
 * BookMarks rows through DataManager. Each returned row is mapped into bookMarksList, which backs
 * a MarkAdapter. A tap sends the bookmark's chapter and offset to PageFactory.jump and closes the
 * activity. A long press asks for confirmation, deletes the matching row, and removes the item
 * from the list only when the delete reports success.
 */
package com.ixmebex.netreader.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.adapter.MarkAdapter;
import com.ixmebex.netreader.base.BaseFragment;
import com.ixmebex.netreader.db.BookMarks;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.util.PageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class BookMarkFragment extends BaseFragment {

    /**
     * Key shared by newInstance, which writes the book id, and onCreate, which reads it back.
     */
    public static final String ARGUMENT = "argument";
    @Bind(R.id.lv_bookmark)
    ListView lv_bookmark;
    /**
     * List positions from the ListView callbacks index into this list, so it is replaced together
     * with the adapter whenever a load succeeds.
     */
    private List<BookMarks> bookMarksList = new ArrayList<>();
    /**
     * Stays null when the fragment was created without arguments or without the ARGUMENT key.
     */
    private String mParam = null;
    /**
     * Stays null until a query returns at least one bookmark.
     */
    private MarkAdapter markAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARGUMENT)) {
                mParam = getArguments().getString(ARGUMENT);
            }
        }
    }

    @Override
    protected void initData(View view) {
        // A null or empty book id skips the database query, so the list view gets no adapter and
        // shows nothing.
        if (TextUtils.isEmpty(mParam)) {
            return;
        }
        getMarkList(mParam);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bookmark;
    }

    @Override
    protected void initListener() {
        lv_bookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A failing jump is only printed. finish still runs afterwards.
                try {
                    PageFactory.getInstance().jump(bookMarksList.get(position).getBeginChapter(),
                            bookMarksList.get(position).getBegins());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity is closed after every tap, whether or not the jump succeeded.
                getActivity().finish();
            }
        });

        lv_bookmark.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否删除书签？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured by the long press picks the bookmark, so
                                // the list must not change while the dialog is open.
                                BookMarks bookMarks = bookMarksList.get(position);
                                // The row is matched on bookId, beginChapter and begins, with the
                                // numbers turned into strings; for example, chapter 3 at offset
                                // 1200 becomes the arguments "3" and "1200".
                                DataManager.getInstance(AppContext.getApplication()).deleteByWhere(BookMarks.class, "bookId=? and beginChapter=? and begins=?", new String[]{bookMarks.getBookId(), bookMarks.getBeginChapter() + "", bookMarks.getBegins() + ""}, new DataSQLiteLisenter() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // The item leaves the in-memory list only after the
                                        // database delete succeeds, and the adapter built from
                                        // bookMarksList is then told to redraw.
                                        bookMarksList.remove(position);
                                        markAdapter.notifyDataSetChanged();
                                    }

                                    // A failed delete leaves both the list and the database row
                                    // untouched, with no message to the user.
                                    @Override
                                    public void onFailed(Error error) {

                                    }
                                });
                            }
                        })
                        .setCancelable(true)
                        .show();
                // consume the long press so the item click (jump and finish) does not fire as well
                return true;
            }
        });
    }

    /**
     * 实例化fragment,带参数
     */
    public static BookMarkFragment newInstance(String param) {
        // The book id travels in the arguments Bundle, so onCreate can read it again whenever the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString(ARGUMENT, param);
        BookMarkFragment fragment = new BookMarkFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 获取书签列表
     *
     * @param bookId 书ID
     */
    private void getMarkList(String bookId) {
        DataManager.getInstance(AppContext.getApplication()).findBySpecificColumn(BookMarks.class, "bookId=?", new String[]{bookId}, new DataSQLiteLisenter() {
            @Override
            public void onSuccess(Object object) {
                // A null or empty result returns early, so the list keeps its previous contents
                // and adapter.
                if (object != null && ((List) object).size() > 0) {
                    List<BookMarks> list = new ArrayList<>();
                    for (int i = 0; i < ((List) object).size(); i++) {
                        BookMarks mark = new BookMarks();
                        // Each result element is a HashMap of column values, which mapToData
                        // copies into a fresh BookMarks object.
                        mark.mapToData((HashMap) ((List) object).get(i));
                        list.add(mark);
                    }
                    // A new list and a new adapter replace the old ones, so earlier results are
                    // dropped rather than merged.
                    bookMarksList = list;
                    markAdapter = new MarkAdapter(getActivity(), bookMarksList);
                    lv_bookmark.setAdapter(markAdapter);
                }
            }

            @Override
            public void onFailed(Error error) {

            }
        }, false);
    }
}

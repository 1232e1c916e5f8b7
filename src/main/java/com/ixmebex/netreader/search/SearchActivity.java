/*
 * Runs the search screen as the view side of a presenter and model pair. onCreateInit sets up the
 * history list, the result list and its empty view, then asks the presenter for hot words and
 * history. Those answers come back through showHotWords and showHistory. Tapping a chip or a
 * history row goes through search, which fills the box and searches; the button searches the box's
 * trimmed text. showResult swaps the start area for the results.
 */
package com.ixmebex.netreader.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.bookInfoShow.BookShowActivity;
import com.ixmebex.netreader.classification.Info.ClsInfoAdapter;
import com.ixmebex.netreader.classification.Info.ClsInfoEmptyManager;
import com.ixmebex.netreader.mvp.list.BaseEmptyViewManager;
import com.ixmebex.netreader.mvp.list.CallbackAdapter;
import com.ixmebex.netreader.view.GroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen: a box and its button; before the first search the hot words (chips) and the past
 * searches, either of which searches its text when tapped; then the books found, each opening its
 * book page.
 */
public class SearchActivity extends BaseMVPActivity<SearchPresenter> implements SearchUI {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_search)
    ImageView searchView;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_start)
    View startLayout;
    @Bind(R.id.search_hot_words)
    GroupView hotWordsView;
    @Bind(R.id.search_history)
    ListView historyList;
    @Bind(R.id.search_result)
    View resultLayout;
    @Bind(R.id.info_list)
    ListView resultList;
    @Bind(R.id.empty_view_layout)
    ViewGroup emptyViewParent;

    private ArrayAdapter<String> historyAdapter;
    private ClsInfoAdapter resultAdapter;
    /**
     * Owns the no-data view placed inside emptyViewParent; showResult switches it on or off.
     */
    private BaseEmptyViewManager emptyViewManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        titleText.setText(R.string.search_title);
        // The screen's own button searches.
        searchView.setVisibility(View.GONE);
        // The adapters are in place before the presenter is asked for data, because its answers
        // add straight into them.
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        historyList.setAdapter(historyAdapter);
        resultAdapter = new ClsInfoAdapter(new ArrayList<ListInfoBean.Info>());
        resultAdapter.setContext(this);
        resultList.setAdapter(resultAdapter);
        emptyViewManager = new ClsInfoEmptyManager(new CallbackAdapter());
        // The empty view is added as the first child of emptyViewParent and stays hidden until a
        // search finds nothing.
        emptyViewManager.addEmptyViewToFirst(this, emptyViewParent);
        emptyViewManager.hideAllEmptyView();
        getPresenter().getHotWords();
        getPresenter().getHistory();
    }

    @Override
    protected void initListener() {
        // GroupView hands over the tapped chip's tag, its word.
        hotWordsView.setItemViewOnClickListener(new GroupView.ItemViewOnClickListener() {
            @Override
            public void itemViewOnClick(Object obj) {
                search((String) obj);
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is searched as it is, without the trim that the box's text gets.
                search(historyAdapter.getItem(position));
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, BookShowActivity.class);
                // BookShowActivity receives the tapped book's Info under the key "info", so both
                // screens must use that key.
                intent.putExtra("info", resultAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    private void search(String text) {
        // With the text in the box first, a later button press repeats the same search.
        searchEdit.setText(text);
        getPresenter().search(text);
    }

    @Override
    public void showHotWords(List<String> words) {
        // Chips are only appended, so a second call adds its words after the first ones.
        for (String word : words) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_word, hotWordsView, false);
            textView.setText(word);
            textView.setTag(word);
            hotWordsView.addView(textView);
        }
    }

    @Override
    public void showHistory(List<String> texts) {
        // Rows go after any already shown, in the order given.
        historyAdapter.addAll(texts);
    }

    /**
     * The books take the place of the hot words and the history; none found shows the empty view.
     */
    @Override
    public void showResult(List<ListInfoBean.Info> infos) {
        startLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultAdapter.resetDataList(infos);
        // Even an empty list switches to the result area, so the no-data view is shown there
        // instead of the start area.
        if (infos.size() == 0) {
            emptyViewManager.showNoDataEmptyView();
        } else {
            emptyViewManager.hideAllEmptyView();
        }
    }

    @Override
    public String getPageName() {
        return "SearchActivity";
    }

    @OnClick(R.id.search_button)
    void onSearchClick() {
        // The text is trimmed first, so a box holding only spaces becomes empty and the presenter
        // does nothing.
        getPresenter().search(searchEdit.getText().toString().trim());
    }

    @OnClick(R.id.image_back)
    void back() {
        super.onBackPressed();
    }
}

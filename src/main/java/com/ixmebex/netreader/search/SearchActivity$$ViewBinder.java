/*
 * Wires SearchActivity's annotated fields and click methods to the views of its layout through
 * ButterKnife. bind looks up each id in source, casts the view to the field's type and stores it
 * on the target. It then attaches click listeners that call onSearchClick and back. unbind nulls
 * the same nine fields.
 */
package com.ixmebex.netreader.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.R;

public class SearchActivity$$ViewBinder<T extends com.ixmebex.netreader.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.image_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // startLayout and resultLayout are declared as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.search_start, "field 'startLayout'");
    target.startLayout = view;
    view = finder.findRequiredView(source, R.id.search_hot_words, "field 'hotWordsView'");
    target.hotWordsView = finder.castView(view, R.id.search_hot_words, "field 'hotWordsView'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.search_history, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.search_result, "field 'resultLayout'");
    target.resultLayout = view;
    view = finder.findRequiredView(source, R.id.info_list, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.info_list, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.empty_view_layout, "field 'emptyViewParent'");
    target.emptyViewParent = finder.castView(view, R.id.empty_view_layout, "field 'emptyViewParent'");
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts one search
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.searchView = null;
    target.searchEdit = null;
    target.startLayout = null;
    target.hotWordsView = null;
    target.historyList = null;
    target.resultLayout = null;
    target.resultList = null;
    target.emptyViewParent = null;
  }
}

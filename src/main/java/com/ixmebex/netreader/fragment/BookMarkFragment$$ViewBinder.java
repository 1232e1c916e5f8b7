/*
 * Binds BookMarkFragment's lv_bookmark field to the view with id lv_bookmark in bind, throwing
 * through findRequiredView when that view is missing, and clears the field again in unbind.
 */
package com.ixmebex.netreader.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

public class BookMarkFragment$$ViewBinder<T extends BookMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bookmark, "field 'lv_bookmark'");
    target.lv_bookmark = finder.castView(view, R.id.lv_bookmark, "field 'lv_bookmark'");
  }

  /**
   * Nulling the field drops the fragment's reference to the list view once the views are unbound.
   */
  @Override public void unbind(T target) {
    target.lv_bookmark = null;
  }
}

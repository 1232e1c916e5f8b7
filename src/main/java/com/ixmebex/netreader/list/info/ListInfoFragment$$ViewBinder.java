/*
 * Looks up the list and the empty-view container in ListInfoFragment's layout by id, requiring
 * each to exist, and casts them into the fragment's @Bind fields. unbind sets both back to null.
 */
package com.ixmebex.netreader.list.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

/**
 * Binds the list and the empty-view container of a ranking's page.
 */
public class ListInfoFragment$$ViewBinder<T extends ListInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view_layout, "field 'emptyViewParent'");
    target.emptyViewParent = finder.castView(view, R.id.empty_view_layout, "field 'emptyViewParent'");
    view = finder.findRequiredView(source, R.id.info_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.info_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.emptyViewParent = null;
    target.listView = null;
  }
}

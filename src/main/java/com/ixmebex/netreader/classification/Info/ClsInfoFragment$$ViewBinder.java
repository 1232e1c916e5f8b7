/*
 * Fills the fragment's list view and its empty-view container from the inflated layout by id,
 * casting each to its field's type. unbind sets both to null so the fragment no longer holds the
 * views.
 */
package com.ixmebex.netreader.classification.Info;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.view.RefreshableListView;

public class ClsInfoFragment$$ViewBinder<T extends ClsInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view_layout, "field 'emptyViewParent'");
    target.emptyViewParent = finder.castView(view, R.id.empty_view_layout, "field 'emptyViewParent'");
    // Both ids are required, so a layout missing either one fails at bind time, with the field
    // named in the message.
    view = finder.findRequiredView(source, R.id.info_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.info_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.emptyViewParent = null;
    target.listView = null;
  }
}

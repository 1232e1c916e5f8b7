/*
 * Binds CatalogFragment's lv_catalogue field to the view with id lv_catalogue in bind, throwing
 * through findRequiredView if that view is absent, and sets the field back to null in unbind.
 */
package com.ixmebex.netreader.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

public class CatalogFragment$$ViewBinder<T extends CatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_catalogue, "field 'lv_catalogue'");
    target.lv_catalogue = finder.castView(view, R.id.lv_catalogue, "field 'lv_catalogue'");
  }

  /**
   * Clearing the field releases the fragment's hold on the list view after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_catalogue = null;
  }
}

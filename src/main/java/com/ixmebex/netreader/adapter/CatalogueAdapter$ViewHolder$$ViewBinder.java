package com.ixmebex.netreader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

/**
 * Binds CatalogueAdapter.ViewHolder's title; a row layout without tv_catalogue fails at bind time.
 */
public class CatalogueAdapter$ViewHolder$$ViewBinder<T extends CatalogueAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_catalogue, "field 'title'");
    target.title = finder.castView(view, R.id.tv_catalogue, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}

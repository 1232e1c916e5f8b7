package com.ixmebex.netreader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

/**
 * Binds MarkAdapter.ViewHolder's fields by id; both views are required.
 */
public class MarkAdapter$ViewHolder$$ViewBinder<T extends MarkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mark_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_mark_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_mark_place, "field 'place'");
    target.place = finder.castView(view, R.id.tv_mark_place, "field 'place'");
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.place = null;
  }
}

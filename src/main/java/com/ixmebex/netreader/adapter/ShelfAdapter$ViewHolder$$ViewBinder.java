/*
 * Attaches a ShelfAdapter.ViewHolder to a row by finding the close button, name text and cover
 * image by id and casting each one to its field's type; a missing view fails with the quoted field
 * name in the message, and unbind clears all three fields.
 */
package com.ixmebex.netreader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmebex.netreader.R;

public class ShelfAdapter$ViewHolder$$ViewBinder<T extends ShelfAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_close, "field 'deleteItem_IB'");
    target.deleteItem_IB = finder.castView(view, R.id.ib_close, "field 'deleteItem_IB'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.tv_cover, "field 'cover'");
  }

  @Override public void unbind(T target) {
    target.deleteItem_IB = null;
    target.name = null;
    target.cover = null;
  }
}

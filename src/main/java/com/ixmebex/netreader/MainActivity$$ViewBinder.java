/*
 * Binds MainActivity's three view fields and its three click handlers to the inflated layout.
 * Every lookup is required, so a missing id fails at bind time.
 */
package com.ixmebex.netreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.view.DragGridView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.image_back, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.bookShelf, "field 'bookShelf'");
    target.bookShelf = finder.castView(view, R.id.bookShelf, "field 'bookShelf'");
    view = finder.findRequiredView(source, R.id.main_list, "method 'list'");
    // Each click goes through DebouncingOnClickListener, which drops a tap that comes too soon
    // after the last one, and then calls the activity method named in the lookup's description.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.list();
      }
    });
    view = finder.findRequiredView(source, R.id.main_classification, "method 'classification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.classification();
      }
    });
    view = finder.findRequiredView(source, R.id.image_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners set in bind stay on their views.
    target.backImage = null;
    target.titleText = null;
    target.bookShelf = null;
  }
}

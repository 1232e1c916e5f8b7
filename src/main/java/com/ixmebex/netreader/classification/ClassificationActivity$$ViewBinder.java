/*
 * Wires ClassificationActivity's annotated fields and click methods to the views in its layout.
 * bind looks up the recycler view and the title text by id and sets them on the target, then
 * attaches DebouncingOnClickListener handlers that call search and back. findRequiredView fails if
 * an id is absent from the source. unbind clears only the two view fields; the click listeners
 * stay on their views.
 */
package com.ixmebex.netreader.classification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.R;

public class ClassificationActivity$$ViewBinder<T extends com.ixmebex.netreader.classification.ClassificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classification_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.classification_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.title_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.image_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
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

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.textView = null;
  }
}

/*
 * Wires ListInfoActivity's @Bind fields and its @OnClick back handler to views in the inflated
 * layout. bind looks up each id with findRequiredView, which fails if the view is absent, and then
 * casts the view to the field's type. unbind clears the fields so the views are no longer held
 * once the screen goes.
 */
package com.ixmebex.netreader.list.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.R;

/**
 * Binds the ranking screen's tabs, pager and header, and the back click.
 */
public class ListInfoActivity$$ViewBinder<T extends ListInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.info_tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.info_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.info_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.image_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'back'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.titleText = null;
    target.searchView = null;
  }
}

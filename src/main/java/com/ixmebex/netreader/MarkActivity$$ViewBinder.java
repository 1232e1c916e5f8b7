/*
 * Wires a MarkActivity to its layout: bind finds the tab strip, pager, title text and search image
 * by id, casts each into the target's field, and sends taps on the back image to target.back();
 * unbind clears those four fields. Each lookup is required, so a layout missing any of these ids
 * makes bind throw.
 */
package com.ixmebex.netreader;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.view.viewpager.PagerSlidingTabStrip;

public class MarkActivity$$ViewBinder<T extends MarkActivity> implements ButterKnife.ViewBinder<T> {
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
    // The debouncing listener ignores further taps until the main looper runs again, so a quick
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared; the back listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.titleText = null;
    target.searchView = null;
  }
}

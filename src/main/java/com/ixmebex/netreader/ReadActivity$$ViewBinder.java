/*
 * Connects ReadActivity's seven view fields and its fourteen click targets to the inflated layout.
 * Each click is wrapped in DebouncingOnClickListener, which ignores a tap that follows the last
 * one too closely, and then calls the matching activity method.
 */
package com.ixmebex.netreader;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the reader's views and menu clicks. Every id is required, so a layout missing one fails at
 * bind time; the five backgrounds share changeBookBg, which reads the tapped view's tag.
 */
public class ReadActivity$$ViewBinder<T extends com.ixmebex.netreader.ReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.read_page, "field 'pageWidget'");
    // castView checks the found view against the field's declared type. A view of another class
    // under this id therefore fails here rather than at first use.
    target.pageWidget = finder.castView(view, R.id.read_page, "field 'pageWidget'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.image_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.read_menu, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.read_menu, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.read_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.read_progress, "field 'progressBar'");
    // The two chapter buttons reach jumpToPreChapter and jumpToNextChapter on the activity's page
    // factory.
    view = finder.findRequiredView(source, R.id.read_pre_chapter, "method 'preChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.preChapter();
      }
    });
    view = finder.findRequiredView(source, R.id.read_next_chapter, "method 'nextChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextChapter();
      }
    });
    // Both font buttons lead to changeFontSize with the same step, negative or positive, and
    // changeFontSize refuses a step that leaves the allowed range.
    view = finder.findRequiredView(source, R.id.read_font_smaller, "method 'fontSmaller'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fontSmaller();
      }
    });
    view = finder.findRequiredView(source, R.id.read_font_larger, "method 'fontLarger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fontLarger();
      }
    });
    view = finder.findRequiredView(source, R.id.read_typeface, "method 'changeTypeface'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTypeface();
      }
    });
    // This view is both a field and a click target. The field lets the activity relabel it after
    // each switch, and one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.read_day_night, "field 'dayNightText' and method 'changeDayOrNight'");
    target.dayNightText = finder.castView(view, R.id.read_day_night, "field 'dayNightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeDayOrNight();
      }
    });
    // The five background buttons share one handler and pass the tapped view itself, because
    // changeBookBg reads the background number from that view's tag. Each of these views therefore
    // needs a numeric string tag.
    view = finder.findRequiredView(source, R.id.read_bg_0, "method 'changeBookBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBookBg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.read_bg_1, "method 'changeBookBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBookBg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.read_bg_2, "method 'changeBookBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBookBg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.read_bg_3, "method 'changeBookBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBookBg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.read_bg_4, "method 'changeBookBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBookBg(p0);
      }
    });
    // Saves a bookmark at the current chapter and page; a toast appears only after the save
    // reports success.
    view = finder.findRequiredView(source, R.id.read_add_mark, "method 'addBookMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addBookMark();
      }
    });
    // Hides the menu, then opens the catalogue and bookmark screen.
    view = finder.findRequiredView(source, R.id.read_catalogue, "method 'catalogue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.catalogue();
      }
    });
    // Goes through the activity's own onBackPressed, so the place saving and the shelf prompt
    // apply to this button as well.
    view = finder.findRequiredView(source, R.id.image_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the view fields only; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    // Once these fields are cleared, the activity must not touch them again, or it gets a
    // NullPointerException.
    target.pageWidget = null;
    target.headerLayout = null;
    target.titleText = null;
    target.searchView = null;
    target.menuLayout = null;
    target.progressBar = null;
    target.dayNightText = null;
  }
}

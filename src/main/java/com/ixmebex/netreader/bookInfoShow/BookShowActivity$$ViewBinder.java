/*
 * Connects the BookShowActivity layout to the activity. bind looks up fifteen views by resource
 * id, stores them in the activity's fields, and attaches click listeners that forward to five of
 * its handler methods; unbind clears the same fields. For each id, findRequiredView fails with the
 * quoted description when the view is missing, and castView converts it to the field's declared
 * type. The add button and the right-hand text are both stored and clickable, while three other
 * views are wired only for clicks.
 */
package com.ixmebex.netreader.bookInfoShow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.R;

public class BookShowActivity$$ViewBinder<T extends com.ixmebex.netreader.bookInfoShow.BookShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must already contain every id used here, because one missing view stops binding
   * with an exception naming the field or method in its description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_cover, "field 'headerImageView'");
    target.headerImageView = finder.castView(view, R.id.book_cover, "field 'headerImageView'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.book_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.book_info, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.book_info, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.book_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.book_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.book_read_number, "field 'readText'");
    target.readText = finder.castView(view, R.id.book_read_number, "field 'readText'");
    view = finder.findRequiredView(source, R.id.book_read_re, "field 'readReText'");
    target.readReText = finder.castView(view, R.id.book_read_re, "field 'readReText'");
    view = finder.findRequiredView(source, R.id.book_read_update, "field 'updateText'");
    target.updateText = finder.castView(view, R.id.book_read_update, "field 'updateText'");
    view = finder.findRequiredView(source, R.id.booke_info_more, "field 'infoMoreText'");
    target.infoMoreText = finder.castView(view, R.id.booke_info_more, "field 'infoMoreText'");
    view = finder.findRequiredView(source, R.id.book_tag, "field 'groupView'");
    target.groupView = finder.castView(view, R.id.book_tag, "field 'groupView'");
    view = finder.findRequiredView(source, R.id.book_insert, "field 'addButtom' and method 'onAddClick'");
    target.addButtom = finder.castView(view, R.id.book_insert, "field 'addButtom'");
    // Debouncing drops a second click that arrives before the listener re-arms, so a quick double
    // tap calls onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.book_maybe_like_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.book_maybe_like_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.image_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'downloadView' and method 'onDownClick'");
    target.downloadView = finder.castView(view, R.id.right_text, "field 'downloadView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.banner_view, "field 'mAdView'");
    // Only the click is wired here and no field holds this view, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.book_get_more_info, "method 'onGetMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetMoreInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.book_read, "method 'onReadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the fifteen fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.headerImageView = null;
    target.nameText = null;
    target.infoText = null;
    target.timeText = null;
    target.readText = null;
    target.readReText = null;
    target.updateText = null;
    target.infoMoreText = null;
    target.groupView = null;
    target.addButtom = null;
    target.recyclerView = null;
    target.searchView = null;
    target.downloadView = null;
    target.titleText = null;
    target.mAdView = null;
  }
}

/*
 * ButterKnife binder for ListActivity: bind looks up each view by id in source, casts it into the
 * matching activity field, and attaches click listeners that call back() and search(). unbind
 * clears those fields again. findRequiredView fails when an id is missing from the layout, and the
 * description string names the affected field in the error.
 */
package com.ixmebex.netreader.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmebex.netreader.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView casts to the field's declared type through generics, so a layout view of a
        // different class fails here.
        target.headerLayout = finder.castView(finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'"), R.id.header_layout, "field 'headerLayout'");
        View backView = finder.findRequiredView(source, R.id.image_back, "field 'backImage' and method 'back'");
        target.backImage = finder.castView(backView, R.id.image_back, "field 'backImage'");
        // A debouncing listener drops a second click that arrives before the first one has been
        // handled, so a fast double tap calls back() once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        View searchView = finder.findRequiredView(source, R.id.image_search, "field 'searchImage' and method 'search'");
        target.searchImage = finder.castView(searchView, R.id.image_search, "field 'searchImage'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
        target.expandableListView = finder.castView(finder.findRequiredView(source, R.id.list_expand, "field 'expandableListView'"), R.id.list_expand, "field 'expandableListView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.headerLayout = null;
        target.backImage = null;
        target.searchImage = null;
        target.titleText = null;
        target.expandableListView = null;
    }
}

/*
 * Backs a ListView with a list of rows of type T. A subclass names the row layout and fills one
 * row from its item, and the base class handles counting, item lookup and view recycling.
 * resetDataList swaps in a new list and appendList adds to the held one; each then asks the list
 * to redraw.
 */
package com.ixmebex.netreader.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAbstractAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public BaseAbstractAdapter(List<T> list) {
        mList = list;
    }

    protected abstract void inflate(View convertView, T item, int position);

    protected abstract int getLayoutId();

    /**
     * Keeps the given list itself, as the new rows.
     */
    public void resetDataList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        // appendList adds to whatever list is held at the time. After resetDataList that is the
        // caller's own list, so it has to be modifiable.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        inflate(convertView, getItem(position), position);
        return convertView;
    }
}

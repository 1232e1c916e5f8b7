package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmebex.netreader.bean.BookChapter;

import java.util.List;

public class CatalogueAdapter extends BaseAdapter {
    private List<BookChapter> list;

    public CatalogueAdapter(Context context, List<BookChapter> list) {
        this.list = list;
    }

    public void setCharter(int charter) {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

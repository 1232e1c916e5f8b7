package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmebex.netreader.db.BookMarks;

import java.util.List;

public class MarkAdapter extends BaseAdapter {
    private List<BookMarks> list;

    public MarkAdapter(Context context, List<BookMarks> list) {
        this.list = list;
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

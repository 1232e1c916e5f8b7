package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.db.BookMarks;

import java.util.List;

/**
 * The bookmarks: the first line of the marked page, then its chapter, page and time.
 */
public class MarkAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookMarks> list;

    public MarkAdapter(Context context, List<BookMarks> list) {
        mContext = context;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mark, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BookMarks mark = list.get(position);
        viewHolder.text.setText(mark.getMarkText());
        // Pages count from 0 in the reader and from 1 here.
        viewHolder.place.setText(mContext.getString(R.string.mark_place, mark.getBeginChapter(), mark.getBegins() + 1, mark.getTime()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_mark_text)
        TextView text;
        @Bind(R.id.tv_mark_place)
        TextView place;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

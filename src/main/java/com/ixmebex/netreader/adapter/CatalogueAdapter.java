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
import com.ixmebex.netreader.bean.BookChapter;

import java.util.List;

/**
 * The catalogue: one row per chapter, the chapter being read in the accent colour.
 */
public class CatalogueAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookChapter> list;
    private int charter;

    public CatalogueAdapter(Context context, List<BookChapter> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Marks the chapter whose indexs is charter (chapters count from 1).
     */
    public void setCharter(int charter) {
        this.charter = charter;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_catalogue, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BookChapter chapter = list.get(position);
        viewHolder.title.setText(chapter.getTitle());
        viewHolder.title.setTextColor(mContext.getResources().getColor(chapter.getIndexs() == charter
                ? R.color.shelf_myNavigationColor : R.color.read_list_text));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_catalogue)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.bean.BookChapter;

import java.util.List;

/**
 * The catalogue: one row per chapter, the chapter being read in the accent colour.
 */
public class CatalogueAdapter extends BaseAbstractAdapter<BookChapter> {
    private Context mContext;
    private int charter;

    public CatalogueAdapter(Context context, List<BookChapter> list) {
        super(list);
        mContext = context;
    }

    /**
     * Marks the chapter whose indexs is charter (chapters count from 1).
     */
    public void setCharter(int charter) {
        this.charter = charter;
        notifyDataSetChanged();
    }

    @Override
    protected void inflate(View convertView, BookChapter chapter, int position) {
        TextView title = convertView.findViewById(R.id.tv_catalogue);
        title.setText(chapter.getTitle());
        title.setTextColor(mContext.getResources().getColor(chapter.getIndexs() == charter
                ? R.color.shelf_myNavigationColor : R.color.read_list_text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_catalogue;
    }
}

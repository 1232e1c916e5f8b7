package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.db.BookMarks;

import java.util.List;

/**
 * The bookmarks: the first line of the marked page, then its chapter, page and time.
 */
public class MarkAdapter extends BaseAbstractAdapter<BookMarks> {
    private Context mContext;

    public MarkAdapter(Context context, List<BookMarks> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void inflate(View convertView, BookMarks mark, int position) {
        ((TextView) convertView.findViewById(R.id.tv_mark_text)).setText(mark.getMarkText());
        // Pages count from 0 in the reader and from 1 here.
        ((TextView) convertView.findViewById(R.id.tv_mark_place)).setText(
                mContext.getString(R.string.mark_place, mark.getBeginChapter(), mark.getBegins() + 1, mark.getTime()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mark;
    }
}

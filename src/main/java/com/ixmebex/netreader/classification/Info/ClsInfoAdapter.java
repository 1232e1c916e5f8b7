/*
 * Fills one row of a category's book list: a cover loaded through GlideManager, then title,
 * author, long intro and a line built from follower count and retention ratio. The base adapter
 * holds the item list. setContext must be called before any row is drawn, because the image load
 * and the string lookup both use it.
 */
package com.ixmebex.netreader.classification.Info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseAbstractAdapter;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.glide.GlideManager;
import com.ixmebex.netreader.http.ApiUrl;

import java.util.List;

public class ClsInfoAdapter extends BaseAbstractAdapter<ListInfoBean.Info> {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public ClsInfoAdapter(List<ListInfoBean.Info> list) {
        super(list);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void inflate(View convertView, ListInfoBean.Info item, int position) {
        ImageView cover = convertView.findViewById(R.id.book_cover);
        // The cover value is appended directly to the CDN base, with no separator added.
        GlideManager.load(context, ApiUrl.RELEASE_CDN + item.getCover(), cover);
        ((TextView) convertView.findViewById(R.id.book_name)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.book_author)).setText(item.getAuthor());
        ((TextView) convertView.findViewById(R.id.book_introduction)).setText(item.getLongIntro());
        ((TextView) convertView.findViewById(R.id.book_other)).setText(context.getResources().getString(R.string.book_follow,(item.getFollowerCount()) + "",item.getRetentionRatio() + ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_info;
    }
}

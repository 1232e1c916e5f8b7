/*
 * Backs the horizontal related-books list, where each item shows a book's cover loaded from the
 * CDN and its title. The adapter owns its list: reLoadDataList copies the caller's entries in and
 * redraws, so later changes to the caller's list do not appear until the next reload.
 */
package com.ixmebex.netreader.bookInfoShow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.glide.GlideManager;
import com.ixmebex.netreader.http.ApiUrl;
import com.ixmebex.netreader.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookShowAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<ListInfoBean.Info> infoList = new ArrayList<>();
    private Context mContext;

    BookShowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole contents instead of appending, then refreshes every row.
     */
    public void reLoadDataList(List<ListInfoBean.Info> datalist){
        infoList.clear();
        infoList.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_show, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView imageView = holder.findViewById(R.id.item_book_show_cover);
        // The cover path is appended to the CDN base, as on the detail page.
        GlideManager.load(mContext,ApiUrl.RELEASE_CDN+infoList.get(position).getCover(),imageView);
        TextView bookName = holder.findViewById(R.id.item_book_show_name);
        bookName.setText(infoList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // infoList starts as an empty list and is only cleared and refilled, so this is its size,
        // 0 before the first load.
        return (infoList!=null&&infoList.size()>0)?infoList.size():0;
    }
}

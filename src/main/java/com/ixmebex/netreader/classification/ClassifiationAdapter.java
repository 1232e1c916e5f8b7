/*
 * Feeds a category grid in a RecyclerView from one list of CatsBean.CatInfo, where each entry's
 * type picks its row kind: type 2 is a clickable category cell showing name and book count, and
 * every other type is a header showing only the name. getItemViewType reads the type, getLayoutId
 * maps it to a layout, and onBindViewHolder fills the matching text view. The list-editing methods
 * all work on the shared mList; most call notifyDataSetChanged themselves, but
 * removeItemAtWithNoify and replaceItem leave the refresh to the caller.
 */
package com.ixmebex.netreader.classification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.bean.CatsBean;
import com.ixmebex.netreader.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifiationAdapter extends RecyclerView.Adapter<ViewHolder>{

    private List<CatsBean.CatInfo> mList = new ArrayList<>();
    private Context mContext;
    private OnClick onClickListener = null;

    ClassifiationAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so later edits made through this adapter, including a
     * clear, change that same list.
     */
    public void resetDataList(List<CatsBean.CatInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the existing list rather than adopting list, so the caller's list is
     * not held.
     */
    public void reLoadDataList(List<CatsBean.CatInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void removeItem(CatsBean.CatInfo info) {
        if (mList != null) {
            mList.remove(info);
            notifyDataSetChanged();
        }
    }
    public void removeItemAt(int location) {
        if (mList != null) {
            if (location < mList.size() && location >= 0) {
                mList.remove(location);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Removes without calling notifyDataSetChanged, so the caller must notify the adapter before
     * the next layout or the RecyclerView keeps stale positions.
     */
    public void removeItemAtWithNoify(int location) {
        if (mList != null) {
            if (location < mList.size() && location >= 0) {
                mList.remove(location);
            }
        }
    }
    public void replaceItem(int location, CatsBean.CatInfo info) {
        if (mList == null) {
            return;
        } else if (location < mList.size() && location >= 0) {
            mList.set(location, info);
        }
    }
    public void clear() {
        if (mList != null && mList.size() != 0) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void addItem(CatsBean.CatInfo info) {
        if (mList != null) {
            mList.add(info);
        } else {
            mList = new ArrayList<>();
            mList.add(info);
        }

        notifyDataSetChanged();
    }

    /**
     * An empty list takes info whatever location is. A location at or past the end appends, so 7
     * with 3 items lands at index 3. A negative location on a non-empty list adds nothing but
     * still notifies.
     */
    public void addItemAt(int location, CatsBean.CatInfo info) {
        if (mList != null) {
            if (mList.size() == 0) {
                mList.add(info);
            } else {
                if (location >= getItemCount()) {
                    mList.add(info);
                } else if (location >= 0) {
                    mList.add(location, info);
                }
            }
        }else {
            mList = new ArrayList<>();
            mList.add(info);
        }

        notifyDataSetChanged();
    }

    /**
     * When mList is null the passed list is adopted as is, so later edits here change the caller's
     * list.
     */
    public void appendList(List<CatsBean.CatInfo> list) {
        if (mList != null) {
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    public List<CatsBean.CatInfo> getItemList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                getLayoutId(viewType), null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Types 0 and 1 and any unknown type share the header binding. Only type 2 cells get a
        // click listener, so OnClick positions always point at category entries.
        switch (getItemViewType(position)){
            case 0:
            case 1:
            default:
                TextView textView = holder.findViewById(R.id.header_cls_text);
                textView.setText(mList.get(position).getName());
                break;
            case 2:
                TextView  textView1= holder.findViewById(R.id.item_cls_text);
                textView1.setText("");
                textView1.append(getString(mList.get(position)));
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onClickListener != null){
                            onClickListener.onClick(position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds two lines, name then book count, and styles everything from the end of the name
     * onward in opaque gray at 11dp. For a name of length 2 and count 100 the text is 6 chars, and
     * both spans cover indices 2 to 6: the newline plus the count.
     */
    private SpannableString getString(CatsBean.CatInfo cat){
        String text = cat.getName() + "\n" + cat.getBookCount();
        int size = cat.getName().length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xff7f7f7f),size,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11,true);
        spannableString.setSpan(absoluteSizeSpan,size,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() > 0) {
            return mList.get(position).getType();
        }
        return 0;
    }

    public int getLayoutId(int viewType) {
        if (mList != null && mList.size() > 0) {
            switch (viewType) {
                default:
                case 1:
                    return R.layout.heaer_cls;
                case 2:
                    return R.layout.item_cls_list;
            }
        }
        // no data: fall back to the header layout
        return R.layout.heaer_cls;
    }

    public void setClickListener(OnClick clickListener){
        onClickListener = clickListener;
    }

    public interface  OnClick{
        void onClick(int position);
    }
}

package com.ixmebex.netreader.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that looks views up in its item.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}

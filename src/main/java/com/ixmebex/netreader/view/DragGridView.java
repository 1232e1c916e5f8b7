package com.ixmebex.netreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DragGridView extends GridView {
    private static boolean showDeleteButton = false;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean getShowDeleteButton() {
        return showDeleteButton;
    }
}

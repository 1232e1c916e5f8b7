package com.ixmebex.netreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class PageWidget extends View {
    public PageWidget(Context context) {
        super(context);
    }

    public Bitmap getCurPageBitmap() {
        return null;
    }

    public Bitmap getNextPageBitmap() {
        return null;
    }

    public boolean isRunning() {
        return false;
    }

    public void setBgColor(int color) {
    }
}

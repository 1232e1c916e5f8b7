package com.ixmebex.netreader.mvp.list;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

public class FooterManager {
    private View footerView;

    public FooterManager(Activity activity, ListView listView) {
        footerView = new View(activity);
    }

    public View getFooterView() {
        return footerView;
    }
}

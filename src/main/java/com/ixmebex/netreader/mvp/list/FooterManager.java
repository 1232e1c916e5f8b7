package com.ixmebex.netreader.mvp.list;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.util.CommonUtil;

/**
 * The row at the end of a paged list: "loading" while more may come, "no more" once the server
 * sent an empty page. Its text sits in a holder, so hiding the text leaves no blank row.
 */
public class FooterManager {
    private View footerView;
    private TextView footerText;

    public FooterManager(Activity activity, ListView listView) {
        footerView = new FrameLayout(activity);
        footerText = new TextView(activity);
        int padding = (int) CommonUtil.convertDpToPixel(activity, 12);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setGravity(Gravity.CENTER);
        ((FrameLayout) footerView).addView(footerText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        showLoading();
    }

    public View getFooterView() {
        return footerView;
    }

    public void showLoading() {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.list_footer_loading);
    }

    public void showNoMoreData() {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.list_footer_no_more);
    }

    public void hideFooter() {
        footerText.setVisibility(View.GONE);
    }
}

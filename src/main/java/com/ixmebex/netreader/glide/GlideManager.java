/*
 * Wraps GlideApp requests that load an image from a URL or a resource id into an ImageView. Each
 * request caches with DiskCacheStrategy.ALL. The two load overloads show the launcher icon while
 * loading and on error. loadBook shows the default cover drawable in those cases and attaches the
 * caller's RequestListener, so the caller can react when the load finishes or fails.
 */
package com.ixmebex.netreader.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.ixmebex.netreader.R;

public class GlideManager {

    public static void load(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so later loads of the same URL can skip the network.
        GlideApp.with(context).load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        GlideApp.with(context).load(resId)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The listener is attached to the request before it starts, so it is notified of both success
     * and failure of the cover load.
     */
    public static void loadBook(Context context, String url, ImageView imageView, RequestListener listener) {
        GlideApp.with(context).load(url)
                .listener(listener)
                .placeholder(R.drawable.cover_default_new)
                .error(R.drawable.cover_default_new)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}

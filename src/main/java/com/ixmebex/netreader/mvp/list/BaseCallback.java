/*
 * Marker type for the callback an empty-view manager holds; it declares no methods.
 */
package com.ixmebex.netreader.mvp.list;

public interface BaseCallback {
}

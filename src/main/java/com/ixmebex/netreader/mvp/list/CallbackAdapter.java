/*
 * An empty BaseCallback, for empty-view managers that need no callbacks.
 */
package com.ixmebex.netreader.mvp.list;

public class CallbackAdapter implements BaseCallback {
}

/*
 * Declares an empty interface with no methods or constants.
 */
package com.ixmebex.netreader.base;

public interface ResponseBase {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixmebex.netreader.http;

public class HttpMethods {
}

/*
 * Checked exception type that declares no fields, constructors or methods of its own.
 */
package com.ixmebex.netreader.http;

public class ApiException extends Exception {
}

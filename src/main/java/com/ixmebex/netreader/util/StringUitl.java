/*
 * Signs API queries with an MD5 digest and URL-encodes text for those queries.
 */
package com.ixmebex.netreader.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class StringUitl {
    private static final String SALT = "netreader";

    /**
     * The request's sign: the MD5 of its query text, given in parts, followed by the salt.
     */
    public static String getSaltWithGet(String... params) {
        StringBuilder builder = new StringBuilder();
        for (String param : params) {
            builder.append(param);
        }
        builder.append(SALT);
        try {
            // The parts are joined with no separator, so callers include the "&" themselves. The
            // digest's 16 bytes become 32 lowercase hex characters, and & 0xff keeps negative
            // bytes to two digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getURLEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

/*
 * Holds the fixed REST base URL that Retrofit uses, plus a reassignable CDN address and its fixed
 * default.
 */
package com.ixmebex.netreader.http;

public class ApiUrl {
    public static final String RELEASE_BASE_URL = "http://api.books.example/api-rest/v1/";
    public static String RELEASE_CDN = "http://statics.zhuishushenqi.com";
    public static final String RELEASE_CDN_DEFAULT = "http://statics.zhuishushenqi.com";

}

/*
 * Declares an OkHttp interceptor whose intercept method returns null without calling
 * chain.proceed.
 */
package com.ixmebex.netreader.http.retrofitfactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        return null;
    }
}

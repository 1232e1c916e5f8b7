/*
 * OkHttp interceptor that stamps each outgoing request with a JSON content type and a plat header,
 * logs it, times the round trip, and logs the response body before passing on a rebuilt response.
 * RetrofitFactory adds it to the client it builds, so every Retrofit call goes through it.
 */
package com.ixmebex.netreader.http.retrofitfactory;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //拦截 ,拿到请求的数据
        Request request = chain.request();
        // header() replaces any existing value of the same name, and method() keeps the original
        // method and body unchanged.
        request = request.newBuilder()
                .header("Content-Type", "application/json")
                .header("plat","android")
                .method(request.method(), request.body())
                .build();
        Log.d("Http",
                String.format("Sending request %s on %s%n%s  %s",
                        request.url(), chain.connection(), request.headers(),request.body()
                ));
        long t1 = System.nanoTime();//请求发起的时间

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间
        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        ResponseBody responseBody = response.body();
        MediaType type=responseBody.contentType();
        // The whole body is read into one String here, so every response is held fully in memory
        // while it passes through.
        String resp = responseBody.string();
        // Dividing nanoseconds by 1e6 gives milliseconds; for example 12,345,678 ns is logged as
        // 12.3ms.
        Log.d("Http",
                String.format(Locale.getDefault(),
                        response.code() + "--Received response for %s in %.1fms%n%sResponse body: %s",
                        response.request().url(), (t2 - t1) / 1e6d, response.headers(),resp
                ));
        // The new body keeps the original content type and text, so the Gson converter downstream
        // reads exactly what was logged.
        return response.newBuilder()
                .body(ResponseBody.create(type, resp))
                .build();
    }
}

/*
 * Lazily builds one Retrofit instance and caches it in a static field, backed by an OkHttp client
 * with LogInterceptor and 10-second timeouts, the RxJava2 call adapter and a Gson converter.
 * getRetrofit creates the instance on the first call and returns the cached one afterwards.
 */
package com.ixmebex.netreader.http.retrofitfactory;

import com.ixmebex.netreader.http.ApiUrl;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Null until the first getRetrofit call, and never reset in this class.
     */
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (isNeedCreateRetrofit()) {
           return createRetrofit();
        } else {
            return retrofit;
        }
    }
    //创建Retrofit对象
    private static Retrofit createRetrofit(){
        //创建拦截器
        LogInterceptor logInterceptor = new LogInterceptor();

        // Connect, read and write each get their own 10-second limit.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(logInterceptor)
                //网络超时设置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        //通过建造者的方式创建Retrofit 对象
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrl.RELEASE_BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
        return retrofit;
    }

    private static boolean isNeedCreateRetrofit(){
        return   retrofit == null;
    }




    /**
     * IDENTITY keeps JSON keys the same as the Java field names; serializeNulls only changes how
     * nulls are written out, not how responses are parsed.
     */
    private static Gson buildGson(){
        return new GsonBuilder().serializeNulls()// null 也要解析
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
    }

}

/*
 * Builds Retrofit service proxies. Each call creates a fresh Retrofit and OkHttpClient, so
 * services made separately share no connection pool. Requests go to the server named by the system
 * property when it is set, otherwise to the given base URL. Responses are parsed with Gson, and
 * callbacks are delivered on the main thread.
 */
package cn.welbedor.global.httpUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建网络请求接口。系统属性 mall.server.url 可把所有请求指向另一台服务器（例如本机的替身服务）
 */
public class HttpClient {

    /**
     * When set, its value replaces the base URL for every service. Retrofit rejects a base URL
     * whose path does not end in "/".
     */
    public static final String SERVER_PROPERTY = "mall.server.url";

    /**
     * Uses HttpTask.BASE_HUIJUQUANQIU_URL unless the system property overrides it.
     */
    public static <T> T createRequest(Class<T> service) {
        return createRequest(service, HttpTask.BASE_HUIJUQUANQIU_URL);
    }

    public static <T> T createRequest(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_PROPERTY, baseUrl))
                // 非 2xx 的回应没有 body：交给各回调的 onFailure（服务器异常），不进 onResponse
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    if (!response.isSuccessful()) {
                        response.close();
                        // Closing first releases the unread response; only the status code
                        // survives, in the message text, e.g. "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    return response;
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行，页面可以直接更新控件
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        return retrofit.create(service);
    }
}

/*
 * Builds one OkHttpClient when the class loads, with a 15-second connect timeout and 30-second
 * read and write timeouts. getInstance hands every caller that same holder, so they share the
 * client and its connection pool.
 */
package cn.brinobex.product.util.okHttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that OkHttpUtil's calls share.
 */
public class OkHttpConfig {
    private static final OkHttpConfig INSTANCE = new OkHttpConfig();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpConfig getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

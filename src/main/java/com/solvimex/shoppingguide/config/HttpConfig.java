/*
 * Holds the OkHttp logging level, which is read when the shared HTTP client is built.
 */
package com.solvimex.shoppingguide.config;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpConfig {
    public static HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC;
}

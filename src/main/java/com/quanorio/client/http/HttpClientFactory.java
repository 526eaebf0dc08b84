/*
 * Gives every caller the same OkHttpClient, built with default settings the first time it is asked
 * for and reused afterwards.
 */
package com.quanorio.client.http;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttp client, built on first use.
 */
public class HttpClientFactory {

    private static OkHttpClient client;

    /**
     * Synchronized so two threads that both see a null client cannot each build one.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }
}

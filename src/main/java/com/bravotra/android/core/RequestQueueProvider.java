package com.bravotra.android.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The SDK's Volley queue for its config requests. The config server's host is built into ConfigLoader; the SDK
 * setting "config_url" (a base URL ending in "/"), when set, points those requests at another server.
 */
public class RequestQueueProvider {
    private static final String CONFIG_HOST = "https://sdk.config-api.example/";
    private static RequestQueueProvider instance;
    private volatile Context context;
    private final RequestQueue queue;

    private RequestQueueProvider() {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(this::rewrite)));
        queue.start();
    }

    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void add(Context context, Request<?> request) {
        this.context = context.getApplicationContext();
        queue.add(request);
    }

    private String rewrite(String url) {
        String host = AdManager.getInstance(context).getString("config_url", "");
        return host.isEmpty() || !url.startsWith(CONFIG_HOST) ? url : host + url.substring(CONFIG_HOST.length());
    }
}

/*
 * Creates one shared instance lazily under the class lock, so every caller gets the same Gson with
 * default settings.
 */
package com.ixsazo.safe360.net;

import com.google.gson.Gson;

/**
 * The one Gson the network layer writes requests and reads replies with.
 */
public class GsonProvider {
    private static GsonProvider instance;
    private final Gson gson = new Gson();

    private GsonProvider() {
    }

    public static synchronized GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}

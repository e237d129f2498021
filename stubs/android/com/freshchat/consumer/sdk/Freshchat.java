/*
 * Stand-in for the Freshchat chat SDK, which no registry here serves. It keeps the config and
 * the user it is given, one instance per app, and talks to no server.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

public class Freshchat {
    private static Freshchat instance;
    private final Context appContext;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();

    private Freshchat(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized Freshchat getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new Freshchat(appContext);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    /** Like the SDK, a user can only be set once the SDK has been initialised. */
    public Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("setUser called before init");
        }
        this.user = user;
        return this;
    }
}

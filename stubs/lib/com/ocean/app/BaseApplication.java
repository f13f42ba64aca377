// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.app;

import android.app.Application;

public class BaseApplication extends Application {

    /** The device's HTTP user agent, set in onCreate. */
    public static String USER_AGENT;

    @Override
    public void onCreate() {
        super.onCreate();
        String agent = System.getProperty("http.agent");
        USER_AGENT = agent != null ? agent : "Android";
    }
}

// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's activities so that exit() can finish them all. */
public class ExitApplication {

    private static final ExitApplication instance = new ExitApplication();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ExitApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) activity.finish();
        activities.clear();
    }
}

/*
 * Holds one activity reference for app-wide lookup. setCurrentActivity replaces it, and null, the
 * initial value, means none is set.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.Application;

/**
 * The application: keeps the currently resumed activity, which TrackedActivity registers.
 */
public class MyApplication extends Application {

    private Activity currentActivity = null;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}

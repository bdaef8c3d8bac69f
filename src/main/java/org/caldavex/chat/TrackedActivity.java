/*
 * Base activity that keeps MyApplication's current-activity slot pointing at the resumed instance.
 * onResume stores this instance, and onPause or onDestroy clear the slot only if it still points
 * here. ConfigUpdateCallback reads the slot to call onNewConfig, which does nothing unless a
 * subclass overrides it.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tracks the currently resumed activity in the application.
 */
public class TrackedActivity extends Activity
{
    protected MyApplication application;

    /**
     * Override this method in subclasses to handle server config changes
     */
    protected void onNewConfig()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.application = (MyApplication) getApplicationContext();
    }

    @Override
    protected void onDestroy()
    {
        clearCurrentActivity();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        clearCurrentActivity();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.application.setCurrentActivity(this);
    }

    private void clearCurrentActivity()
    {
        Activity currentActivity = this.application.getCurrentActivity();
        // The equality check stops a late pause from clearing an activity that resumed in the
        // meantime.
        if ((currentActivity != null) && (currentActivity.equals(this))) this.application.setCurrentActivity(null);
    }
}

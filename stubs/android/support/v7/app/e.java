// Stand-in for the support library's activity (android.support.v7.app.AppCompatActivity, shrunk
// name e): a plain platform Activity whose g() hands out the action bar.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {

    /**
     * The action bar, handing on to the platform ActionBar; null when the activity has none.
     */
    public a g() {
        android.app.ActionBar bar = getActionBar();
        return (bar != null) ? new a(bar) : null;
    }
}

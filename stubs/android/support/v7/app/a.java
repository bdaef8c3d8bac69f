// Stand-in for the support library's action bar (android.support.v7.app.ActionBar, shrunk name a):
// hands each call on to the platform ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Subtitle. */
    public void b(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    /** Home as up. */
    public void a(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Home button enabled. */
    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Icon resource. */
    public void a(int resId) {
        bar.setIcon(resId);
    }

    /** Logo resource. */
    public void b(int resId) {
        bar.setLogo(resId);
    }

    /** Icon drawable (null clears it). */
    public void a(Drawable icon) {
        bar.setIcon(icon);
    }
}

// Stand-in for the support library's menu item expand listener
// (MenuItemCompat.OnActionExpandListener, shrunk name ay): a expand, b collapse. It is also the
// platform's listener, so it can be set directly on a platform MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public interface ay extends MenuItem.OnActionExpandListener {

    boolean a(MenuItem item);

    boolean b(MenuItem item);

    @Override
    default boolean onMenuItemActionExpand(MenuItem item) {
        return a(item);
    }

    @Override
    default boolean onMenuItemActionCollapse(MenuItem item) {
        return b(item);
    }
}

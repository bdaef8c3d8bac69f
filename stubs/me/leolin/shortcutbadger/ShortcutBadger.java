// Stand-in for the launcher badge (ShortcutBadger): a device feature, not rebuilt.
// It only keeps the last count it was given.
package me.leolin.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {

    /** The last badge count set; null before the first call. */
    public static volatile Integer lastCount;

    /** Set the launcher badge count. */
    public static void setBadge(Context context, int count) throws ShortcutBadgeException {
        // Only stores the count; ShortcutBadger itself updates the launcher icon's badge.
        lastCount = count;
    }
}

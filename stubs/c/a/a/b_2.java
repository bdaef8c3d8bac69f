// Stand-in for the launcher badge (ShortcutBadger, shrunk name b): a device feature, not rebuilt.
// It only keeps the last count it was given.
package c.a.a;

import android.content.Context;

public class b_2 {

    /** The last badge count set; null before the first call. */
    public static volatile Integer lastCount;

    /** Set the launcher badge count. */
    public static void a(Context context, int count) throws a_2 {
        lastCount = count;
    }
}

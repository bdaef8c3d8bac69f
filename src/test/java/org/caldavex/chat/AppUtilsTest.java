package org.caldavex.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import me.leolin.shortcutbadger.ShortcutBadger;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: amounts on orders (jobs 10, 11), image scaling (4), unread counters and badge (16). */
public class AppUtilsTest extends RobolectricCase {

    /** The currency formats put no-break spaces between digit groups and before the sign. */
    private static String format(String currency, double amount) {
        return AppUtils.formatCurrency(currency, amount).replaceAll("[\\u00a0\\u202f]", " ");
    }

    @Test
    public void formatCurrencyByCode() {
        assertEquals("$1,234.50", format("USD", 1234.5));
        assertEquals("1.234,50 €", format("EUR", 1234.5));
        assertEquals("1 234,50 Ft", format("HUF", 1234.5));
        assertEquals("$1,234.50", format("GBP", 1234.5));
    }

    @Test
    public void inSampleSizeIsTheLargerRoundedUpRatio() {
        assertEquals(1, AppUtils.calculateInSampleSize(800, 600, 1024, 1024));
        assertEquals(2, AppUtils.calculateInSampleSize(2000, 1000, 1024, 1024));
        assertEquals(3, AppUtils.calculateInSampleSize(1000, 3000, 1024, 1024));
    }

    @Test
    public void conversationCountersAndBadge() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit().putInt("other", 7).apply();
        assertEquals(1, AppUtils.incrementConversationCount(context, "c1"));
        assertEquals(2, AppUtils.incrementConversationCount(context, "c1"));
        assertEquals(1, AppUtils.incrementConversationCount(context, "master"));
        assertEquals(2, AppUtils.getConversationCount(context, "c1"));
        assertEquals(3, AppUtils.getUnreadCount(context));
        assertEquals(Integer.valueOf(3), ShortcutBadger.lastCount);

        AppUtils.clearConversationCount(context, "c1");
        assertEquals(0, AppUtils.getConversationCount(context, "c1"));
        assertEquals(1, AppUtils.getUnreadCount(context));
        assertEquals(Integer.valueOf(1), ShortcutBadger.lastCount);

        // no key: nothing counted
        assertEquals(0, AppUtils.incrementConversationCount(context, ""));
        assertEquals(0, AppUtils.getConversationCount(context, null));
        assertEquals(1, AppUtils.getUnreadCount(context));
    }
}

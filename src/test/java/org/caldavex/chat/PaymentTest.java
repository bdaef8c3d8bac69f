/*
 * Checks the payment actions of ChatActivity against a payment server that cannot be reached.
 * Before each test, the https proxy system properties point at a local port with nothing
 * listening, and a payment key is put into the server config. After each test the proxy properties
 * are cleared, so later tests connect directly. Both the pay button and the delete-payment-methods
 * menu item must end in an error toast naming ConnectException.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11. The payment server's URLs are fixed https addresses in PaymentHelper, so they are routed
 * through an https proxy on a closed local port: the connection is refused on this machine and no
 * outside host is looked up or called.
 */
public class PaymentTest extends RobolectricCase {

    @Before
    public void paymentServerRefused() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes when the try block ends, so
        // the port is free but nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        ParseServer.config.put("payment_key", "key-1");
    }

    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void payButtonAsksThePaymentServerAndToastsItsError() throws Exception {
        ParseUser master = user("boss", "master");
        user("anna", null);
        ParseObject order = message(ParseServer.all("Conversation").get(1), master, "Your order", null);
        // An amount of 12.5 in USD is expected to show on the button as Pay $12.50, with two
        // decimals.
        order.put("totalAmount", 12.5);
        order.put("currency", "USD");
        ParseServer.save(order);

        ChatActivity chat = start(ChatActivity.class);
        Button pay = chat.listView.getChildAt(0).findViewById(R.id.chat_item_order_button);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("Pay $12.50", pay.getText().toString());
        pay.performClick();

        assertTrue(awaitToast().startsWith("Payment server error: java.net.ConnectException"));
    }

    @Test
    public void removePaymentMethodsConfirmsAndSendsTheDeleteRequest() throws Exception {
        user("anna", null);
        ChatActivity chat = start(ChatActivity.class);
        shadowOf(chat).clickMenuItem(R.id.menu_payment_methods_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(awaitToast().startsWith("Payment server error: java.net.ConnectException"));
    }

    /** Waits for the HTTP client's background thread to answer on the main looper. */
    private static String awaitToast() throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds in all. It runs the main
        // looper after each sleep so that a toast posted from the background thread gets shown.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        return ShadowToast.getTextOfLatestToast();
    }
}

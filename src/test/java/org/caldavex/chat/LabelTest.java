/*
 * Tests the conversation label a master sets from ChatActivity's menu. A dialog with a colour
 * palette and a text field saves label and labelColor on the Conversation and shows them in
 * chat_label, with black or white text for contrast. Cancel keeps the label, while remove or empty
 * text clears both fields. mastersChat prepares carl's conversation and opens it as boss, and
 * conversation() reads the stored copy again.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LabelTest extends RobolectricCase {

    /** The master "boss" in carl's chat; carl's conversation has one message and the given label. */
    private static ChatActivity mastersChat(String label, String labelColor) throws Exception {
        ParseUser carl = user("carl", null);
        // This relies on user("carl") having created the only Conversation.
        ParseObject conversation = ParseServer.all("Conversation").get(0);
        conversation.put("label", label);
        conversation.put("labelColor", labelColor);
        ParseServer.save(conversation);
        message(conversation, carl, "Hello", null);
        // boss signs up after carl's message and opens that conversation by id.
        user("boss", "master");
        return startChat(conversation.getObjectId());
    }

    private static AlertDialog openLabelDialog(ChatActivity chat) {
        // Clicking the menu item opens the label dialog, which is then taken as the latest alert.
        shadowOf(chat).clickMenuItem(R.id.menu_label);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static ParseObject conversation() {
        return ParseServer.all("Conversation").get(0);
    }

    @Test
    public void pickedColourAndTextAreSavedAndShown() throws Exception {
        ChatActivity chat = mastersChat(null, null);
        AlertDialog dialog = openLabelDialog(chat);
        View view = shadowOf(dialog).getView();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) view.findViewById(R.id.color_picker)).getChildAt(0);
        // Third swatch of the first row, which the test expects to be "#FFEB3B".
        firstRow.getChildAt(2).performClick();
        ((EditText) view.findViewById(R.id.color_picker_text)).setText("VIP");
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("VIP", conversation().getString("label"));
        assertEquals("#FFEB3B", conversation().getString("labelColor"));
        TextView label = chat.findViewById(R.id.chat_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("VIP", label.getText().toString());
        // The yellow background gets black text, as getContrastColor decides.
        assertEquals(Color.BLACK, label.getCurrentTextColor());
    }

    @Test
    public void cancelKeepsTheLabelAndRemoveClearsIt() throws Exception {
        ChatActivity chat = mastersChat("VIP", "#3F51B5");
        TextView label = chat.findViewById(R.id.chat_label);
        assertEquals("VIP", label.getText().toString());

        // The neutral button cancels and changes nothing, either stored or shown.
        click(openLabelDialog(chat), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("VIP", conversation().getString("label"));
        assertEquals("#3F51B5", conversation().getString("labelColor"));
        assertEquals(View.VISIBLE, label.getVisibility());

        // The negative button removes both fields and hides the label.
        click(openLabelDialog(chat), AlertDialog.BUTTON_NEGATIVE);
        assertNull(conversation().getString("label"));
        assertNull(conversation().getString("labelColor"));
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void emptyLabelTextClearsBoth() throws Exception {
        ChatActivity chat = mastersChat("VIP", "#3F51B5");
        AlertDialog dialog = openLabelDialog(chat);
        ((EditText) shadowOf(dialog).getView().findViewById(R.id.color_picker_text)).setText("");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertNull(conversation().getString("label"));
        assertNull(conversation().getString("labelColor"));
        assertEquals(View.GONE, chat.findViewById(R.id.chat_label).getVisibility());
    }

    @Test
    public void contrastColourIsBlackOnLightAndWhiteOnDark() {
        assertEquals("#000000", AppUtils.getContrastColor("#FFEB3B"));
        assertEquals("#FFFFFF", AppUtils.getContrastColor("#3F51B5"));
    }

    @Test
    public void paletteRowsRunInSnakeOrder() {
        // create() alone is enough to build the picker view and read colorHex.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).create().get();
        String[] colors = chat.getResources().getStringArray(R.array.label_background_colors);
        // colors[3] is the preselected colour.
        View view = chat.createColorPickerView(chat, "VIP", colors[3]);
        ViewGroup palette = view.findViewById(R.id.color_picker);
        ViewGroup firstRow = (ViewGroup) palette.getChildAt(0);
        ViewGroup secondRow = (ViewGroup) palette.getChildAt(1);

        // Rows hold five swatches in snake order. The first row runs colors[0] to colors[4] left
        // to right. The second runs right to left, so its first child is colors[9] and its fifth
        // is colors[5].
        firstRow.getChildAt(0).performClick();
        assertEquals(colors[0], chat.colorHex);
        firstRow.getChildAt(4).performClick();
        assertEquals(colors[4], chat.colorHex);
        secondRow.getChildAt(0).performClick();
        assertEquals(colors[9], chat.colorHex);
        secondRow.getChildAt(4).performClick();
        assertEquals(colors[5], chat.colorHex);
    }
}

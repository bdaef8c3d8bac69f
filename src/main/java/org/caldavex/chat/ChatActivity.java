/*
 * Runs one chat conversation screen on top of the Parse backend. onCreate finds the conversation
 * id in the intent extras, a push payload or saved state. onResume registers a refresh receiver,
 * checks the signed-in user through Parse callbacks and clears notifications. showChat either
 * reloads the existing adapter or queries the Conversation. onActivityResult handles request codes
 * 100 to 104 for sign-in, gallery pick, image send, camera capture and payment. saveListPosition
 * writes the list-position fields and restoreListPosition reads them, while messageId carries the
 * long-pressed row from onCreateContextMenu to onContextItemSelected.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseConfig;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The onNewConfig method below overrides a hook declared by TrackedActivity. Master mode, as
 * reported by AppUtils.isMaster, changes the menus, the label, the title and what the home button
 * does.
 */
public class ChatActivity extends TrackedActivity {

    final static String LOG_TAG = ChatActivity.class.getSimpleName();

    private Context activityContext = null;
    /**
     * Always the same object as this. It is kept in a final field so dialog builders, toasts and
     * helper calls can take it as an Activity.
     */
    final Activity activity = this;

    /**
     * Application context, assigned in onCreate and used for resources, toasts and the
     * notification service, so it is null until onCreate has run.
     */
    Context appContext;
    /**
     * Created only in onCreate, and dismissed and set to null in onPause, so any use after a pause
     * and before the activity is recreated finds null.
     */
    private ProgressDialog progressDialog;

    ListView listView;
    /**
     * showChat treats a null chatAdapter as a first load that queries the Conversation, and a
     * non-null one as a reload through refreshChat.
     */
    ChatAdapter chatAdapter;

    /**
     * Null means no specific conversation, so showChat looks up the conversation whose singleUser
     * is the current user. A push payload carrying "master" is turned into null in onCreate.
     */
    String conversationId = null;
    /**
     * updateLabelView shows the label and showLabelDialog edits it, both only in master mode.
     * labelColor must be a string that Color.parseColor accepts, or the default label colours are
     * used.
     */
    public String labelText;
    public String labelColor;

    /**
     * Attached to every text and image message this screen sends. onClick_addPayment lets a master
     * enter the amount.
     */
    Float paymentAmount;
    String paymentCurrency;

    /**
     * Profile of the chat's peer, passed as extras to UserProfileActivity when menu_user_profile
     * is chosen.
     */
    String userId;
    String userName;
    String userEmail;
    String userUserName;
    String userDescription;
    String userPictureUrl;
    String userThumbnailUrl;
    String userGroup;
    String userLocale;

    String peerUserId;
    /**
     * When set, clearCurrentActivity shows it as a relative time in the action bar subtitle, in
     * master mode only.
     */
    Date lastActiveDate;

    Boolean userInvisible;

    // Payment data
    private String paymentMethodId;
    /**
     * Stored by setPaymentData and passed to PaymentHelper when request code 104 returns, so
     * setPaymentData must run before the payment screen comes back.
     */
    private Float paymentFee;
    private String paymentNote;
    private String paymentStatus;

    // Message selected for the context menu
    private String messageId;
    /**
     * The picker's current colour as "#RRGGBB". showLabelDialog first sets it to the raw
     * labelColor, then createColorPickerView overwrites it with the normalised value.
     */
    String colorHex;

    /**
     * File path returned by AppUtils.takePhoto and read when request code 103 returns. It is also
     * saved in the instance state, but only while conversationId is non-null.
     */
    private String currentPhotoPath;

    /**
     * Null means no receiver is registered. registerRefreshReceiver and onPause keep it paired
     * with register and unregister calls, so the receiver is never registered twice.
     */
    private ChatRefreshReceiver refreshReceiver = null;

    /**
     * Scroll state of the chat list: listIndex is the first visible row, with -1 meaning unknown.
     * listTop is that row's pixel offset from the top of the padded area. listAtEnd is 1 when the
     * last row was visible. It starts at 1 so the first restore jumps to the newest message.
     */
    private int listIndex = -1;
    private int listTop = 0;
    private int listAtEnd = 1;

    /**
     * Re-applies the subtitle and the background colour and image whenever the superclass signals
     * a new configuration.
     */
    @Override
    protected void onNewConfig() {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "customizeActivity");

        customizeChat();
    }

    /**
     * Builds the label dialog body. The starting colour comes from currentLabelColor, and the
     * default label colour resource is used when that is null, empty or not parseable. The text
     * box is prefilled with the current label, and the palette is filled from the
     * label_background_colors resource array with the starting colour marked. Picks are reported
     * to ColorPickedListener, which gets this activity, the palette and the colour values.
     */
    public View createColorPickerView(Activity activity, String currentLabelText, String currentLabelColor) {
        int c = 0;
        if (currentLabelColor != null && currentLabelColor.length() > 0) {
            try {
                // Color.parseColor throws IllegalArgumentException on strings such as "red1" or
                // "#12345". The catch turns that into the default colour, so a bad stored value
                // never stops the dialog from opening.
                c = Color.parseColor(currentLabelColor);
            } catch (Exception e) {
                c = getResources().getColor(R.color.label_background_default_color);
            }
        } else {
            c = getResources().getColor(R.color.label_background_default_color);
        }

        // Masking with 0xFFFFFF drops the alpha byte before formatting. For example, "#80FF0000"
        // parses to 0x80FF0000, and the mask leaves 0xFF0000, so colorHex becomes "#FF0000".
        colorHex = String.format("#%06X", (0xFFFFFF & c));

        View view = LayoutInflater.from(activity).inflate(R.layout.calendar_color_picker_dialog, null);
        ColorPickerPalette paletteView = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        final EditText editText = (EditText) view.findViewById(R.id.color_picker_text);

        if (currentLabelText != null && currentLabelText.length() > 0) {
            editText.setText(currentLabelText);
        }

        // Unlike the current colour, these entries are parsed with no fallback, so every item in
        // the resource array must be a format Color.parseColor accepts. colorValues stays null
        // when the array is empty.
        String[] colors = activity.getResources().getStringArray(R.array.label_background_colors);
        int[] colorValues = null;
        if (colors != null && colors.length > 0) {
            colorValues = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                colorValues[i] = Color.parseColor(colors[i]);
            }
        }

        paletteView.configure(2, 5, new ColorPickedListener(this, paletteView, colorValues));
        paletteView.populate(colorValues, c);

        return view;
    }

    /**
     * Called from outside this class to hold the payment details until the result for request code
     * 104 arrives in onActivityResult, which passes all four values unchanged to
     * PaymentHelper.handleBraintreeResult.
     */
    public void setPaymentData(
            String paymentMethodId,
            Float paymentFee,
            String paymentNote,
            String paymentStatus

    ) {
        this.paymentMethodId = paymentMethodId;
        this.paymentFee = paymentFee;
        this.paymentNote = paymentNote;
        this.paymentStatus = paymentStatus;
    }

    /**
     * Writes the label to the server through a Conversation pointer made from the id alone, so
     * only the fields put here are sent. Setting the fields does not update labelText or
     * labelColor here; the new values are passed to LabelSaveCallback.
     */
    void saveLabel(final String conversationId, final String newText, final String newColor) {
        ParseObject conversation = ParseObject.createWithoutData("Conversation", conversationId);

        // An empty or null text, or a null colour, clears both fields together by storing JSON
        // null. For example, text "" with colour "#FF0000" removes the label and its colour, so a
        // label never exists without a colour.
        if (newText == null || newText.length() == 0 || newColor == null) {
            conversation.put("label", JSONObject.NULL);
            conversation.put("labelColor", JSONObject.NULL);

        } else {
            conversation.put("label", newText);
            conversation.put("labelColor", newColor);
        }

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST Label save");
        conversation.saveInBackground(new LabelSaveCallback(this, newText, newColor));
    }

    /**
     * Listens for "CHAT_REFRESH" broadcasts through ChatRefreshReceiver. It is called from
     * onResume and does nothing without a conversation id or when a receiver is already
     * registered, which keeps it balanced with the single unregister in onPause.
     */
    final void registerRefreshReceiver() {
        if (conversationId != null && refreshReceiver == null) {
            refreshReceiver = new ChatRefreshReceiver(this);
            IntentFilter intentFilter = new IntentFilter("CHAT_REFRESH");
            registerReceiver(refreshReceiver, intentFilter);
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "registerReceiver refreshReceiver conversationId: " + conversationId);
        }
    }

    /**
     * Called from onResume and after a successful sign-in. With a connection, the next step runs
     * in a Parse callback: ConfigUpdateCallback2 handles the no-user case and UserUpdateCallback
     * handles the refreshed user. Without a connection, the activity shows a toast and closes.
     */
    private void checkUser() {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "CheckUser()");
        if (AppUtils.hasInternetConnection(this)) {
            // The else branch runs only when ParseUser.getCurrentUser() is non-null and isAuthenticated() returns true; otherwise
            // the config is fetched first.
            if (ParseUser.getCurrentUser() == null || !ParseUser.getCurrentUser().isAuthenticated()) {
                fetchParseConfig();
            } else {
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST ParseUser.getCurrentUser().fetchInBackground()");
                ParseUser.getCurrentUser().fetchInBackground(new UserUpdateCallback(this));
            }
        } else {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Toast & Quit");
            Toast.makeText(appContext, this.getResources().getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Notifications are identified by the hashCode of their conversation id, so cancelling
     * conversationId.hashCode() removes this chat's notification. The "master" hashCode removes
     * the master notification and is always cancelled.
     */
    final void clearNotifications() {
        NotificationManager nm = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (conversationId != null) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Close notifications where hashCode: " + conversationId.hashCode());
            nm.cancel(conversationId.hashCode());
        }

        // For Master notifications:
        nm.cancel("master".hashCode());

        // Both stored counters are reset together when either is above zero. For example, a chat
        // count of 3 with a master count of 0 still resets both to cleared.
        if (AppUtils.getConversationCount(appContext, conversationId) > 0 ||
                AppUtils.getConversationCount(appContext, "master") > 0) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Reset notification");
            AppUtils.clearConversationCount(appContext, conversationId);
            AppUtils.clearConversationCount(appContext, "master");
        }
    }

    /**
     * Starts the config fetch used before sign-up when no authenticated user exists.
     * ConfigUpdateCallback2 receives the result and continues the flow from there.
     */
    final void fetchParseConfig() {
        // Load parse.config / Explicit signup
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST parseconfig before Signup");
        ParseConfig.getInBackground(new ConfigUpdateCallback2(this));
    }

    /**
     * The first call sets up the screen and loads the conversation asynchronously through
     * FirstConversationCallback. Later calls only reload the existing adapter and keep the scroll
     * position.
     */
    final void showChat() {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "ShowChat");

        if (chatAdapter != null) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "RefreshChat");
            refreshChat();
        } else {
            customizeChat();

            final View viewWithFocus = findViewById(R.id.chat_send_message);
            // Focus goes to the message field so the user can type right away.
            viewWithFocus.requestFocus();

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "GetFirstConversation start ");

            ParseQuery queryConversation = new ParseQuery("Conversation");
            // An empty id is treated like null, so a push payload without a conversationId (which
            // optString gives as "") falls back to the current user's own conversation.
            if (conversationId != null && conversationId.length() != 0) {
                queryConversation.whereEqualTo("objectId", conversationId);
            } else {
                queryConversation.whereEqualTo("singleUser", ParseUser.getCurrentUser());
            }
            // include fetches the singleUser pointer in the same request. Ascending createdAt
            // makes getFirstInBackground return the oldest matching conversation when the user has
            // several.
            queryConversation.include("singleUser");
            queryConversation.orderByAscending("createdAt");

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST GetFirstConversation getFirstInBackground conversationId: " + conversationId);
            queryConversation.getFirstInBackground(new FirstConversationCallback(this));
        }
    }

    /**
     * Applies the config-driven look: the loading subtitle, the background colour from the
     * "chat_bckColor" key, and a background image picked by orientation.
     */
    private void customizeChat() {

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "CustomizeChat");

        if (getActionBar() != null) {
            getActionBar().setSubtitle(this.getResources().getString(R.string.main_subtitle));
        }

        // Color background
        AppUtils.setBackgroundColor(this, R.id.chat_background, "chat_bckColor");

        // Background image, landscape or portrait:
        int resId = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels ?
                R.id.chat_backgroundImage : R.id.chat_backgroundImage;
        // The screen counts as landscape when it is wider than it is tall. For example, 1920x1080
        // pixels uses "chat_bckImageL", while 1080x1920 uses "chat_bckImage".
        String resName = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels ?
                "chat_bckImageL" : "chat_bckImage";

        AppUtils.setBackgroundImage(this, resId, resName);
    }

    /**
     * Master mode only. The subtitle shows how long ago the peer was last active, measured to the
     * second. Once more than an hour has passed, DateUtils switches from relative wording to a
     * normal date format.
     */
    public void clearCurrentActivity() {
        if (AppUtils.isMaster()) {
            if (lastActiveDate != null) {
                if (getActionBar() != null) {
                    getActionBar().setSubtitle(DateUtils.getRelativeDateTimeString(appContext,
                                    lastActiveDate.getTime(),
                            DateUtils.SECOND_IN_MILLIS, DateUtils.HOUR_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
                }
            }
        }
    }

    /**
     * Shows the label strip only in master mode with a non-empty labelText. The background is
     * labelColor and the text colour is the string AppUtils.getContrastColor returns for it. A
     * missing or unparseable colour falls back to the default colour pair. Every other case hides
     * the strip with GONE.
     */
    public void updateLabelView() {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "SetLabel");
        TextView vLabel = (TextView) findViewById(R.id.chat_label);
        if (vLabel != null) {
            if (AppUtils.isMaster()) {
                if (labelText != null && labelText.length() > 0) {
                    vLabel.setText(labelText);
                    if (labelColor != null && labelColor.length() > 0) {
                        try {
                            vLabel.setTextColor(Color.parseColor(AppUtils.getContrastColor(labelColor)));
                            vLabel.setBackgroundColor(Color.parseColor(labelColor));
                        } catch (Exception e) {
                            vLabel.setTextColor(appContext.getResources().getColor(R.color.label_background_default_font_color));
                            vLabel.setBackgroundColor(appContext.getResources().getColor(R.color.label_background_default_color));
                        }
                    } else {
                        vLabel.setTextColor(appContext.getResources().getColor(R.color.label_background_default_font_color));
                        vLabel.setBackgroundColor(appContext.getResources().getColor(R.color.label_background_default_color));
                    }
                    vLabel.setVisibility(View.VISIBLE);
                } else {
                    vLabel.setVisibility(View.GONE);
                }
            } else {
                vLabel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Records the scroll position before asking the adapter to reload, so restoreListPosition can
     * put the user back where they were. Does nothing before the first load, when chatAdapter is
     * null.
     */
    public void refreshChat() {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "RefreshChat");
        if (chatAdapter != null) {
            saveListPosition();
            chatAdapter.reload();
        }
    }

    /**
     * Reads the position from the first child view. When the list has no visible rows, the
     * previous values are kept.
     */
    public void saveListPosition() {
        if (listView != null && listView.getAdapter() != null) {
            View v = listView.getChildAt(0);
            if (v != null) {
                // Subtracting the padding makes the offset relative to the content area. For
                // example, a row scrolled 40 px under a 16 px top padding has top -24, giving
                // listTop -40.
                listTop = v.getTop() - listView.getPaddingTop();
                listIndex = listView.getFirstVisiblePosition();
                // For example, with 20 items and row 19 visible, listAtEnd becomes 1, so the next
                // restore jumps to the newest message instead of the saved index.
                listAtEnd = listView.getLastVisiblePosition() ==
                listView.getAdapter().getCount() - 1 ? 1 : 0;
            }
        }

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "saveListPosition: " + listIndex + "," + listTop + "," + listAtEnd);
    }

    /**
     * Each request code is checked in its own if, not an else chain. 100 is sign-in, 101 a gallery
     * pick, 102 an image ready to send, 103 a camera capture and 104 the payment screen. Both 101
     * and 103 lead to ChatImageChooseActivity, which returns under 102.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Payment UI
        if (requestCode == 104) {
            // The payment result is forwarded whatever resultCode is, together with the current
            // user's details and the payment data stored by setPaymentData. handleBraintreeResult
            // receives resultCode and decides what to do with it.
            PaymentHelper.handleBraintreeResult(
                    requestCode,
                    resultCode,
                    data,
                    activity,
                    conversationId,
                    ParseUser.getCurrentUser().getObjectId(),
                    paymentMethodId,
                    paymentFee,
                    paymentNote,
                    paymentStatus,

                    "",
                    ParseUser.getCurrentUser().getString("name"),
                    ParseUser.getCurrentUser().getString("description"),
                    ParseUser.getCurrentUser().getString("username"),
                    ParseUser.getCurrentUser().getString("emailAddress"));
        }


        // SIGNIN
        if (requestCode == 100) {
            // After a successful sign-in the user is greeted, the installation record is linked to
            // the user, and checkUser runs again so the normal loading path continues.
            if (resultCode == Activity.RESULT_OK) {
                // Check if it is a new user
                if (ParseUser.getCurrentUser().isNew()) {
                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "New user sign up:" + ParseUser.getCurrentUser().getUsername());
                    // New users get the verification wording when the email_login_verification
                    // flag is on. Each welcome string is formatted with the user's "name" field.
                    if (getResources().getBoolean(R.bool.email_login_verification)) {
                        Toast.makeText(activity,
                                String.format(appContext
                                        .getResources().getString(R.string.welcome_new_verification), ParseUser.getCurrentUser().getString("name")),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity,
                                String.format(appContext
                                        .getResources().getString(R.string.welcome_new), ParseUser.getCurrentUser().getString("name")),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Existing user signed in:" + ParseUser.getCurrentUser().getUsername());
                    Toast.makeText(activity,
                            String.format(appContext
                                    .getResources().getString(R.string.welcome_back), ParseUser.getCurrentUser().getString("name")),
                            Toast.LENGTH_LONG).show();
                }
                // Create or modify the Parse installation record
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "ParseInstallation save");

                ParseInstallation installation;
                // The existing installation is reused so the device keeps a single record. A new
                // one is made only when getCurrentInstallation returns null.
                if (ParseInstallation.getCurrentInstallation() != null) {
                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "ParseInstallation exists: " + ParseInstallation.getCurrentInstallation().getInstallationId());
                    installation = ParseInstallation.getCurrentInstallation();
                } else {
                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "ParseInstallation does not exists, create a new!");
                    installation = new ParseInstallation();
                }

                // Linking the installation to the user makes this device belong to the signed-in
                // account on the server.
                installation.put("user", ParseUser.getCurrentUser());

                // Wifi mac address
                String wifiMacAddress = AppUtils.getMacAddress(appContext);

                // The MAC address field is left unset when AppUtils.getMacAddress returns null.
                if (wifiMacAddress != null) {
                    installation.put("wifiMacAddress", wifiMacAddress);
                }

                installation.put("deviceInfo", AppUtils
                        .getDeviceFullInfo(appContext));

                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST installation.saveInBackground()");
                installation.saveInBackground(new InstallationSaveCallback(this));

                checkUser();
            } else {
                // SIGNINCANCEL
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Back without user");
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Quit");
                // Cancelling sign-in closes the chat, because the rest of the screen depends on a
                // signed-in user.
                finish();
            }
        }

        // IMAGECHOOSE from Gallery
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The picked image is not sent directly. It goes to ChatImageChooseActivity together
            // with the conversation id, and that activity answers with request code 102.
            Uri uri = data.getData();

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Chat Image selected: " + uri);

            Intent imageChoose = new Intent(ChatActivity.this,
                    ChatImageChooseActivity.class);
            imageChoose.setData(uri);
            imageChoose.putExtra("conversationId", conversationId);

            startActivityForResult(imageChoose,
                    102);
        }
        // IMAGESEND (from ALL sources: GALLERY + CAMERA)
        if (requestCode == 102
                && resultCode == Activity.RESULT_OK) {
            // Reached from both the gallery and the camera paths. The result carries the image URI
            // and an optional caption in the "messageText" extra.
            Uri uri = data.getData();
            String messageText = data
                    .getStringExtra("messageText");

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Chat Image selected: " + uri + " messageText: " + messageText);

            Bitmap bitmap = null;
            try {
                // Load the image with corrected orientation
                bitmap = AppUtils.loadOrientedBitmap(appContext, uri);

                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Chat Image getCorrectlyOrientedImage size: " + bitmap.getHeight() + "*" + bitmap.getWidth());
            } catch (Exception ex) {
                Log.e(AppUtils.getCallerTag(LOG_TAG), "getCorrectlyOrientedImage Exception: " + ex.toString(), ex);
                return;
            }

            // The keyboard is hidden before the upload starts. SendFailureCallback receives the
            // outcome of sendImage, which also carries the current payment amount and currency.
            AppUtils.hideKeyboard(activity);
            MessageSender.sendImage(this, conversationId, messageText, null, bitmap, null,
                    paymentAmount, paymentCurrency, false, new SendFailureCallback(this));
        }
        // IMAGETAKE: Return from TakePhoto button, POST back to ChatImageChooseActivity
        if (requestCode == 103) {

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_selectImage currentPhotoPath:" + currentPhotoPath);

            if (resultCode == Activity.RESULT_OK) {
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Photo Image selected: " + currentPhotoPath);
                // The captured file is copied into the MediaStore so it gets a content URI. If the
                // copy throws FileNotFoundException, uri stays null and that null is what gets
                // forwarded.
                getContentResolver().notifyChange(Uri.parse(currentPhotoPath), null);

                Uri uri = null;
                try {
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(
                            getContentResolver(), currentPhotoPath, null, null));
                } catch (FileNotFoundException ex) {
                    Log.e(AppUtils.getCallerTag(LOG_TAG), "Photo Image error: " + ex.toString(), ex);
                }
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Photo Image Uri: " + uri);

                ExifInterface exif = null;
                try {
                    //read exif info
                    exif = new ExifInterface(currentPhotoPath);
                } catch (IOException ex) {
                    Log.e(AppUtils.getCallerTag(LOG_TAG), "Photo Image error: " + ex.toString(), ex);
                }

                // The EXIF orientation is read here only to be logged. Rotation is applied later,
                // when request code 102 loads the image through AppUtils.loadOrientedBitmap.
                final String exifOrientation = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;

                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "Photo Image exifOrientation: " + exifOrientation);

                // As with a gallery pick, the photo goes through ChatImageChooseActivity, which
                // returns under request code 102.
                Intent imageChoose = new Intent(ChatActivity.this,
                        ChatImageChooseActivity.class);
                imageChoose.setData(uri);
                imageChoose.putExtra("conversationId", conversationId);

                startActivityForResult(imageChoose,
                        102);
            }
        }
    }

    /**
     * Sends nothing without a conversation id or with an empty text field. The field is not
     * cleared here; SendMessageCallback receives the result of the send.
     */
    public void onClick_Send(View v) {
        if (conversationId != null) {
            final EditText editText = (EditText) findViewById(R.id.chat_send_message);
            String message = editText.getText().toString();
            if (message.length() != 0) {
                MessageSender.send(this, conversationId, message, null,
                        paymentAmount, paymentCurrency, false, new SendMessageCallback(this));
            }
        }
    }

    /**
     * Master mode only. A dialog lets the user enter or change paymentAmount: OK passes the text
     * field to EmptyClickListener, Cancel goes to PaymentCancelListener, and Remove goes to
     * PaymentRemoveListener.
     */
    public void onClick_addPayment(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_addPayment");
        if (AppUtils.isMaster()) {
            final EditText editText = new EditText(this);
            if (paymentAmount != null) {
                editText.setText(paymentAmount.toString());
            }
            editText.setHint(String
                    .format(getResources().getString(
                            R.string.chat_dialog_payment_hint),
                            getResources().getString(R.string.payment_currency)));
            // The input type allows only digits and one decimal separator, so the entered text can
            // be read as an amount such as 12.50.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            new AlertDialog.Builder(activity)
                    .setTitle(String.format(getResources().getString(R.string.chat_dialog_payment_title),
                            getResources().getString(R.string.payment_currency)))
                    .setView(editText)
                    .setPositiveButton(R.string.label_dialog_ok, new EmptyClickListener(this, editText))

                    .setNeutralButton(R.string.label_dialog_cancel, new PaymentCancelListener(this))
                    .setNegativeButton(R.string.label_dialog_remove, new PaymentRemoveListener(this))
                    .show();
        }
    }

    public void onClick_addTemplate(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_addTemplate");
        Toast.makeText(
                activity,
                v.getContentDescription() + ": "
                        + getResources().getString(R.string.not_implemented),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Opens any app that can pick an image. The chosen URI comes back to onActivityResult under
     * request code 101.
     */
    public void onClick_selectImage(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_selectImage");
        Intent selectImageIntent = new Intent(Intent.ACTION_PICK);
        selectImageIntent.setType("image/*");
        startActivityForResult(selectImageIntent,
                101);
    }

    public void onClick_setLabel(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_setLabel");
        showLabelDialog();
    }

    public void onClick_setLanguage(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_setLanguage: not implemented here!");
    }

    /**
     * The returned path is stored before the camera comes back, because the result for request
     * code 103 reads currentPhotoPath rather than the result intent.
     */
    public void onClick_takePhoto(View v) {
        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_takePhoto");

        currentPhotoPath = AppUtils.takePhoto(activity);

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onClick_selectImage currentPhotoPath:" + currentPhotoPath);
    }

    /**
     * Both actions use the messageId that onCreateContextMenu stored for the long-pressed row.
     * When that row had no tag, messageId is null and the action does nothing but still reports
     * the item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_context_menu_welcome:
                if (messageId != null) {
                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "LongClick ObjectId: " + messageId);

                    // The message is moved by pointing its "conversation" field at the
                    // Conversation whose object id is "welcome". Only that field is saved, through
                    // a pointer object built from the id alone.
                    ParseObject message = ParseObject.createWithoutData("Message", messageId);
                    message.put("conversation", ParseObject.createWithoutData("Conversation",
                            "welcome"));

                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST Welcome change save");
                    message.saveInBackground(new WelcomeSaveCallback(this));
                }
                return true;

            case R.id.chat_context_menu_delete:
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onContextItemSelected chat_context_menu_delete");

                if (messageId != null) {
                    ParseObject message = ParseObject.createWithoutData("Message", messageId);

                    DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "PARSEREQUEST Delete message save");
                    // The message is deleted on the server by id. MessageDeleteCallback handles
                    // the outcome.
                    message.deleteInBackground(new MessageDeleteCallback(this));
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * The conversation id is taken from the first source that gives one: the "conversationId"
     * extra, then the push payload in "com.parse.Data", then the saved state. The list position
     * and photo path come from the saved state when one exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "ChatActivity start");

        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        activityContext = this;

        Intent i = getIntent();

        conversationId = i.getStringExtra("conversationId");

        // Change conversationId From PushIntent Data
        if (conversationId == null) {
            try {
                if (i.getStringExtra("com.parse.Data") != null) {
                    JSONObject jsonObject = new JSONObject(
                            i.getStringExtra("com.parse.Data"));
                    conversationId = jsonObject
                            .optString("conversationId");
                    // A push payload aimed at "master" is not a real conversation, so the id is
                    // reset and the user's own conversation is loaded instead.
                    if ("master".equals(conversationId)) {
                        conversationId = null;
                    }
                    // optString returns an empty string when the key is missing, so a push without
                    // a photo path sets currentPhotoPath to "" rather than null.
                    currentPhotoPath = jsonObject.optString("currentPhotoPath");
                }
            } catch (JSONException ex) {
                Log.e(AppUtils.getCallerTag(LOG_TAG), "Unexpected JSONException when receiving push data: " + ex.toString(), ex);
            }
        }

        // restore saved state
        if (savedInstanceState != null) {

            if (conversationId == null) {
                conversationId = savedInstanceState.getString("conversationId", null);
                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onCreate from savedInstanceState conversationId: " + conversationId);
            }
            // The saved path wins when present; otherwise the value from the push payload, if any,
            // is kept.
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath", currentPhotoPath);

            listIndex = savedInstanceState.getInt("ListViewCurrentIndex", -1);
            listTop = savedInstanceState.getInt("ListViewCurrentTop", 0);
            // When the key is missing this defaults to 0, not to the field's starting 1, so a
            // recreated activity only jumps to the end when that was saved.
            listAtEnd = savedInstanceState.getInt("ListViewCurrentLast", 0);

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "listViewCurrentIndex onCreate SET: " + listIndex + "," + listTop + "," + listAtEnd);
        }

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onCreate conversationId: " + conversationId);

        // The dialog exists only from here until onPause sets progressDialog to null.
        progressDialog = new ProgressDialog(this);

        setContentView(R.layout.chat);

        // The label strip starts hidden, and updateLabelView decides later whether to show it.
        TextView vLabel = (TextView) this.findViewById(R.id.chat_label);
        if (vLabel != null) {
            vLabel.setVisibility(View.GONE);
        }

        // Both modes use the same title. Master mode removes the icon, while other users get the
        // launcher logo and a home button, which opens AboutUsActivity in onOptionsItemSelected.
        if (getActionBar() != null) {
            if (AppUtils.isMaster()) {
                getActionBar().setTitle(this.getResources().getString(R.string.main_title));
                getActionBar().setIcon(null);
            } else {
                getActionBar().setTitle(this.getResources().getString(R.string.main_title));
                getActionBar().setLogo(R.mipmap.ic_launcher);
                getActionBar().setHomeButtonEnabled(true);
            }
            // This loading subtitle stays until customizeChat, or clearCurrentActivity in master
            // mode, replaces it.
            getActionBar().setSubtitle(this.getResources().getString(R.string.app_loading));
        }
    }

    /**
     * Each chat row's tag must be a TextPair whose key is the message object id. That id is kept
     * in messageId for onContextItemSelected. Only master mode gets the welcome and delete items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getTag() != null) {
            messageId = ((TextPair) v.getTag()).key;
        } else {
            messageId = null;
        }

        if (AppUtils.isMaster()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.chat_row_context_menu, menu);
        }
    }

    /**
     * The menu is built once and items are switched by mode: a master sees the peer's profile and
     * the label item, and other users see their own profile, preferences, rating, about and
     * logout. menu_refresh is left as the layout defines it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onCreateOptionsMenu start");
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.chat_menu, menu);

        if (AppUtils.isMaster()) {
            menu.findItem(R.id.menu_my_profile).setVisible(false);
            menu.findItem(R.id.menu_user_profile).setVisible(true);
            menu.findItem(R.id.menu_label).setVisible(true);
            menu.findItem(R.id.menu_preferences).setVisible(false);
            menu.findItem(R.id.menu_payment_methods_delete).setVisible(false);
            menu.findItem(R.id.menu_rate_app).setVisible(false);
            menu.findItem(R.id.menu_about_us).setVisible(false);
            menu.findItem(R.id.menu_logout).setVisible(false);
        } else {
            menu.findItem(R.id.menu_my_profile).setVisible(true);
            menu.findItem(R.id.menu_user_profile).setVisible(false);
            menu.findItem(R.id.menu_label).setVisible(false);
            menu.findItem(R.id.menu_preferences).setVisible(true);

            // Deleting saved payment methods is offered only when a non-empty "payment_key" is
            // configured.
            if (AppUtils.getStringOrResource(activity, "payment_key") != null &&
                    AppUtils.getStringOrResource(activity, "payment_key").length() > 0) {
                menu.findItem(R.id.menu_payment_methods_delete).setVisible(true);
            } else {
                menu.findItem(R.id.menu_payment_methods_delete).setVisible(false);
            }

            menu.findItem(R.id.menu_rate_app).setVisible(true);
            menu.findItem(R.id.menu_about_us).setVisible(true);
            menu.findItem(R.id.menu_logout).setVisible(true);
        }
        return true;
    }

    /**
     * Returns true for every item handled here and passes any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected");

        int itemId = item.getItemId();

        if (itemId == R.id.menu_logout) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_logout");
            AppUtils.showLogoutDialog(activity);

        } else if (itemId == R.id.menu_refresh) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_refresh");
            refreshChat();

        } else if (itemId == R.id.menu_label) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_label");
            showLabelDialog();

        } else if (itemId == R.id.menu_my_profile) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_my_profile");

            Intent intent = new Intent();
            intent.setClass(appContext, UserProfileActivity.class);
            // The current user's own profile is read from the ParseUser. Picture and thumbnail
            // URLs are added only when those files exist.
            intent.putExtra("UserId", ParseUser.getCurrentUser().getObjectId());
            intent.putExtra("UserName", ParseUser.getCurrentUser().getString("name"));
            intent.putExtra("UserEmail", ParseUser.getCurrentUser().getString("emailAddress"));
            intent.putExtra("UserDesc", ParseUser.getCurrentUser().getString("description"));
            if (ParseUser.getCurrentUser().getParseFile("picture") != null) {
                intent.putExtra("UserPictureUrl", ParseUser.getCurrentUser().getParseFile("picture").getUrl());
            }
            if (ParseUser.getCurrentUser().getParseFile("thumbnail") != null) {
                intent.putExtra("UserThumbnailUrl", ParseUser.getCurrentUser().getParseFile("thumbnail").getUrl());
            }
            intent.putExtra("UserGroup", ParseUser.getCurrentUser().getString("group"));
            intent.putExtra("UserInvisible", ParseUser.getCurrentUser().getString("invisible"));

            startActivity(intent);

        } else if (itemId == R.id.menu_user_profile) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_user_profile");
            Intent intent = new Intent();
            intent.setClass(appContext, UserProfileActivity.class);
            // The peer's profile comes from the user fields of this activity, which stay null
            // until something sets them.
            intent.putExtra("UserId", userId);
            intent.putExtra("UserName", userName);
            intent.putExtra("UserEmail", userEmail);
            intent.putExtra("UserDesc", userDescription);
            intent.putExtra("UserUserName", userUserName);
            intent.putExtra("UserPictureUrl", userPictureUrl);
            intent.putExtra("UserThumbnailUrl", userThumbnailUrl);
            intent.putExtra("UserGroup", userGroup);
            intent.putExtra("UserInvisible", userInvisible);
            intent.putExtra("UserLocale", userLocale);

            startActivity(intent);

        } else if (itemId == R.id.menu_about_us) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_about_us");

            Intent intent = new Intent();
            intent.setClass(appContext, AboutUsActivity.class);

            startActivity(intent);

        } else if (itemId == R.id.menu_rate_app) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_rate_app");

            AppUtils.openPlayStore(activity);

        } else if (itemId == R.id.menu_preferences) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_preferences");

            Intent intent = new Intent();
            intent.setClass(appContext, PreferencesActivity.class);

            startActivity(intent);

        } else if (itemId == R.id.menu_payment_methods_delete) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected menu_payment_methods_delete");

            // The payment key is checked again before asking for confirmation, matching the
            // condition that makes this item visible.
            if (AppUtils.getStringOrResource(activity, "payment_key") != null &&
                    AppUtils.getStringOrResource(activity, "payment_key").length() > 0) {
                PaymentHelper.confirmRemovePayment(activity, ParseUser.getCurrentUser().getObjectId());
            }

        } else if (itemId == android.R.id.home) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onOptionsItemSelected home logo");

            // The home button closes the chat for a master and opens AboutUsActivity for other
            // users.
            if (AppUtils.isMaster()) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(appContext, AboutUsActivity.class);

                startActivity(intent);
            }

        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Undoes onResume's setup: the keyboard is hidden, the adapter's tracking is reset, the
     * progress dialog is dropped and the refresh receiver is unregistered.
     */
    @Override
    protected void onPause() {
        super.onPause();

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onPause");

        AppUtils.hideKeyboard(activity);

        if (chatAdapter != null) {
            // Clearing lastMessageId and turning autoScroll back on sets the adapter's state for
            // when the chat is shown again.
            chatAdapter.lastMessageId = null;
            chatAdapter.autoScroll = true;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
        progressDialog = null;

        if (refreshReceiver != null) {
            // Unregistering here and clearing the field lets registerRefreshReceiver register
            // again on the next resume without a double registration.
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;

            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "unregisterReceiver refreshReceiver");
        }
    }

    /**
     * On every resume the steps run in this order: register the receiver, check the user (which
     * can finish the activity when offline), update the config, then clear this chat's
     * notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "onResume");

        registerRefreshReceiver();

        // Check logged in!
        checkUser();

        AppUtils.updateConfig(activity);

        clearNotifications();
    }

    /**
     * Nothing is saved without a conversation id, so in that case a recreated activity falls back
     * to the user's own conversation and the default list position.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (conversationId != null) {
            outState.putString("conversationId", conversationId);

            outState.putString("currentPhotoPath", currentPhotoPath);

            if (listView != null) {

                // The position is read again from the live list so the saved values match what is
                // on screen at this moment.
                saveListPosition();

                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "listViewCurrentIndex onSaveInstanceState SET+SAVE: " + listIndex + "," + listTop + "," + listAtEnd);
                outState.putInt("ListViewCurrentIndex", listIndex);
                outState.putInt("ListViewCurrentTop", listTop);
                outState.putInt("ListViewCurrentLast", listAtEnd);
            }
        }
    }

    /**
     * Needs both the list and the adapter. Being at the end takes priority and selects the last
     * row. Otherwise a saved index restores the exact offset, for example index 12 with listTop
     * -24 puts row 12 24 px above the top. An index of -1 leaves the list where it is.
     */
    public void restoreListPosition() {
        if (listView != null && chatAdapter != null) {
            DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "setListPosition: " + listIndex + "," + listTop + "," + listAtEnd);

            if (listAtEnd == 1) {
                listView.setSelection(chatAdapter.getCount() - 1);

                DebugLog.debug(AppUtils.getCallerTag(LOG_TAG), "setListPosition to LAST: " + (chatAdapter.getCount() - 1));
            } else if (listIndex >= 0) {
                listView.setSelectionFromTop(listIndex, listTop);
            }
        }
    }

    // CHAT LABEL:
    public void showLabelDialog() {
        // Master mode only. The dialog cannot be closed by back or an outside tap, so one of three
        // buttons must end it: OK sends the text box to LabelOkListener, Remove goes to
        // LabelRemoveListener and Cancel to LabelCancelListener.
        if (AppUtils.isMaster()) {
            colorHex = labelColor;
            View view = createColorPickerView(activity, labelText, labelColor);
            // The text box inside the picker view. LabelOkListener reads the new label text from
            // it, while the chosen colour is tracked in colorHex.
            final EditText editText = (EditText) view.findViewById(R.id.color_picker_text);

            new AlertDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.label_dialog_caption))
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(
                            appContext.getResources().getString(R.string.label_dialog_ok),
                            new LabelOkListener(this, editText))
                    .setNegativeButton(appContext.getResources().getString(R.string.label_dialog_remove),
                            new LabelRemoveListener(this))
                    .setNeutralButton(appContext.getResources().getString(R.string.label_dialog_cancel),
                            new LabelCancelListener(this))
                    .show();
        }
    }

}

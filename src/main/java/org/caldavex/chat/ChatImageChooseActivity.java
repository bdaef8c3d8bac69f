/*
 * Lets the user add a caption and pick a language for an image before the image is handed back to
 * the activity that started this one. onCreate reads the image Uri, conversation id and language
 * from the launching Intent, hides the camera and gallery buttons and shows the image with its
 * orientation corrected. The language popup updates the language field through setLanguage.
 * onClick_Send puts the Uri, caption, conversation id and language into a RESULT_OK result and
 * finishes; when there is no conversation id it asks for confirmation first.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

public class ChatImageChooseActivity extends TrackedActivity {
    static final String TAG = ChatImageChooseActivity.class.getSimpleName();
    //  Conversation Id (CE)
    private String conversationId;
    //  Uri of image (CE)
    private Uri imageUri;
    //  Language
    private String language = "00";
    private Context context = null;
    /**
     * A fixed reference to this activity, used inside the anonymous dialog and popup listeners
     * where "this" would mean the listener.
     */
    private final Activity activity = this;
    /**
     * Application context (created by the app)
     */
    private Context appContext;

    /*
     *  Redraw Language display according to language
     */
    final void setLanguage(String iLang) {
        language = iLang;
        // A null or empty code falls back to "00", the same code the popup's "all languages" item
        // sets.
        if ((iLang == null) || (iLang.length() == 0)) {
            language = "00";
        }
        AppUtils.showLanguage(this, language);
    }

    /*
     *  Finish this activity with setResult
     */
    public void sendResult(String mess) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "Send");
        // The result carries the image Uri as its data, and the caption, conversation id and
        // language as extras.
        Intent data = new Intent();
        data.setData(imageUri);
        data.putExtra("messageText", mess);
        data.putExtra("conversationId", conversationId);
        data.putExtra("lang", language);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onClick_Send(View button) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onClick_Send");
        EditText edittext = (EditText) findViewById(R.id.chat_send_message);
        // The text is read when the button is pressed, and the confirm listener captures this
        // value, so edits typed while the dialog is open are not sent.
        String mess = edittext.getText().toString();
        // A null or empty conversation id means the message goes to everyone, so the user must
        // confirm first. The dialog cannot be cancelled, and "no" only dismisses it without a result.
        if ((conversationId == null) || (conversationId.length() == 0)) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getString(R.string.send_all_question_title))
                    .setMessage(activity.getResources().getString(R.string.send_all_question_text))
                    .setNegativeButton(activity.getResources().getString(R.string.send_all_question_no), null)
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.send_all_question_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sendResult(mess);
                        }
                    }).show();
        } else {
            sendResult(mess);
        }
    }

    /*
     * Language setup
     */
    public void onClick_setLanguage(View button) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onClick_setLanguage");
        // Item ids encode the choice: 0 is "all", 1 to n are the entries of app_languages_list,
        // and -1 is "other". The same counter sets the order, so "other" comes last; for the list
        // "en,fr" the items are EN (1), FR (2) and other (order 3).
        final PopupMenu popup = new PopupMenu(activity, button);
        popup.getMenu().add(0, 0, 0, R.string.menu_language_all);
        String languageList = getResources().getString(R.string.app_languages_list);
        String[] languages = languageList.split(",");
        int group = 1;
        for (String lang : languages) {
            // The title is upper-cased only for display; the click handler passes the original
            // list entry to setLanguage.
            popup.getMenu().add(0, group, group, lang.toUpperCase());
            group += 1;
        }
        popup.getMenu().add(0, -1, group, R.string.menu_language_other);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == 0) {
                    setLanguage("00");
                } else if (id == -1) {
                    setLanguage("99");
                } else {
                    // Subtracting 1 turns the item id back into an index in the same split
                    // resource, so id 2 in "en,fr" gives "fr"; "00" and "99" are the codes for all
                    // and other.
                    String[] languages = getResources().getString(R.string.app_languages_list).split(",");
                    setLanguage(languages[id - 1]);
                }
                return true;
            }
        });
        popup.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();
        context = this;

        DebugLog.debug(AppUtils.getCallerTag(TAG), "setContentView");
        setContentView(R.layout.image_choose);

        /*
        *   Image Received
        */
        Intent intent = getIntent();
        // The image Uri, conversation id and language come from the Intent, and a missing language
        // defaults to "00" just as setLanguage does.
        imageUri = intent.getData();
        conversationId = intent.getStringExtra("conversationId");
        language = intent.getStringExtra("lang");
        if ((language == null) || (language.length() == 0)) {
            language = "00";
        }
        //
        //  Hide Camera & Gallery buttons
        //
        ImageButton imageButton = (ImageButton) findViewById(R.id.chat_send_camera);
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
        imageButton = (ImageButton) findViewById(R.id.chat_send_photo);
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
        //
        //  Message HINT
        //
        EditText edittext = (EditText) findViewById(R.id.chat_send_message);
        // With no conversation id, the hint warns that the message goes to everyone, matching the
        // confirmation in onClick_Send.
        if ((conversationId == null) || (conversationId.length() == 0)) {
            if (edittext != null) {
                edittext.setHint(R.string.chat_send_message_all_hint);
            }
        }
        //
        // UX SetUp
        //
        if (getActionBar() != null) {
            getActionBar().setIcon(R.mipmap.ic_launcher);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getResources().getString(R.string.main_title));
            getActionBar().setSubtitle(getResources().getString(R.string.main_subtitle));
        }
        /*
         *  Color
         */
        AppUtils.setBackgroundColor(this, R.id.image_choose_background, "chat_bckColor");

        /*
         *  Image
         */
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            AppUtils.setBackgroundImage(this,R.id.image_choose_backgroundImage,"chat_bckImageL");
        }
        else {
            AppUtils.setBackgroundImage(this,R.id.image_choose_backgroundImage,"chat_bckImage");
        };

        /*
         *   SET IMAGE
         */
        ImageView imageView = (ImageView)findViewById(R.id.chat_image_choose_dialog_image);
        // With no Uri the image view is left empty, but the screen can still send a result.
        if (imageUri != null) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "Chat Image selected: " + imageUri);
            Bitmap bitmap;
            try {
                bitmap = AppUtils.loadOrientedBitmap(appContext, imageUri);
                DebugLog.debug(AppUtils.getCallerTag(TAG), "Chat Image getCorrectlyOrientedImage size: " + bitmap.getHeight() + "*" + bitmap.getWidth());
            } catch (Exception e) {
                Log.e(AppUtils.getCallerTag(TAG), "getCorrectlyOrientedImage Exception: " + e.toString(), e);
                return;
            }
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home button acts as back and finishes without calling setResult, so the
                // caller receives RESULT_CANCELED.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}

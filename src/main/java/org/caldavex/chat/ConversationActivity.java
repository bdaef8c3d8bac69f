/*
 * Runs a conversation list screen. onCreate builds the list and a ConversationAdapter for the
 * current search string, and the options menu drives search, refresh and logout. The send bar
 * sends text or a picked image to the "master" conversation in the language held in the language
 * field. Text passes a confirmation dialog before MessageSender.send. An image passes two activity
 * results, the gallery pick (101) and ChatImageChooseActivity (102), before
 * MessageSender.sendImage. While resumed, a ConversationRefreshReceiver listens for CHAT_REFRESH
 * broadcasts.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;

/**
 * Conversation list of the master build: every conversation, a search by user, and a send bar
 * that broadcasts to the "master" conversation in a chosen language.
 */
public class ConversationActivity extends TrackedActivity {

    /**
     * Log tag passed to AppUtils.getCallerTag for every debug and error line here.
     */
    static final String TAG = ConversationActivity.class.getSimpleName();

    /**
     * The activity itself, used as the context for dialogs, the popup, the adapter and AppUtils
     * calls, including from inside listeners.
     */
    final Activity activity = this;
    /**
     * Set in onCreate before createConversation, and used for the adapter and for image loading;
     * it is null until then.
     */
    Context appContext;

    ListView listView;
    ConversationAdapter conversationAdapter;

    /**
     * An empty search lists every conversation.
     */
    String searchUserString = "";

    /**
     * Language of the broadcast: "00" all, "99" other, else a code of app_languages_list.
     */
    private String language = "00";

    /**
     * Non-null exactly while registered. onResume creates and registers it, and onPause
     * unregisters and clears it, so neither step runs twice.
     */
    private ConversationRefreshReceiver refreshReceiver = null;

    /**
     * Re-applies the background color and image on every new configuration, the same step onCreate
     * runs.
     */
    @Override
    protected void onNewConfig() {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "customizeActivity");

        customizeConversation();
    }

    private void customizeConversation() {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "CustomizeConversation");

        // Color background
        AppUtils.setBackgroundColor(this, R.id.conversation_background, "chat_bckColor");

        // Background image, landscape or portrait:
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            // Reached only when width exceeds height, for example 1920 by 1080. A square screen
            // takes the portrait image.
            AppUtils.setBackgroundImage(this, R.id.conversation_backgroundImage, "chat_bckImageL");
        } else {
            AppUtils.setBackgroundImage(this, R.id.conversation_backgroundImage, "chat_bckImage");
        }
    }

    /**
     * A new adapter for the current search string; setting it on the list makes it load.
     */
    public void createConversation() {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "createConversation searchUserString: " + searchUserString);

        // Needs appContext and listView, both set in onCreate. Each call drops the previous
        // adapter for a new one.
        conversationAdapter = new ConversationAdapter(appContext, activity, searchUserString);
        listView.setAdapter(conversationAdapter);
    }

    /**
     * Reloads the conversation list.
     */
    public void clearCurrentActivity() {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "RefreshConversations");
        // The adapter is null only before createConversation, so a refresh then does nothing.
        if (conversationAdapter != null) {
            conversationAdapter.reload();
        }
    }

    /*
     *  Redraw Language display according to language
     */
    final void setLanguage(String iLang) {
        language = iLang;
        // Null or empty falls back to "00"; for example, setLanguage("") stores and shows "00".
        if ((iLang == null) || (iLang.length() == 0)) {
            language = "00";
        }
        AppUtils.showLanguage(this, language);
    }

    /**
     * Broadcasts the text to the "master" conversation in the chosen language.
     */
    public void sendMessage(String message) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "sendMessage language: " + language);
        // Uses the language field as it is at call time, so a choice made in the popup before
        // confirming applies.
        MessageSender.send(this, "master", message, language, null, null, false, new ConversationSendCallback(this));
    }

    public void onClick_Send(View v) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onClick_Send");
        final EditText editText = (EditText) findViewById(R.id.chat_send_message);
        // Read once, when the button is tapped; the field itself is left as it is here.
        String message = editText.getText().toString();
        // An empty message sends nothing; any other goes to everyone only after confirmation.
        if (message.length() != 0) {
            // setCancelable(false) means only the two buttons close the dialog. No has no
            // listener, and Yes hands the captured text to ConversationClickListener.
            new AlertDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.send_all_question_title))
                    .setMessage(getResources().getString(R.string.send_all_question_text))
                    .setNegativeButton(getResources().getString(R.string.send_all_question_no), null)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.send_all_question_yes),
                            new ConversationClickListener(this, message))
                    .show();
        }
    }

    public void onClick_selectImage(View v) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onClick_selectImage");
        Intent selectImageIntent = new Intent(Intent.ACTION_PICK);
        selectImageIntent.setType("image/*");
        // 101 marks the gallery pick, which onActivityResult checks before opening the chooser.
        startActivityForResult(selectImageIntent,
                101);
    }

    public void onClick_setLanguage(View v) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onClick_setLanguage");
        // Item ids: 0 "all", 1..n the languages of app_languages_list, -1 "other" (listed last).
        final PopupMenu popup = new PopupMenu(activity, v);
        // Item 0, "all", has order 0, which keeps it at the top.
        popup.getMenu().add(0, 0, 0, R.string.menu_language_all);
        String[] languages = getResources().getString(R.string.app_languages_list).split(",");
        int group = 1;
        for (String lang : languages) {
            // Item id and order both equal the running counter. With app_languages_list "a,b" the
            // items are 1 "A" and 2 "B", and "other" then gets order 3.
            popup.getMenu().add(0, group, group, lang.toUpperCase());
            group += 1;
        }
        popup.getMenu().add(0, -1, group, R.string.menu_language_other);
        popup.setOnMenuItemClickListener(new ConversationMenuListener(this));
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // Any result other than 101 or 102 with RESULT_OK, a cancelled pick for example, does
        // nothing further here.
        super.onActivityResult(requestCode, resultCode, data);

        // IMAGECHOOSE from Gallery
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

            DebugLog.debug(AppUtils.getCallerTag(TAG), "Conversation Image selected: " + uri);

            // No conversation id: ChatImageChooseActivity asks to send to all.
            Intent imageChoose = new Intent(ConversationActivity.this,
                    ChatImageChooseActivity.class);
            imageChoose.setData(uri);
            // The chooser receives the current language in "lang". The send below uses the "lang"
            // the chooser returns, not this field.
            imageChoose.putExtra("lang", language);

            // 102 marks the chooser's result, handled in the block below.
            startActivityForResult(imageChoose,
                    102);
        }
        // IMAGESEND to all
        if (requestCode == 102
                && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String messageText = data
                    .getStringExtra("messageText");
            String lang = data.getStringExtra("lang");

            DebugLog.debug(AppUtils.getCallerTag(TAG), "Conversation Image selected: " + uri + " messageText: " + messageText + " lang: " + lang);

            Bitmap bitmap = null;
            // Any exception while loading is logged and ends the handling, so nothing is sent and
            // the keyboard stays as it is.
            try {
                bitmap = AppUtils.loadOrientedBitmap(appContext, uri);

                DebugLog.debug(AppUtils.getCallerTag(TAG), "Conversation Image getCorrectlyOrientedImage size: " + bitmap.getHeight() + "*" + bitmap.getWidth());
            } catch (Exception ex) {
                Log.e(AppUtils.getCallerTag(TAG), "getCorrectlyOrientedImage Exception: " + ex.toString(), ex);
                return;
            }

            // The keyboard is hidden only once a bitmap has loaded, just before the send.
            AppUtils.hideKeyboard(activity);
            // Goes to the fixed "master" conversation like text does, but with the chooser's
            // message text and language.
            MessageSender.sendImage(this, "master", messageText, lang, bitmap, null,
                    null, null, false, new ConversationSendErrorCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DebugLog.debug(AppUtils.getCallerTag(TAG), "ConversationActivity start");

        // super.onCreate comes first, and setContentView must precede findViewById or listView
        // would be null.
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        setContentView(R.layout.conversation);

        listView = (ListView) findViewById(R.id.conversation_list);

        if (getActionBar() != null) {
            getActionBar().setTitle(this.getResources().getString(R.string.main_title));
            getActionBar().setSubtitle(this.getResources().getString(R.string.main_subtitle));
        }

        customizeConversation();

        // Runs with the default "00" so the language display is drawn before any choice.
        setLanguage(language);

        // Comes last because it needs appContext and listView from above.
        createConversation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        DebugLog.debug(AppUtils.getCallerTag(TAG), "onCreateOptionsMenu start");
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.conversation_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // ConversationSearchMenuListener, given this activity, handles expanding and collapsing
        // the search item.
        searchItem.setOnActionExpandListener(new ConversationSearchMenuListener(this));

        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setQueryHint(getResources().getString(R.string.search_hint));
            // The listener reads the SearchView's own text field on submit.
            EditText searchText = (EditText) searchView.findViewById(
                    searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            searchView.setOnQueryTextListener(new ConversationQueryListener(this, searchText));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks logout and refresh as handled; other items get the superclass result.
        boolean ret = true;

        DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected");

        int itemId = item.getItemId();

        if (itemId == R.id.menu_logout) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_logout");
            AppUtils.showLogoutDialog(activity);

        } else if (itemId == R.id.menu_refresh) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_refresh");
            clearCurrentActivity();

        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();

        DebugLog.debug(AppUtils.getCallerTag(TAG), "onPause");

        // Guarded so a pause without a registered receiver never calls unregisterReceiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;

            DebugLog.debug(AppUtils.getCallerTag(TAG), "unregisterReceiver refreshReceiver");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.debug(AppUtils.getCallerTag(TAG), "onResume");

        if (refreshReceiver == null) {
            refreshReceiver = new ConversationRefreshReceiver(this);
            // Receives the ordered CHAT_REFRESH broadcast that PushNotificationReceiver sends,
            // before that sender's final NotificationBroadcastReceiver runs.
            registerReceiver(refreshReceiver, new IntentFilter("CHAT_REFRESH"));
            DebugLog.debug(AppUtils.getCallerTag(TAG), "registerReceiver refreshReceiver");
        }

        // Config is re-read on every resume, not only on create.
        AppUtils.updateConfig(activity);
    }
}

/*
 * Shows the image attached to one chat message and lets the user save it to the device gallery.
 * onCreate styles the screen, then queries the Parse "Message" class for the object id given in
 * the "MessageId" extra. The query runs in the background, and ChatImageShowCallback receives this
 * activity as its argument. The menu's save item writes bitmap to MediaStore with a title and
 * description built from the sender name, and it does nothing while bitmap is still null.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import com.parse.ParseQuery;

/**
 *  Shows the image of a chat message
 */
public class ChatImageShowActivity extends TrackedActivity {
    static final String TAG = ChatImageShowActivity.class.getSimpleName();
    private Context context = null;
    final Activity activity = this;
    /**
     * Application context (created by the app)
     */
    private Context appContext;
    /**
     * Package-private and null until assigned; the save handler checks bitmap before using it.
     */
    Bitmap bitmap;
    ImageView imageView;
    /**
     * Read from the "senderUserName" extra and used only to fill in the saved image's title and
     * description.
     */
    private String senderUserName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();
        context = this;

        if (getActionBar() != null) {
            // Passing null removes the action bar icon, unlike the other screens, which set the
            // launcher icon.
            getActionBar().setIcon(null);
            getActionBar().setTitle(getResources().getString(R.string.main_title));
            getActionBar().setSubtitle(getResources().getString(R.string.main_subtitle));
        }
        setContentView(R.layout.image_show);
        /*
         *  Color
         */
        AppUtils.setBackgroundColor(this, R.id.image_show_background, "chat_bckColor");

        /*
         *  Image
         */
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            AppUtils.setBackgroundImage(this,R.id.image_show_backgroundImage,"chat_bckImageL");
        }
        else {
            AppUtils.setBackgroundImage(this,R.id.image_show_backgroundImage,"chat_bckImage");
        };


        /*
         *   SET IMAGE
         */
        this.imageView = (ImageView)findViewById(R.id.chat_image_dialog_image);

        //
        // Parse GET
        //
        Intent intent = getIntent();
        String objectId = intent.getStringExtra("MessageId");
        senderUserName = intent.getStringExtra("senderUserName");
        ParseQuery messageQuery = new ParseQuery("Message");
        // Filters on objectId, so the first result is the message with that id.
        messageQuery.whereEqualTo("objectId", objectId);

        DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST ChatImageShowActivity");
        // The callback loads the message image into imageView and bitmap
        messageQuery.getFirstInBackground(new ChatImageShowCallback(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onCreateOptionsMenu start");

        MenuInflater inflater = getMenuInflater();
        // The inflated menu supplies the save-to-gallery item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.chatimageshow_menu, menu);

        return true;
    }
    /*
         * Callbacks
         * ---------
         */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.menu_save_image_to_gallery:
                DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_save_image_to_gallery");
                if (bitmap != null) {
                    // Both resource strings are format patterns that take the sender name. The
                    // value returned by insertImage is not used, and the item reports handled even
                    // when bitmap is still null.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, String.format(getResources().getString(R.string.save_image_to_gallery_title),senderUserName), String.format(getResources().getString(R.string.save_image_to_gallery_description),senderUserName)  );
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

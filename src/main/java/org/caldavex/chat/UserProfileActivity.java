/*
 * Shows one user's profile and lets the viewer change it through the options menu. onCreate copies
 * the profile fields from Intent extras, then loadUser either displays them at once or, with only
 * an id, queries the _User object and hands the result to UserLoadCallback. showUserData fills the
 * views and then refreshes the menu and action bar, and onCreateOptionsMenu refreshes the menu
 * too, so the menu matches the data whichever comes first. Name, description, group and
 * invisibility changes go through confirmation or edit dialogs whose listener classes carry them
 * out. A picked picture is uploaded with AvatarUploadCallback.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

public class UserProfileActivity extends TrackedActivity {

    /**
     * Static upload dialog for a new profile picture, shown in onActivityResult before the upload
     * starts.
     */
    static ProgressDialog progressDialog;
    static final String TAG = UserProfileActivity.class.getSimpleName();
    /**
     * Application context, set first in onCreate, used by Picasso and for loading the picked
     * image.
     */
    private android.content.Context appContext;
    private Context context = null;
    /**
     * Compared with the signed-in user's objectId to decide whether own-profile edits are offered.
     */
    String userId;
    String userName;
    String userUserName;
    String email;
    String description;
    String pictureUrl;
    String thumbnailUrl;
    /**
     * Only the exact string "master" counts as the master group; null or any other value is
     * treated as not master.
     */
    String userGroup;
    /**
     * Filled from an extra that defaults to false; the null checks below still guard it.
     */
    Boolean invisible;
    String locale;
    final Activity activity = this;
    /**
     * Null until onCreateOptionsMenu runs; customizeMenu returns early until then.
     */
    private Menu menu;

    final void loadUser(){

        // A non-empty userName counts as enough passed data to show without the network; otherwise
        // a non-empty userId triggers a query, and with neither the activity closes.
        if (userName != null && userName.length() != 0) {

            showUserData();
        } else if (userId != null && userId.length() != 0) {

            DebugLog.debug(AppUtils.getCallerTag(TAG), "UserProfileActivity: Load details from network");
            ParseQuery query = new ParseQuery("_User");
            query.whereEqualTo("objectId", userId);
            DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST UserProfileActivity");
            // The query runs asynchronously, and the form stays INVISIBLE from onCreate until
            // showUserData reveals it.
            query.getFirstInBackground(new UserLoadCallback(this));

        } else {

            DebugLog.debug(AppUtils.getCallerTag(TAG), "UserProfileActivity: Empty parameters");
            finish();
        }
    }

    private void customizeMenu(){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "CustomizeMenu");
        // Both showUserData and onCreateOptionsMenu call this, in either order; a call made before
        // the menu exists does nothing and the later one applies the visibility.
        if (menu==null)
            return;
        DebugLog.debug(AppUtils.getCallerTag(TAG), "menu visibility");
        // The name, description and image items stay visible only when ParseUser.getCurrentUser().getObjectId() equals this
        // profile's userId.
        if (!ParseUser.getCurrentUser().getObjectId().equals(userId)) {
            menu.findItem(R.id.menu_profile_username_edit).setVisible(false);
            menu.findItem(R.id.menu_profile_desc_edit).setVisible(false);
            menu.findItem(R.id.menu_profile_image_update).setVisible(false);
        }
        // A viewer who is not a master sees none of the four group and invisibility items.
        if (!AppUtils.isMaster()) {
            menu.findItem(R.id.menu_profile_grant_master).setVisible(false);
            menu.findItem(R.id.menu_profile_revoke_master).setVisible(false);
            menu.findItem(R.id.menu_profile_grant_invisible).setVisible(false);
            menu.findItem(R.id.menu_profile_revoke_invisible).setVisible(false);
        } else {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "userGroup: " + userGroup);
            // The target is not a master, for example userGroup "user" or null: only grant-master
            // is shown, since invisibility items apply only to master targets.
            if (userGroup==null || !userGroup.equals("master")) {
                menu.findItem(R.id.menu_profile_grant_master).setVisible(true);
                menu.findItem(R.id.menu_profile_revoke_master).setVisible(false);
                menu.findItem(R.id.menu_profile_grant_invisible).setVisible(false);
                menu.findItem(R.id.menu_profile_revoke_invisible).setVisible(false);
            } else {
                menu.findItem(R.id.menu_profile_grant_master).setVisible(false);
                menu.findItem(R.id.menu_profile_revoke_master).setVisible(true);
                // For a master target, invisible true shows only revoke-invisible; false or null
                // shows only grant-invisible.
                if (invisible!=null && invisible) {
                    menu.findItem(R.id.menu_profile_grant_invisible).setVisible(false);
                    menu.findItem(R.id.menu_profile_revoke_invisible).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_profile_grant_invisible).setVisible(true);
                    menu.findItem(R.id.menu_profile_revoke_invisible).setVisible(false);
                }
            }
        }
    }

    final void showUserData(){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "ShowUserData");
        // Every lookup is null-checked, so the layout may leave out any of these views.
        TextView nameText = (TextView) findViewById(R.id.user_profile_name);
        if (nameText != null) {
            nameText.setText(userName);
        }
        TextView usernameText = (TextView) findViewById(R.id.user_profile_username);
        if (usernameText != null) {
            // The login username is shown only to masters and only when non-empty.
            if (AppUtils.isMaster()) {
                if (userUserName != null && userUserName.length() > 0) {
                    usernameText.setText(userUserName);
                    usernameText.setVisibility(View.VISIBLE);
                } else {
                    usernameText.setVisibility(View.GONE);
                }
            } else {
                usernameText.setVisibility(View.GONE);
            }
        }
        TextView emailText = (TextView) findViewById(R.id.user_profile_email);
        if (emailText != null) {
            // A null or empty email hides the view.
            if (email!=null && email.length() > 0) {
                emailText.setText(email);
            } else {
                emailText.setVisibility(View.GONE);
            }
        }
        TextView descText = (TextView) findViewById(R.id.user_profile_description);
        if (descText != null) {
            if (description != null && description.length() > 0) {
                descText.setText(description);
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }
        }
        LinearLayout profileForm = (LinearLayout) findViewById(R.id.user_profile_form);
        if (profileForm != null) {
            // Reveals the form hidden in onCreate now that its fields are set.
            profileForm.setVisibility(View.VISIBLE);
        }
        ImageView pictureImageView = (ImageView) findViewById(R.id.user_profile_image);
        if (pictureImageView!=null) {
            // A stored picture URL wins. Otherwise a username with the "FB:" prefix yields a
            // Facebook profile picture, and with neither nothing is loaded.
            if (pictureUrl!=null && pictureUrl.length()>0) {
                Picasso.with(appContext).load(pictureUrl).placeholder(R.drawable.unknownprofile).into(pictureImageView);
            } else if (userUserName!=null && userUserName.startsWith("FB:")) {
                DebugLog.debug(AppUtils.getCallerTag(TAG), "userPictureImageView from Facebook");
                String urlSeed = "https://graph.facebook.com/xxxFBIDxxx/picture?width=640&height=640";
                // For userUserName "FB:12345" every "FB:" is removed, giving "12345", which
                // replaces the placeholder path segment of the template.
                String url = urlSeed.replace("/xxxFBIDxxx/","/"+userUserName.replace("FB:","")+"/");
                Picasso.with(appContext).load(url).placeholder(R.drawable.unknownprofile).into(pictureImageView);
            }
        }
        ImageView masterView = (ImageView) findViewById(R.id.user_master);
        if (masterView!=null) {
            // The master badge shows only when both viewer and target are masters: a grey icon
            // when the target is invisible, black otherwise.
            if (AppUtils.isMaster() && userGroup!= null && userGroup.equals("master")) {
                masterView.setVisibility(View.VISIBLE);
                if(invisible!=null && invisible) {
                    masterView.setImageResource(R.drawable.ic_contact_mail_grey_24dp);
                } else {
                    masterView.setImageResource(R.drawable.ic_contact_mail_black_24dp);
                }
            } else {
                masterView.setVisibility(View.GONE);
            }
        }
        ImageView facebookView = (ImageView) findViewById(R.id.user_facebook);
        if (facebookView!=null) {
            // The username prefix picks the sign-in icon: "FB:" shows this one, "TW:" the next,
            // and any other non-null username the email icon. A null username hides all three.
            if (userUserName!=null && userUserName.startsWith("FB:")) {
                facebookView.setVisibility(View.VISIBLE);
            } else {
                facebookView.setVisibility(View.GONE);
            }
        }
        ImageView twitterView = (ImageView) findViewById(R.id.user_twitter);
        if (twitterView!=null) {
            if (userUserName!=null && userUserName.startsWith("TW:")) {
                twitterView.setVisibility(View.VISIBLE);
            } else {
                twitterView.setVisibility(View.GONE);
            }
        }
        ImageView emailView = (ImageView) findViewById(R.id.user_email);
        if (emailView!=null) {
            if (userUserName!=null && !userUserName.startsWith("FB:") && !userUserName.startsWith("TW:")) {
                emailView.setVisibility(View.VISIBLE);
            } else {
                emailView.setVisibility(View.GONE);
            }
        }
        TextView localeText = (TextView) findViewById(R.id.user_profile_locale);
        if (localeText != null) {
            // Locale is shown only to masters and only when present.
            if (locale!= null && AppUtils.isMaster()) {
                localeText.setText(locale);
                localeText.setVisibility(View.VISIBLE);
            } else {
                localeText.setVisibility(View.GONE);
            }
        }
        // The menu and action bar are refreshed here because data loaded from the network can
        // arrive after the menu was built.
        customizeMenu();
        customizeActionBar();
    }
    private void customizeActionBar(){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "CustomizeUserShow");
        // getActionBar returns null when the window has no action bar, so the title is set only
        // when one exists.
        if (getActionBar()!=null) {
            // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(userName);
            getActionBar().setSubtitle(description);
        }
    }

    public void setInvisible(Boolean invisible){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "SetUserGroup");
        // Only masters get the confirmation dialog; for other callers nothing happens.
        if (AppUtils.isMaster()) {
            // The defaults describe revoking; granting replaces both title and message.
            int title = R.string.profile_dialog_revoke_invisible_title;
            int text = R.string.are_you_sure;
            if (invisible) {
                title = R.string.profile_dialog_grant_invisible_title;
                text = R.string.profile_dialog_grant_invisible_text;
            }
            // The title resource is a format string that receives userName. OK passes the
            // requested state to InvisibleClickListener, and Cancel goes to
            // InvisibleCancelListener.
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getResources().getString(title),userName))
                    .setMessage(text)
                    .setPositiveButton(R.string.label_dialog_ok,new InvisibleClickListener(this,invisible))
                    .setNegativeButton(R.string.label_dialog_cancel,new InvisibleCancelListener(this))
                    .show();
        }
    }

    public void setMasterGroup(String group){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "SetUserGroup");
        if (AppUtils.isMaster()) {
            int title = R.string.profile_dialog_revoke_master_title;
            int text = R.string.are_you_sure;
            // Only "master" means grant; any other value, such as the "user" sent by the revoke
            // item, is treated as revoking.
            if (group.equals("master")) {
                title = R.string.profile_dialog_grant_master_title;
                text = R.string.profile_dialog_grant_master_text;
            }
            // OK hands the requested group to GroupClickListener; the title is formatted with
            // userName.
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getResources().getString(title),userName))
                    .setMessage(text)
                    .setPositiveButton(R.string.label_dialog_ok,new GroupClickListener(this,group))
                    .setNegativeButton(R.string.label_dialog_cancel,new GroupCancelListener(this))
                    .show();
        }
    }

    /**
     * Opens an edit dialog prefilled with userName, only when ParseUser.getCurrentUser().getObjectId() equals userId. The
     * entered text goes to UserNameClickListener.
     */
    public void clearCurrentActivity(){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "ChangeMyUserName");
        // Checked again here although the menu handler checks too, so direct calls are also
        // limited to the viewer's own profile.
        if (ParseUser.getCurrentUser().getObjectId().equals(userId)) {
            final EditText editText = new EditText(this);
            editText.setText(userName);
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.profile_dialog_name_title))
                    .setView(editText)
                    .setPositiveButton(R.string.label_dialog_ok,new UserNameClickListener(this,editText))
                    .setNegativeButton(R.string.label_dialog_cancel,new UserNameCancelListener(this))
                    .show();
        }
    }

    public void changeMyUserDesc(){

        DebugLog.debug(AppUtils.getCallerTag(TAG), "ChangeMyUserDesc");
        // Same own-profile check as the name edit. The field is prefilled with the current
        // description, and DescriptionClickListener receives the EditText to read on OK.
        if (ParseUser.getCurrentUser().getObjectId().equals(userId)) {
            final EditText editText = new EditText(this);
            editText.setText(description);
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.profile_dialog_desc_title))
                    .setView(editText)
                    .setPositiveButton(R.string.label_dialog_ok,new DescriptionClickListener(this,editText))
                    .setNegativeButton(R.string.label_dialog_cancel,new DescriptionCancelListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // 101 is the request code sent by the image-update item; cancelled picks and other
        // requests are ignored.
        if (requestCode==101 && resultCode==RESULT_OK) {
            Uri imageUri = data.getData();
            DebugLog.debug(AppUtils.getCallerTag(TAG), "User Image selected: " + imageUri);
            try {
                // A failed load is logged and ends here, before any dialog or upload.
                bitmap = AppUtils.loadOrientedBitmap(appContext, imageUri);
                DebugLog.debug(AppUtils.getCallerTag(TAG), "UserImage getCorrectlyOrientedImage size: " + bitmap.getHeight() + "*" + bitmap.getWidth());
            } catch (Exception e) {
                Log.e(AppUtils.getCallerTag(TAG), "getCorrectlyOrientedImage Exception: " + e.toString(), e);
                return;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 100 and uploaded under the fixed name "message_pic.jpg",
            // whatever the picked file was called.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] image = stream.toByteArray();
            ParseFile file = new ParseFile("message_pic.jpg", image);

            progressDialog = ProgressDialog.show(this, getResources().getString(R.string.progressdialog_caption),
                    getResources().getString(R.string.progressdialog_image_save), true);
            DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST UserImage file uploading: " + file.getName());
            // AvatarUploadCallback is built with the uploaded file, and UploadProgressCallback is
            // built with this activity for progress reports.
            file.saveInBackground(new AvatarUploadCallback(this,file), new UploadProgressCallback(this));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DebugLog.debug(AppUtils.getCallerTag(TAG), "UserShowActivity start");
        super.onCreate(savedInstanceState);
        // Set before loadUser, since showUserData passes it to Picasso.
        appContext = getApplicationContext();

        context = this;

        DebugLog.debug(AppUtils.getCallerTag(TAG), "setContentView");
        // The layout must be set before any findViewById below.
        setContentView(R.layout.user_profile);

        LinearLayout profileForm = (LinearLayout) findViewById(R.id.user_profile_form);
        if (profileForm != null) {
            // INVISIBLE hides the form while keeping its space until showUserData shows it.
            profileForm.setVisibility(View.INVISIBLE);
        }

        Intent i = getIntent();
        userId = i.getStringExtra("UserId");
        userName = i.getStringExtra("UserName");
        userUserName = i.getStringExtra("UserUserName");
        email = i.getStringExtra("UserEmail");
        description = i.getStringExtra("UserDesc");
        pictureUrl = i.getStringExtra("UserPictureUrl");
        thumbnailUrl = i.getStringExtra("UserThumbnailUrl");
        userGroup = i.getStringExtra("UserGroup");
        // A missing flag means visible, so invisible is false rather than null.
        invisible = i.getBooleanExtra("UserInvisible",false);
        locale = i.getStringExtra("UserLocale");

        // Runs last, after every field it reads has been copied from the extras.
        loadUser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "onCreateOptionsMenu start");
        getMenuInflater().inflate(R.menu.userprofile_menu, menu);
        // Kept so that showUserData can update item visibility later.
        this.menu = menu;
        customizeMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Every recognized item returns true even when its ownership check fails; only unknown ids
        // go to the superclass.
        boolean processed = true;
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_profile_username_edit) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_username_edit");
            // Own-profile checks are repeated although customizeMenu already hides these items on
            // other profiles.
            if (ParseUser.getCurrentUser().getObjectId().equals(userId)) {
                clearCurrentActivity();
            }
        } else if (id == R.id.menu_profile_desc_edit) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_desc_edit");
            if (ParseUser.getCurrentUser().getObjectId().equals(userId)) {
                changeMyUserDesc();
            }
        } else if (id == R.id.menu_profile_image_update) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_image_update");
            if (ParseUser.getCurrentUser().getObjectId().equals(userId)) {
                Intent imageIntent = new Intent(Intent.ACTION_PICK);
                imageIntent.setType("image/*");
                // The result arrives in onActivityResult under request code 101.
                startActivityForResult(imageIntent, 101);
            }
        } else if (id == R.id.menu_profile_grant_master) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_grant_master");
            setMasterGroup("master");
        } else if (id == R.id.menu_profile_revoke_master) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_grant_master");
            // Any group other than "master" makes setMasterGroup treat the request as a revoke.
            setMasterGroup("user");
        } else if (id == R.id.menu_profile_grant_invisible) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_grant_invisible");
            setInvisible(true);
        } else if (id == R.id.menu_profile_revoke_invisible) {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "onOptionsItemSelected menu_profile_revoke_invisible");
            setInvisible(false);
        } else {
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }
}

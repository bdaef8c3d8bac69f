/*
 * Exercises UserProfileActivity as opened from the chat. The my-profile menu item starts the
 * profile with the user's picture URL as an extra; the profile shows name and email, hides an
 * empty description and saves one typed into the edit dialog. A picture picked from the gallery is
 * uploaded, stored on the user and then drawn as the avatar of the next sent message. A master's
 * tap on a sender's avatar opens that sender's profile, and a profile started without extras
 * finishes.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends RobolectricCase {

    /**
     * Reads a TextView's current text by id; a view of another type would fail the cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsMeAndSavesAnAddedDescription() throws Exception {
        ParseUser anna = user("anna", null);
        anna.put("name", "Anna K");
        anna.put("emailAddress", "anna@example.org");
        anna.put("picture", new ParseFile("me.jpg", new byte[] {1, 2, 3}));
        ParseServer.save(anna);
        ChatActivity chat = start(ChatActivity.class);

        shadowOf(chat).clickMenuItem(R.id.menu_my_profile);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        // Compared with the URL of the server copy's picture, which the save above gives the file.
        assertEquals(ParseServer.get("_User", anna.getObjectId()).getParseFile("picture").getUrl(), intent.getStringExtra("UserPictureUrl"));
        UserProfileActivity profile = start(UserProfileActivity.class, intent);
        assertEquals("Anna K", text(profile, R.id.user_profile_name));
        assertEquals("anna@example.org", text(profile, R.id.user_profile_email));
        View description = profile.findViewById(R.id.user_profile_description);
        // Hidden while the user has no description.
        assertEquals(View.GONE, description.getVisibility());

        shadowOf(profile).clickMenuItem(R.id.menu_profile_desc_edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Tea lover");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Tea lover", ParseServer.get("_User", anna.getObjectId()).getString("description"));
        assertEquals("Tea lover", text(profile, R.id.user_profile_description));
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void newPictureIsUploadedSavedAndShownAsTheAvatarOfTheNextMessage() throws Exception {
        ParseUser anna = user("anna", null);
        ChatActivity chat = start(ChatActivity.class);
        shadowOf(chat).clickMenuItem(R.id.menu_my_profile);
        UserProfileActivity profile = start(UserProfileActivity.class, shadowOf(chat).getNextStartedActivity());

        shadowOf(profile).clickMenuItem(R.id.menu_profile_image_update);
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // This is the request code the profile uses for the gallery pick; receiveResult hands the
        // result back under the same request.
        assertEquals(101, pick.requestCode);
        // A 40 by 30 PNG with orientation 0 comes back as the picked image, and idle lets the
        // upload and save finish.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(40, 30)));
        idle();
        assertEquals(ParseServer.get("_User", anna.getObjectId()).getParseFile("picture").getUrl(), profile.pictureUrl);

        ((EditText) chat.findViewById(R.id.chat_send_message)).setText("New look");
        chat.findViewById(R.id.chat_send_go).performClick();
        idle();
        // Row 0 is the message just sent. The second idle lets any work posted by getView finish
        // before the avatar's bitmap is read.
        ImageView avatar = chat.chatAdapter.getView(0, null, chat.listView).findViewById(R.id.chat_user_image);
        idle();
        // A width of 40 matches the picked 40 by 30 image, so the avatar is that picture at its
        // own size and orientation.
        assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void avatarInAMastersChatOpensTheSendersProfileWithLocale() throws Exception {
        ParseUser carl = user("carl", null);
        carl.put("description", "New here");
        carl.put("locale", "de_DE");
        ParseServer.save(carl);
        ParseObject conversation = ParseServer.all("Conversation").get(0);
        message(conversation, carl, "Hello", null);
        user("boss", "master");
        ChatActivity chat = startChat(conversation.getObjectId());

        View row = chat.listView.getAdapter().getView(0, null, chat.listView);
        row.findViewById(R.id.chat_user_image).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(carl.getObjectId(), intent.getStringExtra("UserId"));
        UserProfileActivity profile = start(UserProfileActivity.class, intent);
        // Carl has no name field, and the profile is expected to show his username.
        assertEquals("carl", text(profile, R.id.user_profile_name));
        assertEquals("New here", text(profile, R.id.user_profile_description));
        assertEquals("de_DE", text(profile, R.id.user_profile_locale));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_profile_locale).getVisibility());
    }

    @Test
    public void profileWithoutIdOrNameCloses() throws Exception {
        user("anna", null);
        // Started without UserId or UserName extras, so the profile is expected to finish at once.
        UserProfileActivity profile = start(UserProfileActivity.class);
        assertTrue(profile.isFinishing());
    }
}

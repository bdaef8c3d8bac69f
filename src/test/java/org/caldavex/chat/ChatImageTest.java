package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.parse.ParseServer;
import com.parse.li;
import com.parse.my;
import com.parse.ua;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class ChatImageTest extends RobolectricCase {

    @Test
    public void pickedImageIsPreviewedThenSentAsImageMessage() throws Exception {
        user("anna", null);
        ChatActivity chat = start(ChatActivity.class);

        chat.findViewById(R.id.chat_send_photo).performClick();
        IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(40, 30)));
        IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(102, choose.requestCode);
        ChatImageChooseActivity chooser = start(ChatImageChooseActivity.class, choose.intent);
        ImageView preview = chooser.findViewById(R.id.chat_image_choose_dialog_image);
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        ((EditText) chooser.findViewById(R.id.chat_send_message)).setText("Look at this");
        chooser.findViewById(R.id.chat_send_go).performClick();
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("00", result.getStringExtra("lang"));

        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, result);
        idle();
        my message = ParseServer.all("Message").get(0);
        assertEquals("image", message.m("messageType"));
        assertEquals("Look at this", message.m("text"));
        assertEquals(chat.conversationId, message.u("conversation").u());
        assertEquals(40, BitmapFactory.decodeFile(Uri.parse(message.w("media").d()).getPath()).getWidth());
        assertEquals(1, chat.chatAdapter.getCount());
        ImageView shown = chat.chatAdapter.getView(0, null, chat.listView).findViewById(R.id.chat_item_content_image);
        idle();
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        shown.performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(message.u(), show.getStringExtra("MessageId"));

        shadowOf(chat.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        chat.findViewById(R.id.chat_send_camera).performClick();
        assertEquals(chat.getString(R.string.no_camera_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedThumbnailShowsTheImageWhichSavesToTheGallery() throws Exception {
        ua mia = user("mia", "master");
        user("anna", null);
        my message = new my("Message");
        message.b("conversation", my.a("Conversation", "welcome"));
        message.b("senderUser", mia);
        message.b("messageType", "image");
        message.b("media", new li("photo.png", png(40, 30)));
        ParseServer.save(message);
        ChatActivity chat = start(ChatActivity.class);

        chat.chatAdapter.getView(0, null, chat.listView).findViewById(R.id.chat_item_content_image).performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(message.u(), show.getStringExtra("MessageId"));

        ChatImageShowActivity screen = start(ChatImageShowActivity.class, show);
        ImageView image = screen.findViewById(R.id.chat_image_dialog_image);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        shadowOf(screen).clickMenuItem(R.id.menu_save_image_to_gallery);
        ShadowContentResolver.InsertStatement insert = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("Image from mia", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}

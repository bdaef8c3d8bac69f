package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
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
        ParseObject message = ParseServer.all("Message").get(0);
        assertEquals("image", message.getString("messageType"));
        assertEquals("Look at this", message.getString("text"));
        assertEquals(chat.conversationId, message.getParseObject("conversation").getObjectId());
        assertEquals(40, BitmapFactory.decodeFile(Uri.parse(message.getParseFile("media").getUrl()).getPath()).getWidth());
        assertEquals(1, chat.chatAdapter.getCount());
        ImageView shown = chat.chatAdapter.getView(0, null, chat.listView).findViewById(R.id.chat_item_content_image);
        idle();
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        shown.performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(message.getObjectId(), show.getStringExtra("MessageId"));

        shadowOf(chat.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        chat.findViewById(R.id.chat_send_camera).performClick();
        assertEquals(chat.getString(R.string.no_camera_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = {MediaScanner.class, MediaStoreImages.class})
    public void photoTakenWhileTheChatWasRecreatedGoesToThePreviewOfItsConversation() throws Exception {
        ParseUser anna = user("anna", null);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        idle();
        // a device with a camera app, and a media store whose first row takes the photo's copy
        ShadowPackageManager device = shadowOf(controller.get().getPackageManager());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        device.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        device.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        device.addIntentFilterForActivity(camera, capture);
        shadowOf(controller.get().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream());

        controller.get().findViewById(R.id.chat_send_camera).performClick();
        IntentForResult take = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(103, take.requestCode);
        Uri photo = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), png(40, 30));

        // the system destroys the chat while the camera is in front, and on return recreates it
        // and hands it the result before it resumes
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop().destroy();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).create(saved).start()
                .restoreInstanceState(saved).postCreate(saved).get();
        shadowOf(chat).callOnActivityResult(103, Activity.RESULT_OK, null);
        IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(102, choose.requestCode);
        assertEquals(conversationOf(anna).getObjectId(), choose.intent.getStringExtra("conversationId"));
    }

    @Test
    public void tappedThumbnailShowsTheImageWhichSavesToTheGallery() throws Exception {
        ParseUser mia = user("mia", "master");
        user("anna", null);
        ParseObject message = new ParseObject("Message");
        message.put("conversation", ParseObject.createWithoutData("Conversation", "welcome"));
        message.put("senderUser", mia);
        message.put("messageType", "image");
        message.put("media", new ParseFile("photo.png", png(40, 30)));
        ParseServer.save(message);
        ChatActivity chat = start(ChatActivity.class);

        chat.chatAdapter.getView(0, null, chat.listView).findViewById(R.id.chat_item_content_image).performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(message.getObjectId(), show.getStringExtra("MessageId"));

        ChatImageShowActivity screen = start(ChatImageShowActivity.class, show);
        ImageView image = screen.findViewById(R.id.chat_image_dialog_image);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        shadowOf(screen).clickMenuItem(R.id.menu_save_image_to_gallery);
        ShadowContentResolver.InsertStatement insert = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("Image from mia", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    /** The device's media scanner: a scanned file keeps its file Uri. */
    @Implements(MediaStore.class)
    public static class MediaScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    /** The device's media store: a picture file is stored through its bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String title, String description) {
            return MediaStore.Images.Media.insertImage(resolver, BitmapFactory.decodeFile(path), title, description);
        }
    }
}

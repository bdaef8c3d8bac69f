/*
 * Opens UserProfileActivity when a sender's image is tapped, copying the sender's profile fields
 * captured at construction into intent extras. Values are fixed when the listener is created, so a
 * profile change after the list row is built is not seen until a new listener is made.
 */
package org.caldavex.chat;

import android.content.Intent;
import android.view.View;

class SenderImageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final String userDesc;
    final String userEmail;
    final Boolean userInvisible;
    final String userId;
    final String userLocale;
    final String userName;
    final String userGroup;
    final String userPictureUrl;
    final String userThumbnailUrl;
    final String userUserName;

    /**
     * Parameters come in a different order than the fields are declared; callers must follow this
     * order, since most are Strings and a swap would still compile.
     */
    SenderImageClickListener(ChatAdapter adapter1, String userId1, String userName1, String userUserName1, String userEmail1, String userDesc1, String userPictureUrl1, String userThumbnailUrl1, String userGroup1, Boolean userInvisible1, String userLocale1) {
        this.adapter = adapter1;
        this.userId = userId1;
        this.userName = userName1;
        this.userUserName = userUserName1;
        this.userEmail = userEmail1;
        this.userDesc = userDesc1;
        this.userPictureUrl = userPictureUrl1;
        this.userThumbnailUrl = userThumbnailUrl1;
        this.userGroup = userGroup1;
        this.userInvisible = userInvisible1;
        this.userLocale = userLocale1;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "Click on senderImage -> show Profile");
        Intent userProfileIntent = new Intent(this.adapter.activity, UserProfileActivity.class);
        // The extra key names are what the profile screen receives; renaming one here changes
        // which value that screen gets under that key.
        userProfileIntent.putExtra("UserId", this.userId);
        userProfileIntent.putExtra("UserName", this.userName);
        userProfileIntent.putExtra("UserUserName", this.userUserName);
        userProfileIntent.putExtra("UserEmail", this.userEmail);
        userProfileIntent.putExtra("UserDesc", this.userDesc);
        userProfileIntent.putExtra("UserPictureUrl", this.userPictureUrl);
        userProfileIntent.putExtra("UserThumbnailUrl", this.userThumbnailUrl);
        userProfileIntent.putExtra("UserGroup", this.userGroup);
        userProfileIntent.putExtra("UserInvisible", this.userInvisible);
        userProfileIntent.putExtra("UserLocale", this.userLocale);
        // Launches from the adapter's activity, so that activity must be set when the image is
        // tapped.
        this.adapter.activity.startActivity(userProfileIntent);
    }
}

/*
 * Opens a user profile screen when a view is clicked, passing along a fixed snapshot of one user's
 * details. The constructor stores the adapter and ten user values. onClick copies each value into
 * its own Intent extra and starts UserProfileActivity from the adapter's activity.
 */
package org.caldavex.chat;

import android.content.Intent;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final ConversationAdapter adapter;
    final String userId;
    final String userName;
    final String userUserName;
    final String userEmail;
    final String userDesc;
    final String userPictureUrl;
    final String userThumbnailUrl;
    final String userGroup;
    final Boolean userInvisible;
    final String userLocale;

    /**
     * The fields are final, so the profile shows the values known when this listener was built,
     * not any later change to the user.
     */
    ProfileClickListener(final ConversationAdapter adapter, final String userId, final String userName, final String userUserName,
                         final String userEmail, final String userDesc, final String userPictureUrl,
                         final String userThumbnailUrl, final String userGroup, final Boolean userInvisible, final String userLocale) {
        this.adapter = adapter;
        this.userId = userId;
        this.userName = userName;
        this.userUserName = userUserName;
        this.userEmail = userEmail;
        this.userDesc = userDesc;
        this.userPictureUrl = userPictureUrl;
        this.userThumbnailUrl = userThumbnailUrl;
        this.userGroup = userGroup;
        this.userInvisible = userInvisible;
        this.userLocale = userLocale;
    }

    @Override
    public void onClick(final View v) {
        DebugLog.debug(AppUtils.getCallerTag(ConversationAdapter.logTag), "Click on senderImage -> show Profile");
        // The adapter's activity is the launch context, so that field must be set before any click
        // arrives.
        final Intent profile = new Intent(this.adapter.activity, UserProfileActivity.class);
        // The receiving activity must read these exact key strings, because an extra under a
        // different key is simply absent there.
        profile.putExtra("UserId", userId);
        profile.putExtra("UserName", userName);
        profile.putExtra("UserUserName", userUserName);
        profile.putExtra("UserEmail", userEmail);
        profile.putExtra("UserDesc", userDesc);
        profile.putExtra("UserPictureUrl", userPictureUrl);
        profile.putExtra("UserThumbnailUrl", userThumbnailUrl);
        profile.putExtra("UserGroup", userGroup);
        profile.putExtra("UserInvisible", userInvisible);
        profile.putExtra("UserLocale", userLocale);
        this.adapter.activity.startActivity(profile);
    }
}

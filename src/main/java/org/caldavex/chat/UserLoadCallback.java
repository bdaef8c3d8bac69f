package org.caldavex.chat;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Completion handler for loading a user. It writes the loaded fields into the owning activity and
 * then asks the activity to redraw.
 */
class UserLoadCallback implements GetCallback {

    //region vars.
        final UserProfileActivity activity;
    //endregion


    //region constructor/initializers.
        UserLoadCallback(UserProfileActivity activity) {
            super();

            this.activity = activity;
        }


    //endregion


    public void onUserLoaded(ParseObject user, ParseException e) {
            // A null e is the success path. A non-null e skips every assignment, so the activity
            // keeps the values it already had.
            if (e == null) {

                DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "User retrieved: " + user.getObjectId());

                activity.userName = user.getString("name");
                activity.userUserName = user.getString("username");
                activity.email = user.getString("emailAddress");
                activity.description = user.getString("description");

                // The URL is replaced only when getParseFile returns non-null for that key. A missing picture
                // or thumbnail leaves the earlier URL in place rather than clearing it.
                if (user.getParseFile("picture")!= null)
                    activity.pictureUrl = user.getParseFile("picture").getUrl();

                if (user.getParseFile("thumbnail")!= null)
                    activity.thumbnailUrl = user.getParseFile("thumbnail").getUrl();

                activity.userGroup = user.getString("group");
                activity.invisible = user.getBoolean("invisible");
                activity.locale = user.getString("locale");

                // This is called only after every field is assigned, so showUserData reads the
                // fully updated set.
                activity.showUserData();

            }
            else {
                AppUtils.handleParseError(activity.activity, "load user", e);
            }
        }

    @Override
    public void done(Object result, Throwable e) {
            // Both casts happen before any use. A null passes either cast, but a result that is
            // not a ParseObject, or an error that is not a ParseException, throws ClassCastException here.
            onUserLoaded((ParseObject) result, (ParseException) e);
        }

}

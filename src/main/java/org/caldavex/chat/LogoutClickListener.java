package org.caldavex.chat;

import android.app.Activity;
import android.content.DialogInterface;

final class LogoutClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logoutUser(activity);
    }
}

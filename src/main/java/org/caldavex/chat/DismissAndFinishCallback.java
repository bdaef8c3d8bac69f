package org.caldavex.chat;

import com.parse.LogOutCallback;
import com.parse.ParseException;

/**
 * Simple callback class to release the dialog before finish
 */
class DismissAndFinishCallback implements LogOutCallback
{
    /**
     * Held so the callback can reach the activity it must finish.
     */
    final LogoutCallback owner;

    DismissAndFinishCallback(LogoutCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void done(ParseException e)
    {
        // Dismiss before finishing so the dialog does not outlive its activity's window.
        if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing() == true)
        {
            AppUtils.progressDialog.dismiss();
        }

        // call the activity finish now
        this.owner.activity.finish();
    }
}

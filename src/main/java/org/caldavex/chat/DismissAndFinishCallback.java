package org.caldavex.chat;

import com.parse.kt;

/**
 * Simple callback class to release the dialog before finish
 */
class DismissAndFinishCallback implements com.parse.cs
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
    public void done(kt e)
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

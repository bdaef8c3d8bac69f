/*
 * Dialog button listener that kills the app's own process on any button click.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

final class KillProcessOnClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

/*
 * When playback completes, this resets and then releases the player, so that instance cannot be
 * used again.
 */
package org.caldavex.chat;

import android.media.MediaPlayer;

final class ResetReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener
{
    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        mediaPlayer.reset();
        mediaPlayer.release();
    }
}

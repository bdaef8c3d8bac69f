/*
 * Logs each upload percentage the Parse SDK reports while an image file uploads.
 */
package org.caldavex.chat;

import com.parse.ProgressCallback;

final class UploadProgressListener implements ProgressCallback {

    @Override
    public void done(Integer percentDone) {

        DebugLog.debug(AppUtils.getCallerTag(MessageSender.TAG), "Uploading image in progress: "+percentDone+"%");
    }
}

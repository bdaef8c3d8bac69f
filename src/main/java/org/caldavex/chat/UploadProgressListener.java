package org.caldavex.chat;

import com.parse.vp;

/**
 * Only logs the upload percentage; nothing on screen changes.
 */
final class UploadProgressListener implements vp {

    @Override
    public void done(Integer percentDone) {

        DebugLog.debug(AppUtils.getCallerTag(MessageSender.TAG), "Uploading image in progress: "+percentDone+"%");
    }
}

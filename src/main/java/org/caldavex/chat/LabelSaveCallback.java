/*
 * Completes a label save. The new text and colour are copied into ChatActivity and the label view
 * is redrawn only after the save succeeds. A failed save therefore leaves the shown label
 * unchanged and is reported instead.
 */
package org.caldavex.chat;

import com.parse.ParseException;
import com.parse.SaveCallback;

class LabelSaveCallback implements SaveCallback {

    final ChatActivity activity;
    final String labelText;
    final String labelColor;

    LabelSaveCallback(ChatActivity activity, String labelText, String labelColor) {
        this.activity = activity;
        this.labelText = labelText;
        this.labelColor = labelColor;
    }

    public void done(ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Label saved - > SetLabel()");
            activity.labelText = labelText;
            activity.labelColor = labelColor;
            activity.updateLabelView();
        } else {
            AppUtils.handleParseError(activity.activity,"Label save",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((ParseException) e);
    }
}

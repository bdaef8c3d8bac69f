/*
 * OK button of the label dialog. It saves the typed text for the current conversation together
 * with colorHex, the colour last set on the activity by ColorPickedListener.
 */
package org.caldavex.chat;

import android.content.DialogInterface;
import android.widget.EditText;

class LabelOkListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;
    final EditText labelInput;

    LabelOkListener(ChatActivity activity, EditText labelInput) {
        this.activity = activity;
        this.labelInput = labelInput;
    }

    public void onClick(DialogInterface dialog, int id) {
    	String labelText = labelInput.getText().toString();
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "label OK: "+labelText);
        activity.saveLabel(activity.conversationId, labelText, activity.colorHex);
    }
}

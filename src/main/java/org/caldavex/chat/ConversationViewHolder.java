/*
 * Plain public fields with no logic; each stays null until the code building a row assigns it.
 */
package org.caldavex.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * References to one conversation row's views, so binding need not look them up again.
 */
public class ConversationViewHolder {

    public TextView senderName;
    public TextView description;
    public ImageView userImage;
    public ImageView masterIcon;
    public ImageView emailIcon;
    public ImageView facebookIcon;
    public ImageView twitterIcon;
    public TextView contentText;
    public TextView timeText;
    public TextView unreadCountText;
    public TextView totalCountText;
    /**
     * The only container among the fields; the others are single text or image views.
     */
    public LinearLayout contentLayout;
    public TextView labelText;
    public TextView localeText;
}

/*
 * Groups references to the views of one chat message row and its list position as public fields
 * with no logic. ImageDownloadCallback draws decoded images into messageImage.
 */
package org.caldavex.chat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {

    public TextView nameView;
    public TextView dateView;
    public TextView timeView;
    public ImageView photoView;
    public TextView textView;
    public TextView senderName;
    public LinearLayout bubbleLayout;
    public RelativeLayout footerLayout;
    public TextView timeText;
    public ImageView statusIcon;
    public ImageView readIcon;
    public TextView captionText;
    public TextView subtitleText;
    public ImageView thumbnailView;
    public TextView titleText;
    public TextView priceText;
    public TextView currencyText;
    public Button orderButton;
    public TextView descriptionText;
    public ImageView messageImage;
    public LinearLayout contentLayout;
    public TextView amountText;
    public ImageView avatarView;
    /**
     * Boxed Integer, so it stays null until assigned.
     */
    public Integer position;
}

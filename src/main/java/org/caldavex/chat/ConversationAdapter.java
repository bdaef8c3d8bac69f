/*
 * Binds each Conversation result of a Parse query to a recycled list row, showing the other user's
 * name, description, picture, last message preview, unread and total counts, label, locale and
 * relative time. The constructor hands a ConversationQueryFactory to ParseQueryAdapter, which runs
 * the query and calls getItemView for each result. The factory includes singleUser and
 * lastMessage, so their fields are normally readable here. Thumbnails come from imageCache when
 * present and are otherwise downloaded through SenderImageCallback. Clicks on the picture and on
 * the content area go to ProfileClickListener and ConversationOpenListener.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;

public class ConversationAdapter extends ParseQueryAdapter {

    /**
     * Tag for debug output, also used by ConversationLoadListener.
     */
    static final String logTag = ChatAdapter.class.getSimpleName();
    /**
     * Context from the constructor, used for strings, colors, relative time formatting and
     * Picasso.
     */
    private Context context;
    Activity activity;

    /**
     * Thumbnail bitmaps, keyed by the image's getUrl() value. All reads below are synchronized on this
     * map.
     */
    HashMap imageCache = new HashMap<>();

    @Override
    public View getItemView(ParseObject object, View view, ViewGroup viewGroup) {

        // Debug switch for this method; while it is false, every logging-guarded call is skipped.
        Boolean logging = false;

        ConversationViewHolder holder;

        // When ParseUser.getCurrentUser() returns null, the id is empty, so no sender is treated as the current user.
        final String currentUserUserId = ParseUser.getCurrentUser() != null ? ParseUser.getCurrentUser().getObjectId() : "";

        // Conversation object id, later stored as the content layout's tag.
        String id = object.getObjectId();
        ParseObject singleUser = object.getParseObject("singleUser");
        ParseObject lastMessage = object.getParseObject("lastMessage");
        // Missing counts become 0, so later checks such as unreadCount > 0 never unbox null.
        Integer unreadCount = (Integer) object.getNumber("masterUserUnreadCount");
        unreadCount = unreadCount != null ? unreadCount : 0;
        Integer singleUserUnreadCount = (Integer) object.getNumber("singleUserUnreadCount");
        singleUserUnreadCount = singleUserUnreadCount != null ? singleUserUnreadCount : 0;
        Integer totalCount = (Integer) object.getNumber("totalCount");
        totalCount = totalCount != null ? totalCount : 0;
        // Set only when lastMessage is loaded; otherwise it stays null.
        String messageType = null;
        Date lastMessageAt = object.getDate("lastMessageAt");
        // Filled from the single user's creation date and used as the time fallback when
        // lastMessageAt is missing.
        Date createdAt = null;

        String label = object.getString("label");
        String labelColor = object.getString("labelColor");

        String userId = null;
        String name = null;
        String username = null;
        String description = null;
        String emailAddress = null;
        String group = null;
        Boolean invisible = false;
        String pictureUrl = null;
        String thumbnailUrl = null;

        String locale = null;

        // User fields are read only when singleUser has an id and isDataAvailable() is true. Otherwise they stay
        // null and the row shows blanks and the default picture.
        if (singleUser != null && singleUser.getObjectId() != null && singleUser.isDataAvailable()) {
            userId = singleUser.getObjectId();
            name = singleUser.getString("name");
            username = singleUser.getString("username");
            description = singleUser.getString("description");
            emailAddress = singleUser.getString("emailAddress");
            group = singleUser.getString("group");
            createdAt = singleUser.getCreatedAt();
            invisible = singleUser.getBoolean("invisible");
            // Each URL is null when the user has no such file; both URLs go to
            // ProfileClickListener as they are.
            pictureUrl = singleUser.getParseFile("picture") != null ? singleUser.getParseFile("picture").getUrl() : null;
            thumbnailUrl = singleUser.getParseFile("thumbnail") != null ? singleUser.getParseFile("thumbnail").getUrl() : null;

            locale = singleUser.getString("locale");

        }

        String senderUserId = null;
        String senderName = null;
        String messageText = null;

        // Same availability guard as for singleUser: an unloaded lastMessage leaves type, text and
        // sender null, which hides the preview.
        if (lastMessage != null && lastMessage.getObjectId() != null && lastMessage.isDataAvailable()) {
            messageType = lastMessage.getString("messageType");
            ParseUser senderUser = lastMessage.getParseUser("senderUser");
            messageText = lastMessage.getString("text");
            // Without a sender, senderUserId stays null and the preview is shown with no name
            // prefix.
            if (senderUser != null) {
                senderUserId = senderUser.getObjectId();
                senderName = senderUser.getString("name");
            }
        }

        if (logging) DebugLog.debug(AppUtils.getCallerTag(logTag), "ConversationAdapter getItemView ... singleUserId: " + userId + " messageType: " + messageType + " messageText: " + messageText);

        // A new row is inflated and its views are looked up once into a ConversationViewHolder
        // kept as the view tag; a reused row takes its holder back from the tag. Because a reused
        // row may still show another conversation, every field below is set again on each call.
        if (view == null) {
            view = View.inflate(this.getContext(), R.layout.conversation_row, null);

            holder = new ConversationViewHolder();
            holder.senderName = (TextView) view.findViewById(R.id.conversation_item_sender_name);
            holder.description = (TextView) view.findViewById(R.id.conversation_item_sender_description);
            holder.userImage = (ImageView) view.findViewById(R.id.conversation_user_image);
            holder.masterIcon = (ImageView) view.findViewById(R.id.conversation_item_sender_master);
            holder.emailIcon = (ImageView) view.findViewById(R.id.conversation_item_sender_email);
            holder.facebookIcon = (ImageView) view.findViewById(R.id.conversation_item_sender_facebook);
            holder.twitterIcon = (ImageView) view.findViewById(R.id.conversation_item_sender_twitter);
            holder.contentText = (TextView) view.findViewById(R.id.conversation_item_content_text);
            holder.timeText = (TextView) view.findViewById(R.id.conversation_item_time);
            holder.unreadCountText = (TextView) view.findViewById(R.id.conversation_item_unread_count);
            holder.totalCountText = (TextView) view.findViewById(R.id.conversation_item_total_count);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.conversation_item_content);
            holder.labelText = (TextView) view.findViewById(R.id.conversation_item_label);
            holder.localeText = (TextView) view.findViewById(R.id.conversation_item_locale);
            view.setTag(holder);
        } else {
            holder = (ConversationViewHolder) view.getTag();
        }
        holder.contentLayout.setTag(id); // sets conversation id

        // Each holder view is null-checked, so a row layout without a given view simply skips that
        // part.
        if (holder.senderName != null) {
            holder.senderName.setText(name);
        }
        if (holder.description != null) {
            holder.description.setText(description);
            // A null or empty description hides the line rather than leaving a blank gap.
            if (description != null && description.length() != 0) {
                holder.description.setVisibility(View.VISIBLE);
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }

        if (holder.masterIcon != null) {
            // The badge shows only for group "master"; it is grey when the user is marked
            // invisible and black otherwise.
            if (group != null && group.equals("master")) {
                holder.masterIcon.setVisibility(View.VISIBLE);
                if (invisible != null && invisible) {
                    holder.masterIcon.setImageResource(R.drawable.ic_contact_mail_grey_24dp);
                } else {
                    holder.masterIcon.setImageResource(R.drawable.ic_contact_mail_black_24dp);
                }
            } else {
                holder.masterIcon.setVisibility(View.GONE);
            }
        }

        // The default picture is set first, so a recycled row does not keep the previous
        // conversation's image while a thumbnail loads or when there is none.
        if (holder.userImage != null) {

            // use default profile image
            holder.userImage.setImageResource(R.drawable.ic_profile);

            ParseFile senderImage = null;

            if (singleUser != null) {
                senderImage = singleUser.getParseFile("thumbnail");
            }

            if (senderImage != null) {
                // Becomes true once the bitmap is found in imageCache and shown, so no download is
                // started.
                Boolean retrieveImage = false;

                // The key check and the read happen inside one synchronized block, so both see the
                // same map state.
                synchronized (this.imageCache) {

                    if (this.imageCache.containsKey(senderImage.getUrl())) {
                        if (logging)
                            DebugLog.debug(AppUtils.getCallerTag(logTag), "ConversationAdapter senderImage from CACHE: " + senderImage.getName());
                        Bitmap image = (Bitmap) this.imageCache.get(senderImage.getUrl());
                        holder.userImage.setImageBitmap(image);
                        retrieveImage = true;
                    }
                }

                // On a cache miss, the file is fetched in the background and SenderImageCallback
                // receives the adapter, the file and this row's holder.
                if (!retrieveImage) {
                    if (logging)
                        DebugLog.debug(AppUtils.getCallerTag(logTag), "PARSEREQUEST ConversationAdapter senderImage downloading:" + senderImage.getName());
                    senderImage.getDataInBackground(new SenderImageCallback(this, logging, senderImage, holder));
                }
            } else {
                // With no thumbnail, a username such as "FB:12345" yields the id "12345", which
                // replaces the placeholder path segment of the profile picture address. Picasso
                // shows ic_profile until the load finishes. Other users keep the default picture.
                if (username != null && username.startsWith("FB:")) {
                    String facebookId = username.replace("FB:", "");
                    String genericImageUrl = "https://graph.facebook.com/xxxFBIDxxx/picture";
                    String facebookPictureUrl = genericImageUrl.replace("/xxxFBIDxxx/", "/" + facebookId + "/");
                    Picasso.with(this.context).load(facebookPictureUrl).placeholder(R.drawable.ic_profile)
                            .into(holder.userImage);
                }
            }

            // A new listener is attached on each bind, so a recycled row opens the profile of the
            // user it now shows.
            holder.userImage.setOnClickListener(new ProfileClickListener(this, userId, name, username, emailAddress, description, pictureUrl, thumbnailUrl, group, invisible, locale));
        }

        if (holder.contentText != null) {

            // Text from someone other than this conversation's user gets a prefix: the localized
            // "you" string when the current user sent it, else the sender's name. For example, Ann
            // sending "hi" gives "Ann: hi". Text from the conversation's own user is shown as it
            // is.
            if (messageText != null && messageText.length() > 0) {
                if (senderUserId != null && !senderUserId.equals(userId)) {
                    if (senderUserId.equals(currentUserUserId)) {
                        messageText = this.context.getResources().getString(R.string.you) + ": " + messageText;
                    } else {
                        messageText = senderName + ": " + messageText;
                    }
                }

            } else if (messageType != null && messageType.equals("image") && (messageText == null || messageText.equals(""))) {
                // An image message without text is described with the notification_sent_image
                // format, filled with the sender's name.
                messageText = String.format(this.context.getResources().getString(R.string.notification_sent_image), senderName);

            } else {
                // Any other case clears the preview, so the check below hides the view.
                messageText = null;
            }

            if (messageText != null && messageText.length() > 0) {

                holder.contentText.setText(messageText);
                holder.contentText.setVisibility(View.VISIBLE);
                // A bold preview marks rows whose masterUserUnreadCount is above 0.
                if (unreadCount > 0) {
                    holder.contentText.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    holder.contentText.setTypeface(Typeface.DEFAULT);
                }
            } else {
                holder.contentText.setText("");
                holder.contentText.setVisibility(View.GONE);
            }
        }

        if (holder.unreadCountText != null) {
            // A positive count gets bold white text on the circle drawable; a zero count shows
            // grey text on a transparent background (color 0).
            holder.unreadCountText.setText(String.format("%d", unreadCount));
            if (unreadCount > 0) {
                holder.unreadCountText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.unreadCountText.setBackgroundResource(R.drawable.circle);
                holder.unreadCountText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.unreadCountText.setTypeface(Typeface.DEFAULT);
                holder.unreadCountText.setBackgroundColor(0);
                holder.unreadCountText.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }

        if (holder.totalCountText != null) {
            // Shows the single user's unread count and the total count; for example, 2 and 15 give
            // "/2/15".
            holder.totalCountText.setText(String.format("/%d/%d", singleUserUnreadCount, totalCount));
        }

        if (holder.labelText != null) {
            // Labels appear only when AppUtils.isMaster() is true and the label is non-empty;
            // otherwise the view is hidden.
            if (AppUtils.isMaster()) {
                if (label != null && label.length() > 0) {
                    holder.labelText.setText(label);
                    if (labelColor != null && labelColor.length() > 0) {
                        // Color.parseColor throws IllegalArgumentException for an unparseable
                        // labelColor, and the catch turns that into the default label colors.
                        try {
                            // set text foreground color (based on background color)
                            holder.labelText.setTextColor(Color.parseColor(AppUtils.getContrastColor(labelColor)));
                            // set text background color
                            holder.labelText.setBackgroundColor(Color.parseColor(labelColor));
                        } catch (Exception e) {
                            // be safe and set default foreground and background
                            holder.labelText.setTextColor(this.context.getResources().getColor(R.color.label_background_default_font_color));
                            holder.labelText.setBackgroundColor(this.context.getResources().getColor(R.color.label_background_default_color));
                        }
                    } else {
                        // set default foreground and background
                        holder.labelText.setTextColor(this.context.getResources().getColor(R.color.label_background_default_font_color));
                        holder.labelText.setBackgroundColor(this.context.getResources().getColor(R.color.label_background_default_color));
                    }
                    holder.labelText.setVisibility(View.VISIBLE);
                } else {
                    holder.labelText.setVisibility(View.GONE);
                }
            } else {
                holder.labelText.setVisibility(View.GONE);
            }
        }

        if (holder.localeText != null) {
            // Any non-null locale makes the view visible, even an empty one.
            if (locale != null) {
                holder.localeText.setText(locale);
                holder.localeText.setVisibility(View.VISIBLE);
            } else {
                holder.localeText.setVisibility(View.GONE);
            }
        }

        if (holder.timeText != null) {
            holder.timeText.setVisibility(View.VISIBLE);
            // Relative time uses a one-second minimum resolution and switches to date formatting
            // once more than 3600000 ms (one hour) has passed. lastMessageAt is preferred, then
            // the user's createdAt, else the text is blank.
            if (lastMessageAt != null) {
                holder.timeText.setText(DateUtils.getRelativeDateTimeString(this.context, lastMessageAt.getTime(), 1000L, 3600000L, DateUtils.FORMAT_ABBREV_RELATIVE));
            } else if (createdAt != null) {
                holder.timeText.setText(DateUtils.getRelativeDateTimeString(this.context, createdAt.getTime(), 1000L, 3600000L, DateUtils.FORMAT_ABBREV_RELATIVE));
            } else {
                holder.timeText.setText("");
            }
            // Unread rows get a bold italic teal time; read rows get a plain italic grey time.
            if (unreadCount > 0) {
                holder.timeText.setTypeface(null, Typeface.BOLD_ITALIC);
                holder.timeText.setTextColor(Color.parseColor("#59B3A9"));
            } else {
                holder.timeText.setTypeface(null, Typeface.ITALIC);
                holder.timeText.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }

        if (holder.contentLayout != null) {
            // The listener receives only the adapter; the conversation id is carried by the layout
            // tag set above.
            holder.contentLayout.setOnClickListener(new ConversationOpenListener(this));
        }
        return view;
    }

    /**
     * The search string is fixed into the query factory here, so each adapter instance serves
     * exactly one search.
     */
    public ConversationAdapter(Context context, Activity activity, String searchUserString) {
        super(context, new ConversationQueryFactory(searchUserString));

        DebugLog.debug(AppUtils.getCallerTag(logTag), "ConversationAdapter constructor searchUserString: " + searchUserString);

        this.context = context;
        this.activity = activity;

        // This load listener only logs result sizes.
        this.addOnQueryLoadListener(new ConversationLoadListener(this));
    }
}

/*
 * Renders the messages of one conversation, plus the shared "master" and "welcome" conversations,
 * as chat rows backed by a Parse query. The query returns the newest messages first, and getItem
 * reverses that so the list reads oldest to newest. getItemView builds each row from the message,
 * its included sender and conversation, and several per-message maps (viewTypes, showDates,
 * newMessageCounts, receiptStatuses, sentTimes) that it only reads. markRead and markDelivered
 * move those receipt states forward and refresh the list. Images are loaded in the background and
 * reused from two caches, and payment views appear only when a payment_key resource is configured.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

public class ChatAdapter extends ParseQueryAdapter {
    static final String TAG = ChatAdapter.class.getSimpleName();
    private String userName;
    Context context;
    Activity activity;

    /**
     * Keyed by list position, not by message id; getItemViewType reads it, so it must hold an
     * Integer for every position the list asks about.
     */
    HashMap viewTypes = new HashMap<>();
    /**
     * Keyed by message id; the Boolean decides whether a long-form date header is shown above the
     * row, and containsMessage also uses its keys as the set of known message ids.
     */
    HashMap showDates = new HashMap<>();
    HashMap newMessageCounts = new HashMap<>();
    /**
     * Keyed by message id; 1 shows the server-receipt icon, 2 delivered to target and 3 read by
     * target. markDelivered and markRead only ever move a status upward.
     */
    HashMap receiptStatuses = new HashMap<>();
    /**
     * Keyed by message id with the send time in epoch millis, compared against receipt timestamps
     * in markRead and markDelivered.
     */
    HashMap sentTimes = new HashMap<>();

    public ChatAdapter(final Context context, final String conversationId,
                       Activity activity,
                       final String userName,
                       final String userId,
                       final String userCreated) {
        super(context, new ChatQuery(conversationId));
        DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatAdapter constructor");
        this.context = context;
        this.activity = activity;
        this.userName = userName;
        // The load listener gets this adapter together with the conversation and user ids, so it
        // can act on the adapter once the query finishes.
        addOnQueryLoadListener(new ConversationLoadCallback(this, conversationId, userId));
    }
    public String lastMessageId = null;
    public Boolean autoScroll = true;
    public Boolean hasNewMessages = false;
    public Integer pendingCount = 0;
    public Integer messageCounter = 0;

    // Items are listed in reverse order of the query result
    @Override
    public ParseObject getItem(int i) {
        // The query sorts newest first, so the index is mirrored to show oldest first: with 100
        // loaded items, row 0 maps to query item 99 and row 99 to item 0.
        return super.getItem(getCount() - i - 1);
    }



    /**
     * Sender thumbnails keyed by file URL; a plain HashMap keeps every bitmap for the adapter's
     * lifetime.
     */
    final HashMap senderImageCache = new HashMap();
    /**
     * Message thumbnails keyed by file URL in a WeakHashMap, so an entry can disappear once its
     * key is no longer strongly referenced; a lookup may then miss and the image is downloaded
     * again.
     */
    final WeakHashMap messageImageCache = new WeakHashMap<>();

    @Override
    public View getItemView(ParseObject message, View itemView, ViewGroup parent) {
        final String messageId = message.getObjectId();
        final Boolean logMe = false;
        final String currentUser = ParseUser.getCurrentUser().getObjectId();
        ParseObject senderUser = message.getParseUser("senderUser");
        final String senderId = senderUser != null ? senderUser.getObjectId() : null;
        final String senderName = senderUser != null ? senderUser.getString("name") : "";
        final String senderUserName = senderUser != null ? senderUser.getString("username") : "";
        final String senderMail = senderUser != null ? senderUser.getString("emailAddress") : "";
        final String senderDescription = senderUser != null ? senderUser.getString("description") : "";

        final String senderPicture = (senderUser != null && senderUser.getParseFile("picture") != null) ? senderUser.getParseFile("picture").getUrl() : null;
        final String senderThumbnail = (senderUser != null && senderUser.getParseFile("thumbnail") != null) ? senderUser.getParseFile("thumbnail").getUrl() : null;
        final String senderGroup = senderUser != null ? senderUser.getString("group") : null;
        final Boolean senderInvisible = senderUser != null && senderUser.getBoolean("invisible");
        final String senderLocale = senderUser != null ? senderUser.getString("locale") : null;


        final String conversationId = message.getParseObject("conversation") != null ? message.getParseObject("conversation").getObjectId() : null;
        final String messageType = message.getString("messageType");

        // The #USERNAME# placeholder in the text is replaced with the name passed to the
        // constructor before display.
        final String messageText = message.getString("text") != null ? message.getString("text").replace("#USERNAME#", userName) : null;
        int viewType = 0;
        final Float orderPrice = message.getNumber("totalAmount") == null ? null : message.getNumber("totalAmount").floatValue();
        final String currency = message.getString("currency");
        final String paymentId = message.getString("paymentId");
        final Date paymentDate = message.getDate("paymentDate");


        final String podcastUrl = message.getString("podcastUrl");

        // A missing sentAt, or one later than 2099.01.01, falls back to the current user's
        // creation date, so the date header and time label always have a value to format.
        final Date sentAtDate = (message.getDate("sentAt") == null || (message.getDate("sentAt").compareTo(AppUtils.parseDate("2099.01.01")) > 0)) ? ParseUser.getCurrentUser().getCreatedAt() : message.getDate("sentAt");

        if(logMe) DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatAdapter getItemView Message From: " + message.getParseUser("senderUser").getUsername() + " " + message.getString("messageType") + ": " + message.getString("text") + " conversation: " + conversationId);

        MessageViewHolder holder;
        // A new row is inflated only when there is no recycled view. Received rows (a sender other
        // than the current user) get type 0, and everything else, including a null sender, gets
        // type 2. ListView hands back recycled views of the same item view type only, so
        // holder.position stays correct only while viewTypes agrees with this choice.
        if (itemView == null) {
            holder = new MessageViewHolder();

            if (senderId != null && !senderId.equals(currentUser)) {
                viewType = 0;
                itemView = LayoutInflater.from(activity).inflate(R.layout.chat_row_text_received, null);
                if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "Layout: chat_row_text_received");
            } else {
                viewType = 2;
                itemView = LayoutInflater.from(activity).inflate(R.layout.chat_row_text_sent, null);
                if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "Layout: chat_row_text_sent");
            }
            holder.position = viewType;

            holder.timeView = (TextView)itemView.findViewById(R.id.chat_item_date_day);
            holder.dateView = (TextView)itemView.findViewById(R.id.chat_item_sender_name);
            holder.nameView = (TextView)itemView.findViewById(R.id.chat_item_sender_description);
            holder.avatarView = (ImageView)itemView.findViewById(R.id.chat_user_image);
            holder.messageImage = (ImageView)itemView.findViewById(R.id.chat_item_content_image);
            holder.photoView = (ImageView)itemView.findViewById(R.id.chat_item_content_image_corner);
            holder.textView = (TextView)itemView.findViewById(R.id.chat_item_content_text);
            holder.senderName = (TextView)itemView.findViewById(R.id.chat_item_time);
            holder.bubbleLayout = (LinearLayout)itemView.findViewById(R.id.chat_item_content);
            holder.statusIcon = (ImageView)itemView.findViewById(R.id.chat_item_content_image_corner);
            holder.timeText = (TextView)itemView.findViewById(R.id.chat_item_new_messages);
            holder.readIcon = (ImageView)itemView.findViewById(R.id.chat_item_status_icon);
            holder.amountText = (TextView)itemView.findViewById(R.id.chat_item_order_id);
            holder.titleText = (TextView)itemView.findViewById(R.id.chat_item_content_pay_for_text);
            holder.descriptionText = (TextView)itemView.findViewById(R.id.chat_item_content_order_total_text);
            holder.orderButton = (Button)itemView.findViewById(R.id.chat_item_order_button);
            holder.currencyText = (TextView)itemView.findViewById(R.id.chat_item_content_payed);
            holder.priceText = (TextView)itemView.findViewById(R.id.chat_item_content_thanks);
            holder.footerLayout = (RelativeLayout)itemView.findViewById(R.id.chat_item_order_status);
            holder.subtitleText = (TextView)itemView.findViewById(R.id.chat_item_payment_id);
            holder.captionText = (TextView)itemView.findViewById(R.id.chat_item_payment_date);
            holder.thumbnailView = (ImageView)itemView.findViewById(R.id.chat_item_content_payment_card_logos);
            holder.contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_podcast);

            // Views are looked up once and kept in the tag, so recycled rows skip findViewById.
            itemView.setTag(holder);

        } else {
            holder = (MessageViewHolder)itemView.getTag();
        }


        if (holder.timeText != null) {
            // Shows a new-messages banner with the plural count, for example count 3 gives the
            // "other" form with 3 filled in. This expects newMessageCounts to hold an Integer for
            // this message id.
            Integer count = (Integer)newMessageCounts.get(message.getObjectId());
            if (count > 0) {
                holder.timeText.setText(context.getResources().getQuantityString(R.plurals.new_messages, count, new Object[]{count}));
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        }
        if (holder.timeView != null) {
            // Expects a Boolean in showDates for this id; when true, the sent date is shown in the
            // locale's long date format.
            Boolean showDate = (Boolean)showDates.get(message.getObjectId());
            if (showDate) {
                String date = DateFormat.getLongDateFormat(context).format(sentAtDate);
                holder.timeView.setText(date);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }
        if (holder.dateView != null) {
            holder.dateView.setText(senderName);
        }
        if (holder.nameView != null) {
            holder.nameView.setText(senderDescription);
            if ((senderDescription == null) || senderDescription.length() == 0) {
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
            }
        }
        if (holder.bubbleLayout != null) {
            // Private conversations use the blue outgoing or the incoming bubble with matching
            // image frames. The shared master and welcome conversations, or a null conversation,
            // use the "all" bubbles and one common frame.
            if ((conversationId != null && !conversationId.equals("master") && !conversationId.equals("welcome"))) {
                if (senderId == null || senderId.equals(currentUser)) {
                    holder.bubbleLayout.setBackgroundResource(R.drawable.chat_outcoming_blue);
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setImageResource(R.drawable.chat_image_frame_sent);
                    }
                } else {
                    holder.bubbleLayout.setBackgroundResource(R.drawable.chat_incoming);
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setImageResource(R.drawable.chat_image_frame_received);
                    }
                }
            } else {

                if (senderId == null || senderId.equals(currentUser)) {
                    holder.bubbleLayout.setBackgroundResource(R.drawable.chat_outcoming_all);
                } else {
                    holder.bubbleLayout.setBackgroundResource(R.drawable.chat_incoming_all);
                }
                if (holder.statusIcon != null) {
                    holder.statusIcon.setImageResource(R.drawable.chat_image_frame_all);
                }
            }
            // The bubble's tag carries the message id and conversation id, so the context menu
            // registered on it can tell which message was pressed.
            TextPair pair = new TextPair();
            pair.key = messageId;
            pair.value = conversationId;
            holder.bubbleLayout.setTag(pair);
            activity.registerForContextMenu(holder.bubbleLayout);
        }
        if (holder.avatarView != null) {
            // The avatar is reset to the placeholder first, so a recycled row never shows the
            // previous sender's picture while a new one loads.
            holder.avatarView.setImageResource(R.drawable.ic_profile);
            final ParseFile senderImage = senderUser != null ? senderUser.getParseFile("thumbnail") : null;
            if (senderImage != null) {
                Boolean found = false;
                // Cache reads lock the map's own monitor; any other code that fills
                // senderImageCache should lock the same object.
                synchronized(senderImageCache) {
                    if (senderImageCache.containsKey(senderImage.getUrl())) {
                        if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatAdapter senderImage from CACHE: " + senderImage.getName());
                        holder.avatarView.setImageBitmap((Bitmap)senderImageCache.get(senderImage.getUrl()));
                        found = true;
                    }
                }
                if (!found) {
                    if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "NO CACHE ChatAdapter senderImage downloading:" + senderImage.getName() + " "  + senderImage.getUrl());
                    holder.avatarView.setImageResource(R.drawable.ic_profile);
                    if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST ChatAdapter senderImage downloading:" + senderImage.getName());
                    // On a cache miss the thumbnail bytes are fetched in the background, and the
                    // callback gets the holder so it can update this row.
                    senderImage.getDataInBackground(new ChatSenderImageCallback(this, logMe, senderImage, holder));
                }
            } else if (senderUserName != null && senderUserName.startsWith("FB:")) {
                String fbId = senderUserName.replace("FB:","");
                String imageURL = "https://graph.facebook.com/xxxFBIDxxx/picture".replace("/xxxFBIDxxx/", "/" + fbId + "/");
                Picasso.with(context)
                    .load(imageURL)
                    .placeholder(R.drawable.ic_profile)
                    .into(holder.avatarView);
            }
            // Every sender attribute read above is passed to the click listener, so tapping the
            // avatar needs no further lookup.
            holder.avatarView.setOnClickListener(new SenderImageClickListener(this, senderId, senderName, senderUserName, senderMail, senderDescription, senderPicture, senderThumbnail, senderGroup, senderInvisible, senderLocale));
        }
        if (holder.messageImage != null) {
            if (messageType != null && messageType.equals("image")) {
                holder.messageImage.setVisibility(View.VISIBLE);
                holder.photoView.setVisibility(View.VISIBLE);
                final ParseFile thumbnail = message.getParseFile("thumbnail");
                if (thumbnail != null) {
                    holder.messageImage.setOnClickListener(new MessageImageClickListener(this, messageId, senderName));
                    Boolean found = false;
                    // Both the cache lookup and the sizing run under the cache lock. Sizing
                    // applies whether the bitmap came from the cache or is still downloading, so
                    // the row keeps its final size while it waits.
                    synchronized(messageImageCache) {
                        if (messageImageCache.containsKey(thumbnail.getUrl())) {
                            if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatAdapter msgImage from CACHE: " + thumbnail.getName());
                            holder.messageImage.setImageBitmap((Bitmap)messageImageCache.get(thumbnail.getUrl()));
                            holder.messageImage.setVisibility(View.VISIBLE);
                            holder.photoView.setVisibility(View.VISIBLE);
                            found = true;
                        }
                        Integer thumbnailWidth = message.getInt("thumbnailWidth");
                        Integer thumbnailHeight = message.getInt("thumbnailHeight");
                        if (thumbnailWidth != null && thumbnailWidth > 0 && thumbnailHeight != null && thumbnailHeight > 0) {
                            // Stored thumbnail sizes are treated as sp and converted to pixels,
                            // for example 100 sp at a scaled density of 2.0 gives 200 px.
                            int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)thumbnailWidth,context.getResources().getDisplayMetrics());
                            int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)thumbnailHeight,context.getResources().getDisplayMetrics());
                            holder.messageImage.getLayoutParams().width = width;
                            holder.messageImage.getLayoutParams().height = height;
                            holder.photoView.getLayoutParams().width = width;
                            holder.photoView.getLayoutParams().height = height;
                            holder.messageImage.setVisibility(View.VISIBLE);
                            holder.photoView.setVisibility(View.VISIBLE);
                            if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatAdapter msgImage thumbnail setSize to " + thumbnailWidth + "*" + thumbnailHeight);
                        }
                    }
                    if (!found) {
                        if(logMe)DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST ChatAdapter msgImage downloading:" + thumbnail.getName());
                        thumbnail.getDataInBackground(new ImageDownloadCallback(this, logMe, thumbnail, holder));
                    }
                } else {
                    // Clearing the drawable and listener keeps a recycled row from showing or
                    // opening the previous message's image.
                    holder.messageImage.setImageDrawable(null);
                    holder.messageImage.setOnClickListener(null);
                }
            } else {
                holder.messageImage.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.GONE);
            }
        }
        if (holder.textView != null) {
            if ((messageText != null) && (messageText.length() > 0)) {
                // Html.fromHtml treats raw newlines as whitespace, so each one is turned into a
                // paragraph tag to keep the line breaks.
                String appText = messageText.replace("\n","<p/>");
                holder.textView.setText(Html.fromHtml(appText));
                holder.textView.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setText("");
                holder.textView.setVisibility(View.GONE);
            }
        }
        if (holder.contentLayout != null) {
            if ((podcastUrl != null) && (podcastUrl.length() > 0)) {
                holder.contentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
        }

        if (holder.senderName != null) {
            // Despite its name, the senderName view receives the sent time of day in the locale's
            // time format.
            long dateMillis = sentAtDate.getTime();
            String date = DateFormat.getTimeFormat(context).format(dateMillis);
            holder.senderName.setText(date);
            holder.senderName.setVisibility(View.VISIBLE);
        }
        if (holder.readIcon != null) {

            // The receipt icon shows on sent rows (type 2), and on received rows only when
            // AppUtils.isMaster() is true. It expects an Integer status for this id.
            if ((holder.position.equals(0) && (AppUtils.isMaster())) || holder.position.equals(2)) {
                holder.readIcon.setVisibility(View.VISIBLE);
                if ((Integer)receiptStatuses.get(message.getObjectId()) == 3) {
                    holder.readIcon.setImageResource(R.drawable.message_got_read_receipt_from_target);
                } else if ((Integer)receiptStatuses.get(message.getObjectId()) == 2) {
                    holder.readIcon.setImageResource(R.drawable.message_got_receipt_from_target);
                } else {
                    holder.readIcon.setImageResource(R.drawable.message_got_receipt_from_server);
                }
            } else {
                holder.readIcon.setVisibility(View.GONE);
            }
        }

        // With no payment_key configured, every payment-related view is hidden and no order logic
        // runs.
        String paymentKey = AppUtils.getStringOrResource(activity, "payment_key");
        if (paymentKey == null || paymentKey.length() == 0) {
            if (holder.amountText != null) holder.amountText.setVisibility(View.GONE);
            if (holder.titleText != null) holder.titleText.setVisibility(View.GONE);
            if (holder.descriptionText != null) holder.descriptionText.setVisibility(View.GONE);
            if (holder.orderButton != null) holder.orderButton.setVisibility(View.GONE);
            if (holder.currencyText != null) holder.currencyText.setVisibility(View.GONE);
            if (holder.footerLayout != null) holder.footerLayout.setVisibility(View.GONE);
            if (holder.subtitleText != null) holder.subtitleText.setVisibility(View.GONE);
            if (holder.captionText != null) holder.captionText.setVisibility(View.GONE);
            if (holder.thumbnailView != null) holder.thumbnailView.setVisibility(View.GONE);
        } else {

            // A message counts as an order only when it has a type, a positive totalAmount and a
            // USD, EUR or HUF currency. It counts as paid when it also has a non-empty paymentId;
            // for example, 12.5 EUR with an empty paymentId is an unpaid order.
            Boolean isOrder = (messageType != null) && (orderPrice != null) && (orderPrice > 0) && (currency != null) && (currency.equals("USD") || currency.equals("EUR") || currency.equals("HUF"));
            Boolean isPaid = isOrder && (paymentId != null) && (paymentId.length() > 0);

            if (holder.textView != null) {
                // Order text gets a different gravity from ordinary text, and fresh layout params
                // are set on every bind so a recycled row drops its previous setting.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (isOrder) {
                    params.gravity = 17;
                } else {
                    params.gravity = 8388627;
                }
                holder.textView.setLayoutParams(params);
            }
            if (holder.amountText != null) {
                if (isOrder) {
                    holder.amountText.setText(String.format(context.getResources().getString(R.string.order_id), messageId));
                    holder.amountText.setVisibility(View.VISIBLE);
                } else {
                    holder.amountText.setVisibility(View.GONE);
                }
            }
            if (holder.titleText != null) {
                if (isOrder) {
                    holder.titleText.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }
            }
            if (holder.descriptionText != null) {
                if (isOrder) {
                    holder.descriptionText.setText(String.format(context.getResources().getString(R.string.order_total), AppUtils.formatCurrency(currency, orderPrice)));
                    holder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }
            }
            if (holder.orderButton != null) {
                if (isOrder && !isPaid) {
                    holder.orderButton.setText(String.format(context.getResources().getString(R.string.pay_totalamount), AppUtils.formatCurrency(currency, orderPrice)));
                    holder.orderButton.setVisibility(View.VISIBLE);
                    // Only received rows (type 0) get a pay click listener.
                    if (holder.position.equals(0)) {
                        holder.orderButton.setOnClickListener(new OrderClickListener(this, currentUser, messageId, orderPrice, currency, messageText));
                    }
                } else {
                    holder.orderButton.setVisibility(View.GONE);
                }
            }
            if (holder.currencyText != null) {
                if (isPaid) {
                    holder.currencyText.setText(String.format(context.getResources().getString(R.string.payed_totalamount), AppUtils.formatCurrency(currency, orderPrice)));
                    holder.currencyText.setVisibility(View.VISIBLE);
                } else {
                    holder.currencyText.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.GONE);
                }
            }
            if (holder.footerLayout != null) {
                if (isPaid) {
                    holder.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.footerLayout.setVisibility(View.GONE);
                }
            }
            if (holder.subtitleText != null) {
                if (isPaid) {
                    holder.subtitleText.setText(String.format(context.getResources().getString(R.string.payment_id), paymentId));
                    holder.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                }
            }
            if (holder.captionText != null) {
                // The payment date line needs both a paid order and a non-null paymentDate, and is
                // formatted with both date and time.
                if (!isPaid || paymentDate == null) {
                    holder.captionText.setVisibility(View.GONE);
                } else {
                    holder.captionText.setText(String.format(context.getResources().getString(R.string.payment_date), DateUtils.formatDateTime(context, paymentDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
                    holder.captionText.setVisibility(View.VISIBLE);
                }
            }
            if (holder.thumbnailView != null) {
                // The card-logos view goes with the pay button and shows only for unpaid orders.
                if (isOrder && !isPaid) {
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                } else {
                    holder.thumbnailView.setVisibility(View.GONE);
                }
            }
        }
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Three types are declared, although rows are only ever inflated as type 0 or type 2.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        return ((Integer)this.viewTypes.get(i)).intValue();
    }

    /**
     * Upgrades every message sent at or before the given read time from status 1 or 2 to 3. For
     * example, with sentTimes {a:1000, b:2000}, both at status 1, markRead(1500) sets only a to 3.
     * The list is redrawn only if something changed.
     */
    public void markRead(long lastMessageReadMillis) {
        DebugLog.debug(AppUtils.getCallerTag(TAG),"ChatReadReceipt receiptDate: " + lastMessageReadMillis + " date: " +
            DateFormat.getTimeFormat(context).format(lastMessageReadMillis));

        Boolean modified = false;
        // Putting a new value for an existing key is not a structural change, so updating
        // receiptStatuses inside this loop does not break the iteration over sentTimes; every key
        // in sentTimes needs an entry in receiptStatuses.
        for(String msgId : (Set<String>)sentTimes.keySet()) {
            if (((Long)sentTimes.get(msgId)).longValue() <= lastMessageReadMillis && ((((Integer)receiptStatuses.get(msgId)).intValue() == 1) || (((Integer)receiptStatuses.get(msgId)).intValue() == 2))) {
                DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatReadReceipt change msgId: " + msgId);
                receiptStatuses.put(msgId, 3);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }

    public boolean containsMessage(String messageId) {
        // Membership is judged by showDates keys only, so a message the adapter has not recorded
        // there counts as absent.
        return (showDates != null) && showDates.containsKey(messageId);
    }
    /**
     * Same walk as markRead, but only status 1 moves to 2, so a message already marked read stays
     * at 3.
     */
    public void markDelivered(long lastMessageReadMillis) {
        DebugLog.debug(AppUtils.getCallerTag(TAG),"ChatDeliveredReceipt receiptDate: " + lastMessageReadMillis + " date: " +
            DateFormat.getTimeFormat(context).format(lastMessageReadMillis));

        Boolean modified = false;
        for(String msgId : (Set<String>)sentTimes.keySet()) {
            if (((Long)sentTimes.get(msgId)).longValue() <= lastMessageReadMillis && ((Integer)receiptStatuses.get(msgId)).intValue() == 1) {
                DebugLog.debug(AppUtils.getCallerTag(TAG), "ChatDeliveredReceipt change msgId: " + msgId);
                receiptStatuses.put(msgId, 2);
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
    }

}

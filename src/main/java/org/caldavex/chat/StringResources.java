/*
 * Holds the app's string resource ids as int constants, 254 of them, from 0x7f0f0000 to
 * 0x7f0f00fd. They are ordered alphabetically by name, so each id is one more than the field above
 * it. No code here reads any text. Several names match R.string entries read by
 * ConversationActivity, PreferencesActivity and PushNotificationReceiver, though those reads go
 * through R, not this class.
 */
package org.caldavex.chat;

/**
 * String resource ids, one int constant per string. The same rule as for colors applies: every
 * value must match the packaged resource table. The constant carries only the id, never the text.
 * The text is resolved at runtime through Resources for the current configuration, so one id can
 * yield different text on devices set to different languages.
 */
public final class StringResources {
    /**
     * Ids run without gaps from 0x7f0f0000 to 0x7f0f00fd, one per field, in declaration order.
     * That is 0xfd + 1 = 254 strings, and the next unused index is 0x00fe. Every value shares the
     * 0x7f0f prefix, so the string type byte differs from the color one (0x0a) and ids from the
     * two classes can never collide.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    /**
     * An entry's index is its value minus 0x7f0f0000; here that is 1, its position counting from
     * 0.
     */
    public static final int abc_action_bar_home_description_format = 0x7f0f0001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0f0002;
    public static final int abc_action_bar_up_description = 0x7f0f0003;
    public static final int abc_action_menu_overflow_description = 0x7f0f0004;
    public static final int abc_action_mode_done = 0x7f0f0005;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0006;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0007;
    /**
     * The abc_ run covers 0x0000 to 0x0010, 17 ids, ending just below about_us.
     */
    public static final int abc_search_hint = 0x7f0f0008;
    /**
     * The five abc_searchview_description_ entries take 0x0009 to 0x000d, in name order ending
     * with voice.
     */
    public static final int abc_searchview_description_clear = 0x7f0f0009;
    public static final int abc_searchview_description_query = 0x7f0f000a;
    public static final int abc_searchview_description_search = 0x7f0f000b;
    public static final int abc_searchview_description_submit = 0x7f0f000c;
    public static final int abc_searchview_description_voice = 0x7f0f000d;
    public static final int abc_shareactionprovider_share_with = 0x7f0f000e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f000f;
    public static final int abc_toolbar_collapse_description = 0x7f0f0010;
    public static final int about_us = 0x7f0f0011;
    /**
     * app_disabled and app_disabled_dialog_close are neighbors at 0x0012 and 0x0013, the shorter
     * name first.
     */
    public static final int app_disabled = 0x7f0f0012;
    public static final int app_disabled_dialog_close = 0x7f0f0013;
    /**
     * Same name as the R.string entry ConversationActivity splits on commas to fill its language
     * popup, where each piece becomes an upper-case menu item.
     */
    public static final int app_languages_list = 0x7f0f0014;
    public static final int app_loading = 0x7f0f0015;
    /**
     * app_name at 0x0016 is one above app_loading and one below app_package_name.
     */
    public static final int app_name = 0x7f0f0016;
    public static final int app_package_name = 0x7f0f0017;
    /**
     * The last entry before the bt_ run begins at 0x0019.
     */
    public static final int are_you_sure = 0x7f0f0018;
    /**
     * These constants, like the other prefixed runs below, sit in the same single sequence as the
     * app's own strings. A prefix marks no separate range of ids.
     */
    public static final int bt_add_new_payment_method = 0x7f0f0019;
    public static final int bt_add_payment_method = 0x7f0f001a;
    public static final int bt_card_descriptor = 0x7f0f001b;
    public static final int bt_change_payment_method = 0x7f0f001c;
    public static final int bt_choose_payment_method = 0x7f0f001d;
    public static final int bt_default_action_bar_text = 0x7f0f001e;
    public static final int bt_default_action_label = 0x7f0f001f;
    public static final int bt_default_submit_button_text = 0x7f0f0020;
    /**
     * The bt_descriptor_ entries fill 0x0021 to 0x002b, which is 0x2b - 0x21 + 1 = 11 ids.
     */
    public static final int bt_descriptor_amex = 0x7f0f0021;
    public static final int bt_descriptor_android_pay = 0x7f0f0022;
    public static final int bt_descriptor_coinbase = 0x7f0f0023;
    public static final int bt_descriptor_diners = 0x7f0f0024;
    public static final int bt_descriptor_discover = 0x7f0f0025;
    public static final int bt_descriptor_jcb = 0x7f0f0026;
    public static final int bt_descriptor_maestro = 0x7f0f0027;
    public static final int bt_descriptor_mastercard = 0x7f0f0028;
    public static final int bt_descriptor_paypal = 0x7f0f0029;
    public static final int bt_descriptor_unknown = 0x7f0f002a;
    public static final int bt_descriptor_visa = 0x7f0f002b;
    /**
     * Four bt_form_hint_ entries follow at 0x002c to 0x002f.
     */
    public static final int bt_form_hint_card_number = 0x7f0f002c;
    public static final int bt_form_hint_cvv = 0x7f0f002d;
    public static final int bt_form_hint_expiration = 0x7f0f002e;
    public static final int bt_form_hint_postal_code = 0x7f0f002f;
    public static final int bt_form_pay_with_card_header = 0x7f0f0030;
    public static final int bt_invalid_card = 0x7f0f0031;
    public static final int bt_pay_with_android_pay = 0x7f0f0032;
    public static final int bt_pay_with_coinbase = 0x7f0f0033;
    public static final int bt_pay_with_paypal = 0x7f0f0034;
    /**
     * The bt_ run ends here at 0x0035, giving 0x35 - 0x19 + 1 = 29 ids, so built_by next is
     * 0x0036.
     */
    public static final int bt_pay_with_venmo = 0x7f0f0035;
    public static final int built_by = 0x7f0f0036;
    public static final int camera_save_error = 0x7f0f0037;
    /**
     * The chat_ strings take 0x0038 to 0x0044, 13 ids.
     */
    public static final int chat_context_menu_delete = 0x7f0f0038;
    public static final int chat_context_menu_welcome = 0x7f0f0039;
    public static final int chat_dialog_payment_hint = 0x7f0f003a;
    public static final int chat_dialog_payment_title = 0x7f0f003b;
    public static final int chat_send_camera = 0x7f0f003c;
    public static final int chat_send_error = 0x7f0f003d;
    /**
     * Within the chat_ block, the chat_send_ entries run 0x003c to 0x0044, nine ids.
     */
    public static final int chat_send_go = 0x7f0f003e;
    public static final int chat_send_image = 0x7f0f003f;
    public static final int chat_send_language = 0x7f0f0040;
    public static final int chat_send_message_all_hint = 0x7f0f0041;
    public static final int chat_send_message_hint = 0x7f0f0042;
    public static final int chat_send_payment = 0x7f0f0043;
    public static final int chat_send_template = 0x7f0f0044;
    /**
     * client_name at 0x0045 sits between the chat_ and color_ runs only because of name order.
     */
    public static final int client_name = 0x7f0f0045;
    /**
     * The color_ ids take 0x0046 to 0x0048, the last before the com_ prefixes.
     */
    public static final int color_picker_default_title = 0x7f0f0046;
    public static final int color_swatch_description = 0x7f0f0047;
    public static final int color_swatch_description_selected = 0x7f0f0048;
    /**
     * Only the lookup id lives here. Code reading this entry still goes through the resource
     * table, and it gets whatever text that table holds for the current configuration.
     */
    public static final int com_crashlytics_android_build_id = 0x7f0f0049;
    /**
     * The next sixteen entries, 0x004a to 0x0059, share one com_ prefix and end just before
     * com_parse_ui_ at 0x005a.
     */
    public static final int com_facebook_image_download_unknown_error = 0x7f0f004a;
    public static final int com_facebook_internet_permission_error_message = 0x7f0f004b;
    public static final int com_facebook_internet_permission_error_title = 0x7f0f004c;
    public static final int com_facebook_like_button_liked = 0x7f0f004d;
    public static final int com_facebook_like_button_not_liked = 0x7f0f004e;
    public static final int com_facebook_loading = 0x7f0f004f;
    public static final int com_facebook_loginview_cancel_action = 0x7f0f0050;
    public static final int com_facebook_loginview_log_in_button = 0x7f0f0051;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f0f0052;
    public static final int com_facebook_loginview_log_out_action = 0x7f0f0053;
    public static final int com_facebook_loginview_log_out_button = 0x7f0f0054;
    public static final int com_facebook_loginview_logged_in_as = 0x7f0f0055;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0f0056;
    public static final int com_facebook_send_button_text = 0x7f0f0057;
    public static final int com_facebook_share_button_text = 0x7f0f0058;
    public static final int com_facebook_tooltip_default = 0x7f0f0059;
    /**
     * The com_parse_ui_ run is the longest here: 0x005a to 0x008d, which is 0x8d - 0x5a + 1 = 52
     * ids.
     */
    public static final int com_parse_ui_confirm_password_input_hint = 0x7f0f005a;
    public static final int com_parse_ui_create_account_button_label = 0x7f0f005b;
    public static final int com_parse_ui_email_input_hint = 0x7f0f005c;
    public static final int com_parse_ui_email_taken_toast = 0x7f0f005d;
    public static final int com_parse_ui_facebook_login_button_label = 0x7f0f005e;
    public static final int com_parse_ui_facebook_login_failed_toast = 0x7f0f005f;
    /**
     * Hints, toasts and button labels are mixed together in this run, since only name order
     * decides position.
     */
    public static final int com_parse_ui_forgot_password_button_label = 0x7f0f0060;
    public static final int com_parse_ui_invalid_email_toast = 0x7f0f0061;
    public static final int com_parse_ui_login_dispatch_user_logged_in = 0x7f0f0062;
    public static final int com_parse_ui_login_dispatch_user_not_logged_in = 0x7f0f0063;
    public static final int com_parse_ui_login_email_instructions = 0x7f0f0064;
    public static final int com_parse_ui_login_help_email_input_hint = 0x7f0f0065;
    public static final int com_parse_ui_login_help_email_sent = 0x7f0f0066;
    public static final int com_parse_ui_login_help_instructions = 0x7f0f0067;
    public static final int com_parse_ui_login_help_login_again_button_label = 0x7f0f0068;
    public static final int com_parse_ui_login_help_submit_button_label = 0x7f0f0069;
    public static final int com_parse_ui_login_help_submit_failed_unknown = 0x7f0f006a;
    public static final int com_parse_ui_login_signup_instructions = 0x7f0f006b;
    /**
     * Inside the com_parse_ui_ run, the fifteen login_warning_ entries occupy 0x006c to 0x007a.
     */
    public static final int com_parse_ui_login_warning_disabled_facebook_login = 0x7f0f006c;
    public static final int com_parse_ui_login_warning_disabled_twitter_login = 0x7f0f006d;
    public static final int com_parse_ui_login_warning_disabled_username_password_login = 0x7f0f006e;
    public static final int com_parse_ui_login_warning_facebook_login_failed = 0x7f0f006f;
    public static final int com_parse_ui_login_warning_facebook_login_user_update_failed = 0x7f0f0070;
    public static final int com_parse_ui_login_warning_layout_missing_login_button = 0x7f0f0071;
    public static final int com_parse_ui_login_warning_layout_missing_login_help_button = 0x7f0f0072;
    public static final int com_parse_ui_login_warning_layout_missing_password_field = 0x7f0f0073;
    public static final int com_parse_ui_login_warning_layout_missing_signup_button = 0x7f0f0074;
    public static final int com_parse_ui_login_warning_layout_missing_username_field = 0x7f0f0075;
    public static final int com_parse_ui_login_warning_parse_login_failed = 0x7f0f0076;
    public static final int com_parse_ui_login_warning_parse_signup_failed = 0x7f0f0077;
    public static final int com_parse_ui_login_warning_password_reset_failed = 0x7f0f0078;
    public static final int com_parse_ui_login_warning_twitter_login_failed = 0x7f0f0079;
    public static final int com_parse_ui_login_warning_twitter_login_user_update_failed = 0x7f0f007a;
    public static final int com_parse_ui_logo_content_description = 0x7f0f007b;
    public static final int com_parse_ui_mismatch_confirm_password_toast = 0x7f0f007c;
    public static final int com_parse_ui_name_input_hint = 0x7f0f007d;
    public static final int com_parse_ui_no_email_toast = 0x7f0f007e;
    public static final int com_parse_ui_no_name_toast = 0x7f0f007f;
    public static final int com_parse_ui_no_password_toast = 0x7f0f0080;
    /**
     * The no_..._toast entries at 0x007e to 0x0081 run email, name, password, username, the order
     * their names sort in.
     */
    public static final int com_parse_ui_no_username_toast = 0x7f0f0081;
    public static final int com_parse_ui_parse_login_button_label = 0x7f0f0082;
    public static final int com_parse_ui_parse_login_failed_unknown_toast = 0x7f0f0083;
    public static final int com_parse_ui_parse_login_invalid_credentials_toast = 0x7f0f0084;
    public static final int com_parse_ui_parse_signup_button_label = 0x7f0f0085;
    public static final int com_parse_ui_password_input_hint = 0x7f0f0086;
    public static final int com_parse_ui_progress_dialog_text = 0x7f0f0087;
    public static final int com_parse_ui_reenter_password_toast = 0x7f0f0088;
    public static final int com_parse_ui_signup_failed_unknown_toast = 0x7f0f0089;
    public static final int com_parse_ui_twitter_login_button_label = 0x7f0f008a;
    public static final int com_parse_ui_twitter_login_failed_toast = 0x7f0f008b;
    public static final int com_parse_ui_username_input_hint = 0x7f0f008c;
    public static final int com_parse_ui_username_taken_toast = 0x7f0f008d;
    /**
     * At 0x008e, the first entry after the com_ prefixes end.
     */
    public static final int done = 0x7f0f008e;
    /**
     * Configuration values also come through this class only as string ids: this entry,
     * parse_app_id, parse_client_key and the twitter_consumer_ pair below. The int constant says
     * nothing about the value. Whatever the resource holds is read at runtime, and changing it
     * means changing the resource, not this file.
     */
    public static final int facebook_app_id = 0x7f0f008f;
    /**
     * label_dialog_ takes five ids, 0x0090 to 0x0094.
     */
    public static final int label_dialog_cancel = 0x7f0f0090;
    public static final int label_dialog_caption = 0x7f0f0091;
    public static final int label_dialog_ok = 0x7f0f0092;
    public static final int label_dialog_remove = 0x7f0f0093;
    public static final int label_dialog_text_hint = 0x7f0f0094;
    /**
     * language (0x0095) and language_other (0x0096) are separate ids from menu_language_all and
     * menu_language_other further down. Those two are the names ConversationActivity's popup reads
     * through R.string.
     */
    public static final int language = 0x7f0f0095;
    public static final int language_other = 0x7f0f0096;
    /**
     * The four logout_question_ entries sit at 0x0097 to 0x009a. They are ordered no, text, title,
     * yes by name, not by their place in a dialog.
     */
    public static final int logout_question_no = 0x7f0f0097;
    public static final int logout_question_text = 0x7f0f0098;
    public static final int logout_question_title = 0x7f0f0099;
    public static final int logout_question_yes = 0x7f0f009a;
    /**
     * main_subtitle precedes main_title because "s" sorts before "t". ConversationActivity sets
     * both names on its action bar through R.string.
     */
    public static final int main_subtitle = 0x7f0f009b;
    public static final int main_title = 0x7f0f009c;
    /**
     * The menu_ run spans 0x009d to 0x00b0, 20 ids.
     */
    public static final int menu_about_us = 0x7f0f009d;
    public static final int menu_label = 0x7f0f009e;
    public static final int menu_language_all = 0x7f0f009f;
    public static final int menu_language_other = 0x7f0f00a0;
    public static final int menu_logout = 0x7f0f00a1;
    public static final int menu_my_profile = 0x7f0f00a2;
    public static final int menu_payment_methods_delete = 0x7f0f00a3;
    /**
     * At 0x00a4, with the name PreferencesActivity passes to setTitle through R.string.
     */
    public static final int menu_preferences = 0x7f0f00a4;
    public static final int menu_profile_desc_edit = 0x7f0f00a5;
    public static final int menu_profile_grant_invisible = 0x7f0f00a6;
    public static final int menu_profile_grant_master = 0x7f0f00a7;
    public static final int menu_profile_image_update = 0x7f0f00a8;
    public static final int menu_profile_revoke_invisible = 0x7f0f00a9;
    public static final int menu_profile_revoke_master = 0x7f0f00aa;
    public static final int menu_profile_username_edit = 0x7f0f00ab;
    public static final int menu_rate_app = 0x7f0f00ac;
    /**
     * menu_refresh and menu_search here are string ids with type byte 0x0f. The R.id.menu_refresh
     * and R.id.menu_search that ConversationActivity compares item ids against are id-type
     * resources, so their values differ from these.
     */
    public static final int menu_refresh = 0x7f0f00ad;
    public static final int menu_save_image_to_gallery = 0x7f0f00ae;
    public static final int menu_search = 0x7f0f00af;
    public static final int menu_user_profile = 0x7f0f00b0;
    public static final int messenger_send_button_text = 0x7f0f00b1;
    public static final int messengerfactory = 0x7f0f00b2;
    /**
     * no_camera_error, no_internet_connection and not_implemented take 0x00b3 to 0x00b5; "no_"
     * sorts before "not" because "_" precedes "t".
     */
    public static final int no_camera_error = 0x7f0f00b3;
    public static final int no_internet_connection = 0x7f0f00b4;
    public static final int not_implemented = 0x7f0f00b5;
    /**
     * At 0x00b6, with the name PushNotificationReceiver uses for both the notification title and
     * the channel name.
     */
    public static final int notification_received = 0x7f0f00b6;
    public static final int notification_sent_image = 0x7f0f00b7;
    /**
     * The four order_ entries fill 0x00b8 to 0x00bb.
     */
    public static final int order_for = 0x7f0f00b8;
    public static final int order_id = 0x7f0f00b9;
    public static final int order_thanks = 0x7f0f00ba;
    public static final int order_total = 0x7f0f00bb;
    /**
     * This entry and parse_client_key are adjacent ids, 0x00bc and 0x00bd. Nothing here ties them
     * together, so each one has to be looked up on its own.
     */
    public static final int parse_app_id = 0x7f0f00bc;
    public static final int parse_client_key = 0x7f0f00bd;
    /**
     * The eight parse_error_ ids run 0x00be to 0x00c5.
     */
    public static final int parse_error_connection_failed = 0x7f0f00be;
    public static final int parse_error_exceeded_quota = 0x7f0f00bf;
    public static final int parse_error_invalid_session_token = 0x7f0f00c0;
    public static final int parse_error_object_not_found = 0x7f0f00c1;
    public static final int parse_error_object_too_large = 0x7f0f00c2;
    public static final int parse_error_other = 0x7f0f00c3;
    public static final int parse_error_request_limit_exceeded = 0x7f0f00c4;
    public static final int parse_error_timeout = 0x7f0f00c5;
    /**
     * pay_totalamount sorts before payed_totalamount because "_" precedes "e" in character order.
     */
    public static final int pay_totalamount = 0x7f0f00c6;
    public static final int payed_totalamount = 0x7f0f00c7;
    /**
     * The payment_ run covers 0x00c8 to 0x00d7, 16 ids.
     */
    public static final int payment_currency = 0x7f0f00c8;
    public static final int payment_date = 0x7f0f00c9;
    public static final int payment_id = 0x7f0f00ca;
    public static final int payment_key = 0x7f0f00cb;
    public static final int payment_methods_delete_done = 0x7f0f00cc;
    public static final int payment_methods_delete_not_exists = 0x7f0f00cd;
    public static final int payment_not_allowed_for_all = 0x7f0f00ce;
    public static final int payment_provider = 0x7f0f00cf;
    /**
     * Inside the payment_ run, the four remove_question_ entries sit at 0x00d0 to 0x00d3, in the
     * same no, text, title, yes order as logout_question_.
     */
    public static final int payment_remove_question_no = 0x7f0f00d0;
    public static final int payment_remove_question_text = 0x7f0f00d1;
    public static final int payment_remove_question_title = 0x7f0f00d2;
    public static final int payment_remove_question_yes = 0x7f0f00d3;
    public static final int payment_server_declined = 0x7f0f00d4;
    public static final int payment_server_error = 0x7f0f00d5;
    public static final int payment_successful = 0x7f0f00d6;
    public static final int payment_try_again = 0x7f0f00d7;
    /**
     * The seven pref_ entries, 0x00d8 to 0x00de, list summaries before titles, again purely by
     * name.
     */
    public static final int pref_summary_chat_sounds = 0x7f0f00d8;
    public static final int pref_summary_new_broadcast_message_notifications = 0x7f0f00d9;
    public static final int pref_summary_new_private_message_notifications = 0x7f0f00da;
    public static final int pref_title_category_notifications = 0x7f0f00db;
    public static final int pref_title_chat_sounds = 0x7f0f00dc;
    public static final int pref_title_new_broadcast_message_notifications = 0x7f0f00dd;
    public static final int pref_title_new_private_message_notifications = 0x7f0f00de;
    /**
     * profile_dialog_ takes eight ids, 0x00df to 0x00e6.
     */
    public static final int profile_dialog_desc_title = 0x7f0f00df;
    public static final int profile_dialog_grant_invisible_text = 0x7f0f00e0;
    public static final int profile_dialog_grant_invisible_title = 0x7f0f00e1;
    public static final int profile_dialog_grant_master_text = 0x7f0f00e2;
    public static final int profile_dialog_grant_master_title = 0x7f0f00e3;
    public static final int profile_dialog_name_title = 0x7f0f00e4;
    public static final int profile_dialog_revoke_invisible_title = 0x7f0f00e5;
    public static final int profile_dialog_revoke_master_title = 0x7f0f00e6;
    /**
     * progressdialog_ takes eight more, 0x00e7 to 0x00ee.
     */
    public static final int progressdialog_caption = 0x7f0f00e7;
    public static final int progressdialog_config = 0x7f0f00e8;
    public static final int progressdialog_image_save = 0x7f0f00e9;
    public static final int progressdialog_logout = 0x7f0f00ea;
    public static final int progressdialog_payment_delete = 0x7f0f00eb;
    public static final int progressdialog_payment_sale = 0x7f0f00ec;
    public static final int progressdialog_payment_token = 0x7f0f00ed;
    public static final int progressdialog_send_message = 0x7f0f00ee;
    public static final int purchase = 0x7f0f00ef;
    /**
     * At 0x00f0 and 0x00f1 with the next entry, distinct from menu_save_image_to_gallery at
     * 0x00ae.
     */
    public static final int save_image_to_gallery_description = 0x7f0f00f0;
    public static final int save_image_to_gallery_title = 0x7f0f00f1;
    /**
     * Shares its name with the query hint ConversationActivity sets on its SearchView.
     */
    public static final int search_hint = 0x7f0f00f2;
    /**
     * These four, 0x00f3 to 0x00f6, carry the names of the title, text and two buttons of
     * ConversationActivity's send-to-all dialog.
     */
    public static final int send_all_question_no = 0x7f0f00f3;
    public static final int send_all_question_text = 0x7f0f00f4;
    public static final int send_all_question_title = 0x7f0f00f5;
    public static final int send_all_question_yes = 0x7f0f00f6;
    /**
     * These are adjacent ids, 0x00f7 and 0x00f8. Each is still a plain string resource id with no
     * relation to the other beyond its position.
     */
    public static final int twitter_consumer_key = 0x7f0f00f7;
    public static final int twitter_consumer_secret = 0x7f0f00f8;
    /**
     * At 0x00f9, directly after the pair at 0x00f7 and 0x00f8.
     */
    public static final int version = 0x7f0f00f9;
    /**
     * The three welcome_ entries fill 0x00fa to 0x00fc.
     */
    public static final int welcome_back = 0x7f0f00fa;
    public static final int welcome_new = 0x7f0f00fb;
    public static final int welcome_new_verification = 0x7f0f00fc;
    /**
     * Ends the table: 0x00fd is 253, the 254th id counting from 0.
     */
    public static final int you = 0x7f0f00fd;
}

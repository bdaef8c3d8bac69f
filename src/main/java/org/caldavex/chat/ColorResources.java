/*
 * Holds the app's color resource ids as compile-time int constants, 120 of them, from 0x7f0a0000
 * to 0x7f0a0077. No method here reads or groups them; an id only means something when it is handed
 * to Android's Resources. The first 108 are numbered in the alphabetical order of their names. The
 * last twelve are listed out of order, but sorted by value they are alphabetical again.
 */
package org.caldavex.chat;

/**
 * Color resource ids, one int constant per color entry. Only the numbers matter at runtime: each
 * value must equal the id in the packaged resource table, or a lookup will resolve to a different
 * color or fail with Resources.NotFoundException.
 */
public final class ColorResources {
    /**
     * Every id here shares the 0x7f0a prefix. Under Android's id layout, the top byte is the app
     * package, the next byte is the resource type, and the low 16 bits number the entries. From
     * here through switch_thumb_normal_material_light, the entries run 0x0000 to 0x006b in
     * declaration order.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0a0000;
    /**
     * In the ordered run each field is the previous value plus one, so this one is 0x7f0a0000 + 1.
     */
    public static final int abc_search_url_text_normal = 0x7f0a0001;
    public static final int abc_search_url_text_pressed = 0x7f0a0002;
    public static final int abc_search_url_text_selected = 0x7f0a0003;
    /**
     * Every dark and light pair in this class sits on adjacent ids, dark first. For example,
     * accent_material_dark is 0x0004 and accent_material_light is 0x0005.
     */
    public static final int accent_material_dark = 0x7f0a0004;
    public static final int accent_material_light = 0x7f0a0005;
    /**
     * The action_bar_ entries take 0x0006 to 0x0008. The background_ pairs after them take 0x0009
     * to 0x000c, four values.
     */
    public static final int action_bar_background_color = 0x7f0a0006;
    public static final int action_bar_profile_background_color = 0x7f0a0007;
    public static final int action_bar_status_color = 0x7f0a0008;
    public static final int background_floating_material_dark = 0x7f0a0009;
    public static final int background_floating_material_light = 0x7f0a000a;
    public static final int background_material_dark = 0x7f0a000b;
    public static final int background_material_light = 0x7f0a000c;
    /**
     * The bright_foreground_ entries cover 0x000d to 0x0012, which is 0x12 - 0x0d + 1 = 6 ids.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f0a000d;
    public static final int bright_foreground_disabled_material_light = 0x7f0a000e;
    public static final int bright_foreground_inverse_material_dark = 0x7f0a000f;
    public static final int bright_foreground_inverse_material_light = 0x7f0a0010;
    public static final int bright_foreground_material_dark = 0x7f0a0011;
    public static final int bright_foreground_material_light = 0x7f0a0012;
    /**
     * The prefixes on these names are only a naming convention. Nothing in this class groups or
     * ranges over them, so any field is looked up purely by its own value.
     */
    public static final int bt_base_background = 0x7f0a0013;
    /**
     * The bt_ run spans 0x0013 to 0x001f, 13 ids, so button_material_dark after it starts at
     * 0x0020.
     */
    public static final int bt_black = 0x7f0a0014;
    public static final int bt_blue = 0x7f0a0015;
    public static final int bt_blue_pressed = 0x7f0a0016;
    public static final int bt_border_color = 0x7f0a0017;
    public static final int bt_button_disabled_color = 0x7f0a0018;
    public static final int bt_light_gray = 0x7f0a0019;
    public static final int bt_paypal_button_background = 0x7f0a001a;
    public static final int bt_paypal_button_background_pressed = 0x7f0a001b;
    public static final int bt_red = 0x7f0a001c;
    public static final int bt_very_light_gray = 0x7f0a001d;
    public static final int bt_white = 0x7f0a001e;
    public static final int bt_white_pressed = 0x7f0a001f;
    public static final int button_material_dark = 0x7f0a0020;
    public static final int button_material_light = 0x7f0a0021;
    /**
     * The four chat_ colors take 0x0022 to 0x0025. chat_bckColor is also the name
     * ConversationActivity passes as a string to AppUtils.setBackgroundColor; nothing in this
     * class links that string to this id.
     */
    public static final int chat_bckColor = 0x7f0a0022;
    public static final int chat_send_bckColor = 0x7f0a0023;
    public static final int chat_send_hintColor = 0x7f0a0024;
    public static final int chat_send_textColor = 0x7f0a0025;
    /**
     * The next 13 entries cover 0x0026 to 0x0032, and the com_parse_ui_ colors follow directly.
     */
    public static final int com_facebook_blue = 0x7f0a0026;
    public static final int com_facebook_button_background_color = 0x7f0a0027;
    public static final int com_facebook_button_background_color_disabled = 0x7f0a0028;
    public static final int com_facebook_button_background_color_pressed = 0x7f0a0029;
    public static final int com_facebook_button_like_background_color_selected = 0x7f0a002a;
    public static final int com_facebook_button_login_silver_background_color = 0x7f0a002b;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f0a002c;
    public static final int com_facebook_button_send_background_color = 0x7f0a002d;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f0a002e;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f0a002f;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f0a0030;
    public static final int com_facebook_likeview_text_color = 0x7f0a0031;
    public static final int com_facebook_share_button_text_color = 0x7f0a0032;
    /**
     * The com_parse_ui_ run in the ordered block covers 0x0033 to 0x0042, 16 ids. Its
     * help_button_label_selector entry is not here; it sits among the final twelve at 0x0075.
     */
    public static final int com_parse_ui_background = 0x7f0a0033;
    public static final int com_parse_ui_facebook_login_button = 0x7f0a0034;
    public static final int com_parse_ui_facebook_login_button_focus = 0x7f0a0035;
    public static final int com_parse_ui_facebook_login_button_push = 0x7f0a0036;
    public static final int com_parse_ui_inner_background = 0x7f0a0037;
    public static final int com_parse_ui_parse_login_button = 0x7f0a0038;
    public static final int com_parse_ui_parse_login_button_focus = 0x7f0a0039;
    public static final int com_parse_ui_parse_login_button_push = 0x7f0a003a;
    public static final int com_parse_ui_parse_login_display_text = 0x7f0a003b;
    public static final int com_parse_ui_parse_login_help_button_label = 0x7f0a003c;
    public static final int com_parse_ui_parse_login_help_button_label_focus = 0x7f0a003d;
    public static final int com_parse_ui_parse_login_help_button_label_push = 0x7f0a003e;
    public static final int com_parse_ui_parse_login_text_hint = 0x7f0a003f;
    public static final int com_parse_ui_twitter_login_button = 0x7f0a0040;
    public static final int com_parse_ui_twitter_login_button_focus = 0x7f0a0041;
    public static final int com_parse_ui_twitter_login_button_push = 0x7f0a0042;
    /**
     * dim_foreground_ takes 0x0043 to 0x0046. The highlighted_text_ and hint_foreground_ pairs
     * follow at 0x0047 to 0x004a.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f0a0043;
    public static final int dim_foreground_disabled_material_light = 0x7f0a0044;
    public static final int dim_foreground_material_dark = 0x7f0a0045;
    public static final int dim_foreground_material_light = 0x7f0a0046;
    public static final int highlighted_text_material_dark = 0x7f0a0047;
    public static final int highlighted_text_material_light = 0x7f0a0048;
    public static final int hint_foreground_material_dark = 0x7f0a0049;
    public static final int hint_foreground_material_light = 0x7f0a004a;
    /**
     * The label_background_default_ pair is 0x004b and 0x004c; alphabetical order puts color
     * before font_color.
     */
    public static final int label_background_default_color = 0x7f0a004b;
    public static final int label_background_default_font_color = 0x7f0a004c;
    public static final int language_background_default_color = 0x7f0a004d;
    public static final int link_text_material_dark = 0x7f0a004e;
    public static final int link_text_material_light = 0x7f0a004f;
    /**
     * The four login_ colors use 0x0050 to 0x0053.
     */
    public static final int login_bckColor = 0x7f0a0050;
    public static final int login_editColor = 0x7f0a0051;
    public static final int login_frmbckColor = 0x7f0a0052;
    public static final int login_txtColor = 0x7f0a0053;
    /**
     * The material_ ids run 0x0054 to 0x0058, five values, and payment_background_default_color
     * comes right after at 0x0059.
     */
    public static final int material_blue_grey_800 = 0x7f0a0054;
    public static final int material_blue_grey_900 = 0x7f0a0055;
    public static final int material_blue_grey_950 = 0x7f0a0056;
    public static final int material_deep_teal_200 = 0x7f0a0057;
    public static final int material_deep_teal_500 = 0x7f0a0058;
    public static final int payment_background_default_color = 0x7f0a0059;
    /**
     * The primary_ entries fill 0x005a to 0x0061, eight ids in four dark and light pairs.
     */
    public static final int primary_dark_material_dark = 0x7f0a005a;
    public static final int primary_dark_material_light = 0x7f0a005b;
    public static final int primary_material_dark = 0x7f0a005c;
    public static final int primary_material_light = 0x7f0a005d;
    public static final int primary_text_default_material_dark = 0x7f0a005e;
    public static final int primary_text_default_material_light = 0x7f0a005f;
    public static final int primary_text_disabled_material_dark = 0x7f0a0060;
    public static final int primary_text_disabled_material_light = 0x7f0a0061;
    /**
     * The ripple_ and secondary_text_ pairs occupy 0x0062 to 0x0067.
     */
    public static final int ripple_material_dark = 0x7f0a0062;
    public static final int ripple_material_light = 0x7f0a0063;
    public static final int secondary_text_default_material_dark = 0x7f0a0064;
    public static final int secondary_text_default_material_light = 0x7f0a0065;
    public static final int secondary_text_disabled_material_dark = 0x7f0a0066;
    public static final int secondary_text_disabled_material_light = 0x7f0a0067;
    public static final int switch_thumb_disabled_material_dark = 0x7f0a0068;
    public static final int switch_thumb_disabled_material_light = 0x7f0a0069;
    /**
     * switch_thumb_normal_material_light at 0x006b is 107 in decimal, the 108th entry and the end
     * of the ordered run.
     */
    public static final int switch_thumb_normal_material_dark = 0x7f0a006a;
    public static final int switch_thumb_normal_material_light = 0x7f0a006b;
    /**
     * From here on, declaration order no longer follows the numbers. These twelve constants take
     * 0x006c to 0x0077, each exactly once. For example,
     * abc_background_cache_hint_selector_material_dark is 0x006c,
     * abc_secondary_text_material_light is 0x0074 and switch_thumb_material_light is 0x0077. Field
     * order has no effect; what must hold is that no two constants share a value. The last index
     * used in this class is 0x0077.
     */
    public static final int abc_secondary_text_material_light = 0x7f0a0074;
    /**
     * This is 0x006d, one above its dark twin on the next line, so declaration order here is the
     * reverse of value order.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0a006d;
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0a006c;
    /**
     * abc_search_url_text at 0x0072 is separate from the three abc_search_url_text_ entries at
     * 0x0001 to 0x0003; the shared stem links them in no way.
     */
    public static final int abc_search_url_text = 0x7f0a0072;
    public static final int com_parse_ui_parse_login_help_button_label_selector = 0x7f0a0075;
    /**
     * This is 0x0073, one below its light twin, which is declared first in this block.
     */
    public static final int abc_secondary_text_material_dark = 0x7f0a0073;
    public static final int abc_primary_text_material_dark = 0x7f0a0070;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0a006e;
    /**
     * 0x0077 is 119, the highest id, so the class holds 120 colors. switch_thumb_material_dark,
     * declared last, is 0x0076.
     */
    public static final int switch_thumb_material_light = 0x7f0a0077;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0a006f;
    public static final int abc_primary_text_material_light = 0x7f0a0071;
    public static final int switch_thumb_material_dark = 0x7f0a0076;
}

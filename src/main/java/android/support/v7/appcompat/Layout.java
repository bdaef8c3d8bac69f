/*
 * Holds named integer constants under the appcompat Layout name, which other code reads by name.
 * No code runs here and no mutable state is kept.
 */
package android.support.v7.appcompat;

/**
 * The class is final and has only static final fields, so every value is a compile-time constant
 * that Java inlines into the code that reads it. Changing a value therefore needs those callers to
 * be recompiled.
 */
public final class Layout {
    /**
     * From here through abc_simple_dropdown_hint, each value is one more than the last, e.g.
     * 2130968576 then 2130968577. Keep every value unique.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * The sequence resumes at 2130968641 rather than 2130968601, then again steps by one up to
     * 2130968644.
     */
    public static final int select_dialog_item_material = 2130968641;
    public static final int select_dialog_multichoice_material = 2130968642;
    public static final int select_dialog_singlechoice_material = 2130968643;
    public static final int support_simple_spinner_dropdown_item = 2130968644;
}

/*
 * Holds the integer IDs of dimension resources, one public static final int per name, for code to
 * pass to Android's Resources to get the matching size. The 64 values fill 0x7f090000 through
 * 0x7f09003f exactly once each. Some are written in decimal and the rest in hex, so every name
 * still maps to a distinct ID in the same range. Being compile-time constants, they are inlined
 * into each class that reads them, so a changed value reaches that class only once it is
 * recompiled.
 */
package com.meltavan.mutation.android.client;

/**
 * Has no instance fields, so every value is read statically as R$dimen.name.
 */
public final class R$dimen
{
    /**
     * 2131296276 is 0x7f090014 written in decimal: 0x7f090000 is 2131296256, and 20 more is offset
     * 0x14. Only the low 16 bits differ between fields here.
     */
    public static final int abc_action_bar_default_height_material = 2131296276;
    public static final int abc_action_bar_default_padding_material = 2131296277;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296278;
    /**
     * Decimal fields are not in value order: this one is offset 0x05 while the line above is 0x16,
     * so code must go by name and never by position.
     */
    public static final int abc_action_bar_progress_bar_size = 2131296261;
    public static final int abc_action_bar_stacked_max_height = 2131296260;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296259;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296280;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296279;
    public static final int abc_action_button_min_height_material = 2131296283;
    public static final int abc_action_button_min_width_material = 2131296282;
    public static final int abc_action_button_min_width_overflow_material = 2131296281;
    /**
     * 2131296258 is 0x7f090002, the lowest decimal-written ID; offsets 0x00 and 0x01 belong to the
     * two disabled_alpha fields further down.
     */
    public static final int abc_config_prefDialogWidth = 2131296258;
    public static final int abc_control_inset_material = 2131296272;
    public static final int abc_control_padding_material = 2131296273;
    public static final int abc_dropdownitem_icon_width = 2131296267;
    public static final int abc_dropdownitem_text_padding_left = 2131296265;
    public static final int abc_dropdownitem_text_padding_right = 2131296266;
    public static final int abc_panel_menu_list_width = 2131296262;
    /**
     * Hex values start here and interleave with the decimal ones without overlap: 0x7f090007 and
     * 0x7f090008 fill the gap between offsets 0x06 and 0x09 above.
     */
    public static final int abc_search_view_preferred_width = 0x7f090008;
    public static final int abc_search_view_text_min_width = 0x7f090007;
    public static final int abc_text_size_body_1_material = 0x7f090025;
    public static final int abc_text_size_body_2_material = 0x7f090024;
    public static final int abc_text_size_button_material = 0x7f090027;
    public static final int abc_text_size_caption_material = 0x7f090026;
    public static final int abc_text_size_display_1_material = 0x7f09001f;
    public static final int abc_text_size_display_2_material = 0x7f09001e;
    public static final int abc_text_size_display_3_material = 0x7f09001d;
    public static final int abc_text_size_display_4_material = 0x7f09001c;
    public static final int abc_text_size_headline_material = 0x7f090020;
    public static final int abc_text_size_large_material = 0x7f090028;
    public static final int abc_text_size_medium_material = 0x7f090029;
    public static final int abc_text_size_menu_material = 0x7f090023;
    public static final int abc_text_size_small_material = 0x7f09002a;
    public static final int abc_text_size_subhead_material = 0x7f090022;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090013;
    public static final int abc_text_size_title_material = 0x7f090021;
    public static final int abc_text_size_title_material_toolbar = 0x7f090012;
    /**
     * Fields are in name order rather than ID order: this is 0x7f090032, yet the default_ev fields
     * below drop back to 0x7f09002b.
     */
    public static final int activity_horizontal_margin = 0x7f090032;
    public static final int activity_vertical_margin = 0x7f090033;
    public static final int custom_ev_border_radius = 0x7f090030;
    public static final int custom_ev_border_width = 0x7f09002f;
    public static final int custom_ev_password_width = 0x7f090031;
    public static final int default_ev_border_radius = 0x7f09002c;
    public static final int default_ev_border_width = 0x7f09002b;
    public static final int default_ev_password_radius = 0x7f09002e;
    public static final int default_ev_password_width = 0x7f09002d;
    public static final int dialog_fixed_height_major = 0x7f09000e;
    public static final int dialog_fixed_height_minor = 0x7f09000f;
    public static final int dialog_fixed_width_major = 0x7f09000c;
    public static final int dialog_fixed_width_minor = 0x7f09000d;
    /**
     * These two hold the lowest offsets in the range, 0x01 and 0x00.
     */
    public static final int disabled_alpha_material_dark = 0x7f090001;
    public static final int disabled_alpha_material_light = 0x7f090000;
    public static final int invoice_guide_button_bottom_padding = 0x7f090035;
    public static final int invoice_guide_dot_size = 0x7f090034;
    public static final int invoice_list = 0x7f09003d;
    public static final int large_text_size = 0x7f090039;
    public static final int main_collect = 0x7f09003c;
    public static final int main_invoice = 0x7f09003b;
    public static final int medium_text_size = 0x7f090038;
    public static final int micro_text_size = 0x7f090036;
    public static final int newnotice_text_size = 0x7f09003a;
    public static final int notice_new_devider_height = 0x7f09003f;
    public static final int small_text_size = 0x7f090037;
    /**
     * 0x7f09003f is the highest ID in this class, so no field here uses a value past it.
     */
    public static final int titlebar_height = 0x7f09003e;
}

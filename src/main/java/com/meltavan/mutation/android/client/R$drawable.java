/*
 * Maps each drawable resource name to an int ID that code passes to Android's Resources or to view
 * setters to load that drawable. The 207 constants are listed in character order of their names,
 * and their values run consecutively from 0x7f020000 to 0x7f0200ce. An entry's offset from
 * 0x7f020000 therefore equals its zero-based position in the list. All are compile-time constants,
 * so a reading class gets the value inlined and sees a change only once it is recompiled.
 */
package com.meltavan.mutation.android.client;

/**
 * Has no instance fields, so every value is read statically as R$drawable.name.
 */
public final class R$drawable
{
    /**
     * Offset 0: this value minus the 0x7f020000 base is 0, and each later line adds 1.
     */
    public static final int abc_ab_bottom_solid_dark_holo = 0x7f020000;
    public static final int abc_ab_share_pack_holo_dark = 0x7f020001;
    public static final int abc_ab_share_pack_holo_light = 0x7f020002;
    /**
     * Offset 3 here matches its zero-based place in the list, three names sorting before it.
     */
    public static final int abc_btn_check_material = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    /**
     * Numeric suffixes compare character by character, so _00001 precedes _00012 and they take
     * 0x7f020009 and 0x7f02000a.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f020009;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000a;
    public static final int abc_cab_background_internal_bg = 0x7f02000b;
    public static final int abc_cab_background_top_material = 0x7f02000c;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000d;
    public static final int abc_edit_text_material = 0x7f02000e;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f02000f;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020010;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020011;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020012;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f020016;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f020017;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001a;
    public static final int abc_item_background_holo_dark = 0x7f02001b;
    public static final int abc_item_background_holo_light = 0x7f02001c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f02001d;
    public static final int abc_list_focused_holo = 0x7f02001e;
    public static final int abc_list_longpressed_holo = 0x7f02001f;
    public static final int abc_list_pressed_holo_dark = 0x7f020020;
    public static final int abc_list_pressed_holo_light = 0x7f020021;
    /**
     * Long names still take one slot each: 0x7f020022 here and 0x7f020023 for the light variant,
     * offsets 34 and 35.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020022;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020023;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020024;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020025;
    public static final int abc_list_selector_holo_dark = 0x7f020026;
    public static final int abc_list_selector_holo_light = 0x7f020027;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f020028;
    public static final int abc_popup_background_mtrl_mult = 0x7f020029;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002a;
    public static final int abc_switch_thumb_material = 0x7f02002b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f02002c;
    public static final int abc_tab_indicator_material = 0x7f02002d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f02002e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f02002f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020030;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020031;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020032;
    public static final int abc_textfield_search_material = 0x7f020033;
    /**
     * First entry after the abc_ block: 0x7f020034 is offset 52, so the abc_ names hold offsets 0
     * through 51.
     */
    public static final int android_layout_bg = 0x7f020034;
    public static final int android_list_idex = 0x7f020035;
    public static final int android_personal_contacts = 0x7f020036;
    public static final int android_personal_feedback = 0x7f020037;
    public static final int android_personal_resetpassword = 0x7f020038;
    public static final int backgroud_main_collect = 0x7f020039;
    public static final int backgroud_main_normalinvoice = 0x7f02003a;
    public static final int backgroud_main_specialinvoice = 0x7f02003b;
    /**
     * background_ names follow the backgroud_ ones because the ninth character 'n' sorts after
     * 'd'.
     */
    public static final int background_btn_forgetpwd = 0x7f02003c;
    public static final int background_btn_forgetpwd_grey = 0x7f02003d;
    public static final int background_btn_sendinvoice = 0x7f02003e;
    public static final int background_collectdetail = 0x7f02003f;
    public static final int background_collectdetail_bottomtotal = 0x7f020040;
    public static final int background_corners = 0x7f020041;
    public static final int background_dialog = 0x7f020042;
    public static final int background_newnoticebtn = 0x7f020043;
    public static final int background_searchview = 0x7f020044;
    public static final int background_text_skip = 0x7f020045;
    /**
     * bg_ names come after every background_ name since the second character 'g' follows 'a'; this
     * block starts at 0x7f020046.
     */
    public static final int bg_common_toast = 0x7f020046;
    public static final int bg_edittext_focused = 0x7f020047;
    public static final int bg_index = 0x7f020048;
    public static final int bg_invoice_productdetail = 0x7f020049;
    public static final int bg_popwindow = 0x7f02004a;
    public static final int bg_sawtooth_blue = 0x7f02004b;
    public static final int bg_sawtooth_white = 0x7f02004c;
    public static final int bg_sawtooth_white_long = 0x7f02004d;
    public static final int bg_sawtooth_yellow = 0x7f02004e;
    /**
     * btn_ names begin at 0x7f02004f, offset 79, right after the bg_ block ends at 0x7f02004e.
     */
    public static final int btn_back = 0x7f02004f;
    public static final int btn_bg_gray = 0x7f020050;
    public static final int btn_bg_green = 0x7f020051;
    public static final int btn_big_normal_disable = 0x7f020052;
    public static final int btn_big_normal_normal = 0x7f020053;
    public static final int btn_big_normal_press = 0x7f020054;
    public static final int btn_default = 0x7f020055;
    public static final int btn_edit_notice_product = 0x7f020056;
    public static final int btn_guideskip = 0x7f020057;
    /**
     * 'f' sorts before 'n', so the off variant takes 0x7f020058 and the on variant 0x7f020059.
     */
    public static final int btn_radio_off_selected = 0x7f020058;
    public static final int btn_radio_on_selected = 0x7f020059;
    public static final int btn_send_contact = 0x7f02005a;
    public static final int change_password = 0x7f02005b;
    public static final int checked_checkall = 0x7f02005c;
    public static final int checked_productlist = 0x7f02005d;
    public static final int circle_statement_account = 0x7f02005e;
    public static final int collectsample = 0x7f02005f;
    /**
     * dark_dot then dark_dot2 through dark_dot5 take five consecutive IDs, 0x7f020060 to
     * 0x7f020064; the bare name sorts first because it is a prefix of the others.
     */
    public static final int dark_dot = 0x7f020060;
    public static final int dark_dot2 = 0x7f020061;
    public static final int dark_dot3 = 0x7f020062;
    public static final int dark_dot4 = 0x7f020063;
    public static final int dark_dot5 = 0x7f020064;
    public static final int default_contact = 0x7f020065;
    public static final int delete = 0x7f020066;
    public static final int desk2_one_prs = 0x7f020067;
    /**
     * Same prefix rule: dot, dot1, dot2 and dot3 map to 0x7f020068 through 0x7f02006b.
     */
    public static final int dot = 0x7f020068;
    public static final int dot1 = 0x7f020069;
    public static final int dot2 = 0x7f02006a;
    public static final int dot3 = 0x7f02006b;
    public static final int empty_photo = 0x7f02006c;
    /**
     * The four guide_ entries hold 0x7f02006d to 0x7f020070, adjacent and in suffix order.
     */
    public static final int guide_01 = 0x7f02006d;
    public static final int guide_02 = 0x7f02006e;
    public static final int guide_03 = 0x7f02006f;
    public static final int guide_04 = 0x7f020070;
    public static final int head = 0x7f020071;
    public static final int horizontal_dotted_line = 0x7f020072;
    /**
     * ic_delete at 0x7f020073 and delete at 0x7f020066 are different names, so they have two
     * distinct IDs.
     */
    public static final int ic_delete = 0x7f020073;
    public static final int ic_launcher = 0x7f020074;
    public static final int ic_logo_blue = 0x7f020075;
    public static final int icon_arrow_right = 0x7f020076;
    public static final int icon_back = 0x7f020077;
    public static final int icon_contact = 0x7f020078;
    public static final int icon_edit_userinfo = 0x7f020079;
    public static final int icon_left_addproduct = 0x7f02007a;
    public static final int icon_main_collect = 0x7f02007b;
    public static final int icon_main_normalinvoice = 0x7f02007c;
    public static final int icon_main_specialinvoice = 0x7f02007d;
    public static final int icon_more = 0x7f02007e;
    public static final int icon_moreuserinfo = 0x7f02007f;
    public static final int icon_refresh = 0x7f020080;
    public static final int icon_search = 0x7f020081;
    public static final int icon_share = 0x7f020082;
    public static final int invoice_button_guide = 0x7f020083;
    /**
     * Sorted by suffix: off, on and selector take 0x7f020084, 0x7f020085 and 0x7f020086.
     */
    public static final int jy_checkbox_off = 0x7f020084;
    public static final int jy_checkbox_on = 0x7f020085;
    public static final int jy_checkbox_selector = 0x7f020086;
    public static final int line_dotted_imaginary_line = 0x7f020087;
    public static final int line_wave = 0x7f020088;
    public static final int login_btn_start_prs = 0x7f020089;
    public static final int loginactivity_lock = 0x7f02008a;
    public static final int loginactivity_unlocking = 0x7f02008b;
    public static final int logo = 0x7f02008c;
    public static final int main_fpdzd = 0x7f02008d;
    public static final int main_sddfp = 0x7f02008e;
    public static final int main_tzkp = 0x7f02008f;
    public static final int main_welcome = 0x7f020090;
    public static final int modification_original_password = 0x7f020091;
    /**
     * Both more_acitivity_ names come ahead of the more_activity_ names, since 'i' sorts before
     * 't' at the eighth character.
     */
    public static final int more_acitivity_item_selector_circle_corners = 0x7f020092;
    public static final int more_acitivity_item_selector_top_corners = 0x7f020093;
    public static final int more_activity_item_selector_bottom_corners = 0x7f020094;
    public static final int more_activity_item_selector_no_corners = 0x7f020095;
    public static final int ofm_blacklist_icon = 0x7f020096;
    public static final int ofm_setting_icon = 0x7f020097;
    public static final int personal_information_background_corners = 0x7f020098;
    public static final int personal_information_bg = 0x7f020099;
    public static final int register_password = 0x7f02009a;
    public static final int register_phone = 0x7f02009b;
    public static final int register_shape = 0x7f02009c;
    public static final int register_verification_code = 0x7f02009d;
    public static final int right = 0x7f02009e;
    public static final int search_ba = 0x7f02009f;
    public static final int search_bar_edit_normal = 0x7f0200a0;
    public static final int search_bar_edit_pressed = 0x7f0200a1;
    public static final int search_bar_edit_selector = 0x7f0200a2;
    public static final int search_bar_icon_normal = 0x7f0200a3;
    public static final int search_icon = 0x7f0200a4;
    /**
     * The selector_ names at 0x7f0200a5 to 0x7f0200a8 precede the seletor_ names from 0x7f0200a9,
     * because the fifth character 'c' sorts before 't'.
     */
    public static final int selector_dialog_cancel = 0x7f0200a5;
    public static final int selector_dialog_makesure = 0x7f0200a6;
    public static final int selector_index_textcolor = 0x7f0200a7;
    public static final int selector_radiobutton = 0x7f0200a8;
    public static final int seletor_checkall_checkbox = 0x7f0200a9;
    public static final int seletor_productlist_checkbox = 0x7f0200aa;
    public static final int show_head_toast_bg = 0x7f0200ab;
    public static final int sidebar_background = 0x7f0200ac;
    public static final int splash = 0x7f0200ad;
    public static final int start_press_btn = 0x7f0200ae;
    public static final int tb_munion_icon = 0x7f0200af;
    public static final int tb_munion_item_selector = 0x7f0200b0;
    /**
     * 'r' sorts before 's', so trash takes 0x7f0200b1 and ts 0x7f0200b2.
     */
    public static final int trash = 0x7f0200b1;
    public static final int ts = 0x7f0200b2;
    /**
     * This prefixed group spans 0x7f0200b3 to 0x7f0200ca, 24 consecutive IDs in name order.
     */
    public static final int umeng_common_gradient_green = 0x7f0200b3;
    public static final int umeng_common_gradient_orange = 0x7f0200b4;
    public static final int umeng_common_gradient_red = 0x7f0200b5;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200b6;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f0200b7;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200b8;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200b9;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f0200ba;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200bb;
    /**
     * Within a group the suffix decides the order: bg_focused, bg_normal, bg_selector and bg_tap
     * take 0x7f0200bc to 0x7f0200bf.
     */
    public static final int umeng_update_button_cancel_bg_focused = 0x7f0200bc;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f0200bd;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f0200be;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f0200bf;
    public static final int umeng_update_button_check_selector = 0x7f0200c0;
    public static final int umeng_update_button_close_bg_selector = 0x7f0200c1;
    public static final int umeng_update_button_ok_bg_focused = 0x7f0200c2;
    public static final int umeng_update_button_ok_bg_normal = 0x7f0200c3;
    public static final int umeng_update_button_ok_bg_selector = 0x7f0200c4;
    public static final int umeng_update_button_ok_bg_tap = 0x7f0200c5;
    public static final int umeng_update_close_bg_normal = 0x7f0200c6;
    public static final int umeng_update_close_bg_tap = 0x7f0200c7;
    public static final int umeng_update_dialog_bg = 0x7f0200c8;
    public static final int umeng_update_title_bg = 0x7f0200c9;
    public static final int umeng_update_wifi_disable = 0x7f0200ca;
    /**
     * The unchecked_ entries pair with checked_checkall and checked_productlist at 0x7f02005c and
     * 0x7f02005d above, so each of those states has its own ID.
     */
    public static final int unchecked_checkall = 0x7f0200cb;
    public static final int unchecked_productlist = 0x7f0200cc;
    public static final int white_dot = 0x7f0200cd;
    /**
     * Last entry, 0x7f0200ce, is offset 206, so the list holds 207 IDs and no value here goes past
     * it.
     */
    public static final int xlistview_arrow = 0x7f0200ce;
}

/*
 * Holds integer identifiers for the views and layout elements of the app's screens, dialogs and
 * list rows, one public static final int per id name. Android code can pass these to lookups such
 * as findViewById or compare them in click handlers. Every value shares the upper 16 bits 0x7f0b.
 * In Android's resource id layout the top byte 0x7f marks the app's own package and the next byte
 * 0x0b marks the id type, leaving the low 16 bits as the entry number. The class has no methods
 * and no mutable state.
 */
package com.meltavan.mutation.android.client;

/**
 * Every field is a compile-time constant, so Java inlines its value into each class that uses it;
 * changing a number here without rebuilding those classes leaves them holding the old value. The
 * numbers only find views when they match the ids in the packaged resources. Being constant
 * expressions, the fields can serve as case labels in a switch over a clicked view's id. Fields
 * appear in character-code order of their names, which is why capitalized names such as
 * CollectListActivity_root come before action_bar.
 */
public final class R$id {
    /**
     * Worked decode: 0x7f0b004d splits into package 0x7f, type 0x0b and entry 0x004d, which is 77;
     * CollectListActivity_root just below has entry 0x004c, one lower, even though it is listed
     * after this name.
     */
    public static final int CollectListActivity_collectsearch = 0x7f0b004d;
    public static final int CollectListActivity_root = 0x7f0b004c;
    /**
     * This id (0x0163) opens a run continued by the tv_invoicedetail_* fields, from name at 0x0164
     * through models, count, unit, unitprice, price and taxrate to taxpaid at 0x016b. One product
     * row's title and values therefore sit on consecutive entries even though they are listed far
     * apart here.
     */
    public static final int InvoiceDetailAdapter_tv_title = 0x7f0b0163;
    /**
     * Distinct from invoicesearch (0x7f0b0062) further down. The two names differ only by their
     * prefix and their values differ by one, so a lookup with one finds only a view carrying that
     * exact value, never the other.
     */
    public static final int InvoiceListActivity_invoicesearch = 0x7f0b0061;
    public static final int InvoiceListActivity_root = 0x7f0b005f;
    public static final int InvoiceListActivity_topTitle = 0x7f0b0060;
    public static final int InvoiceSendActivity_message = 0x7f0b00c2;
    /**
     * InvoiceSendTitle at 0x00bc opens the send-invoice run: tem_send 0x00bd, tem_phone 0x00be,
     * et_phone_invoice 0x00bf, tem_password 0x00c0, et_name_invoice 0x00c1,
     * InvoiceSendActivity_message 0x00c2, bt_send_invoice 0x00c3 and statement_account_text_c
     * 0x00c4, with fragment_invoicdetail_contact_container just before it at 0x00bb.
     */
    public static final int InvoiceSendTitle = 0x7f0b00bc;
    /**
     * LoginActivity_etvPassword (0x006a) and etvPassword (0x006c) are separate ids two entries
     * apart. The login entries run from login_rootview 0x0064 through btnRegister 0x0070, with
     * temp_tv_user, temp_tv_password and imgPassword interleaved between the input fields.
     */
    public static final int LoginActivity_etvPassword = 0x7f0b006a;
    public static final int LoginActivity_icon = 0x7f0b0065;
    public static final int LoginActivity_tax = 0x7f0b0066;
    /**
     * Each ResetPasswordActivity_*_iv id sits one entry below a user_resetpassword_* field:
     * original_iv 0x00b5 before old_password 0x00b6, new_iv 0x00b7 before password 0x00b8, and
     * affirm_iv 0x00b9 before confirm 0x00ba. user_resetpassword_finish at 0x00b4 opens the run.
     */
    public static final int ResetPasswordActivity_affirm_iv = 0x7f0b00b9;
    public static final int ResetPasswordActivity_new_iv = 0x7f0b00b7;
    public static final int ResetPasswordActivity_original_iv = 0x7f0b00b5;
    /**
     * The action-bar, action-mode, search_*, progress_*, home and up entries carry action-bar and
     * menu widget names. Their low entry numbers, from home at 0x0000 up to search_voice_btn at
     * 0x003e, place them ahead of the app's own screen ids.
     */
    public static final int action_bar = 0x7f0b0031;
    public static final int action_bar_activity_content = 0x7f0b0003;
    public static final int action_bar_container = 0x7f0b0030;
    public static final int action_bar_root = 0x7f0b002c;
    public static final int action_bar_spinner = 0x7f0b0002;
    public static final int action_bar_subtitle = 0x7f0b001f;
    public static final int action_bar_title = 0x7f0b001e;
    public static final int action_context_bar = 0x7f0b0032;
    public static final int action_menu_divider = 0x7f0b0005;
    public static final int action_menu_presenter = 0x7f0b0006;
    public static final int action_mode_bar = 0x7f0b002e;
    public static final int action_mode_bar_stub = 0x7f0b002d;
    public static final int action_mode_close_button = 0x7f0b0020;
    /**
     * action_settings holds 0x0198, the highest entry in this class. The lowest is home at 0x0000,
     * so entries span 0x0000 to 0x0198, that is 0 to 408.
     */
    public static final int action_settings = 0x7f0b0198;
    public static final int activity_chooser_view_content = 0x7f0b0021;
    public static final int ad_image = 0x7f0b017e;
    public static final int addproduct_root = 0x7f0b00a1;
    /**
     * always 0x0014, collapseActionView 0x0015, ifRoom 0x0016, never 0x0017 and withText 0x0018
     * form one consecutive run of option-word names. The same holds for disableHome 0x000d through
     * useLogo 0x0013, for listMode, normal and tabMode at 0x000a to 0x000c, and for beginning, end
     * and middle at 0x001b to 0x001d.
     */
    public static final int always = 0x7f0b0014;
    public static final int beginning = 0x7f0b001b;
    public static final int bn_invite = 0x7f0b0133;
    public static final int bn_skip = 0x7f0b012a;
    public static final int bt_add = 0x7f0b012c;
    public static final int bt_check_all = 0x7f0b00b0;
    public static final int bt_delete = 0x7f0b00b1;
    public static final int bt_edit = 0x7f0b00ae;
    public static final int bt_finish = 0x7f0b00b2;
    public static final int bt_goods_add = 0x7f0b00a8;
    public static final int bt_send_invoice = 0x7f0b00c3;
    public static final int btnForgetPassword = 0x7f0b006f;
    public static final int btnLogin = 0x7f0b006e;
    public static final int btnRegister = 0x7f0b0070;
    public static final int btnViewCollect = 0x7f0b0144;
    public static final int btnViewInvoice = 0x7f0b0143;
    public static final int btnViewNotice = 0x7f0b0142;
    public static final int btn_cancel = 0x7f0b0145;
    public static final int btn_invoice_detail_select_contact = 0x7f0b005e;
    public static final int btn_invoice_detail_sendhistory = 0x7f0b0118;
    public static final int btn_invoice_detail_showdetail = 0x7f0b0117;
    public static final int btn_logout = 0x7f0b00e0;
    public static final int btn_ok = 0x7f0b0146;
    public static final int btn_personal_logout = 0x7f0b00de;
    public static final int btn_user_forgetpassword_next = 0x7f0b0056;
    public static final int btn_user_regist_registuser = 0x7f0b0125;
    public static final int btnshareinvoice = 0x7f0b015e;
    /**
     * Three buyer-name ids exist with unrelated values: buyername 0x017d, buyername_str 0x0094 and
     * buyername_et 0x0095. buyernamelayout 0x0093 sits just before the last two, and buyertax_et
     * follows at 0x0097.
     */
    public static final int buyername = 0x7f0b017d;
    public static final int buyername_et = 0x7f0b0095;
    public static final int buyername_str = 0x7f0b0094;
    public static final int buyernamelayout = 0x7f0b0093;
    public static final int buyertax_et = 0x7f0b0097;
    public static final int catalog = 0x7f0b012d;
    public static final int channellayout = 0x7f0b0141;
    public static final int checkbox = 0x7f0b0029;
    /**
     * clickshowbig_root at 0x003f is followed by the collect detail run. tv_collect_detail takes
     * 0x0040, then date, buyer name and tax, seller name and tax take 0x0041 to 0x0045, and the
     * summary list takes 0x0046. Count, amount and tax amount take 0x0047 to 0x0049, followed by
     * listview_collectdetail 0x004a and tv_collectdetail_bottomamount 0x004b.
     */
    public static final int clickshowbig_root = 0x7f0b003f;
    public static final int collapseActionView = 0x7f0b0015;
    public static final int collect_seclevel_root = 0x7f0b0156;
    /**
     * collectlist (0x0050) and collectsearch (0x004f) are separate from
     * CollectListActivity_collectsearch (0x004d) and CollectListActivity_root (0x004c). A lookup
     * using one of these values finds only a view carrying that exact value.
     */
    public static final int collectlist = 0x7f0b0050;
    public static final int collectsearch = 0x7f0b004f;
    public static final int contactitem_avatar_iv = 0x7f0b00f0;
    public static final int contactitem_catalog = 0x7f0b00ee;
    public static final int contactitem_layout = 0x7f0b00ef;
    public static final int contactitem_nick = 0x7f0b00f1;
    public static final int contacts_list = 0x7f0b005b;
    public static final int content = 0x7f0b0179;
    public static final int date = 0x7f0b0172;
    public static final int decor_content_parent = 0x7f0b002f;
    public static final int default_activity_button = 0x7f0b0024;
    public static final int dialog = 0x7f0b0019;
    public static final int dialog_deleteproduct_cancel = 0x7f0b00f3;
    public static final int dialog_deleteproduct_makesure = 0x7f0b00f4;
    /**
     * The dialog_generic_* ids occupy the unbroken run 0x00e1 to 0x00eb: root, top, title layout,
     * title text, title line, content layout, message and bottom layout, then button1, button2 and
     * button3 at 0x00e9, 0x00ea and 0x00eb. The loadingdialog_* pair follows at 0x00ec and 0x00ed.
     */
    public static final int dialog_generic_btn_button1 = 0x7f0b00e9;
    public static final int dialog_generic_btn_button2 = 0x7f0b00ea;
    public static final int dialog_generic_btn_button3 = 0x7f0b00eb;
    public static final int dialog_generic_htv_message = 0x7f0b00e7;
    public static final int dialog_generic_htv_title = 0x7f0b00e4;
    public static final int dialog_generic_layout_bottom = 0x7f0b00e8;
    public static final int dialog_generic_layout_content = 0x7f0b00e6;
    public static final int dialog_generic_layout_root = 0x7f0b00e1;
    public static final int dialog_generic_layout_title = 0x7f0b00e3;
    public static final int dialog_generic_layout_top = 0x7f0b00e2;
    public static final int dialog_generic_view_titleline = 0x7f0b00e5;
    /**
     * Each small dialog's cancel id is one below its makesure id: deleteproduct at 0x00f3 and
     * 0x00f4, sendauthcode at 0x00f5 and 0x00f6, and update at 0x00f7 and 0x00f8.
     * dialog_sendauthcode_phonenum comes first at 0x00f2.
     */
    public static final int dialog_sendauthcode_cancel = 0x7f0b00f5;
    public static final int dialog_sendauthcode_makesure = 0x7f0b00f6;
    public static final int dialog_sendauthcode_phonenum = 0x7f0b00f2;
    public static final int dialog_update_cancel = 0x7f0b00f7;
    public static final int dialog_update_makesure = 0x7f0b00f8;
    public static final int disableHome = 0x7f0b000d;
    public static final int dropdown = 0x7f0b001a;
    public static final int edit_query = 0x7f0b0033;
    public static final int edituserinfo = 0x7f0b00cc;
    public static final int end = 0x7f0b001c;
    public static final int et_feedback = 0x7f0b0052;
    /**
     * The goods entry fields number in form order, from et_goods_name 0x00a2 through model, count,
     * unit and price to et_goods_totalprice 0x00a7. bt_goods_add follows at 0x00a8, and
     * addproduct_root sits just before them at 0x00a1.
     */
    public static final int et_goods_count = 0x7f0b00a4;
    public static final int et_goods_model = 0x7f0b00a3;
    public static final int et_goods_name = 0x7f0b00a2;
    public static final int et_goods_price = 0x7f0b00a6;
    public static final int et_goods_totalprice = 0x7f0b00a7;
    public static final int et_goods_unit = 0x7f0b00a5;
    public static final int et_name_invoice = 0x7f0b00c1;
    public static final int et_phone_invoice = 0x7f0b00bf;
    public static final int et_search_bank_show = 0x7f0b0075;
    public static final int et_search_buyer_show = 0x7f0b0079;
    public static final int etvId = 0x7f0b0067;
    public static final int etvPassword = 0x7f0b006c;
    public static final int etvUserId = 0x7f0b0069;
    public static final int expand_activities_button = 0x7f0b0022;
    public static final int expanded_menu = 0x7f0b0028;
    public static final int filter_edit = 0x7f0b005a;
    public static final int fragment_invoicdetail_contact_container = 0x7f0b00bb;
    public static final int guidepager = 0x7f0b0128;
    public static final int home = 0x7f0b0000;
    public static final int homeAsUp = 0x7f0b000e;
    public static final int icon = 0x7f0b0026;
    public static final int icon_searchview_invoicelist = 0x7f0b004e;
    public static final int ifRoom = 0x7f0b0016;
    public static final int image = 0x7f0b0023;
    public static final int imgPassword = 0x7f0b006d;
    public static final int in_tv_name = 0x7f0b012f;
    public static final int in_tv_number = 0x7f0b0130;
    /**
     * Every invoice_detail_label_*_id is exactly one below the value id of the same field. For
     * example, label_amount_id 0x0111 pairs with invoice_detail_amount 0x0112, label_buyername_id
     * 0x00f9 with buyername 0x00fa, and label_notes_id 0x0115 with notes 0x0116. The fifteen pairs
     * fill 0x00f9 to 0x0116 without a gap, and the showdetail and sendhistory buttons follow at
     * 0x0117 and 0x0118.
     */
    public static final int invoice_detail_amount = 0x7f0b0112;
    public static final int invoice_detail_buyeraddress = 0x7f0b0100;
    public static final int invoice_detail_buyerbankaccount = 0x7f0b00fe;
    public static final int invoice_detail_buyername = 0x7f0b00fa;
    public static final int invoice_detail_buyertaxcode = 0x7f0b00fc;
    public static final int invoice_detail_createdate = 0x7f0b0110;
    public static final int invoice_detail_invoicecode = 0x7f0b010e;
    public static final int invoice_detail_invoiceindustry = 0x7f0b010c;
    public static final int invoice_detail_invoicetype = 0x7f0b010a;
    public static final int invoice_detail_label_amount_id = 0x7f0b0111;
    public static final int invoice_detail_label_buyeraddress_id = 0x7f0b00ff;
    public static final int invoice_detail_label_buyerbankaccount_id = 0x7f0b00fd;
    public static final int invoice_detail_label_buyername_id = 0x7f0b00f9;
    public static final int invoice_detail_label_buyertaxcode_id = 0x7f0b00fb;
    public static final int invoice_detail_label_createdate_id = 0x7f0b010f;
    public static final int invoice_detail_label_invoicecode_id = 0x7f0b010d;
    public static final int invoice_detail_label_invoiceindustry_id = 0x7f0b010b;
    public static final int invoice_detail_label_invoicetype_id = 0x7f0b0109;
    public static final int invoice_detail_label_notes_id = 0x7f0b0115;
    public static final int invoice_detail_label_saleraddress_id = 0x7f0b0107;
    public static final int invoice_detail_label_salerbankaccount_id = 0x7f0b0105;
    public static final int invoice_detail_label_salername_id = 0x7f0b0101;
    public static final int invoice_detail_label_salertaxcode_id = 0x7f0b0103;
    public static final int invoice_detail_label_taxamount_id = 0x7f0b0113;
    public static final int invoice_detail_notes = 0x7f0b0116;
    public static final int invoice_detail_saleraddress = 0x7f0b0108;
    public static final int invoice_detail_salerbankaccount = 0x7f0b0106;
    public static final int invoice_detail_salername = 0x7f0b0102;
    public static final int invoice_detail_salertaxcode = 0x7f0b0104;
    public static final int invoice_detail_taxamount = 0x7f0b0114;
    public static final int invoice_get_list = 0x7f0b0063;
    /**
     * The list-row ids interleave two prefixes. invoice_list_mainroot 0x0148, uproot 0x0149, time
     * 0x014a, downroot 0x014b and buyerroot 0x014c are followed by tv_collect_buyername 0x014d,
     * sellerroot 0x014e and tv_collect_salername 0x014f, then the tv_collec_* fields at 0x0150 to
     * 0x0152. invoice_list_buyer, saler, content and amount form a separate run at 0x015f to
     * 0x0162.
     */
    public static final int invoice_list_amount = 0x7f0b0162;
    public static final int invoice_list_buyer = 0x7f0b015f;
    public static final int invoice_list_buyerroot = 0x7f0b014c;
    public static final int invoice_list_content = 0x7f0b0161;
    public static final int invoice_list_downroot = 0x7f0b014b;
    public static final int invoice_list_mainroot = 0x7f0b0148;
    public static final int invoice_list_saler = 0x7f0b0160;
    public static final int invoice_list_sellerroot = 0x7f0b014e;
    public static final int invoice_list_time = 0x7f0b014a;
    public static final int invoice_list_uproot = 0x7f0b0149;
    public static final int invoice_sharehistory_target = 0x7f0b016c;
    public static final int invoice_sharehistory_time = 0x7f0b016d;
    public static final int invoicedetailfragment = 0x7f0b005d;
    /**
     * invoicekindgroup 0x0090 precedes invoicekind_special 0x0091 and invoicekind_normal 0x0092,
     * so special numbers below normal although it is listed after it.
     */
    public static final int invoicekind_normal = 0x7f0b0092;
    public static final int invoicekind_special = 0x7f0b0091;
    public static final int invoicekindgroup = 0x7f0b0090;
    public static final int invoiceproductdetaillist = 0x7f0b0119;
    public static final int invoicesearch = 0x7f0b0062;
    public static final int item_cb = 0x7f0b0136;
    public static final int item_list_contact_underscore = 0x7f0b012e;
    public static final int iv_start_doctor = 0x7f0b012b;
    public static final int layout1 = 0x7f0b0178;
    public static final int linearLayout1 = 0x7f0b00ce;
    public static final int listMode = 0x7f0b000a;
    public static final int list_item = 0x7f0b0025;
    public static final int list_item_noticehistory_stripe = 0x7f0b017c;
    public static final int listview_collectdetail = 0x7f0b004a;
    public static final int listview_collectdetail_seclevel = 0x7f0b0155;
    public static final int listview_collectdetail_summary = 0x7f0b0046;
    public static final int ll = 0x7f0b0129;
    public static final int ll_batch = 0x7f0b00af;
    public static final int ll_details = 0x7f0b00aa;
    public static final int ll_expand = 0x7f0b00a9;
    public static final int loadingdialog_fiv_icon = 0x7f0b00ec;
    public static final int loadingdialog_htv_text = 0x7f0b00ed;
    public static final int login_rootview = 0x7f0b0064;
    public static final int lv_goods = 0x7f0b00ad;
    public static final int lv_select_bank_show = 0x7f0b0076;
    public static final int lv_select_item_show = 0x7f0b007a;
    public static final int main_foot_layout = 0x7f0b013f;
    public static final int maintop = 0x7f0b0071;
    public static final int mainwelcome = 0x7f0b0140;
    public static final int middle = 0x7f0b001d;
    public static final int name = 0x7f0b0170;
    public static final int never = 0x7f0b0017;
    public static final int newmessagelist = 0x7f0b0074;
    public static final int newnotice_root_layout = 0x7f0b008c;
    public static final int newnotice_scrollview = 0x7f0b008e;
    public static final int newnotice_scrollview_inner = 0x7f0b008f;
    public static final int none = 0x7f0b000f;
    public static final int normal = 0x7f0b000b;
    /**
     * The notice_history_detail_* fields run from invoicekind at 0x007e through buyername,
     * taxcode, bank, buyer addressphone, saler taxcode, saler name and amount to product items at
     * 0x0086 and their count at 0x0087. right_home_page sits just below at 0x007d.
     */
    public static final int notice_add_view_history = 0x7f0b008d;
    public static final int notice_history_detail_amount = 0x7f0b0085;
    public static final int notice_history_detail_buyer_addressphone = 0x7f0b0082;
    public static final int notice_history_detail_buyer_bank = 0x7f0b0081;
    public static final int notice_history_detail_buyername = 0x7f0b007f;
    public static final int notice_history_detail_invoicekind = 0x7f0b007e;
    public static final int notice_history_detail_product_items = 0x7f0b0086;
    public static final int notice_history_detail_product_items_count = 0x7f0b0087;
    public static final int notice_history_detail_saler_name = 0x7f0b0084;
    public static final int notice_history_detail_saler_taxcode = 0x7f0b0083;
    public static final int notice_history_detail_taxcode = 0x7f0b0080;
    /**
     * The new-notice form ids interleave names. notice_new_select_history_buyer 0x0096 and
     * buyertax_et 0x0097 precede notice_new_buyer_account 0x0098, and tv_goods_count 0x009e sits
     * between notice_layout_new_add_items 0x009d and notice_new_btnlayout 0x009f.
     */
    public static final int notice_layout_new_add_items = 0x7f0b009d;
    public static final int notice_new_amount = 0x7f0b009c;
    public static final int notice_new_btnlayout = 0x7f0b009f;
    public static final int notice_new_btnnew = 0x7f0b00a0;
    public static final int notice_new_buyer_account = 0x7f0b0098;
    public static final int notice_new_buyer_addressphone = 0x7f0b0099;
    public static final int notice_new_notes = 0x7f0b0088;
    public static final int notice_new_saler_name = 0x7f0b009b;
    public static final int notice_new_saler_taxcode = 0x7f0b009a;
    public static final int notice_new_select_history_buyer = 0x7f0b0096;
    public static final int noticeproductdetaillist = 0x7f0b008a;
    /**
     * In the personal screen each text_* id is one below its personal_text_* id: nickname at
     * 0x00cf and 0x00d0, department at 0x00d1 and 0x00d2, position at 0x00d3 and 0x00d4, and
     * company at 0x00d5 and 0x00d6. The contacts, reset password and feedback rows each put the
     * layout id one below the icon id, for example personal_layout_contacts 0x00d7 and
     * personal_icon_contacts 0x00d8.
     */
    public static final int personal_icon_contacts = 0x7f0b00d8;
    public static final int personal_icon_feedback = 0x7f0b00dc;
    public static final int personal_icon_resetpassword = 0x7f0b00da;
    public static final int personal_imageview_picture = 0x7f0b00cd;
    public static final int personal_layout_contacts = 0x7f0b00d7;
    public static final int personal_layout_feedback = 0x7f0b00db;
    public static final int personal_layout_logout = 0x7f0b00dd;
    public static final int personal_layout_resetpassword = 0x7f0b00d9;
    public static final int personal_text_company = 0x7f0b00d6;
    public static final int personal_text_department = 0x7f0b00d2;
    public static final int personal_text_nickname = 0x7f0b00d0;
    public static final int personal_text_position = 0x7f0b00d4;
    public static final int pop_layout = 0x7f0b00df;
    public static final int price = 0x7f0b0171;
    public static final int productlist_root = 0x7f0b013c;
    public static final int progress_circular = 0x7f0b0007;
    public static final int progress_horizontal = 0x7f0b0008;
    public static final int py_mainroot = 0x7f0b013d;
    public static final int radio = 0x7f0b002b;
    public static final int registfragment = 0x7f0b00b3;
    public static final int right_home_page = 0x7f0b007d;
    public static final int righttitle = 0x7f0b0059;
    /**
     * The root_main_* row ids share one block. root_main_normal is 0x016e, followed by type, name,
     * price and date at 0x016f to 0x0172. root_main_collect 0x0173 precedes text_buyer,
     * text_seller and sellername, and root_main_special 0x0177 precedes layout1, content and
     * viewCollectDetail. root_main_invoicehistory at 0x017b closes the block.
     */
    public static final int root_main_collect = 0x7f0b0173;
    public static final int root_main_invoicehistory = 0x7f0b017b;
    public static final int root_main_normal = 0x7f0b016e;
    public static final int root_main_special = 0x7f0b0177;
    /**
     * The search_* ids run from search_bar 0x0034 to search_voice_btn 0x003e, with edit_query just
     * below at 0x0033.
     */
    public static final int search_badge = 0x7f0b0035;
    public static final int search_bar = 0x7f0b0034;
    public static final int search_button = 0x7f0b0036;
    public static final int search_close_btn = 0x7f0b003b;
    public static final int search_edit_frame = 0x7f0b0037;
    public static final int search_go_btn = 0x7f0b003d;
    public static final int search_mag_icon = 0x7f0b0038;
    public static final int search_plate = 0x7f0b0039;
    public static final int search_src_text = 0x7f0b003a;
    public static final int search_voice_btn = 0x7f0b003e;
    public static final int select_bank_word_slideBar = 0x7f0b0077;
    public static final int select_item_word_slideBar = 0x7f0b007b;
    public static final int sellername = 0x7f0b0176;
    public static final int shortcut = 0x7f0b002a;
    public static final int showCustom = 0x7f0b0010;
    public static final int showHome = 0x7f0b0011;
    public static final int showTitle = 0x7f0b0012;
    public static final int sidrbar = 0x7f0b005c;
    public static final int sl = 0x7f0b0134;
    public static final int split_action_bar = 0x7f0b0004;
    public static final int statement_account_text_c = 0x7f0b00c4;
    public static final int submit_area = 0x7f0b003c;
    public static final int tabMode = 0x7f0b000c;
    public static final int tem_password = 0x7f0b00c0;
    public static final int tem_phone = 0x7f0b00be;
    public static final int tem_send = 0x7f0b00bd;
    public static final int temp_tv_password = 0x7f0b006b;
    public static final int temp_tv_user = 0x7f0b0068;
    public static final int text_buyer = 0x7f0b0174;
    public static final int text_company = 0x7f0b00d5;
    public static final int text_department = 0x7f0b00d1;
    public static final int text_nickname = 0x7f0b00cf;
    public static final int text_position = 0x7f0b00d3;
    public static final int text_seller = 0x7f0b0175;
    public static final int title = 0x7f0b0027;
    public static final int topback = 0x7f0b0057;
    public static final int toptitle = 0x7f0b0058;
    public static final int toptitle_main = 0x7f0b0073;
    public static final int topuserinfo = 0x7f0b0072;
    public static final int trash = 0x7f0b0135;
    public static final int tv_amount = 0x7f0b0139;
    public static final int tv_array_count = 0x7f0b00ac;
    public static final int tv_collec_amount = 0x7f0b0152;
    public static final int tv_collec_datapriod = 0x7f0b0150;
    public static final int tv_collec_filecount = 0x7f0b0151;
    public static final int tv_collect_buyername = 0x7f0b014d;
    public static final int tv_collect_detail = 0x7f0b0040;
    public static final int tv_collect_salername = 0x7f0b014f;
    public static final int tv_collectdetail_amount = 0x7f0b0048;
    public static final int tv_collectdetail_bottomamount = 0x7f0b004b;
    public static final int tv_collectdetail_buyername = 0x7f0b0042;
    public static final int tv_collectdetail_buyertax = 0x7f0b0043;
    public static final int tv_collectdetail_count = 0x7f0b0047;
    public static final int tv_collectdetail_date = 0x7f0b0041;
    public static final int tv_collectdetail_sellername = 0x7f0b0044;
    public static final int tv_collectdetail_sellertax = 0x7f0b0045;
    public static final int tv_collectdetail_taxamount = 0x7f0b0049;
    public static final int tv_des = 0x7f0b00ab;
    public static final int tv_detaillist_createdate = 0x7f0b0154;
    public static final int tv_detaillist_invoicecode = 0x7f0b0153;
    /**
     * tv_goodsName 0x0137, tv_goodsModel 0x0138, tv_amount 0x0139, tv_unit 0x013a and tv_price
     * 0x013b are consecutive, directly after item_cb 0x0136.
     */
    public static final int tv_goodsModel = 0x7f0b0138;
    public static final int tv_goodsName = 0x7f0b0137;
    public static final int tv_goods_count = 0x7f0b009e;
    public static final int tv_invoicedetail_count = 0x7f0b0166;
    public static final int tv_invoicedetail_empty = 0x7f0b011a;
    public static final int tv_invoicedetail_models = 0x7f0b0165;
    public static final int tv_invoicedetail_name = 0x7f0b0164;
    public static final int tv_invoicedetail_price = 0x7f0b0169;
    public static final int tv_invoicedetail_taxpaid = 0x7f0b016b;
    public static final int tv_invoicedetail_taxrate = 0x7f0b016a;
    public static final int tv_invoicedetail_unit = 0x7f0b0167;
    public static final int tv_invoicedetail_unitprice = 0x7f0b0168;
    public static final int tv_invoicesharehistory_empty = 0x7f0b011b;
    /**
     * tv_name 0x0131 and tv_number 0x0132 follow in_tv_name 0x012f and in_tv_number 0x0130. Each
     * plain id is two above its in_ counterpart, so the two sets are not interchangeable.
     */
    public static final int tv_name = 0x7f0b0131;
    public static final int tv_noticeproduct_empty = 0x7f0b008b;
    public static final int tv_noticeproduct_title = 0x7f0b0089;
    public static final int tv_number = 0x7f0b0132;
    public static final int tv_price = 0x7f0b013b;
    public static final int tv_py = 0x7f0b013e;
    /**
     * The second-level row uses tv_seclevel_productname 0x0157, count 0x0158 and amount 0x0159.
     * The summary row continues directly with tv_summary_count 0x015a, taxrate 0x015b, amount
     * 0x015c and taxamount 0x015d.
     */
    public static final int tv_seclevel_amount = 0x7f0b0159;
    public static final int tv_seclevel_count = 0x7f0b0158;
    public static final int tv_seclevel_productname = 0x7f0b0157;
    public static final int tv_select_bank_zimu = 0x7f0b0078;
    public static final int tv_select_zimu = 0x7f0b007c;
    public static final int tv_summary_amount = 0x7f0b015c;
    public static final int tv_summary_count = 0x7f0b015a;
    public static final int tv_summary_taxamount = 0x7f0b015d;
    public static final int tv_summary_taxrate = 0x7f0b015b;
    public static final int tv_unit = 0x7f0b013a;
    public static final int txt_search = 0x7f0b0147;
    public static final int type = 0x7f0b016f;
    /**
     * The umeng_ ids hold 0x017f to 0x018e, right after ad_image 0x017e. umeng_common_* take
     * 0x017f to 0x0186 and umeng_update_* take 0x0187 to 0x018e. Their numbering differs from the
     * name order: umeng_common_notification is 0x0183, above umeng_common_notification_controller
     * at 0x0180.
     */
    public static final int umeng_common_icon_view = 0x7f0b017f;
    public static final int umeng_common_notification = 0x7f0b0183;
    public static final int umeng_common_notification_controller = 0x7f0b0180;
    public static final int umeng_common_progress_bar = 0x7f0b0186;
    public static final int umeng_common_progress_text = 0x7f0b0185;
    public static final int umeng_common_rich_notification_cancel = 0x7f0b0182;
    public static final int umeng_common_rich_notification_continue = 0x7f0b0181;
    public static final int umeng_common_title = 0x7f0b0184;
    public static final int umeng_update_content = 0x7f0b018a;
    public static final int umeng_update_frame = 0x7f0b0187;
    public static final int umeng_update_id_cancel = 0x7f0b018d;
    public static final int umeng_update_id_check = 0x7f0b018b;
    public static final int umeng_update_id_close = 0x7f0b0189;
    public static final int umeng_update_id_ignore = 0x7f0b018e;
    public static final int umeng_update_id_ok = 0x7f0b018c;
    public static final int umeng_update_wifi_indicator = 0x7f0b0188;
    public static final int up = 0x7f0b0001;
    public static final int useLogo = 0x7f0b0013;
    public static final int user_feedback_send = 0x7f0b0051;
    /**
     * The forget-password ids are split. The phone entry and btn_user_forgetpassword_next sit low
     * at 0x0055 and 0x0056, while the authcode pair takes 0x00c5 and 0x00c6 and the reset fields
     * take 0x00c7 to 0x00cb. In the reset part each *_im id is one below its field, as password_im
     * 0x00c8 to password 0x00c9 and confirm_im 0x00ca to confirm 0x00cb.
     */
    public static final int user_forgetpassword_authcode_authcode = 0x7f0b00c6;
    public static final int user_forgetpassword_authcode_mobilenumber = 0x7f0b00c5;
    public static final int user_forgetpassword_phone_mobilenumber = 0x7f0b0055;
    public static final int user_forgetpassword_resetpassword_confirm = 0x7f0b00cb;
    public static final int user_forgetpassword_resetpassword_confirm_im = 0x7f0b00ca;
    public static final int user_forgetpassword_resetpassword_mobilenumber = 0x7f0b00c7;
    public static final int user_forgetpassword_resetpassword_password = 0x7f0b00c9;
    public static final int user_forgetpassword_resetpassword_password_im = 0x7f0b00c8;
    /**
     * The user_regist_* ids mostly run from protocol 0x011c through phone mobilenumber,
     * verification, authcode, getauthcode, both password fields and confirmpassword to 0x0124.
     * btn_user_regist_registuser 0x0125, view_protocol 0x0126 and permission_protocol 0x0127
     * follow. user_regist_phone_mobilenumber_phone is the exception at 0x0054.
     */
    public static final int user_regist_authcode_authcode = 0x7f0b011f;
    public static final int user_regist_authcode_getauthcode = 0x7f0b0120;
    public static final int user_regist_confirmpassword = 0x7f0b0124;
    public static final int user_regist_password = 0x7f0b0122;
    public static final int user_regist_permission_protocol = 0x7f0b0127;
    public static final int user_regist_phone_mobilenumber = 0x7f0b011d;
    public static final int user_regist_phone_mobilenumber_affirm_password = 0x7f0b0123;
    public static final int user_regist_phone_mobilenumber_password = 0x7f0b0121;
    public static final int user_regist_phone_mobilenumber_phone = 0x7f0b0054;
    public static final int user_regist_phone_mobilenumber_verification = 0x7f0b011e;
    public static final int user_regist_protocol = 0x7f0b011c;
    public static final int user_regist_view_protocol = 0x7f0b0126;
    public static final int user_resetpassword_finish = 0x7f0b00b4;
    public static final int user_resetpassword_old_password = 0x7f0b00b6;
    public static final int user_resetpassword_resetpassword_confirm = 0x7f0b00ba;
    public static final int user_resetpassword_resetpassword_password = 0x7f0b00b8;
    public static final int viewCollectDetail = 0x7f0b017a;
    public static final int webview_update = 0x7f0b0053;
    public static final int withText = 0x7f0b0018;
    public static final int wrap_content = 0x7f0b0009;
    /**
     * The footer uses content 0x018f, progressbar 0x0190 and hint 0x0191, and the header uses
     * content 0x0192, text 0x0193, hint 0x0194, time 0x0195, arrow 0x0196 and progressbar 0x0197.
     * Only action_settings at 0x0198 numbers above them.
     */
    public static final int xlistview_footer_content = 0x7f0b018f;
    public static final int xlistview_footer_hint_textview = 0x7f0b0191;
    public static final int xlistview_footer_progressbar = 0x7f0b0190;
    public static final int xlistview_header_arrow = 0x7f0b0196;
    public static final int xlistview_header_content = 0x7f0b0192;
    public static final int xlistview_header_hint_textview = 0x7f0b0194;
    public static final int xlistview_header_progressbar = 0x7f0b0197;
    public static final int xlistview_header_text = 0x7f0b0193;
    public static final int xlistview_header_time = 0x7f0b0195;
}

package com.quadalor.walletsdk.core;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/**
 * Re-exports resource ids from com.baidu.walletsdk.R under fixed names, grouped by resource type.
 * Each constant takes its value from R when its nested class is initialized. A resource removed or
 * renamed in R breaks compilation of the matching line here, not at the caller.
 */
public final class WalletResourceIds {
    /**
     * String resource ids. Entry order carries no meaning, so new ids can go anywhere. Every right
     * side must point into R.string, because a layout or other id here would resolve to the wrong
     * resource type at run time.
     */
    public static final class StringIds {
        /**
         * Public, non-final slot of the same kind as LayoutIds.$ic, left for the Titan runtime to
         * assign at run time.
         */
        public static Interceptable $ic;
        /**
         * The right side must name the resource exactly as R declares it. The field name is only
         * what callers see, and it mirrors the resource name as it stands, so renaming one side
         * alone leaves them out of step.
         */
        public static final int dxm_walet_base_card_num_prefix = R.string.dxm_walet_base_card_num_prefix;
        public static final int dxm_wallet_balance_charge_records = R.string.dxm_wallet_balance_charge_records;
        public static final int dxm_wallet_balance_pwd_setting_tip2 = R.string.dxm_wallet_balance_pwd_setting_tip2;
        public static final int dxm_wallet_balance_withdraw_records = R.string.dxm_wallet_balance_withdraw_records;
        public static final int dxm_wallet_base_actual_payment = R.string.dxm_wallet_base_actual_payment;
        public static final int dxm_wallet_base_bind_for_pay_actual_payment = R.string.dxm_wallet_base_bind_for_pay_actual_payment;
        public static final int dxm_wallet_base_buscard_setting_tip = R.string.dxm_wallet_base_buscard_setting_tip;
        /**
         * This, dxm_wallet_base_loading_new, dxm_wallet_base_loading_new_for_la and
         * dxm_ebpay_loading are four separate resources. Moving a caller from one to another
         * changes which string it shows.
         */
        public static final int dxm_wallet_base_loading = R.string.dxm_wallet_base_loading;
        public static final int dxm_wallet_base_loading_new = R.string.dxm_wallet_base_loading_new;
        public static final int dxm_wallet_base_loading_new_for_la = R.string.dxm_wallet_base_loading_new_for_la;
        public static final int dxm_wallet_base_no_storage_permission = R.string.dxm_wallet_base_no_storage_permission;
        public static final int dxm_wallet_base_payresult_goto_next = R.string.dxm_wallet_base_payresult_goto_next;
        public static final int dxm_wallet_base_multi_window_close = R.string.dxm_wallet_base_multi_window_close;
        public static final int dxm_wallet_base_multi_window_tips = R.string.dxm_wallet_base_multi_window_tips;
        public static final int dxm_wallet_base_open_bduss_network_error = R.string.dxm_wallet_base_open_bduss_network_error;
        public static final int dxm_wallet_base_open_bduss_network_resolve_error = R.string.dxm_wallet_base_open_bduss_network_resolve_error;
        public static final int dxm_wallet_base_open_bduss_network_ssl_error = R.string.dxm_wallet_base_open_bduss_network_ssl_error;
        public static final int dxm_wallet_base_open_bduss_system_error = R.string.dxm_wallet_base_open_bduss_system_error;
        public static final int dxm_wallet_base_open_bduss_system_error_login = R.string.dxm_wallet_base_open_bduss_system_error_login;
        public static final int dxm_wallet_base_open_bduss_system_error_retry = R.string.dxm_wallet_base_open_bduss_system_error_retry;
        public static final int dxm_wallet_base_permission_dialog_access_camera = R.string.dxm_wallet_base_permission_dialog_access_camera;
        public static final int dxm_wallet_base_permission_dialog_access_fine_location = R.string.dxm_wallet_base_permission_dialog_access_fine_location;
        public static final int dxm_wallet_base_permission_dialog_external_storage = R.string.dxm_wallet_base_permission_dialog_external_storage;
        public static final int dxm_wallet_base_permission_dialog_read_contacts = R.string.dxm_wallet_base_permission_dialog_read_contacts;
        public static final int dxm_wallet_base_permission_dialog_record_audio = R.string.dxm_wallet_base_permission_dialog_record_audio;
        public static final int dxm_wallet_base_permission_negative = R.string.dxm_wallet_base_permission_negative;
        public static final int dxm_wallet_base_permission_positive = R.string.dxm_wallet_base_permission_positive;
        public static final int dxm_wallet_base_permission_title = R.string.dxm_wallet_base_permission_title;
        public static final int dxm_wallet_base_phone_not_surport_nfc = R.string.dxm_wallet_base_phone_not_surport_nfc;
        public static final int dxm_wallet_base_refresh_loading = R.string.dxm_wallet_base_refresh_loading;
        public static final int dxm_wallet_base_refresh_pull_down = R.string.dxm_wallet_base_refresh_pull_down;
        public static final int dxm_wallet_base_refresh_release = R.string.dxm_wallet_base_refresh_release;
        public static final int dxm_wallet_base_string_service_forbidden = R.string.dxm_wallet_base_string_service_forbidden;
        public static final int dxm_wallet_base_third_login_bindphone = R.string.dxm_wallet_base_third_login_bindphone;
        public static final int dxm_wallet_base_third_login_giveup = R.string.dxm_wallet_base_third_login_giveup;
        public static final int dxm_wallet_base_third_login_negative = R.string.dxm_wallet_base_third_login_negative;
        public static final int dxm_wallet_base_third_login_normalize = R.string.dxm_wallet_base_third_login_normalize;
        public static final int dxm_wallet_base_third_login_passauth = R.string.dxm_wallet_base_third_login_passauth;
        public static final int dxm_wallet_base_third_login_positive = R.string.dxm_wallet_base_third_login_positive;
        public static final int dxm_wallet_base_third_login_title = R.string.dxm_wallet_base_third_login_title;
        public static final int dxm_wallet_base_unit = R.string.dxm_wallet_base_unit;
        public static final int dxm_wallet_change_pay_type = R.string.dxm_wallet_change_pay_type;
        public static final int dxm_wallet_complete_info = R.string.dxm_wallet_complete_info;
        public static final int dxm_wallet_do_auth = R.string.dxm_wallet_do_auth;
        public static final int dxm_wallet_download_prompt = R.string.dxm_wallet_download_prompt;
        public static final int dxm_wallet_fail_tips = R.string.dxm_wallet_fail_tips;
        public static final int dxm_wallet_finance_brand = R.string.dxm_wallet_finance_brand;
        public static final int dxm_wallet_fp_fix_sure = R.string.dxm_wallet_fp_fix_sure;
        public static final int dxm_wallet_fp_history_clear = R.string.dxm_wallet_fp_history_clear;
        public static final int dxm_wallet_fp_mobile_not_in_contacts = R.string.dxm_wallet_fp_mobile_not_in_contacts;
        public static final int dxm_wallet_fp_no_permision_or_null = R.string.dxm_wallet_fp_no_permision_or_null;
        public static final int dxm_ebpay_add_bankcard = R.string.dxm_ebpay_add_bankcard;
        public static final int dxm_ebpay_auto_fill_sms_no_permission = R.string.dxm_ebpay_auto_fill_sms_no_permission;
        public static final int dxm_ebpay_bank_phone_title = R.string.dxm_ebpay_bank_phone_title;
        public static final int dxm_ebpay_bind_card_result = R.string.dxm_ebpay_bind_card_result;
        public static final int dxm_ebpay_bind_card_success = R.string.dxm_ebpay_bind_card_success;
        public static final int dxm_ebpay_cancel = R.string.dxm_ebpay_cancel;
        public static final int dxm_ebpay_complete_pass = R.string.dxm_ebpay_complete_pass;
        public static final int dxm_ebpay_confirm = R.string.dxm_ebpay_confirm;
        public static final int dxm_ebpay_exit = R.string.dxm_ebpay_exit;
        public static final int dxm_ebpay_img = R.string.dxm_ebpay_img;
        public static final int dxm_ebpay_know = R.string.dxm_ebpay_know;
        public static final int dxm_ebpay_loading = R.string.dxm_ebpay_loading;
        public static final int dxm_ebpay_no_network = R.string.dxm_ebpay_no_network;
        public static final int dxm_ebpay_not_exit = R.string.dxm_ebpay_not_exit;
        public static final int dxm_ebpay_pay_next = R.string.dxm_ebpay_pay_next;
        public static final int dxm_ebpay_resolve_error = R.string.dxm_ebpay_resolve_error;
        public static final int dxm_ebpay_result_btn_success = R.string.dxm_ebpay_result_btn_success;
        public static final int dxm_ebpay_safe_handle = R.string.dxm_ebpay_safe_handle;
        public static final int dxm_ebpay_setting = R.string.dxm_ebpay_setting;
        public static final int dxm_ebpay_ssl = R.string.dxm_ebpay_ssl;
        public static final int dxm_ebpay_tip = R.string.dxm_ebpay_tip;
        public static final int dxm_ebpay_update_info_tips = R.string.dxm_ebpay_update_info_tips;
        public static final int dxm_ebpay_update_version_tips = R.string.dxm_ebpay_update_version_tips;
        public static final int dxm_ebpay_verify_pass = R.string.dxm_ebpay_verify_pass;
        public static final int dxm_ebpay_wallet = R.string.dxm_ebpay_wallet;
        public static final int dxm_ebpay_wallet_base_coupon_info = R.string.dxm_ebpay_wallet_base_coupon_info;
        public static final int dxm_ebpay_wallet_base_coupon_no_more = R.string.dxm_ebpay_wallet_base_coupon_no_more;
        public static final int dxm_ebpay_wallet_base_coupon_tocheck = R.string.dxm_ebpay_wallet_base_coupon_tocheck;
        public static final int dxm_ebpay_wallet_base_coupon_tosee = R.string.dxm_ebpay_wallet_base_coupon_tosee;
        public static final int dxm_fp_get_data_fail = R.string.dxm_fp_get_data_fail;
        public static final int dxm_fp_img = R.string.dxm_fp_img;
        public static final int dxm_fp_not_login = R.string.dxm_fp_not_login;
        public static final int dxm_price_format = R.string.dxm_price_format;
        public static final int dxm_save_format = R.string.dxm_save_format;
        public static final int dxm_wallet_auth_card_need_detail = R.string.dxm_wallet_auth_card_need_detail;
        public static final int dxm_wallet_auth_check_xieyi = R.string.dxm_wallet_auth_check_xieyi;
        public static final int dxm_wallet_auth_sel_bank_card_tip = R.string.dxm_wallet_auth_sel_bank_card_tip;
        public static final int dxm_wallet_bank_info_change = R.string.dxm_wallet_bank_info_change;
        public static final int dxm_wallet_base_bdaction_more = R.string.dxm_wallet_base_bdaction_more;
        public static final int dxm_wallet_base_bdaction_return = R.string.dxm_wallet_base_bdaction_return;
        public static final int dxm_wallet_base_close = R.string.dxm_wallet_base_close;
        public static final int dxm_wallet_base_contacts_not_up = R.string.dxm_wallet_base_contacts_not_up;
        public static final int dxm_wallet_base_delete = R.string.dxm_wallet_base_delete;
        /**
         * Separate from dxm_wallet_fp_fix_sure above even though the names differ only by "base";
         * the two ids are not interchangeable.
         */
        public static final int dxm_wallet_base_fp_fix_sure = R.string.dxm_wallet_base_fp_fix_sure;
        public static final int dxm_wallet_base_fp_fix_tip = R.string.dxm_wallet_base_fp_fix_tip;
        public static final int dxm_wallet_base_help_phone_no_dial = R.string.dxm_wallet_base_help_phone_no_dial;
        public static final int dxm_wallet_base_logout = R.string.dxm_wallet_base_logout;
        public static final int dxm_wallet_base_no_more = R.string.dxm_wallet_base_no_more;
        public static final int dxm_wallet_base_no_network = R.string.dxm_wallet_base_no_network;
        public static final int dxm_wallet_base_no_network_error_code = R.string.dxm_wallet_base_no_network_error_code;
        public static final int dxm_wallet_base_no_network_reason = R.string.dxm_wallet_base_no_network_reason;
        public static final int dxm_wallet_base_please_login = R.string.dxm_wallet_base_please_login;
        public static final int dxm_wallet_base_pull_refresh_pull_tips = R.string.dxm_wallet_base_pull_refresh_pull_tips;
        public static final int dxm_wallet_base_pull_refresh_tips = R.string.dxm_wallet_base_pull_refresh_tips;
        /**
         * Eleven key labels, 0 to 9 and X, each its own id. Resource ids need not be consecutive,
         * so look each key up by name; never compute key_0 plus a digit.
         */
        public static final int dxm_wallet_base_safekeyboard_key_0 = R.string.dxm_wallet_base_safekeyboard_key_0;
        public static final int dxm_wallet_base_safekeyboard_key_1 = R.string.dxm_wallet_base_safekeyboard_key_1;
        public static final int dxm_wallet_base_safekeyboard_key_2 = R.string.dxm_wallet_base_safekeyboard_key_2;
        public static final int dxm_wallet_base_safekeyboard_key_3 = R.string.dxm_wallet_base_safekeyboard_key_3;
        public static final int dxm_wallet_base_safekeyboard_key_4 = R.string.dxm_wallet_base_safekeyboard_key_4;
        public static final int dxm_wallet_base_safekeyboard_key_5 = R.string.dxm_wallet_base_safekeyboard_key_5;
        public static final int dxm_wallet_base_safekeyboard_key_6 = R.string.dxm_wallet_base_safekeyboard_key_6;
        public static final int dxm_wallet_base_safekeyboard_key_7 = R.string.dxm_wallet_base_safekeyboard_key_7;
        public static final int dxm_wallet_base_safekeyboard_key_8 = R.string.dxm_wallet_base_safekeyboard_key_8;
        public static final int dxm_wallet_base_safekeyboard_key_9 = R.string.dxm_wallet_base_safekeyboard_key_9;
        public static final int dxm_wallet_base_safekeyboard_key_X = R.string.dxm_wallet_base_safekeyboard_key_X;
        public static final int dxm_wallet_base_safekeyboard_title = R.string.dxm_wallet_base_safekeyboard_title;
        public static final int dxm_wallet_base_security_pp_top_banner = R.string.dxm_wallet_base_security_pp_top_banner;
        public static final int dxm_wallet_base_select_phone_fail = R.string.dxm_wallet_base_select_phone_fail;
        public static final int dxm_wallet_base_set_pwd_click = R.string.dxm_wallet_base_set_pwd_click;
        public static final int dxm_wallet_base_set_pwd_tips = R.string.dxm_wallet_base_set_pwd_tips;
        public static final int dxm_wallet_base_sms_not_up = R.string.dxm_wallet_base_sms_not_up;
        public static final int dxm_wallet_base_to_input_pay_pwd = R.string.dxm_wallet_base_to_input_pay_pwd;
        public static final int dxm_wallet_base_to_retry = R.string.dxm_wallet_base_to_retry;
        public static final int dxm_wallet_base_verify_phone_no = R.string.dxm_wallet_base_verify_phone_no;
        public static final int dxm_wallet_blank = R.string.dxm_wallet_blank;
        public static final int dxm_wallet_camera_blank = R.string.dxm_wallet_camera_blank;
        public static final int dxm_wallet_camera_decode_bitmap_failed = R.string.dxm_wallet_camera_decode_bitmap_failed;
        public static final int dxm_wallet_camera_error = R.string.dxm_wallet_camera_error;
        /**
         * Separate from dxm_ebpay_cancel; each caller shows only the resource its own constant
         * names.
         */
        public static final int dxm_wallet_cancel = R.string.dxm_wallet_cancel;
        public static final int dxm_wallet_cancel_bind_title = R.string.dxm_wallet_cancel_bind_title;
        public static final int dxm_wallet_card_detection_carmera_failed = R.string.dxm_wallet_card_detection_carmera_failed;
        public static final int dxm_wallet_card_detection_compare_confirm = R.string.dxm_wallet_card_detection_compare_confirm;
        public static final int dxm_wallet_card_detection_compare_text1 = R.string.dxm_wallet_card_detection_compare_text1;
        public static final int dxm_wallet_card_detection_compare_text2 = R.string.dxm_wallet_card_detection_compare_text2;
        public static final int dxm_wallet_card_detection_description1 = R.string.dxm_wallet_card_detection_description1;
        public static final int dxm_wallet_card_detection_description2 = R.string.dxm_wallet_card_detection_description2;
        public static final int dxm_wallet_coupon_money_unit = R.string.dxm_wallet_coupon_money_unit;
        public static final int dxm_wallet_couponlist_empty_tip = R.string.dxm_wallet_couponlist_empty_tip;
        public static final int dxm_wallet_add_new_card = R.string.dxm_wallet_add_new_card;
        public static final int dxm_wallet_alipay_jd_wx_pay_tips = R.string.dxm_wallet_alipay_jd_wx_pay_tips;
    }

    /**
     * Layout resource ids; pass them only where Android expects an R.layout value. Like StringIds,
     * the order of entries carries no meaning.
     */
    public static final class LayoutIds {
        /**
         * Read by the LayoutIds constructor below, and null means no hook work at all. It is
         * public and non-final so the Titan runtime can assign it from outside this class at run
         * time.
         */
        public static Interceptable $ic;
        public static final int dxm_wallet_base_action_bar = R.layout.dxm_wallet_base_action_bar;
        public static final int dxm_wallet_base_dialog_logout = R.layout.dxm_wallet_base_dialog_logout;
        public static final int dxm_wallet_base_dialog_notitle = R.layout.dxm_wallet_base_dialog_notitle;
        public static final int dxm_wallet_base_empty_layout = R.layout.dxm_wallet_base_empty_layout;
        public static final int dxm_wallet_base_fix_item = R.layout.dxm_wallet_base_fix_item;
        public static final int dxm_wallet_base_history_item = R.layout.dxm_wallet_base_history_item;
        public static final int dxm_wallet_base_layout_chargebtns = R.layout.dxm_wallet_base_layout_chargebtns;
        public static final int dxm_wallet_base_layout_common_dialog = R.layout.dxm_wallet_base_layout_common_dialog;
        public static final int dxm_wallet_base_layout_common_dialog_btn = R.layout.dxm_wallet_base_layout_common_dialog_btn;
        public static final int dxm_wallet_base_layout_common_dialog_multibtn = R.layout.dxm_wallet_base_layout_common_dialog_multibtn;
        public static final int dxm_wallet_base_layout_common_dialog_singlebtn = R.layout.dxm_wallet_base_layout_common_dialog_singlebtn;
        public static final int dxm_wallet_base_layout_content_dialog = R.layout.dxm_wallet_base_layout_content_dialog;
        public static final int dxm_wallet_base_layout_dialog = R.layout.dxm_wallet_base_layout_dialog;
        public static final int dxm_wallet_base_layout_dialog_base = R.layout.dxm_wallet_base_layout_dialog_base;
        public static final int dxm_wallet_base_layout_edit_dialog = R.layout.dxm_wallet_base_layout_edit_dialog;
        public static final int dxm_wallet_base_layout_image_dialog = R.layout.dxm_wallet_base_layout_image_dialog;
        public static final int dxm_wallet_base_layout_loading = R.layout.dxm_wallet_base_layout_loading;
        public static final int dxm_wallet_base_layout_multibtn_dialog = R.layout.dxm_wallet_base_layout_multibtn_dialog;
        public static final int dxm_wallet_base_layout_no_title_content_dialog = R.layout.dxm_wallet_base_layout_no_title_content_dialog;
        public static final int dxm_wallet_base_layout_tip_dialog = R.layout.dxm_wallet_base_layout_tip_dialog;
        public static final int dxm_wallet_base_load_more = R.layout.dxm_wallet_base_load_more;
        public static final int dxm_wallet_base_loading_dialog_for_light_app = R.layout.dxm_wallet_base_loading_dialog_for_light_app;
        public static final int dxm_wallet_base_logo_layout = R.layout.dxm_wallet_base_logo_layout;
        public static final int dxm_wallet_base_menu_item_view = R.layout.dxm_wallet_base_menu_item_view;
        public static final int dxm_wallet_base_menu_item_web_view = R.layout.dxm_wallet_base_menu_item_web_view;
        public static final int dxm_wallet_base_mobile_phone_history_fix = R.layout.dxm_wallet_base_mobile_phone_history_fix;
        /**
         * Separate layout from dxm_wallet_base_view_six_pwd; switching a caller between the two
         * changes the view it inflates.
         */
        public static final int dxm_wallet_base_new_view_six_pwd = R.layout.dxm_wallet_base_new_view_six_pwd;
        public static final int dxm_wallet_base_no_net_error_layout = R.layout.dxm_wallet_base_no_net_error_layout;
        public static final int dxm_wallet_base_outer_horizontal_seperator = R.layout.dxm_wallet_base_outer_horizontal_seperator;
        public static final int dxm_wallet_base_personal_coupon_list_banner = R.layout.dxm_wallet_base_personal_coupon_list_banner;
        public static final int dxm_wallet_base_plugin = R.layout.dxm_wallet_base_plugin;
        public static final int dxm_wallet_base_pluginl_detail = R.layout.dxm_wallet_base_pluginl_detail;
        public static final int dxm_wallet_base_promotion_layout = R.layout.dxm_wallet_base_promotion_layout;
        public static final int dxm_wallet_base_promotion_view = R.layout.dxm_wallet_base_promotion_view;
        public static final int dxm_wallet_base_pwdfree_face_item = R.layout.dxm_wallet_base_pwdfree_face_item;
        public static final int dxm_wallet_base_records_content = R.layout.dxm_wallet_base_records_content;
        public static final int dxm_wallet_base_refresh_bar = R.layout.dxm_wallet_base_refresh_bar;
        /**
         * The four safekeyboard popup layouts, plain, mini, new and new mini, are separate
         * resources. Nothing here chooses among them; each caller names the one it inflates.
         */
        public static final int dxm_wallet_base_safekeyboard_popupwindow = R.layout.dxm_wallet_base_safekeyboard_popupwindow;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_mini = R.layout.dxm_wallet_base_safekeyboard_popupwindow_mini;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_new = R.layout.dxm_wallet_base_safekeyboard_popupwindow_new;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_new_mini = R.layout.dxm_wallet_base_safekeyboard_popupwindow_new_mini;
        public static final int dxm_wallet_base_title_activity = R.layout.dxm_wallet_base_title_activity;
        public static final int dxm_wallet_base_toast = R.layout.dxm_wallet_base_toast;
        public static final int dxm_wallet_base_update_layout_dialog_base = R.layout.dxm_wallet_base_update_layout_dialog_base;
        public static final int dxm_wallet_base_view_six_pwd = R.layout.dxm_wallet_base_view_six_pwd;
        public static final int dxm_wallet_base_webview_layout = R.layout.dxm_wallet_base_webview_layout;
        public static final int dxm_wallet_camera_detection = R.layout.dxm_wallet_camera_detection;
        public static final int dxm_wallet_coupon_useless_layout1 = R.layout.dxm_wallet_coupon_useless_layout1;
        public static final int dxm_wallet_login_sapi_exception = R.layout.dxm_wallet_login_sapi_exception;
        public static final int dxm_wallet_login_sapi_exception_layout = R.layout.dxm_wallet_login_sapi_exception_layout;
        public static final int dxm_wallet_ui_refresh_bar = R.layout.dxm_wallet_ui_refresh_bar;
        /**
         * Per-instance slot for the Titan runtime; transient, so Java serialization leaves it out.
         * Nothing in this class assigns it.
         */
        public transient FieldHolder $fh;

        /**
         * Private, so only code inside WalletResourceIds can create a LayoutIds; the class is
         * meant to be used through its static ids alone.
         */
        private LayoutIds() {
            // Titan hot-fix hook: an installed patch may replace the constructor body
            Interceptable interceptable = $ic;
            // With no interceptor set, construction is a plain no-op and costs a single static
            // field read.
            if (interceptable != null) {
                // The context is only created once an interceptor is present, so the unpatched
                // path allocates nothing.
                InitContext context = TitanRuntime.newInitContext();
                // Asks the installed interceptor, before any constructor work, whether it takes
                // over construction; its answer comes back in context.flag. invokeInitBody below
                // is passed the same id, so the two calls must stay in step if either changes.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Only bit 0 matters here. When it is set, the patch runs the body itself and the
                // original body is skipped by returning. When it is clear, or when $ic is null,
                // the constructor does nothing more and $fh keeps its default null.
                if ((flag & 1) != 0) {
                    int superInitFlag = flag & 2;
                    // Must be assigned before invokeInitBody, since the context is how the patched
                    // body reaches the object being built.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }
}

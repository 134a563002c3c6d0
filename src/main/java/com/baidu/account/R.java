package com.baidu.account;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int account_color_000000 = 2131099850;
        public static final int account_color_194480 = 2131099851;
        public static final int account_color_1f1f1f = 2131099852;
        public static final int account_color_263678 = 2131099853;
        public static final int account_color_3388ff = 2131099855;
        public static final int account_color_444444 = 2131099856;
        public static final int account_color_4d4d4d = 2131099857;
        public static final int account_color_4e6ef2 = 2131099858;
        public static final int account_color_4e6ff2 = 2131099859;
        public static final int account_color_525252 = 2131099860;
        public static final int account_color_666666 = 2131099861;
        public static final int account_color_7fffffff = 2131099862;
        public static final int account_color_858585 = 2131099863;
        public static final int account_color_999999 = 2131099864;
        public static final int account_color_b8b8b8 = 2131099865;
        public static final int account_color_cccccc = 2131099866;
        public static final int account_color_ffffff = 2131099868;

        private color() {
        }
    }

    public static final class drawable {
        public static final int account_component_btn_backgroud_default = 2131230811;
        public static final int account_more_login_icon = 2131230835;
        public static final int account_phone_login_icon = 2131230852;
        public static final int account_qq_login_icon = 2131230854;
        public static final int account_sina_login_icon = 2131230857;
        public static final int account_third_login_background = 2131230859;
        public static final int account_wx_login_icon = 2131230869;
        public static final int account_yy_login_icon = 2131230870;

        private drawable() {
        }
    }

    public static final class string {
        public static final int account_compontent_common_btn_hint = 2131689530;
        public static final int account_compontent_common_btn_text = 2131689531;
        public static final int account_compontent_onekey_agree = 2131689532;
        public static final int account_compontent_onekey_btn_hint = 2131689533;
        public static final int account_compontent_onkey_menu_agree = 2131689534;
        public static final int account_compontent_subtitle_link = 2131689535;
        public static final int account_compontent_subtitle_sms_tip = 2131689536;
        public static final int account_compontent_title_hint = 2131689537;
        public static final int account_half_screen_title_hint = 2131689541;
        public static final int account_nickportrait_dialog_btn_text = 2131689571;
        public static final int account_nickportrait_dialog_subtitle = 2131689572;
        public static final int account_nickportrait_dialog_tips = 2131689573;
        public static final int account_nickportrait_dialog_title = 2131689574;
        public static final int account_nickportrait_dialog_title_portrait = 2131689575;
        public static final int account_onekey_login_dx_agree_text = 2131689578;
        public static final int account_onekey_login_dx_service_text = 2131689579;
        public static final int account_onekey_login_lt_agree_text = 2131689580;
        public static final int account_onekey_login_lt_service_text = 2131689581;
        public static final int account_onekey_login_yd_agree_text = 2131689582;
        public static final int account_onekey_login_yd_service_text = 2131689583;
        public static final int account_phone_title_common = 2131689586;
        public static final int account_share_login_hint = 2131689603;
        public static final int account_share_login_menu_hint = 2131689604;
        public static final int activity_not_found = 2131624040;
        public static final int app_name = 2131624052;

        private string() {
        }
    }
}

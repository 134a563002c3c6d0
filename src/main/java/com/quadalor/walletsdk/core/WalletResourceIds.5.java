package com.quadalor.walletsdk.core;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/**
 * 用于替换R.java，通过facade的方式进行调用
 * id值为R的id值。
 */
public final class WalletResourceIds {
    /**
     * Class-level hook slot. Only the nested classes' own $ic fields are read by the constructors
     * shown here, so this one affects none of them.
     */
    public static Interceptable $ic;

    /**
     * View ids for findViewById and layout lookups. Each value is read from the R class named on
     * its line, so removing or renaming that resource stops this class from compiling.
     */
    public static final class ViewIds {
        /**
         * Hook slot for this class. While it is null the private constructor does nothing, and
         * reads of the static ids never touch it.
         */
        public static Interceptable $ic;
        /**
         * Per-instance holder used by the hook runtime. It is transient, so Java serialization
         * skips it.
         */
        public transient FieldHolder $fh;

        /**
         * Private so that only this class can create an instance. All members are static
         * constants.
         */
        private ViewIds() {
            // The static is copied into a local once, so the null check and both invoke calls use
            // the same reference even if $ic is reassigned meanwhile.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // A fresh context is made for every construction. invokeUnInit fills in its flag,
                // which the next lines read.
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Bit 1 of the flag decides who builds the object. When it is clear, the
                // constructor falls through and ends with no other work.
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    // thisArg has to be set before invokeInitBody, because that call gets the new
                    // object only through the context.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    // The early return skips the rest of the constructor once the hook has run the
                    // init body.
                    return;
                }
            }
        }

        /**
         * These fields are assigned from R during class initialization, so each one always equals
         * its R id and is never an independent number.
         */
        public static final int front = R.id.front;
        public static final int root = R.id.root;
        public static final int bdactionbar = R.id.bdactionbar;
        public static final int actionbar_statusbar_top = R.id.actionbar_statusbar_top;
        public static final int title_left_imgzone2 = R.id.title_left_imgzone2;
        public static final int title_left_imgzone2_img = R.id.title_left_imgzone2_img;
        public static final int title_left_imgzone2_notify = R.id.title_left_imgzone2_notify;
        public static final int title_center_zone = R.id.title_center_zone;
        public static final int title_center_text = R.id.title_center_text;
        public static final int title_center_safe_layout = R.id.title_center_safe_layout;
        public static final int safe_icon = R.id.safe_icon;
        public static final int title_center_safe_tip = R.id.title_center_safe_tip;
        public static final int title_right_imgzone1 = R.id.title_right_imgzone1;
        public static final int title_right_imgzone2 = R.id.title_right_imgzone2;
        public static final int title_right_imgzone2_img = R.id.title_right_imgzone2_img;
        public static final int title_right_imgzone2_notify = R.id.title_right_imgzone2_notify;
        public static final int title_right_imgzone2_notify_zone = R.id.title_right_imgzone2_notify_zone;
        public static final int title_right_imgzone2_notify_triangle = R.id.title_right_imgzone2_notify_triangle;
        public static final int title_right_imgzone2_dot = R.id.title_right_imgzone2_dot;
        public static final int title_right_imgzone2_img1 = R.id.title_right_imgzone2_img1;
        public static final int title_right_imgzone2_dot1 = R.id.title_right_imgzone2_dot1;
        public static final int title_right_imgzone2_notify1 = R.id.title_right_imgzone2_notify1;
        public static final int title_bottom_seperator = R.id.title_bottom_seperator;
        public static final int content_frame_layout = R.id.content_frame_layout;
        public static final int gridview = R.id.gridview;
        /**
         * Read from com.baidu.payment.R rather than the imported R, so this line depends on that
         * module being on the compile classpath.
         */
        public static final int back = com.baidu.payment.R.id.back;
        public static final int empty_image = R.id.empty_image;
        public static final int empty_tip_1 = R.id.empty_tip_1;
        public static final int empty_tip_2 = R.id.empty_tip_2;
        public static final int empty_banner = R.id.empty_banner;
        public static final int title_close = R.id.title_close;
        public static final int wallet_titlebar_left_imgzone2_close = R.id.wallet_titlebar_left_imgzone2_close;
        public static final int webview = R.id.webview;

        public static final int dxm_wallet_auto_focus = R.id.dxm_wallet_auto_focus;

        public static final int dxm_cust_webview = R.id.dxm_cust_webview;

        public static final int scrollview = R.id.scrollview;

        public static final int layout = R.id.layout;
        public static final int brand_text = R.id.brand_text;
        public static final int bd_ab_ic_close = R.id.bd_ab_ic_close; // 窗口关闭按钮,在titlebar中
        public static final int exception_text_view = R.id.exception_text_view;
        public static final int exception_try_again = R.id.exception_try_again;
        public static final int tracking = R.id.tracking; // 网络异常诊断
        public static final int content_view = R.id.content_view;
        public static final int dialog_content_layout = R.id.dialog_content_layout;
        public static final int dialog_right_title = R.id.dialog_right_title;
        /**
         * Read from com.baidu.swan.map.R, not the wallet R, so this line depends on that module.
         */
        public static final int top_divider = com.baidu.swan.map.R.id.top_divider;
        public static final int dialog_msg = R.id.dialog_msg;
        public static final int wallet_name = R.id.wallet_name;
        public static final int wallet_name_fix = R.id.wallet_name_fix;
        public static final int wallet_mobile_layout = R.id.wallet_mobile_layout;
        public static final int btn0 = R.id.btn0;
        public static final int btn1 = R.id.btn1;
        public static final int btn2 = R.id.btn2;
        public static final int btn3 = R.id.btn3;
        public static final int btn4 = R.id.btn4;
        public static final int btn5 = R.id.btn5;
        public static final int btn6 = R.id.btn6;
        public static final int btn7 = R.id.btn7;
        public static final int btn8 = R.id.btn8;
        public static final int btn9 = R.id.btn9;
        public static final int dialog_button_layout = R.id.dialog_button_layout;
        public static final int wallet_phone = R.id.wallet_phone;
        public static final int wallet_phone_fix = R.id.wallet_phone_fix;
        public static final int wallet_mobile_fix_layout = R.id.wallet_mobile_fix_layout;
        public static final int wallet_mobile_fix_msg = R.id.wallet_mobile_fix_msg;
        public static final int wallet_mobile_fix_select = R.id.wallet_mobile_fix_select;
        public static final int wallet_mobile_fix_line1 = R.id.wallet_mobile_fix_line1;
        public static final int wallet_mobile_divide_line1 = R.id.wallet_mobile_divide_line1;
        public static final int wallet_mobile_divide_line2 = R.id.wallet_mobile_divide_line2;
        public static final int wallet_mobile_fix_list = R.id.wallet_mobile_fix_list;

        public static final int dialog_title_close = R.id.dialog_title_close;
        public static final int dialog_text_msg = R.id.dialog_text_msg;
        public static final int dialog_image = R.id.dialog_image;
        public static final int dialog_image_tip = R.id.dialog_image_tip;
        public static final int dialog_image_tip_1 = R.id.dialog_image_tip_1;
        public static final int dialog_btns = R.id.dialog_btns;

        /**
         * Read from androidx.core.R. The wallet R is not used for this id.
         */
        public static final int normal = androidx.core.R.id.normal;

        //钱包安全键盘
        public static final int btn_del = R.id.btn_del;
        public static final int wallet_base_safekeyboard_hide = R.id.wallet_base_safekeyboard_hide;
        public static final int btn_line = R.id.btn_line;
        public static final int btn_x = R.id.btn_x;
        public static final int middle_line = R.id.middle_line;

        public static final int wallet_base_logo_layout = R.id.wallet_base_logo_layout;

        public static final int plugin_image = R.id.plugin_image;
        public static final int plugin_detail_layout = R.id.plugin_detail_layout;
        public static final int plugin_download_tips = R.id.plugin_download_tips;
        public static final int progress_layout = R.id.progress_layout;
        public static final int download_speed = R.id.download_speed;
        public static final int plugin_name = R.id.plugin_name;
        public static final int download_info = R.id.download_info;
        public static final int reload_layout = R.id.reload_layout;

        /**
         * The loading and pull-up ids below all come from the wallet R except progress_bar.
         */
        public static final int bd_wallet_loadmore_text = R.id.bd_wallet_loadmore_text; //加载更多提示文字
        public static final int bd_wallet_progress_bar = R.id.bd_wallet_progress_bar; //正在加载圆圈条
        public static final int bd_wallet_progress_footer = R.id.bd_wallet_progress_footer; //进度条里包含的布局
        public static final int bd_wallet_pull_up_view = R.id.bd_wallet_pull_up_view;
        /**
         * Read from com.baidu.payment.R, unlike its neighbour progress. Keep the two apart when
         * matching views.
         */
        public static final int progress_bar = com.baidu.payment.R.id.progress_bar;
        public static final int progress = R.id.progress;
        public static final int bd_wallet_refresh_bar = R.id.bd_wallet_refresh_bar; //刷新提示条(小蜜蜂)
        public static final int bd_wallet_coupon_useless = R.id.bd_wallet_coupon_useless;
        public static final int bd_wallet_logo_layout = R.id.bd_wallet_logo_layout;

        public static final int bd_wallet_tip_img = R.id.bd_wallet_tip_img;
        public static final int bd_wallet_tip_title = R.id.bd_wallet_tip_title;
        public static final int bd_wallet_tip_time = R.id.bd_wallet_tip_time;

        public static final int dxm_tag_pos = R.id.dxm_tag_pos;
        public static final int i_konw_btn = R.id.i_konw_btn;

        public static final int surfaceview = R.id.surfaceview;

        /**
         * Read from com.baidu.share.R. ebpay_dialog_title below is a separate id from the wallet
         * R.
         */
        public static final int dialog_title = com.baidu.share.R.id.dialog_title;

        public static final int dialog_text_content = R.id.dialog_text_content;
        public static final int negative_btn = R.id.negative_btn;
        public static final int positive_btn = R.id.positive_btn;
        public static final int first_btn = R.id.first_btn;
        public static final int second_btn = R.id.second_btn;
        public static final int third_btn = R.id.third_btn;
        /**
         * Both title and icon are read from androidx.work.R instead of the wallet R.
         */
        public static final int title = androidx.work.R.id.title;	//添加了title标签的自定义布局
        public static final int icon = androidx.work.R.id.icon;	//添加了icon标签的自定义布局

        //通用输入支付密码
        public static final int pwd_input = R.id.pwd_input;

        /**
         * The six digit views are separate fields, not an array. Code that walks them by position
         * must map 1 to 6 onto these names itself.
         */
        public static final int pwd_iv_1 = R.id.pwd_iv_1;
        public static final int pwd_iv_2 = R.id.pwd_iv_2;
        public static final int pwd_iv_3 = R.id.pwd_iv_3;
        public static final int pwd_iv_4 = R.id.pwd_iv_4;
        public static final int pwd_iv_5 = R.id.pwd_iv_5;
        public static final int pwd_iv_6 = R.id.pwd_iv_6;
        /**
         * Second set of six ids, one per digit, kept apart from pwd_iv_1 to pwd_iv_6 and from the
         * _line_view set.
         */
        public static final int pwd_iv_1_line = R.id.pwd_iv_1_line;
        public static final int pwd_iv_2_line = R.id.pwd_iv_2_line;
        public static final int pwd_iv_3_line = R.id.pwd_iv_3_line;
        public static final int pwd_iv_4_line = R.id.pwd_iv_4_line;
        public static final int pwd_iv_5_line = R.id.pwd_iv_5_line;
        public static final int pwd_iv_6_line = R.id.pwd_iv_6_line;

        //密码控件，圆点背景色
        public static final int pwd_iv_1_line_view = R.id.pwd_iv_1_line_view;
        public static final int pwd_iv_2_line_view = R.id.pwd_iv_2_line_view;
        public static final int pwd_iv_3_line_view = R.id.pwd_iv_3_line_view;
        public static final int pwd_iv_4_line_view = R.id.pwd_iv_4_line_view;
        public static final int pwd_iv_5_line_view = R.id.pwd_iv_5_line_view;
        public static final int pwd_iv_6_line_view = R.id.pwd_iv_6_line_view;
        public static final int ebpay_dialog_content_layout = R.id.ebpay_dialog_content_layout;

        public static final int six_circle = R.id.six_circle;

        public static final int wallet_base_safekeyboard_confirm = R.id.wallet_base_safekeyboard_confirm;
        public static final int wallet_personal_record_reload_view = R.id.wallet_personal_record_reload_view;
        public static final int ebpay_logout = R.id.ebpay_logout;
        public static final int ebpay_dialog_title_close = R.id.ebpay_dialog_title_close;
        /**
         * Fully qualified, but com.baidu.walletsdk.R is the same class as the imported R, so this
         * reads the same source as the other wallet ids.
         */
        public static final int ebpay_dialog_title = com.baidu.walletsdk.R.id.ebpay_dialog_title;
        public static final int ebpay_cancel = R.id.ebpay_cancel;

        public static final int wallet_base_toast_icon = R.id.wallet_base_toast_icon;
        public static final int wallet_base_toast_message = R.id.wallet_base_toast_message;

        //金额晒单
        public static final int wallet_promotion_txt = R.id.wallet_promotion_txt;
        public static final int wallet_promotion_img = R.id.wallet_promotion_img;

        public static final int img_logo = R.id.img_logo;	//率先加载页-logo
        public static final int welcome_page = R.id.welcome_page;	//率先加载页-布局
        public static final int network_type_tips = R.id.network_type_tips;	//网络诊断提示
        public static final int wallet_charge_promotion_img = R.id.wallet_charge_promotion_img;   //充值推广图片
        public static final int wallet_light_app_menu_item = R.id.wallet_light_app_menu_item; //轻应用菜单

        //代金券Cashier层
        public static final int coupon_banner_hascoupon = R.id.coupon_banner_hascoupon;
        /**
         * pwd_warp1 to pwd_warp6 sit next to this id. They are a third set of six separate fields
         * and must not be swapped with pwd_iv_N.
         */
        public static final int img_anim = R.id.img_anim;
        public static final int pwd_warp1 = R.id.pwd_warp1;
        public static final int pwd_warp2 = R.id.pwd_warp2;
        public static final int pwd_warp3 = R.id.pwd_warp3;
        public static final int pwd_warp4 = R.id.pwd_warp4;
        public static final int pwd_warp5 = R.id.pwd_warp5;
        public static final int pwd_warp6 = R.id.pwd_warp6;
        public static final int reload_btn = R.id.reload_btn;

        //钱包遮罩广告
        public static final int wallet_promotion_big_image = R.id.wallet_promotion_big_image;
        public static final int wallet_promotion_all = R.id.wallet_promotion_all;
        public static final int wallet_promotion_image_del = R.id.wallet_promotion_image_del;
        public static final int wallet_charge_promotion_image_del = R.id.wallet_charge_promotion_image_del;


        //人脸支付图标
        public static final int wallet_pwdfree_faces_text = R.id.wallet_pwdfree_faces_text;
        public static final int wallet_pwdfree_faces_imagebutton = R.id.wallet_pwdfree_faces_imagebutton;

        //recycler view net work err
        public static final int wallet_text_no_net = R.id.wallet_text_no_net;
        public static final int wallet_image_no_net = R.id.wallet_image_no_net;

        //account -- 失败原因和错误码
        public static final int failure_cause = R.id.failure_cause;
        public static final int failure_cause_errcode = R.id.failure_cause_errcode;
    }

    /**
     * Integer resource ids. Each field is the id of an integer resource, not the number it stores.
     * Read the value through Resources.getInteger.
     */
    public static final class IntegerIds {
        /**
         * Hook slot for this class, checked the same way as ViewIds.$ic.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Same hook rule as ViewIds: with $ic null nothing happens, and with flag bit 1 set the
         * init body is delegated and the constructor returns.
         */
        private IntegerIds(){
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * The _1 variant below is a separate integer resource with its own id. Changing one leaves
         * the other unchanged.
         */
        public static final int dxm_wallet_base_titlebar_centertext_maxems = R.integer.dxm_wallet_base_titlebar_centertext_maxems;
        public static final int dxm_wallet_base_titlebar_centertext_maxems_1 = R.integer.dxm_wallet_base_titlebar_centertext_maxems_1;
        public static final int dxm_wallet_base_lightapp_menu_maxems = R.integer.dxm_wallet_base_lightapp_menu_maxems;
    }

    /**
     * Drawable resource ids for Resources or Context drawable lookups. The field holds the id, not
     * a Drawable object.
     */
    public static final class DrawableIds {
        /**
         * Hook slot for this class, checked the same way as ViewIds.$ic.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Same hook rule as ViewIds: a null $ic means an empty constructor, and flag bit 1 means
         * the hook builds the object.
         */
        private DrawableIds() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        public static final int dxm_wallet_dash_line_e8e8e8 = R.drawable.dxm_wallet_dash_line_e8e8e8;

        //NavBar
        public static final int dxm_wallet_base_titlebar_right_up_bg = R.drawable.dxm_wallet_base_titlebar_right_up_bg;
        public static final int dxm_wallet_base_titlebar_rightup_normal = R.drawable.dxm_wallet_base_titlebar_rightup_normal;
        public static final int dxm_wallet_base_titlebar_rightup_pressed = R.drawable.dxm_wallet_base_titlebar_rightup_pressed;
        public static final int dxm_wallet_base_safekeyboard_lock = R.drawable.dxm_wallet_base_safekeyboard_lock;
        public static final int dxm_wallet_base_welcome_loading = R.drawable.dxm_wallet_base_welcome_loading; //率先加载logo转圈圈
        public static final int dxm_wallet_base_white_item_selector = R.drawable.dxm_wallet_base_white_item_selector;

        //Toast
        public static final int dxm_wallet_base_toast_background = R.drawable.dxm_wallet_base_toast_background;
        public static final int dxm_wallet_base_toast_bg = R.drawable.dxm_wallet_base_toast_bg;

        //Tip.java
        public static final int dxm_wallet_base_tip_bg = R.drawable.dxm_wallet_base_tip_bg;

        /**
         * The base_shape_indic pair here and the shape_indic pair below are four distinct
         * drawables. Swapping the prefixes changes which image is shown.
         */
        public static final int dxm_wallet_base_shape_indic_normal = R.drawable.dxm_wallet_base_shape_indic_normal;
        public static final int dxm_wallet_base_shape_indic_selected = R.drawable.dxm_wallet_base_shape_indic_selected;

        public static final int dxm_wallet_base_shape_scrollbar = R.drawable.dxm_wallet_base_shape_scrollbar;
        public static final int dxm_wallet_base_trans_tip = R.drawable.dxm_wallet_base_trans_tip;
        public static final int dxm_wallet_base_trans_default_icon = R.drawable.dxm_wallet_base_trans_default_icon;

        public static final int dxm_wallet_base_tab_bar_bg = R.drawable.dxm_wallet_base_tab_bar_bg;

        public static final int dxm_wallet_cashdesk_pay_result_gray_bar = R.drawable.dxm_wallet_cashdesk_pay_result_gray_bar;

        public static final int dxm_wallet_shape_indic_normal = R.drawable.dxm_wallet_shape_indic_normal;
        public static final int dxm_wallet_shape_indic_selected = R.drawable.dxm_wallet_shape_indic_selected;

        public static final int dxm_wallet_cashdesk_fp_succ = R.drawable.dxm_wallet_cashdesk_fp_succ;
        public static final int dxm_wallet_cashdesk_item_coupon_bg = R.drawable.dxm_wallet_cashdesk_item_coupon_bg;
        public static final int dxm_wallet_cashdesk_coupon_icon = R.drawable.dxm_wallet_cashdesk_coupon_icon;

        /**
         * The _old selector and item pair stay distinct ids from any newer drawables. Removing
         * either resource breaks compilation here.
         */
        public static final int dxm_wallet_cashdesk_item_select_old = R.drawable.dxm_wallet_cashdesk_item_select_old;
        public static final int dxm_wallet_cashdesk_base_item_selector_old = R.drawable.dxm_wallet_cashdesk_base_item_selector_old;

        public static final int dxm_wallet_fp_divier_line = R.drawable.dxm_wallet_fp_divier_line;
        //密码面板
        public static final int dxm_wallet_base_safekeyboard_six_number_rect_black = R.drawable.dxm_wallet_base_safekeyboard_six_number_rect_black;
        public static final int dxm_wallet_base_safekeyboard_six_number_circle_black = R.drawable.dxm_wallet_base_safekeyboard_six_number_circle_black;
        public static final int dxm_wallet_base_safekeyboard_logo = R.drawable.dxm_wallet_base_safekeyboard_logo;
        public static final int dxm_wallet_base_safekeyboard_hide = R.drawable.dxm_wallet_base_safekeyboard_hide;
        public static final int dxm_wallet_base_safekeyboard_delete_icon = R.drawable.dxm_wallet_base_safekeyboard_delete_icon;
        public static final int dxm_wallet_base_safekeyboard_delkey_selector = R.drawable.dxm_wallet_base_safekeyboard_delkey_selector;
        public static final int dxm_wallet_base_safekeyboard_confirm_color_selector = R.drawable.dxm_wallet_base_safekeyboard_confirm_color_selector;
        public static final int dxm_wallet_base_safekeyboard_numkey_selector = R.drawable.dxm_wallet_base_safekeyboard_numkey_selector;

        public static final int dxm_wallet_base_view_record = R.drawable.dxm_wallet_base_view_record;

        //人脸
        public static final int dxm_wallet_pwdfree_faces_image_icon_selected = R.drawable.dxm_wallet_pwdfree_faces_image_icon_selected;
        public static final int dxm_wallet_pwdfree_faces_image_icon_default = R.drawable.dxm_wallet_pwdfree_faces_image_icon_default;

        public static final int dxm_wallet_base_text6color_selector = R.drawable.dxm_wallet_base_text6color_selector;
        public static final int dxm_wallet_cashdesk_rating_gray = R.drawable.dxm_wallet_cashdesk_rating_gray;
        public static final int dxm_wallet_cashdesk_rating_gold = R.drawable.dxm_wallet_cashdesk_rating_gold;

        public static final int dxm_wallet_base_setting_txt_color = R.drawable.dxm_wallet_base_setting_txt_color;
        public static final int dxm_wallet_personal_refund_arrow_rectangle = R.drawable.dxm_wallet_personal_refund_arrow_rectangle;
        public static final int dxm_wallet_base_sendsms_btn_selector = R.drawable.dxm_wallet_base_sendsms_btn_selector;

        public static final int dxm_wallet_base_service_squared_item_bg = R.drawable.dxm_wallet_base_service_squared_item_bg;
        public static final int dxm_wallet_base_select_bank_item_selector = R.drawable.dxm_wallet_base_select_bank_item_selector;
        public static final int dxm_wallet_base_sel_bank_corners_bg = R.drawable.dxm_wallet_base_sel_bank_corners_bg;
        public static final int dxm_wallet_base_scancode_close = R.drawable.dxm_wallet_base_scancode_close;

        /**
         * The _mini icons are separate drawables from the full-size delete and hide icons listed
         * above.
         */
        public static final int dxm_wallet_base_safekeyboard_delete_icon_mini = R.drawable.dxm_wallet_base_safekeyboard_delete_icon_mini;
        public static final int dxm_wallet_base_safekeyboard_hide_mini = R.drawable.dxm_wallet_base_safekeyboard_hide_mini;
        public static final int dxm_wallet_base_textview_bg_selector = R.drawable.dxm_wallet_base_textview_bg_selector;

        public static final int dxm_wallet_base_title = R.drawable.dxm_wallet_base_title;

    }


}

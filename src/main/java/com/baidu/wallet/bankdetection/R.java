package com.baidu.wallet.bankdetection;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class R {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    private R() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static final class color {
        public static Interceptable $ic;
        public static final int bcd_color_f_underline = 2131100102;
        public static final int bcd_color_n_underline = 2131100103;
        public static final int bcd_disable_text = 2131100104;
        public static final int bcd_gray1 = 2131100105;
        public static final int bcd_gray2 = 2131100106;
        public static final int bcd_gray3 = 2131100107;
        public static final int bcd_gray4 = 2131100108;
        public transient FieldHolder $fh;

        private color() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class drawable {
        public static Interceptable $ic;
        public static final int wallet_bankcard_button = 2131232718;
        public static final int wallet_bankcard_button_n = 2131232719;
        public static final int wallet_bankcard_button_p = 2131232720;
        public static final int wallet_bankcard_num_boarder = 2131232721;
        public transient FieldHolder $fh;

        private drawable() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class id {
        public static Interceptable $ic;
        public static final int TextView1 = 2131296282;
        public static final int bcd_result_dlg = 2131296596;
        public static final int bd_wallet_promo = 2131296668;
        public static final int button_ok = 2131296819;
        public static final int card_num_img = 2131296850;
        public static final int card_num_sections = 2131296851;
        public static final int dialog_title_close = 2131297132;
        public static final int flash_light_switch = 2131297430;
        public static final int focus_frame = 2131297437;
        public static final int focus_view = 2131297438;
        public static final int manal_input_prompt = 2131298166;
        public static final int operation_prompt = 2131298329;
        public static final int result_check_prompt = 2131298628;
        public static final int scrollview = 2131298970;
        public static final int title_back = 2131299393;
        public static final int title_bar = 2131299394;
        public static final int title_bar_content = 2131299395;
        public static final int title_bar_margin = 2131299396;
        public transient FieldHolder $fh;

        private id() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class layout {
        public static Interceptable $ic;
        public static final int wallet_bankcard_detection_activity = 2131493656;
        public static final int wallet_bankcard_detection_result = 2131493657;
        public transient FieldHolder $fh;

        private layout() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class string {
        public static Interceptable $ic;
        public static final int wallet_bankcard_detect_tips = 2131691609;
        public static final int wallet_bankcard_detect_to_detect = 2131691610;
        public static final int wallet_bankcard_manue_input = 2131691611;
        public static final int wallet_bankcard_ok = 2131691612;
        public static final int wallet_bankcard_promo = 2131691613;
        public static final int wallet_bankcard_result_check = 2131691614;
        public static final int wallet_bankcard_scan_bankcard = 2131691615;
        public static final int wallet_bankcard_scan_hint = 2131691616;
        public transient FieldHolder $fh;

        private string() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }
}

package com.google.android.gms.appindexing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130903115;
        public static final int circleCrop = 2130903124;
        public static final int colorScheme = 2130903140;
        public static final int imageAspectRatio = 2130903221;
        public static final int imageAspectRatioAdjust = 2130903222;
        public static final int scopeUris = 2130903374;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131034192;
        public static final int common_google_signin_btn_text_dark = 2131034193;
        public static final int common_google_signin_btn_text_dark_default = 2131034194;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034195;
        public static final int common_google_signin_btn_text_dark_focused = 2131034196;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034197;
        public static final int common_google_signin_btn_text_light = 2131034198;
        public static final int common_google_signin_btn_text_light_default = 2131034199;
        public static final int common_google_signin_btn_text_light_disabled = 2131034200;
        public static final int common_google_signin_btn_text_light_focused = 2131034201;
        public static final int common_google_signin_btn_text_light_pressed = 2131034202;
        public static final int common_plus_signin_btn_text_dark = 2131034203;
        public static final int common_plus_signin_btn_text_dark_default = 2131034204;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131034205;
        public static final int common_plus_signin_btn_text_dark_focused = 2131034206;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131034207;
        public static final int common_plus_signin_btn_text_light = 2131034208;
        public static final int common_plus_signin_btn_text_light_default = 2131034209;
        public static final int common_plus_signin_btn_text_light_disabled = 2131034210;
        public static final int common_plus_signin_btn_text_light_focused = 2131034211;
        public static final int common_plus_signin_btn_text_light_pressed = 2131034212;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165305;
        public static final int common_google_signin_btn_icon_dark = 2131165306;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131165307;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165308;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165309;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131165310;
        public static final int common_google_signin_btn_icon_light = 2131165311;
        public static final int common_google_signin_btn_icon_light_disabled = 2131165312;
        public static final int common_google_signin_btn_icon_light_focused = 2131165313;
        public static final int common_google_signin_btn_icon_light_normal = 2131165314;
        public static final int common_google_signin_btn_icon_light_pressed = 2131165315;
        public static final int common_google_signin_btn_text_dark = 2131165316;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165317;
        public static final int common_google_signin_btn_text_dark_focused = 2131165318;
        public static final int common_google_signin_btn_text_dark_normal = 2131165319;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165320;
        public static final int common_google_signin_btn_text_light = 2131165321;
        public static final int common_google_signin_btn_text_light_disabled = 2131165322;
        public static final int common_google_signin_btn_text_light_focused = 2131165323;
        public static final int common_google_signin_btn_text_light_normal = 2131165324;
        public static final int common_google_signin_btn_text_light_pressed = 2131165325;
        public static final int common_ic_googleplayservices = 2131165326;
        public static final int common_plus_signin_btn_icon_dark = 2131165327;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131165328;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131165329;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131165330;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131165331;
        public static final int common_plus_signin_btn_icon_light = 2131165332;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131165333;
        public static final int common_plus_signin_btn_icon_light_focused = 2131165334;
        public static final int common_plus_signin_btn_icon_light_normal = 2131165335;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131165336;
        public static final int common_plus_signin_btn_text_dark = 2131165337;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165338;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165339;
        public static final int common_plus_signin_btn_text_dark_normal = 2131165340;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165341;
        public static final int common_plus_signin_btn_text_light = 2131165342;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165343;
        public static final int common_plus_signin_btn_text_light_focused = 2131165344;
        public static final int common_plus_signin_btn_text_light_normal = 2131165345;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165346;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131230765;
        public static final int adjust_width = 2131230766;
        public static final int auto = 2131230772;
        public static final int dark = 2131230855;
        public static final int icon_only = 2131230975;
        public static final int light = 2131231093;
        public static final int none = 2131231225;
        public static final int normal = 2131231226;
        public static final int standard = 2131231383;
        public static final int wide = 2131231751;
        public static final int wrap_content = 2131231757;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296266;

        private integer() {
        }
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131623977;
        public static final int auth_google_play_services_client_google_display_name = 2131623978;
        public static final int common_google_play_services_api_unavailable_text = 2131624028;
        public static final int common_google_play_services_enable_button = 2131624029;
        public static final int common_google_play_services_enable_text = 2131624030;
        public static final int common_google_play_services_enable_title = 2131624031;
        public static final int common_google_play_services_install_button = 2131624032;
        public static final int common_google_play_services_install_text_phone = 2131624033;
        public static final int common_google_play_services_install_text_tablet = 2131624034;
        public static final int common_google_play_services_install_title = 2131624035;
        public static final int common_google_play_services_invalid_account_text = 2131624036;
        public static final int common_google_play_services_invalid_account_title = 2131624037;
        public static final int common_google_play_services_network_error_text = 2131624038;
        public static final int common_google_play_services_network_error_title = 2131624039;
        public static final int common_google_play_services_notification_ticker = 2131624040;
        public static final int common_google_play_services_restricted_profile_text = 2131624041;
        public static final int common_google_play_services_restricted_profile_title = 2131624042;
        public static final int common_google_play_services_sign_in_failed_text = 2131624043;
        public static final int common_google_play_services_sign_in_failed_title = 2131624044;
        public static final int common_google_play_services_unknown_issue = 2131624045;
        public static final int common_google_play_services_unsupported_text = 2131624046;
        public static final int common_google_play_services_unsupported_title = 2131624047;
        public static final int common_google_play_services_update_button = 2131624048;
        public static final int common_google_play_services_update_text = 2131624049;
        public static final int common_google_play_services_update_title = 2131624050;
        public static final int common_google_play_services_updating_text = 2131624051;
        public static final int common_google_play_services_updating_title = 2131624052;
        public static final int common_google_play_services_wear_update_text = 2131624053;
        public static final int common_open_on_phone = 2131624054;
        public static final int common_signin_button_text = 2131624055;
        public static final int common_signin_button_text_long = 2131624056;

        private string() {
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] LoadingImageView = new int[]{R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};

        private styleable() {
        }
    }
}

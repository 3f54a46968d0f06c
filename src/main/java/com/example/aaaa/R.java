package com.example.aaaa;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int loadingText = 2130903296;
        public static final int loadingTextAppearance = 2130903297;

        private attr() {
        }
    }

    public static final class color {
        public static final int circle = 2131034186;
        public static final int dialog_bg = 2131034222;
        public static final int rect = 2131034294;
        public static final int shadow = 2131034301;
        public static final int triangle = 2131034317;
        public static final int view_bg = 2131034319;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099735;
        public static final int activity_vertical_margin = 2131099736;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aa_dialog_bg = 2131165184;
        public static final int ic_launcher = 2131165383;
        public static final int shadow = 2131165642;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131230757;
        public static final int indication = 2131230992;
        public static final int loadView = 2131231194;
        public static final int promptTV = 2131231250;
        public static final int shapeLoadingView = 2131231367;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_dialog = 2131361942;
        public static final int load_view = 2131361985;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131427329;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131623969;
        public static final int app_name = 2131623974;
        public static final int hello_world = 2131624103;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131689477;
        public static final int AppTheme = 2131689479;
        public static final int custom_dialog = 2131689876;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LoadingView_loadingText = 0;
        public static final int LoadingView_loadingTextAppearance = 1;
        public static final int[] LoadingView = {2130903296, 2130903297};

        private styleable() {
        }
    }
}

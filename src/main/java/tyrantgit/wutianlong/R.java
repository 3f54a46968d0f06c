package tyrantgit.wutianlong;

public final class R {

    public static final class attr {
        public static final int animLength = 2130903083;
        public static final int animLengthRand = 2130903084;
        public static final int anim_duration = 2130903085;
        public static final int bezierFactor = 2130903103;
        public static final int heart_height = 2130903211;
        public static final int heart_width = 2130903212;
        public static final int initX = 2130903225;
        public static final int initY = 2130903226;
        public static final int xPointFactor = 2130903506;
        public static final int xRand = 2130903507;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int heart_anim_bezier_x_rand = 2131099814;
        public static final int heart_anim_init_x = 2131099815;
        public static final int heart_anim_init_y = 2131099816;
        public static final int heart_anim_length = 2131099817;
        public static final int heart_anim_length_rand = 2131099818;
        public static final int heart_anim_x_point_factor = 2131099819;
        public static final int heart_size_height = 2131099820;
        public static final int heart_size_width = 2131099821;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int heart = 2131165377;
        public static final int heart_border = 2131165378;
        public static final int iv_1 = 2131165448;
        public static final int iv_2 = 2131165449;
        public static final int iv_3 = 2131165450;
        public static final int iv_4 = 2131165451;
        public static final int iv_5 = 2131165452;
        public static final int iv_6 = 2131165453;
        public static final int iv_7 = 2131165454;

        private drawable() {
        }
    }

    public static final class integer {
        public static final int anim_duration = 2131296258;
        public static final int heart_anim_bezier_factor = 2131296267;
        public static final int text_len = 2131296269;

        private integer() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623974;

        private string() {
        }
    }

    public static final class styleable {
        public static final int HeartLayout_animLength = 0;
        public static final int HeartLayout_animLengthRand = 1;
        public static final int HeartLayout_anim_duration = 2;
        public static final int HeartLayout_bezierFactor = 3;
        public static final int HeartLayout_heart_height = 4;
        public static final int HeartLayout_heart_width = 5;
        public static final int HeartLayout_initX = 6;
        public static final int HeartLayout_initY = 7;
        public static final int HeartLayout_xPointFactor = 8;
        public static final int HeartLayout_xRand = 9;
        public static final int[] HeartLayout = {R.attr.animLength, R.attr.animLengthRand, R.attr.anim_duration, R.attr.bezierFactor, R.attr.heart_height, R.attr.heart_width, R.attr.initX, R.attr.initY, R.attr.xPointFactor, R.attr.xRand};

        private styleable() {
        }
    }

    private R() {
    }
}

package com.example.osadmodule;

public final class R {
    private R() {}

    public static final class attr {
        public static int background = 2130968753;
        public static int background_corlor = 2130968758;
        public static int imRedId = 2130968989;
        public static int imResId = 2130968990;
        public static int isShowIm = 2130969003;
        public static int isShowLine = 2130969004;
        public static int progressBorderWidth = 2130969190;
        public static int showArrow = 2130969230;
        public static int textHint = 2130969298;
        public static int tvTitle = 2130969348;

        private attr() {}
    }

    public static final class color {
        public static int transparentgary = 2131099840;

        private color() {}
    }

    public static final class drawable {
        public static int bg_loadview_account = 2131231027;

        private drawable() {}
    }

    public static final class id {
        public static int progress_bar = 2131362561;

        private id() {}
    }

    public static final class layout {
        public static int ku_sdk_webcommon_layout = 2131558582;
        public static int view_loadview = 2131558676;

        private layout() {}
    }

    public static final class style {
        public static int Animation = 2131951618;
        public static int dialog = 2131952104;
        public static int ku_main_activity_theme = 2131952105;
        public static int ku_main_dialog_theme = 2131952106;
        public static int ku_splash_activity_theme = 2131952107;

        private style() {}
    }

    public static final class styleable {
        public static int CircleProgress_progressBorderWidth = 0;
        public static int CircleProgress_showArrow = 1;
        public static int InputView_background = 0;
        public static int InputView_imRedId = 1;
        public static int InputView_isShowLine = 2;
        public static int InputView_textHint = 3;
        public static int TopBarView_background_corlor = 0;
        public static int TopBarView_imResId = 1;
        public static int TopBarView_isShowIm = 2;
        public static int TopBarView_tvTitle = 3;

        public static int[] CircleProgress = new int[]{2130969190, 2130969230};
        public static int[] InputView = new int[]{2130968753, 2130968989, 2130969004, 2130969298};
        public static int[] TopBarView = new int[]{2130968758, 2130968990, 2130969003, 2130969348};

        private styleable() {}
    }
}

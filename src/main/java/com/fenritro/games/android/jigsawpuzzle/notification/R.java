package com.fenritro.games.android.jigsawpuzzle.notification;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int notification_back=0x7f0803f5;
        public static final int notification_icon=0x7f0803fc;
    }
    public static final class font {
        private font() {}

        public static final int nickname=0x7f090009;
    }
    public static final class id {
        private id() {}

        public static final int icon_image=0x7f0a0359;
        public static final int layout_notification=0x7f0a03f8;
        public static final int text_notification=0x7f0a05b4;
        public static final int title_notification=0x7f0a05bb;
    }
    public static final class layout {
        private layout() {}

        public static final int custom_push=0x7f0d013d;
    }
}

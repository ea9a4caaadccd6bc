package com.galderen.sdk_channel.channel_bq_quick;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int qk_game_load01 = 0x7f02001a;
        public static int qk_game_load02 = 0x7f02001b;
        public static int qk_game_load03 = 0x7f02001c;
        public static int qk_game_load04 = 0x7f02001d;
        public static int qk_game_load05 = 0x7f02001e;
        public static int qk_game_load06 = 0x7f02001f;
        public static int qk_game_load07 = 0x7f020020;
        public static int qk_game_load08 = 0x7f020021;
        public static int qk_game_loadbg = 0x7f020022;
        public static int qk_game_loading = 0x7f020023;

        private drawable() {
        }
    }

    public static final class id {
        public static int qk_img_loading = 0x7f03001d;

        private id() {
        }
    }

    public static final class layout {
        public static int qk_game_view_loading = 0x7f04000a;

        private layout() {
        }
    }

    public static final class style {
        public static int qk_game_style_loading = 0x7f060000;

        private style() {
        }
    }
}

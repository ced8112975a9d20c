package com.galtetec.tcg.deckadventure.resources;

/**
 * Utility class to access application resources.
 *
 */
public final class R {
    private R() {
    }

    /**
     * Access to drawable resources.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int taptap_action_sheet = 0x7f0600eb;
        public static final int taptap_back = 0x7f0600ec;
        public static final int taptap_close = 0x7f0600ed;
        public static final int taptap_close_normal = 0x7f0600ee;
        public static final int taptap_close_pressed = 0x7f0600ef;
        public static final int taptap_indicator_bg = 0x7f0600f0;
    }

    /**
     * Access to layout resources.
     */
    public static final class layout {
        private layout() {
        }

        public static final int fragment_forum = 0x7f0a0033;
        public static final int fragment_webview = 0x7f0a0034;
        public static final int sdk_activity_container = 0x7f0a0053;
    }

    /**
     * Access to color resources.
     */
    public static final class color {
        private color() {
        }

        public static final int primary_color = 0x7f040075;
        public static final int taptap_sdk_forum_white = 0x7f04008a;
    }

    /**
     * Access to string resources.
     */
    public static final class string {
        private string() {
        }

        public static final int taptap_sdk_close = 0x7f0c0058;
        public static final int taptap_sdk_other = 0x7f0c0059;
    }

    /**
     * Access to id resources.
     */
    public static final class id {
        private id() {
        }

        public static final int back = 0x7f07008e;
        public static final int close = 0x7f0700a7;
        public static final int loading = 0x7f0700df;
        public static final int other = 0x7f0700fc;
        public static final int root = 0x7f07010b;
        public static final int sdk_fg_forum_container = 0x7f070110;
        public static final int taptap_sdk_container = 0x7f070134;
        public static final int webview = 0x7f0701eb;
    }

    /**
     * Access to xml resources.
     */
    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 0x7f0f0001;
        public static final int network_security_config = 0x7f0f0002;
    }

}

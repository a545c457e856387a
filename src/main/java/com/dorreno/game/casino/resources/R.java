package com.dorreno.game.casino.resources;

/**
 * The type R.
 */
public final class R {
    private R() {
    }

    /**
     * The type String.
     */
    public static final class string {
        public static final int errcode_success = 2131689547;
        public static final int errcode_cancel = 2131689545;
        public static final int errcode_deny = 2131689546;
        public static final int errcode_unknown = 2131689548;
        public static final int action_settings = 2131689499;
        public static final int app_name = 2131689500;
        public static final int hello_world = 2131689559;

        private string() {
        }
    }

    /**
     * The type Drawable.
     */
    public static final class drawable {
        public static final int app_icon = 2131165270;

        private drawable() {
        }
    }
}

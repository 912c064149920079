package com.wa.sdk;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f020000;
        public static int activity_vertical_margin=0x7f020001;
    }
    public static final class string {
        public static int app_name=0x7f030000;
    }
}

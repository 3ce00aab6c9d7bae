package com.zendarel.dobsliding;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int abTitle = 0x7f090017;
    }

    public static final class layout {
        private layout() {}

        public static final int ab = 0x7f0c0000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f11003a;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_collapsed_dark = 0x7f080192;
        public static final int ic_collapsed_light = 0x7f080193;
        public static final int ic_expanded_dark = 0x7f08019b;
        public static final int ic_expanded_light = 0x7f08019c;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f12000a;
        public static final int AppTheme = 0x7f12000b;
    }
}

package com.example.city;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int isEnable = 0x7f040184;
        public static final int itemNumber = 0x7f040190;
        public static final int lineColor = 0x7f0401e8;
        public static final int maskHight = 0x7f0401ff;
        public static final int noEmpty = 0x7f04023f;
        public static final int normalTextColor = 0x7f040240;
        public static final int normalTextSize = 0x7f040241;
        public static final int selecredTextColor = 0x7f0402e3;
        public static final int selecredTextSize = 0x7f0402e4;
        public static final int unitHight = 0x7f0403b3;
    }
    public static final class string {
        private string() {}

        public static final int action_settings = 0x7f11002d;
        public static final int app_name = 0x7f11003a;
        public static final int hello_world = 0x7f1100a9;
    }
    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f07004f;
        public static final int activity_vertical_margin = 0x7f070055;
    }

    public static final class drawable {
        private drawable() {}

        public static final int js = 0x7f080291;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0c00b0;
        public static final int city_picker = 0x7f0c0117;
        public static final int fragment_login_dialog = 0x7f0c017f;
    }

    public static final class menu {
        private menu() {}

        public static final int main = 0x7f0d0000;
    }

    public static final class id {
        private id() {}

        public static final int action_settings = 0x7f090067;
        public static final int city = 0x7f0901fb;
        public static final int citypicker = 0x7f0901fc;
        public static final int couny = 0x7f090267;
        public static final int province = 0x7f0906bd;
        public static final int tv_address = 0x7f0908a6;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] NumberPicker = {
            0x7f040184, 0x7f040190, 0x7f0401e8, 0x7f0401ff, 0x7f04023f,
            0x7f040240, 0x7f040241, 0x7f0402e3, 0x7f0402e4, 0x7f0403b3
        };
        public static final int NumberPicker_isEnable = 0x00000000;
        public static final int NumberPicker_itemNumber = 0x00000001;
        public static final int NumberPicker_lineColor = 0x00000002;
        public static final int NumberPicker_maskHight = 0x00000003;
        public static final int NumberPicker_noEmpty = 0x00000004;
        public static final int NumberPicker_normalTextColor = 0x00000005;
        public static final int NumberPicker_normalTextSize = 0x00000006;
        public static final int NumberPicker_selecredTextColor = 0x00000007;
        public static final int NumberPicker_selecredTextSize = 0x00000008;
        public static final int NumberPicker_unitHight = 0x00000009;
    }
}

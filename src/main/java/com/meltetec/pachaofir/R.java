package com.meltetec.pachaofir;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bk_image_row_1bf1c1a510=0x7f020002;
        public static final int bk_image_row_focused_28bbf95a75=0x7f020003;
        public static final int default_image_3c2c259eaf=0x7f020004;
        public static final int facebook_big_btn_8690f1fca3=0x7f020005;
        public static final int fb_big_btn_445e6df86d=0x7f020006;
        public static final int fb_big_btn_focused_69edf49604=0x7f020007;
        public static final int fundo1_e9ccdec055=0x7f020008;
        public static final int fundo2_5d57763b93=0x7f020009;
        public static final int fundo_contactos_4cc2d5f2f0=0x7f02000a;
        public static final int fundo_galeriafotos_dbae3829d2=0x7f02000b;
        public static final int fundo_historia_26241102bb=0x7f02000c;
        public static final int galeria_9d0021987e=0x7f02000d;
        public static final int home_31d8e0c40d=0x7f02000e;
        public static final int hyb_4d881b7494=0x7f02000f;
        public static final int location_pacha_33025be8b5=0x7f020010;
        public static final int map_92a3632006=0x7f020011;
        public static final int pacha_b718120a0c=0x7f020012;
        public static final int refresh_e36f90243a=0x7f020013;
        public static final int sat_9175be9e58=0x7f020014;
        public static final int share_96ec65c261=0x7f020015;
        public static final int thumb_festa_de1a00c61b=0x7f020016;
        public static final int thumbgaleria_0d618e8615=0x7f020017;
        public static final int top_1b79b54b9b=0x7f020018;
        public static final int twitter_big_btn_5be9c1eec5=0x7f020019;
        public static final int update_row_0122c66da7=0x7f02001a;
    }
    public static final class layout {
        public static final int titanium_tabgroup=0x7f030000;
    }
    public static final class style {
        public static final int Theme_Titanium=0x7f040000;
    }
}

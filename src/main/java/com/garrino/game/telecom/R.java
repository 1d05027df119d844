package com.garrino.game.telecom;

public final class R {

    public static final class id {
        public static final int splash_ad_container = 2131427360;
        public static final int your_content = 2131427359;
    }

    public static final class integer {
        public static final int MiLinkGroupAppID = 2131361792;
    }

    public static final class drawable {
        public static final int default_splash = 2130837519;
    }

    public static final class layout {
        public static final int splashad = 2130903063;
    }

    public static final class xml {
        public static final int file_paths = 2130968576;
    }
}

package com.alvivex.tgbtc;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_firebase_crashlytics_build_ids_arch = 2130903042;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 2130903043;
        public static int com_google_firebase_crashlytics_build_ids_lib = 2130903044;

        private array() {}
    }

    public static final class mipmap {
        public static int app_icon = 2131689472;
        public static int app_icon_round = 2131689473;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131886295;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886316;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886317;
        public static int default_web_client_id = 2131886363;
        public static int game_view_content_description = 2131886377;
        public static int gcm_defaultSenderId = 2131886378;
        public static int google_api_key = 2131886379;
        public static int google_app_id = 2131886380;
        public static int google_crash_reporting_api_key = 2131886381;
        public static int google_storage_bucket = 2131886382;
        public static int project_id = 2131886544;

        private string() {}
    }
}

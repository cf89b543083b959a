package pl.norririo.dormeren.featureSettings;

public final class R {
    private R() {}

    public static final class drawable {
        public static int headphones_ic = 0x7f0800f7;
        public static int map_area_frame = 0x7f0801c9;
        public static int panorama_ic = 0x7f080251;
        public static int seekbar_indicatior = 0x7f08026a;
        public static int seekbar_progress_shape = 0x7f08026b;

        private drawable() {}
    }

    public static final class id {
        public static int about_app = 0x7f0a0016;
        public static int about_app_arrow = 0x7f0a0017;
        public static int accessibility_header_text = 0x7f0a003c;
        public static int accessibility_ic = 0x7f0a003d;
        public static int accessibility_settings = 0x7f0a003e;
        public static int accessibility_statement = 0x7f0a003f;
        public static int accessibility_statement_arrow = 0x7f0a0040;
        public static int accessibility_text = 0x7f0a0041;
        public static int accessibilty_icon = 0x7f0a0042;
        public static int action_button = 0x7f0a005c;
        public static int action_settingsFragment_to_openSourceLicensesFragment = 0x7f0a0084;
        public static int additional_info_ic = 0x7f0a0095;
        public static int additional_info_text = 0x7f0a0096;
        public static int application_version = 0x7f0a00b1;
        public static int arrow_icon = 0x7f0a00b6;
        public static int background = 0x7f0a00e1;
        public static int bottom_app_bar = 0x7f0a00ee;
        public static int bottom_bar_1 = 0x7f0a00ef;
        public static int bottom_bar_2 = 0x7f0a00f0;
        public static int bottom_bar_3 = 0x7f0a00f1;
        public static int clear_files = 0x7f0a0160;
        public static int database_ic = 0x7f0a0196;
        public static int database_text = 0x7f0a0198;
        public static int downloaded_info = 0x7f0a01c5;
        public static int error_icon = 0x7f0a01f9;
        public static int explanation = 0x7f0a0219;
        public static int feature_settings = 0x7f0a0247;
        public static int files_size = 0x7f0a024e;
        public static int high_contrast = 0x7f0a029e;
        public static int high_contrast_mode = 0x7f0a029f;
        public static int info_text = 0x7f0a02cd;
        public static int language_cs = 0x7f0a02f8;
        public static int language_de = 0x7f0a02f9;
        public static int language_en = 0x7f0a02fa;
        public static int language_fr = 0x7f0a02fd;
        public static int language_header = 0x7f0a02fe;
        public static int language_info_text = 0x7f0a02ff;
        public static int language_pl = 0x7f0a0302;
        public static int language_ru = 0x7f0a0303;
        public static int languages_linear_container = 0x7f0a0304;
        public static int licenses_web_view = 0x7f0a031b;
        public static int loading_progress = 0x7f0a032d;
        public static int offline_audio = 0x7f0a040c;
        public static int offline_data_ic = 0x7f0a040d;
        public static int offline_data_info = 0x7f0a040e;
        public static int offline_data_root = 0x7f0a040f;
        public static int offline_data_text = 0x7f0a0410;
        public static int offline_maps = 0x7f0a0411;
        public static int offline_photo_ic = 0x7f0a0412;
        public static int offline_photo_info = 0x7f0a0413;
        public static int offline_photos = 0x7f0a0414;
        public static int offline_photos_text = 0x7f0a0415;
        public static int offline_quests = 0x7f0a0416;
        public static int openSourceLicensesFragment = 0x7f0a041d;
        public static int open_source_licences = 0x7f0a0435;
        public static int open_source_licences_arrow = 0x7f0a0436;
        public static int over_wifi = 0x7f0a0441;
        public static int policy_privacy = 0x7f0a0482;
        public static int policy_privacy_arrow = 0x7f0a0483;
        public static int progress_view = 0x7f0a0495;
        public static int progressshape = 0x7f0a0496;
        public static int root_layout = 0x7f0a04e9;
        public static int settingsFragment = 0x7f0a053c;
        public static int settings_layout = 0x7f0a053d;
        public static int status_bar_background = 0x7f0a058b;
        public static int synchronize_files = 0x7f0a059b;
        public static int synchronize_wifi_text = 0x7f0a059c;

        private id() {}
    }

    public static final class layout {
        public static int fragment_open_source_licenses = 0x7f0d0089;
        public static int fragment_settings = 0x7f0d009a;
        public static int settings_offline_data = 0x7f0d016a;
        public static int settings_offline_map_data = 0x7f0d016b;
        public static int settings_offline_vector_map_data = 0x7f0d016c;

        private layout() {}
    }

    public static final class string {
        public static int settings_database_checking = 0x7f14f101;
        public static int settings_database_error = 0x7f14f102;
        public static int settings_database_outdated = 0x7f14f103;
        public static int settings_database_up_to_date = 0x7f14f104;
        public static int settings_delete_files = 0x7f14f108;
        public static int settings_download_files = 0x7f14f109;
        public static int settings_database_updating = 0x7f14f105;
        public static int settings_try_again = 0x7f14f106;
        public static int settings_update_database = 0x7f14f107;

        private string() {}
    }

    public static final class navigation {
        public static int feature_settings = 0x7f11001c;

        private navigation() {}
    }
}

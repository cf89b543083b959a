package pl.norririo.dormeren.smog;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int map_button_color = 2131100268;
        public static int notification_field_color = 2131100503;
    }

    public static final class drawable {
        private drawable() {}

        public static int circle_marker = 2131230886;
        public static int drop_arrow = 2131230925;
        public static int ic_map = 2131231068;
        public static int smog_distance_arrow = 2131231344;
        public static int supplier_logo = 2131231353;
        public static int widget_smog_text = 2131231375;
    }

    public static final class id {
        private id() {}

        public static int accept_button = 2131361817;
        public static int action_smog_list_to_smog_map = 2131361928;
        public static int arrow = 2131361973;
        public static int bottom_layout = 2131362035;
        public static int checkbox = 2131362134;
        public static int constraintLayout = 2131362172;
        public static int divider = 2131362240;
        public static int error_button = 2131362294;
        public static int error_layout = 2131362298;
        public static int error_text = 2131362300;
        public static int feature_smog_detail = 2131362376;
        public static int feature_smog_list = 2131362377;
        public static int fragment_container = 2131362418;
        public static int imageView = 2131362498;
        public static int list = 2131362596;
        public static int location_button = 2131362607;
        public static int logo_airly = 2131362616;
        public static int map_button = 2131362634;
        public static int map_layer_button = 2131362638;
        public static int map_root = 2131362640;
        public static int map_view = 2131362648;
        public static int name_text = 2131362772;
        public static int panel_info = 2131362885;
        public static int panel_title = 2131362886;
        public static int parent_distance = 2131362900;
        public static int parent_title = 2131362902;
        public static int pick_station_button = 2131362920;
        public static int progress_bar = 2131362962;
        public static int row_smog_info = 2131363068;
        public static int row_smog_value = 2131363069;
        public static int smogDetailFragment = 2131363171;
        public static int smogListFragment = 2131363172;
        public static int smogMapFragment = 2131363173;
        public static int smog_list = 2131363174;
        public static int status_bar_background = 2131363211;
        public static int top_layout = 2131363311;
        public static int value_text = 2131363390;
    }

    public static final class layout {
        private layout() {}

        public static int base_dialog_pick_station = 2131558449;
        public static int base_fragment_container = 2131558450;
        public static int base_map_layout = 2131558451;
        public static int base_row_child_station = 2131558452;
        public static int base_row_info_adapter = 2131558453;
        public static int base_row_parent_station = 2131558454;
        public static int base_row_smog_picker = 2131558455;
        public static int empty_layout = 2131558494;
        public static int fragment_smog_list = 2131558556;
        public static int fragment_smog_map = 2131558557;
    }

    public static final class navigation {
        private navigation() {}

        public static int feature_smog_detail = 2131820573;
        public static int feature_smog_list = 2131820574;
    }

    public static final class string {
        private string() {}

        public static int accept = 2132017189;
        public static int air_in_tychy = 2132017208;
        public static int changes_saved = 2132017299;
        public static int error_occurred = 2132017430;
        public static int notifications2 = 2132017845;
        public static int pick_station = 2132017893;
        public static int receive_warnings_about_air_condition = 2132017928;
        public static int smog_PM1 = 2132018064;
        public static int smog_PM10 = 2132018065;
        public static int smog_PM25 = 2132018066;
        public static int smog_airQualityIndex = 2132018067;
        public static int smog_humidity = 2132018068;
        public static int smog_name = 2132018069;
        public static int smog_pollutionLevel = 2132018070;
        public static int smog_pressure = 2132018071;
        public static int smog_temperature = 2132018072;
        public static int smog_url = 2132018073;
        public static int smog_windDirection = 2132018074;
        public static int smog_windSpeed = 2132018075;
        public static int source_of_air_quality_data = 2132018091;
        public static int try_again = 2132018149;
    }
}

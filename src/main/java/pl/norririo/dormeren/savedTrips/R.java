package pl.norririo.dormeren.savedTrips;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int bottom_app_bar = 2131362030;
        public static int close_button = 2131362152;
        public static int empty_list = 2131362285;
        public static int error_view = 2131362301;
        public static int feature_saved_trips = 2131362374;
        public static int imageView2 = 2131362499;
        public static int item_location_info = 2131362534;
        public static int item_name = 2131362535;
        public static int item_trip_info = 2131362538;
        public static int link_to_map = 2131362595;
        public static int recycler_view = 2131362991;
        public static int save_empty_image = 2131363074;
        public static int save_empty_message = 2131363075;
        public static int saved_trips_progress = 2131363080;
        public static int status_bar_background = 2131363211;
        public static int text_layout = 2131363260;
        public static int tip_root = 2131363289;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_saved_trips_list = 2131558553;
        public static int row_saved_trip = 2131558741;
        public static int saved_trip_tip = 2131558754;
    }
}

package pl.norririo.dormeren.commonModel;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_out = 2130837534;
        public static int slide_in_bottom = 2130837558;
        public static int slide_in_right = 2130837560;
        public static int slide_in_top = 2130837561;
        public static int slide_out_bottom = 2130837562;
        public static int slide_out_top = 2130837565;

        private anim() {
        }
    }

    public static final class attr {
        public static int buttonImageSource = 2130968739;
        public static int buttonText = 2130968750;
        public static int radius = 2130969782;

        private attr() {
        }
    }

    public static final class color {
        public static int ButtonBackground = 2131099648;
        public static int ButtonBackgroundVariant = 2131099649;
        public static int ButtonText = 2131099650;
        public static int ButtonTint = 2131099651;
        public static int CardBackground = 2131099652;
        public static int CardIcon = 2131099653;
        public static int CardTint = 2131099654;
        public static int Error = 2131099655;
        public static int HighContrast_ButtonBackground = 2131099656;
        public static int HighContrast_ButtonBackgroundVariant = 2131099657;
        public static int HighContrast_ButtonText = 2131099658;
        public static int HighContrast_ButtonTint = 2131099659;
        public static int HighContrast_CardBackground = 2131099660;
        public static int HighContrast_CardIcon = 2131099661;
        public static int HighContrast_CardTint = 2131099662;
        public static int HighContrast_Error = 2131099663;
        public static int HighContrast_ListIndicator = 2131099664;
        public static int HighContrast_NavigationBarBackground = 2131099665;
        public static int HighContrast_NavigationBarText = 2131099666;
        public static int HighContrast_NavigationBarTint = 2131099667;
        public static int HighContrast_OnPrimary = 2131099668;
        public static int HighContrast_Primary = 2131099669;
        public static int HighContrast_PrimaryBackground = 2131099670;
        public static int HighContrast_PrimaryCardText = 2131099671;
        public static int HighContrast_PrimaryText = 2131099672;
        public static int HighContrast_PrimaryVariant = 2131099673;
        public static int HighContrast_SecondaryCardText = 2131099674;
        public static int HighContrast_SecondaryText = 2131099675;
        public static int HighContrast_Separator = 2131099676;
        public static int HighContrast_SeparatorVariant = 2131099677;
        public static int HighContrast_TintedIcon = 2131099678;
        public static int ListIndicator = 2131099679;
        public static int NavigationBarBackground = 2131099680;
        public static int NavigationBarText = 2131099681;
        public static int NavigationBarTint = 2131099682;
        public static int OnPrimary = 2131099683;
        public static int Primary = 2131099684;
        public static int PrimaryBackground = 2131099685;
        public static int PrimaryCardText = 2131099686;
        public static int PrimaryText = 2131099687;
        public static int PrimaryVariant = 2131099688;
        public static int SecondaryCardText = 2131099689;
        public static int SecondaryText = 2131099690;
        public static int Separator = 2131099691;
        public static int SeparatorVariant = 2131099692;
        public static int TintedIcon = 2131099693;
        public static int Track = 2131099694;
        public static int colorStar = 2131099764;
        public static int ic_launcher_background = 2131099828;
        public static int icon_color_1 = 2131099829;
        public static int questMapAreaFillColor = 2131100514;
        public static int questMapAreaStrokeColor = 2131100515;
        public static int red_error = 2131100516;
        public static int selectedRouteColor = 2131100524;
        public static int splash_dark_gray = 2131100525;

        private color() {
        }
    }

    public static final class dimen {
        public static int horizontal_space_in_detail = 2131165354;
        public static int item_category_detail_image_size = 2131165355;
        public static int item_category_image_padding = 2131165356;
        public static int item_category_list_image_size = 2131165357;
        public static int list_corner_radius = 2131165361;
        public static int list_photo_corner_radius = 2131165362;
        public static int shortcut_grid_margin = 2131166061;
        public static int start_margin_icon_list = 2131166070;
        public static int thumbnail_card_min_height = 2131166072;
        public static int thumbnail_list_photo_height = 2131166073;
        public static int thumbnail_list_photo_width = 2131166074;
        public static int top_margin_in_detail = 2131166083;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int amistad_logo = 2131230839;
        public static int app_store = 2131230842;
        public static int arrow_right = 2131230845;
        public static int bike_ic = 2131230864;
        public static int calendar_action_next = 2131230880;
        public static int calendar_action_previous = 2131230881;
        public static int checkbox_selector = 2131230882;
        public static int chip_outline_selected = 2131230883;
        public static int circle = 2131230884;
        public static int circle_button_background = 2131230885;
        public static int clear_text = 2131230887;
        public static int finish_marker = 2131230942;
        public static int flag_cz = 2131230945;
        public static int flag_de = 2131230946;
        public static int flag_en = 2131230947;
        public static int flag_end = 2131230948;
        public static int flag_fr = 2131230949;
        public static int flag_it = 2131230950;
        public static int flag_lt = 2131230951;
        public static int flag_pl = 2131230952;
        public static int flag_ro = 2131230953;
        public static int flag_ru = 2131230954;
        public static int flag_sk = 2131230955;
        public static int flag_start = 2131230956;
        public static int flag_ua = 2131230957;
        public static int frame_for_instructions = 2131230958;
        public static int glass_drawable = 2131230960;
        public static int google_play = 2131230963;
        public static int home_content_image_0 = 2131230968;
        public static int home_content_image_1 = 2131230969;
        public static int home_content_panorama = 2131230970;
        public static int home_photo = 2131230971;
        public static int ic_about = 2131230972;
        public static int ic_accessibility = 2131230973;
        public static int ic_account = 2131230974;
        public static int ic_action_close = 2131230975;
        public static int ic_add_to_calendar = 2131230977;
        public static int ic_all_category = 2131230978;
        public static int ic_arrow_down = 2131230981;
        public static int ic_arrow_filled = 2131230982;
        public static int ic_arrow_filled_up = 2131230983;
        public static int ic_articles = 2131230986;
        public static int ic_ascent = 2131230987;
        public static int ic_audio_guide = 2131230989;
        public static int ic_back = 2131230990;
        public static int ic_badge_checked = 2131230991;
        public static int ic_badge_points = 2131230992;
        public static int ic_calendar = 2131230996;
        public static int ic_call = 2131230997;
        public static int ic_check = 2131231005;
        public static int ic_check_all = 2131231006;
        public static int ic_close = 2131231009;
        public static int ic_cloud_download = 2131231011;
        public static int ic_collapse = 2131231013;
        public static int ic_delete = 2131231018;
        public static int ic_descent = 2131231019;
        public static int ic_directions = 2131231020;
        public static int ic_distance_arrow = 2131231024;
        public static int ic_edit = 2131231028;
        public static int ic_edit_close = 2131231029;
        public static int ic_events = 2131231033;
        public static int ic_facebook = 2131231034;
        public static int ic_favourites = 2131231035;
        public static int ic_favourites_full = 2131231036;
        public static int ic_filter = 2131231037;
        public static int ic_finished_games = 2131231038;
        public static int ic_flag_it = 2131231040;
        public static int ic_forward = 2131231042;
        public static int ic_gpx = 2131231043;
        public static int ic_heart = 2131231044;
        public static int ic_heart_empty = 2131231045;
        public static int ic_help = 2131231046;
        public static int ic_hint = 2131231048;
        public static int ic_home = 2131231049;
        public static int ic_image = 2131231050;
        public static int ic_info_location = 2131231051;
        public static int ic_information = 2131231052;
        public static int ic_instagram = 2131231053;
        public static int ic_language = 2131231060;
        public static int ic_launcher = 2131231061;
        public static int ic_layers = 2131231062;
        public static int ic_mail = 2131231067;
        public static int ic_map = 2131231068;
        public static int ic_map_white = 2131231072;
        public static int ic_menu = 2131231073;
        public static int ic_minus = 2131231074;
        public static int ic_my_location = 2131231079;
        public static int ic_navigate = 2131231086;
        public static int ic_navigate_to_place = 2131231087;
        public static int ic_news = 2131231089;
        public static int ic_offline_data = 2131231090;
        public static int ic_password = 2131231091;
        public static int ic_pause = 2131231092;
        public static int ic_photo = 2131231093;
        public static int ic_places = 2131231094;
        public static int ic_play = 2131231095;
        public static int ic_plus = 2131231096;
        public static int ic_pollution = 2131231097;
        public static int ic_postcard = 2131231098;
        public static int ic_public_transport = 2131231099;
        public static int ic_qr = 2131231100;
        public static int ic_quest_duration = 2131231101;
        public static int ic_quests = 2131231102;
        public static int ic_refresh = 2131231104;
        public static int ic_report_problem = 2131231105;
        public static int ic_rewind = 2131231106;
        public static int ic_save_route = 2131231109;
        public static int ic_saved_trips = 2131231110;
        public static int ic_sd_card = 2131231111;
        public static int ic_search_back = 2131231112;
        public static int ic_settings = 2131231114;
        public static int ic_shop = 2131231115;
        public static int ic_sign_in = 2131231117;
        public static int ic_star_empty = 2131231120;
        public static int ic_star_filled = 2131231121;
        public static int ic_summary = 2131231122;
        public static int ic_tick = 2131231125;
        public static int ic_toolbar_search = 2131231126;
        public static int ic_trip_difficulty = 2131231127;
        public static int ic_trip_distance = 2131231128;
        public static int ic_trip_duration = 2131231129;
        public static int ic_trips = 2131231130;
        public static int ic_velocity = 2131231144;
        public static int ic_video = 2131231145;
        public static int ic_warning = 2131231148;
        public static int ic_waste_collection = 2131231150;
        public static int ic_weather = 2131231151;
        public static int ic_www = 2131231152;
        public static int icon_share = 2131231155;
        public static int logo = 2131231165;
        public static int map_full_screen_false_icon = 2131231178;
        public static int map_full_screen_true_icon = 2131231179;
        public static int marker = 2131231205;
        public static int marker_audio_icon = 2131231207;
        public static int marker_report_default = 2131231213;
        public static int navigation_icon = 2131231294;
        public static int no_photo = 2131231295;
        public static int nothing = 2131231298;
        public static int poi_marker = 2131231317;
        public static int primary_background_to_transparent_gradient = 2131231318;
        public static int quest_poi_default = 2131231323;
        public static int round_corners_25 = 2131231324;
        public static int round_corners_8 = 2131231325;
        public static int round_corners_8_on_bg_color = 2131231326;
        public static int rounded_background = 2131231327;
        public static int rounded_background_12 = 2131231328;
        public static int rounded_background_17 = 2131231329;
        public static int rounded_background_8 = 2131231331;
        public static int search_logo = 2131231335;
        public static int seek_bar_circle = 2131231336;
        public static int seek_bar_progress = 2131231337;
        public static int selector_tab = 2131231342;
        public static int small_stops_icon = 2131231343;
        public static int splash = 2131231345;
        public static int splash_brand_inset = 2131231346;
        public static int splash_color = 2131231347;
        public static int splash_color_inset = 2131231348;
        public static int splash_dark = 2131231349;
        public static int splash_inset = 2131231350;
        public static int splash_logo = 2131231351;
        public static int splash_logo_dark = 2131231352;
        public static int thumb = 2131231359;
        public static int transparent_to_primary_gradient = 2131231363;
        public static int user_navigation_marker = 2131231371;
        public static int walk_ic = 2131231372;

        private drawable() {
        }
    }

    public static final class font {
        public static int font_bold = 2131296256;
        public static int font_headers = 2131296257;
        public static int font_light = 2131296258;
        public static int font_medium = 2131296259;
        public static int font_regular = 2131296260;
        public static int font_semi_bold = 2131296261;
        public static int google_sans_medium = 2131296262;
        public static int google_sans_regular = 2131296263;
        public static int roboto_medium = 2131296264;

        private font() {
        }
    }

    public static final class id {
        public static int app_bar_search = 2131361961;
        public static int background = 2131362017;
        public static int progressshape = 2131362966;

        private id() {
        }
    }

    public static final class menu {
        public static int bottom_appbar_list_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_remove_from_favourites = 2132017197;
        public static int air_quality = 2132017209;
        public static int app_name = 2132017225;
        public static int channel_id = 2132017300;
        public static int first_name_and_last_name = 2132017465;
        public static int google_map_key = 2132017487;
        public static int google_maps = 2132017489;
        public static int interesting_trips = 2132017515;
        public static int msg_email_agreement_requirement = 2132017640;
        public static int msg_long_click_to_choose_position_or_tap_object = 2132017667;
        public static int msg_quest_result = 2132017709;
        public static int news = 2132017829;
        public static int plot_route_from_current_location = 2132017903;

        private string() {
        }
    }

    public static final class style {
        public static int AppBarTitle = 2132082699;
        public static int ApplicationTheme = 2132082701;
        public static int BaseSplashTheme = 2132082985;
        public static int BaseTheme = 2132082986;
        public static int BottomAppBar = 2132082987;
        public static int CalendarHeader = 2132082988;
        public static int ChipTabLayout = 2132082992;
        public static int ClearModificationButtonStyle = 2132082993;
        public static int DefaultCheckableText = 2132082994;
        public static int DefaultMultiChoiceCheckableText = 2132082995;
        public static int DefaultSingleChoiceCheckableText = 2132082996;
        public static int DescriptionViewHeaders = 2132082997;
        public static int DetailAddress = 2132082998;
        public static int DetailDate = 2132082999;
        public static int DetailDescription = 2132083000;
        public static int DetailHeaders = 2132083001;
        public static int DetailItemDistanceInfo = 2132083002;
        public static int DetailName = 2132083003;
        public static int DrawerButtonStyle = 2132083004;
        public static int FilteringTitleLabelStyle = 2132083005;
        public static int HighContrastTheme = 2132083006;
        public static int IntroHighContrastTheme = 2132083007;
        public static int IntroTheme = 2132083008;
        public static int ListItemAddress = 2132083010;
        public static int ListItemDate = 2132083011;
        public static int ListItemDistanceInfo = 2132083012;
        public static int ListItemName = 2132083013;
        public static int MainMapButton = 2132083020;
        public static int MapButton = 2132083021;
        public static int MenuButtonStyle = 2132083042;
        public static int ModificationLabelStyle = 2132083043;
        public static int OutlineButton = 2132083044;
        public static int OutlineButton_Icon = 2132083045;
        public static int RecommendedTitleStyle = 2132083063;
        public static int SeeMoreButton = 2132083082;
        public static int SplashTheme = 2132083145;
        public static int TextAppearance_Dormeren_Body1 = 2132083273;
        public static int TextAppearance_Dormeren_Body2 = 2132083274;
        public static int TextAppearance_Dormeren_Headline2 = 2132083275;
        public static int TextAppearance_Dormeren_Headline3 = 2132083276;
        public static int TextAppearance_Dormeren_Subtitle1 = 2132083277;
        public static int TextAppearance_Dormeren_Subtitle2 = 2132083278;
        public static int ThumbnailItemName = 2132083504;

        private style() {
        }
    }

    public static final class styleable {
        public static int DrawerMenuButton_buttonImageSource = 0;
        public static int DrawerMenuButton_buttonText = 1;
        public static int[] DrawerMenuButton = {2130968739, 2130968750};
        public static int RoundedRectangleImage_radius = 0;
        public static int[] RoundedRectangleImage = {2130969782};

        private styleable() {
        }
    }
}

package pl.norririo.dormeren.commonUi;

public final class R {
  private R() {}

  public static final class attr {
    public static int titleText = 2130970063;

    private attr() {}
  }

  public static final class id {
    public static int app_bar_title = 2131361962;

    public static int app_logo = 2131361964;

    public static int appbar = 2131361968;

    public static int chip = 2131362137;

    public static int chip_icon = 2131362139;

    public static int description = 2131362217;

    public static int divider = 2131362240;

    public static int image = 2131362497;

    public static int intro_drawable = 2131362514;

    public static int intro_text = 2131362516;

    public static int item_distance_arrow = 2131362529;

    public static int item_distance_text = 2131362530;

    public static int item_image = 2131362533;

    public static int item_name = 2131362535;

    public static int list_filter_category_icon = 2131362598;

    public static int list_filter_category_title = 2131362599;

    public static int list_filter_open_button = 2131362600;

    public static int list_filter_view = 2131362601;

    public static int location_root_layout = 2131362614;

    public static int menu_articles = 2131362698;

    public static int menu_audio_guide = 2131362699;

    public static int menu_categories = 2131362701;

    public static int menu_events = 2131362703;

    public static int menu_favourites = 2131362704;

    public static int menu_home = 2131362705;

    public static int menu_map = 2131362706;

    public static int menu_offers = 2131362708;

    public static int menu_places = 2131362709;

    public static int menu_public_transport = 2131362710;

    public static int menu_qr_code = 2131362711;

    public static int menu_quests = 2131362712;

    public static int menu_report_problem = 2131362713;

    public static int menu_saved_routes = 2131362715;

    public static int menu_settings = 2131362717;

    public static int menu_trips = 2131362718;

    public static int menu_user_profile = 2131362719;

    public static int menu_waste_collection = 2131362721;

    public static int menu_weather = 2131362722;

    public static int points = 2131362942;

    public static int points_value = 2131362944;

    public static int quick_action_image = 2131362971;

    public static int scroll_view = 2131363094;

    public static int separator = 2131363131;

    public static int shortcut_arrow = 2131363139;

    public static int shortcut_bg = 2131363140;

    public static int shortcut_icon = 2131363141;

    public static int shortcut_name = 2131363144;

    public static int status_bar_background = 2131363211;

    public static int title = 2131363290;

    public static int toolbar_collapsing = 2131363302;

    public static int trip_duration = 2131363337;

    public static int trip_length = 2131363341;

    private id() {}
  }

  public static final class layout {
    public static int action_view = 2131558429;

    public static int chip_action_view = 2131558459;

    public static int collapsing_filter_view = 2131558462;

    public static int drawer_button = 2131558493;

    public static int layout_drawer = 2131558577;

    public static int menu_button = 2131558643;

    public static int row_location_info = 2131558729;

    public static int row_trip_info = 2131558752;

    public static int simple_info_window_row = 2131558766;

    public static int view_filter_list = 2131558777;

    public static int view_grid_shortcut = 2131558778;

    public static int view_list_shortcut = 2131558779;

    public static int view_points = 2131558783;

    public static int view_quick_actions = 2131558785;

    private layout() {}
  }

  public static final class styleable {
    public static int[] CollapsingFilterView = { 2130970063 };

    /**
     * <p>This symbol is the offset where the {@link pl.norririo.dormeren.commonUi.R.attr#titleText}
     * attribute's value can be found in the {@link #CollapsingFilterView} array.
     *
     * @attr name pl.norririo.dormeren.commonUi:titleText
     */
    public static int CollapsingFilterView_titleText = 0;

    private styleable() {}
  }
}

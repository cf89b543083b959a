package pl.norririo.dormeren.guideUi;

public final class R {
  private R() {
  }

  public static final class id {
    public static int by_google_navigation_icon = 2131362088;

    public static int by_google_navigation_text = 2131362089;

    public static int close_button = 2131362152;

    public static int description_view = 2131362218;

    public static int distance_picker_first_touch = 2131362237;

    public static int distance_picker_second_touch = 2131362238;

    public static int facebook = 2131362332;

    public static int fav_empty_message = 2131362335;

    public static int fav_item_recycler_view = 2131362336;

    public static int icon_name_container = 2131362491;

    public static int imageView2 = 2131362499;

    public static int instagram = 2131362513;

    public static int item_address = 2131362521;

    public static int item_category_image = 2131362524;

    public static int item_date = 2131362525;

    public static int item_favourites_container = 2131362531;

    public static int item_favourites_icon = 2131362532;

    public static int item_image = 2131362533;

    public static int item_location_info = 2131362534;

    public static int item_name = 2131362535;

    public static int item_trip_info_layout = 2131362539;

    public static int name = 2131362768;

    public static int name_address_container = 2131362769;

    public static int name_container = 2131362770;

    public static int on_trip_navigation_icon = 2131362843;

    public static int on_trip_navigation_text = 2131362844;

    public static int open_schedule = 2131362850;

    public static int open_schedule_content_group_names = 2131362851;

    public static int open_schedule_content_group_values = 2131362852;

    public static int open_schedule_name = 2131362853;

    public static int param_icon = 2131362892;

    public static int param_name = 2131362893;

    public static int param_value = 2131362894;

    public static int parameters = 2131362895;

    public static int read_more_button = 2131362977;

    public static int read_more_mask = 2131362978;

    public static int row_photo_container = 2131363063;

    public static int socials = 2131363179;

    public static int socials_header = 2131363180;

    public static int text_layout = 2131363260;

    public static int trip_difficulty = 2131363336;

    public static int trip_duration = 2131363337;

    public static int trip_length = 2131363341;

    public static int view = 2131363394;

    public static int view2 = 2131363395;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_navigation_picker = 2131558487;

    public static int favourites_tip = 2131558495;

    public static int fragment_fav_item_list = 2131558514;

    public static int row_article = 2131558710;

    public static int row_cloud_view = 2131558724;

    public static int row_map_poi = 2131558730;

    public static int row_place = 2131558737;

    public static int row_place_on_trip = 2131558738;

    public static int row_thumbnail_article = 2131558746;

    public static int row_thumbnail_place = 2131558748;

    public static int row_thumbnail_trip = 2131558749;

    public static int row_trip = 2131558751;

    public static int row_trip_info_detail = 2131558753;

    public static int view_detail_description = 2131558776;

    public static int view_open_schedule = 2131558780;

    public static int view_parameter = 2131558781;

    public static int view_parameters = 2131558782;

    public static int view_progress_range_picker = 2131558784;

    public static int view_socials = 2131558786;

    private layout() {
    }
  }
}

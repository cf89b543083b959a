package pl.norririo.dormeren.componentEvent;

public final class R {
  private R() {}

  public static final class drawable {
    public static int event_indicator = 2131230927;

    public static int event_selected_calendar = 2131230928;

    private drawable() {}
  }

  public static final class id {
    public static int bottom_app_bar = 2131362030;

    public static int category_image = 2131362109;

    public static int empty_list = 2131362285;

    public static int evens_root = 2131362303;

    public static int event_categories_layout = 2131362306;

    public static int event_modifiers_clear_button = 2131362315;

    public static int event_modifiers_confirm = 2131362316;

    public static int event_modifiers_sort_layout = 2131362317;

    public static int events_event_list = 2131362323;

    public static int filter_view = 2131362389;

    public static int item_category_image = 2131362524;

    public static int item_date = 2131362525;

    public static int item_date_2 = 2131362526;

    public static int item_favourites_container = 2131362531;

    public static int item_favourites_icon = 2131362532;

    public static int item_image = 2131362533;

    public static int item_name = 2131362535;

    public static int name = 2131362768;

    public static int name_container = 2131362770;

    public static int open_calendar = 2131362846;

    public static int row_photo_container = 2131363063;

    public static int status_bar_background = 2131363211;

    private id() {}
  }

  public static final class layout {
    public static int fragment_event_list = 2131558512;

    public static int fragment_event_modifiers = 2131558513;

    public static int layout_event_detail_name = 2131558579;

    public static int row_event = 2131558725;

    public static int row_thumbnail_event = 2131558747;

    private layout() {}
  }

  public static final class style {
    public static int TextAppearance_MaterialCalendarWidget_Header_DayHeader = 2132083253;

    public static int TextAppearance_MaterialCalendarWidget_Header_MyHeader = 2132083254;

    private style() {}
  }
}

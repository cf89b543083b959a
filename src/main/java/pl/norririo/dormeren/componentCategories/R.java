package pl.norririo.dormeren.componentCategories;

public final class R {
  private R() {}

  public static final class id {
    public static int action_navCategoryListFragment_to_placeListFragment = 2131361905;

    public static int categoryListFragment = 2131362103;

    public static int category_child_checkbox = 2131362105;

    public static int category_child_icon = 2131362106;

    public static int category_child_name = 2131362107;

    public static int category_chip = 2131362108;

    public static int category_parent_checkbox = 2131362116;

    public static int category_parent_icon = 2131362117;

    public static int category_parent_name = 2131362118;

    public static int chip_category_image = 2131362138;

    public static int feature_categories = 2131362352;

    public static int feature_places = 2131362365;

    private id() {}
  }

  public static final class layout {
    public static int row_category_all = 2131558719;

    public static int row_category_checkable_child = 2131558720;

    public static int row_category_checkable_parent = 2131558721;

    public static int row_category_child = 2131558722;

    public static int row_category_parent = 2131558723;

    public static int row_item_category = 2131558727;

    private layout() {}
  }

  public static final class navigation {
    public static int feature_categories = 2131820552;

    private navigation() {}
  }
}

package pl.norririo.dormeren.guideModel;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int buttonCompassBackground = 2130968731;

    public static int buttonCompassTint = 2130968732;

    public static int buttonImageSource = 2130968739;

    public static int buttonLocationBackground = 2130968740;

    public static int buttonLocationTint = 2130968741;

    public static int buttonNormalBackground = 2130968744;

    public static int buttonNormalTint = 2130968745;

    public static int compassImageSource = 2130968918;

    public static int followLocationImageSource = 2130969149;

    public static int modifyBackgroundTint = 2130969628;

    private attr() {
    }
  }

  public static final class drawable {
    public static int indicator_selector = 2131231157;

    public static int normal_indicator_shape = 2131231297;

    public static int selected_indicator_shape = 2131231341;

    private drawable() {
    }
  }

  public static final class id {
    public static int menu_map = 2131362706;

    public static int menu_search = 2131362716;

    private id() {
    }
  }

  public static final class menu {
    public static int menu_search = 2131689474;

    public static int menu_search_map = 2131689475;

    private menu() {
    }
  }

  public static final class styleable {
    public static int UserLocationButton_buttonCompassBackground = 0;

    public static int UserLocationButton_buttonCompassTint = 1;

    public static int UserLocationButton_buttonImageSource = 2;

    public static int UserLocationButton_buttonLocationBackground = 3;

    public static int UserLocationButton_buttonLocationTint = 4;

    public static int UserLocationButton_buttonNavigationBackground = 5;

    public static int UserLocationButton_buttonNavigationTint = 6;

    public static int UserLocationButton_buttonNormalBackground = 7;

    public static int UserLocationButton_buttonNormalTint = 8;

    public static int UserLocationButton_compassImageSource = 9;

    public static int UserLocationButton_followLocationImageSource = 10;

    public static int UserLocationButton_modifyBackgroundTint = 11;

    public static int UserLocationButton_navigationImageSource = 12;

    public static int[] UserLocationButton = {
      2130968731, 2130968732, 2130968739, 2130968740,
      2130968741, 2130968742, 2130968743, 2130968744,
      2130968745, 2130968918, 2130969149, 2130969628,
      2130969702
    };

    private styleable() {
    }
  }
}

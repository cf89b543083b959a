package pl.dormeren.bialapodlaska;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String API_URL = "https://city.example/";

  public static final Boolean Articles = true;

  public static final String BUILD_TYPE = "release";

  public static final Boolean Audioguide = false;

  public static final Boolean CS = false;

  public static final Boolean Categories = false;

  public static final Boolean DE = false;

  public static final Boolean EN = true;

  public static final Boolean Events = true;

  public static final Boolean FR = false;

  public static final String HomeContentFiles = "home_content_image_0, home_content_image_1";

  public static final String HomeContentType = "image";

  public static final String HomeShortcutsLayout = "grid";

  public static final Boolean Favourites = true;

  public static final Boolean IT = false;

  public static final Boolean LT = false;

  public static final Boolean News = false;

  public static final Boolean Offers = false;

  public static final Boolean OldPhoto = false;

  public static final Boolean PL = true;

  public static final Boolean Panoramas = false;

  public static final Boolean Places = true;

  public static final String APPLICATION_ID = "pl.dormeren.bialapodlaska";

  public static final Boolean Postcard = false;

  public static final Boolean PublicTransport = true;

  public static final Boolean QrCode = false;

  public static final Boolean Quests = false;

  public static final Boolean RO = false;

  public static final Boolean RU = false;

  public static final int VERSION_CODE = 29;

  public static final String VERSION_NAME = "2.0.9";

  public static final Boolean ReportProblem = true;

  public static final Boolean SK = false;

  public static final Boolean SavedTrips = false;

  public static final Boolean TrailNetwork = true;

  public static final Boolean Trips = true;

  public static final Boolean UK = false;

  public static final Boolean UserAccount = false;

  public static final Boolean WasteCollection = false;

  public static final Boolean Weather = false;
}

/*
 * Sends named events through DormerenLogger, reached through nested objects such as
 * analytics.place.detail.openScreen(id, name). The groups are inner classes created once with
 * their Analytics, so every event goes to the same logger. Item screens add the item's id and name
 * as parameters.
 */
package pl.norririo.dormeren.analytics

import pl.norririo.dormeren.analytics.logger.DormerenLogger

/**
 * The app's analytics events, grouped by screen.
 */
class Analytics(private val logger: DormerenLogger) {

    /**
     * Each group is an inner class, so its methods reach this instance's logger.
     */
    val homeScreen = HomeScreen()
    val article = Article()
    val event = Event()
    val place = Place()
    val settings = Settings()

    inner class HomeScreen {
        fun openMenu() = logger.logEvent("home_open_menu")
        fun openSearch() = logger.logEvent("home_open_search")
        // Adds the language code as the event's "language" parameter.
        fun changeLanguage(code: String) = logger.logEvent("home_change_language", mapOf("language" to code))
    }

    /**
     * Article and Place only hold their list and detail groups; they log nothing themselves.
     */
    inner class Article {
        val list = ArticleList()
        val detail = ArticleDetail()
    }

    inner class ArticleList {
        fun openScreen() = logger.logEvent("article_list_open")
    }

    inner class ArticleDetail {
        fun openScreen(id: Int, name: String) = logger.logEvent("article_detail_open", itemParams(id, name))
        fun openPhotoGallery() = logger.logEvent("article_detail_photo_gallery")
    }

    inner class Event {
        val detail = EventDetail()
    }

    /**
     * Events of an event's detail screen; only openScreen carries parameters.
     */
    inner class EventDetail {
        fun openScreen(id: Int, name: String) = logger.logEvent("event_detail_open", itemParams(id, name))
        fun addToFavourites() = logger.logEvent("event_detail_add_to_favourites")
        fun navigateByApp() = logger.logEvent("event_detail_navigate_app")
        fun navigateByGoogle() = logger.logEvent("event_detail_navigate_google")
        fun openCalendar() = logger.logEvent("event_detail_calendar")
        fun openEmail() = logger.logEvent("event_detail_email")
        fun openPhone() = logger.logEvent("event_detail_phone")
        fun openWww() = logger.logEvent("event_detail_www")
    }

    inner class Place {
        val list = PlaceList()
        val detail = PlaceDetail()
    }

    inner class PlaceList {
        fun openScreen() = logger.logEvent("place_list_open")
    }

    /**
     * The place detail's events match the event detail's, with openMap and openPhotoGallery in
     * place of openCalendar.
     */
    inner class PlaceDetail {
        fun openScreen(id: Int, name: String) = logger.logEvent("place_detail_open", itemParams(id, name))
        fun addToFavourites() = logger.logEvent("place_detail_add_to_favourites")
        fun navigateByApp() = logger.logEvent("place_detail_navigate_app")
        fun navigateByGoogle() = logger.logEvent("place_detail_navigate_google")
        fun openEmail() = logger.logEvent("place_detail_email")
        fun openMap() = logger.logEvent("place_detail_map")
        fun openPhone() = logger.logEvent("place_detail_phone")
        fun openPhotoGallery() = logger.logEvent("place_detail_photo_gallery")
        fun openWww() = logger.logEvent("place_detail_www")
    }

    /**
     * Settings logs only the opening of its screen.
     */
    inner class Settings {
        fun openScreen() = logger.logEvent("settings_open")
    }

    /**
     * For example, itemParams(12, "Old Town") gives item_id=12 and item_name=Old Town.
     */
    private fun itemParams(id: Int, name: String) = mapOf("item_id" to id, "item_name" to name)
}

/*
 * Declares the navigation actions that a host provides to the shortcuts screen. Each action takes
 * no arguments and returns nothing. ShortcutsFragment calls ten of these 22 methods, but every
 * implementer must still provide all of them.
 */
package pl.dormeren.bialapodlaska.ui.home.shortcuts

interface ShortcutsPort {

    fun openAboutTheRegion()

    fun openAboutApp()

    fun openCategories()

    fun openQrFinder()

    fun openAudioGuide()

    fun openQuests()

    fun openArticles()

    fun openMap()

    fun openSavedTrips()

    fun openTrips()

    fun openEvents()

    fun openPlaces()

    fun openSettings()

    fun openNews()

    fun openOffers()

    fun openPostcard()

    fun openWasteCollection()

    fun openWeather()

    fun openReportProblem()

    fun openPollutions()

    fun openPublicTransport()

    fun openFavourites()
}

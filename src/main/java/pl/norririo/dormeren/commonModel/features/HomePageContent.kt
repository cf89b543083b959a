package pl.norririo.dormeren.commonModel.features

/**
 * What the home screen shows behind its header: drawables named by file name.
 */
sealed class HomePageContent {
    data class Images(val fileNames: List<String>) : HomePageContent()
    data class Panorama(val fileName: String) : HomePageContent()
}

package pl.norririo.dormeren.featureReportProblem.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.trailNetwork.TrailNetwork

/**
 * Holds the whole screen state as an immutable snapshot that ReportProblemViewResult reducers copy
 * with changes. The defaults describe a fresh screen with nothing loaded, no selection, photo or
 * location, not sending and no trail network.
 */
data class ReportProblemViewState(
    val isLoadingCategories: Boolean = false,
    val showCategoriesSuccess: Boolean = false,
    val showCategoriesError: Boolean = false,
    val parentCategories: List<Category> = listOf(),
    val selectedParentCategory: Category? = null,
    val childCategories: List<Category> = listOf(),
    val selectedChildCategory: Category? = null,
    val photo: Photo? = null,
    val location: LatLng? = null,
    val isSendingProblem: Boolean = false,
    val trailNetwork: TrailNetwork? = null
)

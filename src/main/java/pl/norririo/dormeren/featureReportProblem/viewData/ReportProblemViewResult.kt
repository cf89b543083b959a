/*
 * Defines the reducer steps for the report-problem screen: each result turns the previous
 * ReportProblemViewState into the next one through copy. Only the named fields change and the rest
 * carry over. Applying results in sequence builds the state step by step, so each result's outcome
 * depends on the fields set before it.
 */
package pl.norririo.dormeren.featureReportProblem.viewData

import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetwork
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category

sealed class ReportProblemViewResult : ViewResult<ReportProblemViewState> {
    object LoadingCategories : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // Loading, loaded and error each leave exactly one of the three category flags true,
            // so the view never sees two at once.
            return lastState.copy(
                isLoadingCategories = true,
                showCategoriesSuccess = false,
                showCategoriesError = false
            )
        }
    }

    class LoadedCategories(
        private val categories: List<Category>
    ) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // Categories are split by parentId; with ids 1 and 2 without a parent and id 3 with
            // parent 1, parentCategories holds 1 and 2 and childCategories holds 3. Both lists are
            // fully replaced, not merged.
            return lastState.copy(
                isLoadingCategories = false,
                showCategoriesSuccess = true,
                showCategoriesError = false,
                parentCategories = categories.filter { it.parentId == null },
                childCategories = categories.filter { it.parentId != null }
            )
        }
    }

    object ErrorCategories : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            return lastState.copy(
                isLoadingCategories = false,
                showCategoriesSuccess = false,
                showCategoriesError = true
            )
        }
    }

    class SelectedParentCategory(
        private val category: Category?
    ) : ReportProblemViewResult() {
        /**
         * A null category clears the selection. The selected child is cleared either way.
         */
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            return lastState.copy(
                selectedParentCategory = category,
                selectedChildCategory = null
            )
        }
    }

    class SelectedChildCategory(
        private val category: Category?
    ) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // Only the child changes; the parent selection is kept, and no check ties the child to
            // that parent.
            return lastState.copy(
                selectedChildCategory = category
            )
        }
    }

    class AddPhoto(private val photo: Photo) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // The state holds a single photo, so a new one replaces any earlier photo.
            return lastState.copy(
                photo = photo
            )
        }
    }

    object RemovePhoto : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            return lastState.copy(
                photo = null
            )
        }
    }

    class AddLocation(
        private val location: LatLng
    ) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // The location is overwritten on each call; there is no history of earlier positions.
            return lastState.copy(location = location)
        }
    }

    object SendingProblem : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // SendingProblem and StopSendingProblem only toggle this flag, so each send should be
            // closed by a StopSendingProblem or the flag stays true.
            return lastState.copy(isSendingProblem = true)
        }
    }

    object StopSendingProblem : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            return lastState.copy(isSendingProblem = false)
        }
    }

    class TrailNetworkLoaded(val trailNetwork: AppTrailNetwork) : ReportProblemViewResult() {
        override fun toViewState(lastState: ReportProblemViewState): ReportProblemViewState {
            // get() runs when the result is reduced, not when it is built, and only its value is
            // kept in the state.
            return lastState.copy(trailNetwork = trailNetwork.get())
        }
    }
}

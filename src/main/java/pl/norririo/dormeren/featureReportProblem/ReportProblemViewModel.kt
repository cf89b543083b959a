/*
 * Drives the problem-report form: public methods emit results into viewResult, which the collector
 * started in init reduces into viewState, while one-off outcomes such as permission denials, photo
 * changes and send results go out once through viewEvent. sendProblem builds its request from
 * whatever photo, location and categories the current state holds, so those choices must already
 * have been reduced before it runs. Category and trail-network loading are wrapped in executeOnce
 * under separate keys, while reloadCategories calls loadCategories directly. The location comes
 * either from a position passed in or from a permission-gated high-accuracy location wait.
 */
package pl.norririo.dormeren.featureReportProblem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.location.LocationRequest

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.getFile
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.featureReportProblem.photo.PhotoPicker
import pl.norririo.dormeren.featureReportProblem.viewData.ReportProblemViewEffect
import pl.norririo.dormeren.featureReportProblem.viewData.ReportProblemViewResult
import pl.norririo.dormeren.featureReportProblem.viewData.ReportProblemViewState
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData

class ReportProblemViewModel(
    private val reportProblemRepository: ReportProblemRepository,
    private val permissions: SuspendPermissions,
    val photoPicker: PhotoPicker,
    private val account: UserAccount<DormerenUserData>,
    private val trailNetworkProvider: AppTrailNetworkProvider
) : ViewModel() {

    private val blockScope = LoggingFunctionBlock()

    /**
     * Has no replay, so a result emitted before the init collector subscribes is not delivered to
     * it later.
     */
    private val viewResult = MutableSharedFlow<ReportProblemViewResult>()

    private val mutableViewState = MutableStateFlow(ReportProblemViewState())
    val viewState: StateFlow<ReportProblemViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<ReportProblemViewEffect>()
    val viewEvent: Flow<ReportProblemViewEffect> = mutableViewEvent.asFlow()

    init {
        // Every emitted result is reduced into the current view state.
        viewResult
            .onEach { result ->
                val state = result.toViewState(viewState.value)
                // The new state is built from the value current when the result arrives, and the
                // single collector handles results one at a time, so each reduction sees the
                // previous one's output.
                mutableViewState.emit(state)
            }
            .launchIn(viewModelScope)
    }

    fun loadTrailNetwork() {
        blockScope.executeOnce("loadTrailNetwork") {
            viewModelScope.launch {
                val network = trailNetworkProvider.get()
                viewResult.emit(ReportProblemViewResult.TrailNetworkLoaded(network))
            }
        }
    }

    fun load() {
        blockScope.executeOnce("loadReportProblem") {
            viewModelScope.launch {
                loadCategories()
            }
        }
    }

    /**
     * Calls loadCategories directly rather than through executeOnce, so a retry after
     * ErrorCategories runs each time it is called.
     */
    fun reloadCategories() =
        viewModelScope.launch {
            loadCategories()
        }

    /**
     * Always emits LoadingCategories first and then exactly one outcome, so the state passes
     * through loading on every load or reload.
     */
    private suspend fun loadCategories() {
        viewResult.emit(ReportProblemViewResult.LoadingCategories)
        val result =
            try {
                val locale =
                    LanguageManager
                        .currentLocale
                        .language
                val response = reportProblemRepository.getCategories(locale)
                when (response) {
                    is CategoryResponse.Failure -> ReportProblemViewResult.ErrorCategories
                    is CategoryResponse.Success -> ReportProblemViewResult.LoadedCategories(response.categories)
                }
            } catch (t: Throwable) {
                // Any throwable from reading the locale or from the repository call ends in the
                // same ErrorCategories result as a Failure response.
                ReportProblemViewResult.ErrorCategories
            }
        result
            .let { viewResult.emit(it) }
    }

    fun sendProblem(
        userName: String,
        phoneNumber: String,
        name: String,
        description: String,
        email: String,
        sendingEmailAccepted: Boolean
    ) = viewModelScope.launch {
        // Acceptance is checked before the photo, so a form with neither gets only
        // EmptyEmailAcceptation and no request is sent.
        if (!sendingEmailAccepted) {
            mutableViewEvent.emitEvent(ReportProblemViewEffect.EmptyEmailAcceptation)
            return@launch
        }
        val photo = viewState.value.photo
        // Only a Photo.File whose getFile returns a file counts as present; any other photo type
        // is treated as missing.
        val photoFile = if (photo is Photo.File) photo.getFile() else null
        if (photoFile == null) {
            mutableViewEvent.emitEvent(ReportProblemViewEffect.EmptyReportPhoto)
            return@launch
        }
        val data =
            buildList {
                add("user_name" to userName)
                add("phone" to phoneNumber)
                add("name" to name)
                add("description" to description)
                add("email" to email)
                // With no location in the state, the latitude and longitude pairs are left out,
                // and the request then carries just the five text fields plus any category.
                viewState.value.location?.let { loc ->
                    add("latitude" to loc.latitude.toString())
                    add("longitude" to loc.longitude.toString())
                }
                (viewState.value.selectedChildCategory ?: viewState.value.selectedParentCategory)?.let { category ->
                    add("category_dictionary_id" to category.id.toString())
                }
            }
        val response =
            reportProblemRepository.sendProblem(
                account.userSession.token,
                data,
                photoFile
            )
        // Each of the four response kinds maps to its own view effect, and the effect is emitted
        // once.
        val effect = when (response) {
            is SendProblemResponse.Failure -> ReportProblemViewEffect.FormErrors(response.errors)
            is SendProblemResponse.Success -> ReportProblemViewEffect.SentSuccessfully(response.token)
            is SendProblemResponse.ServerError -> ReportProblemViewEffect.SendingError
            SendProblemResponse.Unauthorized -> ReportProblemViewEffect.Unauthorized
        }
        mutableViewEvent.emitEvent(effect)
    }

    fun setParentCategory(category: Category?) =
        viewModelScope.launch {
            viewResult.emit(ReportProblemViewResult.SelectedParentCategory(category))
        }

    fun setChildCategory(category: Category?) =
        viewModelScope.launch {
            viewResult.emit(ReportProblemViewResult.SelectedChildCategory(category))
        }

    /**
     * Suspends on the permission request, then emits OpenCamera or NoCameraPermission according to
     * its result.
     */
    fun tryToOpenCamera() =
        viewModelScope.launch {
            val permission = permissions.requestCamera()
            when (permission) {
                true -> ReportProblemViewEffect.OpenCamera
                false -> ReportProblemViewEffect.NoCameraPermission
            }
                .let { event ->
                    mutableViewEvent.emitEvent(event)
                }
        }

    fun addPhoto(photoFile: File) =
        viewModelScope.launch {
            // The state gains the photo before NewReportPhoto is emitted, because both run in
            // order in the same coroutine.
            val photo = Photo.File.from(photoFile)
            viewResult.emit(ReportProblemViewResult.AddPhoto(photo))
            mutableViewEvent.emitEvent(ReportProblemViewEffect.NewReportPhoto)
        }

    fun removePhoto() = viewModelScope.launch {
        // Clearing the photo also emits EmptyReportPhoto, the same effect sendProblem uses when no
        // photo file is present.
        viewResult.emit(ReportProblemViewResult.RemovePhoto)
        mutableViewEvent.emitEvent(ReportProblemViewEffect.EmptyReportPhoto)
    }

    /**
     * Only fills an empty location, so a position already set by addPosition or
     * tryToRequestLocation is not replaced.
     */
    fun loadPositionOnStart(position: LatLng) {
        if (viewState.value.location == null) {
            addPosition(position)
        }
    }

    fun addPosition(position: LatLng) =
        viewModelScope.launch {
            viewResult.emit(ReportProblemViewResult.AddLocation(position))
        }

    fun tryToRequestLocation() =
        viewModelScope.launch {
            val locationPermission = permissions.requestLocation()
            // Only LocationPermission.NONE stops here; any other permission level goes on to
            // request a location.
            if (locationPermission == LocationPermission.NONE) {
                mutableViewEvent.emitEvent(ReportProblemViewEffect.NoLocationPermission)
                return@launch
            }
            // Asks for high-accuracy updates with both the normal and the fastest interval set to
            // 2000 ms.
            val locationRequest =
                LocationRequest
                    .create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(2000L)
                    .setFastestInterval(2000L)
            // Only a Success state adds the location; every other state gives CannotLoadLocation
            // and leaves the stored location as it was.
            when (val locationState = waitForLocation(locationRequest, permissions, 2)) {
                is LocationState.Success ->
                    viewResult.emit(ReportProblemViewResult.AddLocation(locationState.location.toLatLng()))
                else -> mutableViewEvent.emitEvent(ReportProblemViewEffect.CannotLoadLocation)
            }
        }
}

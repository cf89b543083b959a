package pl.norririo.dormeren.smog.list

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.state.ResponseModel
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.SmogView
import pl.norririo.dormeren.smog.provider.SmogProvider
import com.google.android.gms.location.LocationRequest

/**
 * Loads the stations for a [SmogView]: loading, then the stations (and the pick-stations dialog's
 * data), or the error. The view is held from [startPresenter] to [endPresenter].
 */
class SmogListPresenter(
    private val smogProvider: SmogProvider,
    private val context: Context
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: SmogView? = null

    fun startPresenter(view: SmogView) {
        this.view = view
    }

    fun begin() {
        view?.showLoading()
        scope.launch {
            when (val response = withContext(Dispatchers.IO) { smogProvider.getStationDetails() }) {
                is ResponseModel.Success -> view?.apply {
                    showStations(response.data)
                    prepareDialog(response.data)
                }
                is ResponseModel.Failure -> view?.showError(context.getString(R.string.error_occurred))
                is ResponseModel.InProgress -> view?.showLoading()
            }
        }
    }

    /** Asks for the user's position once, and shows the stations again with their distances when the first fix comes. */
    fun requestLocation() {
        scope.launch {
            if (waitForLocation(LocationRequest.create(), CoroutinePermissions.instance, 1) is LocationState.Success) begin()
        }
    }

    fun onPickStationClicked() {
        view?.showDialog()
    }

    fun endPresenter() {
        scope.coroutineContext.cancelChildren()
        view = null
    }
}

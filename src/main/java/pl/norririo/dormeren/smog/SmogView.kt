package pl.norririo.dormeren.smog

import pl.norririo.dormeren.smog.models.MesureStationDetail

/**
 * The station list screen as the presenter drives it.
 */
interface SmogView {
    fun showLoading()
    fun showStations(details: List<MesureStationDetail>)
    fun showError(error: String)
    fun prepareDialog(data: List<MesureStationDetail>)
    fun showDialog()
}

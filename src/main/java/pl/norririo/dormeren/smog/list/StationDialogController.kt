package pl.norririo.dormeren.smog.list

import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

/** The parent of PickStationDialog: takes the stations as the user left their ticks. */
interface StationDialogController {
    fun doOnAccept(detailList: List<ViewMesureStationDetail>)
}

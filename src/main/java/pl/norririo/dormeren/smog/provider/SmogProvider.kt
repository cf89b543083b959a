/*
 * Fetches the average smog summary and the station detail list from the URL in the smog_url string
 * resource, and wraps each result in a ResponseModel through executeAsResponseModel.
 */
package pl.norririo.dormeren.smog.provider

import android.content.Context
import pl.norririo.library.state.ResponseModel
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.models.AverageSmog
import pl.norririo.dormeren.smog.models.MesureStationDetail

class SmogProvider(
    val smogApi: SmogApi,
    val context: Context
) {
    fun getAvarageSmog(): ResponseModel<AverageSmog> {
        return executeAsResponseModel(smogApi.getAverageSmog(context.getString(R.string.smog_url)))
    }

    fun getStationDetails(): ResponseModel<List<MesureStationDetail>> {
        return executeAsResponseModel(smogApi.getStationDetails(context.getString(R.string.smog_url)))
    }
}

package pl.norririo.dormeren.smog.provider

import pl.norririo.dormeren.smog.models.AverageSmog
import pl.norririo.dormeren.smog.models.MesureStationDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The air-quality server. [url] is the API's address (R.string.smog_url), absolute or a path below
 * the base URL of the Retrofit instance.
 */
interface SmogApi {

    @GET("{url}average")
    fun getAverageSmog(@Path("url", encoded = true) url: String): Call<AverageSmog>

    @GET("{url}stations")
    fun getStationDetails(@Path("url", encoded = true) url: String): Call<List<MesureStationDetail>>
}

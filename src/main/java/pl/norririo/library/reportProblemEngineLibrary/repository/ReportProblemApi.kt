/*
 * Declares the Retrofit endpoints that NetworkLoader calls. Each returns a raw Call of
 * ResponseBody, so the caller decides when to execute it and parses the JSON itself.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ReportProblemApi {

    /**
     * Multipart request: each map entry becomes a part named by its key, and a null file part is
     * left out.
     */
    @Multipart
    @POST("fixit/api/submit")
    fun sendProblem(
        @Header("Authorization") authHeader: String?,
        @PartMap requestMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?
    ): Call<ResponseBody?>


    /**
     * The language is substituted into the first path segment, so lang en gives
     * en/fixit/api/categories.
     */
    @GET("{lang}/fixit/api/categories")
    fun getCategoryResponse(
        @Path("lang") lang: String
    ): Call<ResponseBody?>


    @GET("fixit/api/rules")
    fun getRules(): Call<ResponseBody?>

    @GET("fixit/api/view")
    fun getDetail(
        @Header("Authorization") authHeader: String,
        @Query("token") token: String
    ): Call<ResponseBody?>

    /**
     * Form-encoded body: each list element is sent as its own tokens[] field.
     */
    @FormUrlEncoded
    @POST("fixit/api/list")
    fun getList(
        @Field("tokens[]") token: List<String>
    ): Call<ResponseBody?>

}

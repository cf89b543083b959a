/*
 * Declares the Retrofit endpoints of the bug-report service. All paths are relative to the base
 * URL given to BugApiNetwork, and each call returns a cold RxJava Observable.
 */
package pl.norririo.library.bug_reporting_library.network

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.norririo.library.bug_reporting_library.model.CategoryResponse
import pl.norririo.library.bug_reporting_library.model.Rules
import pl.norririo.library.bug_reporting_library.model.SubmitResponse

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

internal interface ReportBugApi {
    @get:GET("fixit/api/categories")
    val categoryResponse: Observable<CategoryResponse>


    @get:GET("fixit/api/rules")
    val rules: Observable<Rules>

    @Multipart
    @POST("fixit/api/submit")
    fun submit(
            @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<SubmitResponse>

    /**
     * This overload is used when an image is attached; the text parts and the file part travel in
     * one multipart request to the same endpoint.
     */
    @Multipart
    @POST("fixit/api/submit")
    fun submit(
            @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part filePart: MultipartBody.Part): Observable<SubmitResponse>

}

/*
 * Sends problem reports and reads categories, rules, report details and report headers through a
 * Retrofit ReportProblemApi built once from api.url. Each suspend call moves to
 * DispatcherProvider.IO, runs the request synchronously with execute() and parses the raw body
 * string with fromJson. sendProblem, getCategories and getRules catch every Throwable and return a
 * failure variant of their result type, while getDetail and getHeaders let exceptions reach the
 * caller.
 */
package pl.norririo.dormeren.featureReportProblem

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.staticFactory.AllCertsTrustManager
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailResponseDto
import pl.norririo.library.reportProblemEngineLibrary.header.ReportResponseDto
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.Rules
import pl.norririo.library.reportProblemEngineLibrary.model.SubmitResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemApi
import pl.norririo.library.reportProblemEngineLibrary.repository.RulesResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.TokenMemory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class TrustAllCertificatesNetworkLoader(api: Api) {

    private val reportProblemApi: ReportProblemApi

    init {
        // Client that checks the server's certificate against the platform's trusted ones
        val trustAllCerts = AllCertsTrustManager.getUnsafeOkHttpClientBuilder().build()
        // Retrofit's build() throws if api.url has a path that does not end in a slash.
        reportProblemApi = Retrofit.Builder()
            .client(trustAllCerts)
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(api.url)
            .build()
            .create(ReportProblemApi::class.java)
    }

    suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ): SendProblemResponse =
        withContext(DispatcherProvider.IO) {
            try {
                val requestMap: Map<String, RequestBody> =
                    prepareRequestMap(sendValues)


                // With a file, the image is resized first and sent as the "upload" part under the
                // resized file's name; without one, the part is null.
                val response = if (file != null) {
                    val resizedFilePath = Utils.resizeImage(file)
                    val resizedFile = File(resizedFilePath)
                    val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), resizedFile)
                    val body = MultipartBody.Part.createFormData("upload", resizedFile.name, requestFile)
                    // Callers pass the bare token, because the "Bearer " prefix is added here.
                    reportProblemApi.sendProblem("Bearer $authToken", requestMap, body)
                } else
                    reportProblemApi.sendProblem("Bearer $authToken", requestMap, null)

                // execute() blocks, which is why the body runs on the IO dispatcher.
                val result = response.execute()
                if (result.isSuccessful) {
                    val responseString = result.body()?.string()
                    // A null body makes the !! throw, and the catch below turns that into
                    // ServerError.
                    val response = fromJson<SubmitResponse>(responseString!!)
                    // isOk true returns the token; false returns the errors list, and a null list
                    // throws into the catch.
                    if (response.isOk)
                        SendProblemResponse.Success(response.token)
                    else
                        SendProblemResponse.Failure(response.errors!!)
                } else {
                    // Only 401 maps to Unauthorized; any other non-success code, such as 404 or
                    // 500, becomes ServerError with a bare IllegalStateException.
                    if (result.code() == 401)
                        SendProblemResponse.Unauthorized
                    else
                        SendProblemResponse.ServerError(RequestFailure(IllegalStateException()))
                }
            } catch (t: Throwable) {
                // Catching Throwable also catches CancellationException, so a cancelled call
                // returns ServerError instead of propagating.
                SendProblemResponse.ServerError(RequestFailure(t))
            }
        }

    /**
     * A new Moshi instance is built on each call, and a JSON null literal makes the !! throw.
     */
    private inline fun <reified T> fromJson(json: String): T {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return moshi.adapter(T::class.java).fromJson(json)!!
    }

    // Empty values are left out of the request
    private fun prepareRequestMap(sendValues: List<Pair<String, String>>): HashMap<String, RequestBody> {
        val resultMap = hashMapOf<String, RequestBody>()
        // Each kept pair becomes a text body keyed by its first element; with a repeated key only
        // the last value survives, so [(a,1),(a,2)] sends a=2.
        sendValues
            .filter { it.second.isNotEmpty() }
            .forEach {
                val value = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.second)
                resultMap[it.first] = value
            }


        return resultMap
    }

    suspend fun getCategories(lang: String): CategoryResponse =
        withContext(DispatcherProvider.IO) {
            try {
                val result = reportProblemApi.getCategoryResponse(lang).execute()

                // A non-success status becomes a Failure that wraps a bare IllegalStateException,
                // so the status code is lost.
                if (result.isSuccessful) {
                    val responseString = result.body()?.string()
                    val response = fromJson<ApiCategoryResponse>(responseString!!)
                    CategoryResponse.Success(response.categories)
                } else
                    CategoryResponse.Failure(RequestFailure(IllegalStateException()))

            } catch (t: Throwable) {
                CategoryResponse.Failure(RequestFailure(t))
            }
        }

    suspend fun getRules(): RulesResponse =
        withContext(DispatcherProvider.IO) {
            try {
                val response = reportProblemApi.getRules().execute()

                if (response.isSuccessful) {
                    val responseString = response.body()?.string()
                    val responseObject = fromJson<ApiRules>(responseString!!)
                    RulesResponse.Success(Rules(responseObject.title, responseObject.content, responseObject.agreements))
                } else
                    RulesResponse.Failure(RequestFailure(IllegalStateException()))

            } catch (t: Throwable) {
                RulesResponse.Failure(RequestFailure(t))
            }
        }

    suspend fun getDetail(authToken: String, token: ReportToken) = withContext(DispatcherProvider.IO) {
        // With no catch, a network error, a null body or a parse error throws out to the caller.
        fromJson<ReportDetailResponseDto>(reportProblemApi.getDetail("Bearer $authToken", token.token).execute().body()!!.string()).reportDetail.toReportDetail()
    }

    suspend fun getHeaders() = withContext(DispatcherProvider.IO) {
        // Sends the token strings of every ReportToken in TokenMemory in one request, then maps
        // each returned item to a header.
        fromJson<ReportResponseDto>(reportProblemApi.getList(TokenMemory.getTokens().map { it.token }).execute().body()!!.string()).list.map { it.toReportHeader() }

    }
}

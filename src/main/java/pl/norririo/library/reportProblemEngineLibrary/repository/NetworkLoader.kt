/*
 * Performs the report-problem HTTP calls on the IO dispatcher and turns raw response bodies into
 * domain results. Each method builds a Retrofit call from ReportProblemApi, runs it synchronously
 * with execute() inside withContext, reads the body as a string and parses it with a newly built
 * Moshi adapter. sendProblem, getCategories and getRules catch every Throwable and return the
 * failure variant of their sealed response. getDetail and getHeaders return plain models and let
 * any exception reach the caller.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailResponseDto
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.header.ReportResponseDto
import pl.norririo.library.reportProblemEngineLibrary.model.ApiCategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.model.ApiRules
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.Rules
import pl.norririo.library.reportProblemEngineLibrary.model.SubmitResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

class NetworkLoader(api: Api) {

    /**
     * Created once per loader with the base URL from api.url; the relative endpoint paths in
     * ReportProblemApi resolve against it.
     */
    private val reportProblemApi = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create())
        .baseUrl(api.url)
        .build()
        .create(ReportProblemApi::class.java)

    suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ): SendProblemResponse = withContext(DispatcherProvider.IO) {
        try {
            // Blank values are dropped here, so an empty field is left out of the request rather
            // than sent as an empty part.
            val requestMap = prepareRequestMap(sendValues)

            // With a file, the path returned by Utils.resizeImage becomes the part named upload;
            // with a null file the Elvis branch sends the same request with no file part.
            val call: Call<ResponseBody?> = file?.run {
                val resizedImagePath = Utils.resizeImage(this)
                val resizedFile = File(resizedImagePath)

                val filePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                    "upload",
                    resizedFile.name,
                    RequestBody.create("image/*".toMediaTypeOrNull(), resizedFile)
                )

                // The header is the word Bearer, a space and the token, so token abc gives Bearer
                // abc.
                reportProblemApi.sendProblem("Bearer $authToken", requestMap, filePart)
            } ?: reportProblemApi.sendProblem("Bearer $authToken", requestMap, null)

            // execute() blocks the current thread, which is why the whole body runs on
            // DispatcherProvider.IO.
            call.execute().run {
                if (isSuccessful) {
                    (body()?.string()).let { json ->
                        fromJson<SubmitResponse>(json!!).let {
                            // A 2xx reply can still be a rejection: isOk false yields Failure with
                            // the server's errors. A null errors list or a null body throws and
                            // lands in the catch as ServerError.
                            if (it.isOk) SendProblemResponse.Success(it.token)
                            else SendProblemResponse.Failure(it.errors!!)
                        }
                    }
                } else {
                    // Only HTTP 401 maps to Unauthorized; any other non-2xx code becomes
                    // ServerError wrapping a bare IllegalStateException.
                    if (code() == 401) {
                        SendProblemResponse.Unauthorized
                    } else {
                        SendProblemResponse.ServerError(RequestFailure(IllegalStateException()))
                    }
                }
            }
        } catch (e: Throwable) {
            // Network errors, JSON parse errors and null dereferences all end up here, so the
            // caller gets a SendProblemResponse rather than a thrown exception.
            SendProblemResponse.ServerError(RequestFailure(e))
        }
    }

    suspend fun getCategories(lang: String): CategoryResponse = withContext(DispatcherProvider.IO) {
        try {
            reportProblemApi.getCategoryResponse(lang).execute().run {
                // return@run leaves the run block with the failure and skips parsing; the block's
                // result becomes the value of the try.
                if (isSuccessful.not()) return@run CategoryResponse.Failure(RequestFailure(IllegalStateException()))

                (body()?.string()).let { json ->
                    fromJson<ApiCategoryResponse>(json!!).let {
                        // Only the categories list of the parsed ApiCategoryResponse is kept.
                        CategoryResponse.Success(it.categories)
                    }
                }
            }
        } catch (e: Throwable) {
            CategoryResponse.Failure(RequestFailure(e))
        }
    }

    suspend fun getRules(): RulesResponse = withContext(DispatcherProvider.IO) {
        try {
            reportProblemApi.getRules().execute().run {
                if (isSuccessful.not()) return@run RulesResponse.Failure(RequestFailure(IllegalStateException()))

                (body()?.string()).let { json ->
                    fromJson<ApiRules>(json!!).let {
                        // Copies title, content and agreements from the API model into the domain
                        // Rules.
                        RulesResponse.Success(Rules(it.title, it.content, it.agreements))
                    }
                }
            }
        } catch (e: Throwable) {
            RulesResponse.Failure(RequestFailure(e))
        }
    }

    /**
     * Unlike the calls above, there is no try here: an IO error, a missing body or unparseable
     * JSON is thrown to the caller.
     */
    suspend fun getDetail(authToken: String, token: ReportToken): ReportDetail =
        withContext(DispatcherProvider.IO) {
            val response = reportProblemApi.getDetail("Bearer $authToken", token.token)
            // body() is null for non-2xx responses, so the !! throws in that case too.
            val body = response.execute().body()!!

            val json = body.string()

            val dto: ReportDetailResponseDto =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(ReportDetailResponseDto::class.java)
                    .fromJson(json)!!

            dto.reportDetail.toReportDetail()
        }

    suspend fun getHeaders(): List<ReportHeader> = withContext(DispatcherProvider.IO) {
        // Sends every token held in TokenMemory as a repeated tokens[] form field; with no stored
        // tokens, no tokens[] field is sent.
        val response = reportProblemApi.getList(TokenMemory.getTokens().map { it.token })
        val body = response.execute().body()!!

        val json = body.string()

        val dto: ReportResponseDto =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(ReportResponseDto::class.java)
                .fromJson(json)!!

        // Each DTO entry maps to one ReportHeader, and the order is preserved.
        dto.list.map { it.toReportHeader() }
    }

    // PRIVATE SECTION

    private fun prepareRequestMap(sendValues: List<Pair<String, String>>): Map<String, RequestBody> {
        val requestMap = HashMap<String, RequestBody>()

        // Each remaining pair becomes a part keyed by its first value; if a key repeats, only the
        // last value is kept because the map overwrites earlier entries.
        sendValues.filter { it.second.isNotEmpty() }.forEach {
            requestMap[it.first] = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.second)
        }
        return requestMap
    }

    /**
     * Builds a new Moshi instance on every call; reified T lets the adapter be chosen from the
     * type argument, and a JSON null result throws through the !!.
     */
    private inline fun <reified T> fromJson(json: String): T =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(T::class.java)
            .fromJson(json)!!

}

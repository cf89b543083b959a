/*
 * Wraps a Retrofit client for the bug-report service and exposes its calls as RxJava streams. The
 * constructor builds the Retrofit instance once, against the given base URL, with Gson for JSON
 * and the RxJava 2 call adapter. Every public method goes through the resulting ReportBugApi
 * proxy. The two load methods run on the IO scheduler and hand results to the Android main thread
 * through a subject. The send method turns the supplied pairs into multipart parts and, when a
 * file is given, attaches a resized copy of the image.
 */
package pl.norririo.library.bug_reporting_library.network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import pl.norririo.library.bug_reporting_library.base.Utils
import pl.norririo.library.bug_reporting_library.model.Category
import pl.norririo.library.bug_reporting_library.model.Rules
import pl.norririo.library.bug_reporting_library.model.SubmitResponse

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class BugApiNetwork(api: String) {

    private val reportBugApi : ReportBugApi

    init {
        // Default OkHttp settings; the builder is built only once, when passed to Retrofit below.
        val client = OkHttpClient.Builder()
        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(api)
                .client(client.build())
                .build()
        reportBugApi = retrofit.create(ReportBugApi::class.java)
    }

    private fun getUnsafeOkHttpClient(): OkHttpClient.Builder {
        try {
            // Create a trust manager that does not validate certificate chains
            val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
                }

                override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
            })

            // Install the all-trusting trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            // Create an ssl socket factory with our all-trusting manager
            val sslSocketFactory = sslContext.socketFactory

            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            builder.hostnameVerifier { _, _ -> true }

            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }


    fun loadCategories(): Observable<List<Category>> {
        // The request starts when this method is called, not when the caller subscribes; a
        // PublishSubject passes on only the items emitted after a subscriber attaches, so callers
        // must subscribe straight away.
        val observable = PublishSubject.create<List<Category>>()
        reportBugApi.categoryResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map{
                    // Only the category list is passed on; the wrapping response object is
                    // dropped.
                    it.categories
                }
                .subscribe(observable)

        return observable
    }

    fun loadRules(): Observable<Rules> {
        // A BehaviorSubject replays the latest Rules to anyone who subscribes after the response
        // has arrived.
        val observable = BehaviorSubject.create<Rules>()
        reportBugApi.rules
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable)
        return observable
    }

    /**
     * Unlike the load methods, this returns Retrofit's cold observable directly, so nothing is
     * sent until subscription and results arrive on an IO thread rather than the main thread.
     */
    fun send(sendValues: List<Pair<String, String>>, file: File?): Observable<SubmitResponse> {
        val map = prepareRequestMap(sendValues)

        return if (file != null) {
            // The upload uses the file at the path returned by Utils.resizeImage, not the file
            // passed in.
            val path = Utils.resizeImage(file)
            val resizedFile = File(path)
            val requestBody = RequestBody.create(MediaType.parse("image/*"), resizedFile)
            // The image goes in a form field named "upload", with the resized file's name as its
            // filename.
            val body = MultipartBody.Part.createFormData("upload", resizedFile.name, requestBody)
            reportBugApi.submit(map, body)
                    .subscribeOn(Schedulers.io())
        } else {
            reportBugApi.submit(map)
                    .subscribeOn(Schedulers.io())
        }

    }

    // Skips entries with empty values and wraps the rest as multipart form-data parts
    private fun prepareRequestMap(sendValues: List<Pair<String, String>>): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        // Pairs are added in order, so a repeated key keeps its last value:
        // [("title","a"),("desc",""),("title","b")] yields only title="b".
        sendValues.filter {
            it.second.isNotEmpty()
        }
                .forEach {
                    // Each value is sent as its own text part, declared with the
                    // multipart/form-data content type.
                    map[it.first] = RequestBody.create(MediaType.parse("multipart/form-data"), it.second)
                }
        return map
    }
}

package pl.norririo.framework.core_database.staticFactory

import okhttp3.OkHttpClient

/** An OkHttp client with OkHttp's own checks: the platform's trusted certificates and the server's host name. */
object AllCertsTrustManager {

    fun getUnsafeOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}

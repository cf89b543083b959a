package pl.norririo.framework.core_dormeren_framework.networking

import android.os.Build
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import pl.norririo.framework.core_database.language.LanguageManager

/** Tells the server, with each request, which device and language the app runs with. */
class AndroidDeviceInterceptor {

    fun intercept(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.header("X-Device-Model", "${Build.MANUFACTURER} ${Build.MODEL}")
        builder.header("X-Os-Version", Build.VERSION.RELEASE)
        builder.header("Accept-Language", LanguageManager.currentLocale.language)
    }
}

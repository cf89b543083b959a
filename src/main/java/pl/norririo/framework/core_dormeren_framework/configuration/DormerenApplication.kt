package pl.norririo.framework.core_dormeren_framework.configuration

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import pl.norririo.framework.core_dormeren_framework.file.FileSettings
import pl.norririo.framework.core_dormeren_framework.image.ImageManager
import pl.norririo.framework.core_database.language.LanguageManager
import java.util.Locale

/**
 * Base of the guide apps' Application: keeps the app-wide configuration that the framework and the
 * features read statically (server address, default language, the application itself).
 *
 * The server address is [apiUrl] unless the system property [BASE_URL_PROPERTY] names another one
 * (runs and tests point it at a server on this machine).
 */
abstract class DormerenApplication : Application() {

    /** The guide server, with a trailing slash. */
    protected abstract val apiUrl: String

    /** Language code used while the user has chosen none. */
    protected abstract val defaultLanguageCode: String

    protected abstract val applicationSettings: AbstractApplicationSettings

    /** The app's language and the resources made for it, once asked for. */
    private var languageResources: Pair<Locale, Resources>? = null

    /** True from onCreate on, when the app's language can be read. */
    private var created = false

    /** The resources in the app's language (LanguageManager's), so that texts made from the application's context read in it. */
    override fun getResources(): Resources {
        if (!created) return super.getResources()
        val locale = LanguageManager.currentLocale
        languageResources?.takeIf { it.first == locale }?.let { return it.second }
        val configuration = Configuration(super.getResources().configuration).apply { setLocale(locale) }
        return createConfigurationContext(configuration).resources.also { languageResources = locale to it }
    }

    override fun onCreate() {
        application = this
        baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: apiUrl
        defaultLanguage = defaultLanguageCode
        created = true
        settings = applicationSettings
        imageManager = ImageManager(this)
        fileSettings = FileSettings(this)
        super.onCreate()
    }

    companion object {
        const val BASE_URL_PROPERTY = "dormeren.baseUrl"

        lateinit var application: Application
            private set

        lateinit var baseUrl: String
            private set

        lateinit var defaultLanguage: String
            private set

        lateinit var settings: AbstractApplicationSettings
            private set

        lateinit var imageManager: ImageManager
            private set

        lateinit var fileSettings: FileSettings
            private set

        fun getString(@StringRes resId: Int): String = application.getString(resId)
    }
}

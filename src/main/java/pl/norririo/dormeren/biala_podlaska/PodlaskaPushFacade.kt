/*
 * Defines the app's FCM push facade as a singleton. It is built from the application, a Retrofit
 * client for the database base URL, a DormerenPushDataReceiver, NotificationCreator and the
 * current locale, all read when the object is first touched.
 */
package pl.norririo.dormeren.biala_podlaska

import java.util.Locale

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.notification.DormerenPushDataReceiver
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager

import retrofit2.Retrofit

import rx_fcm.client.FcmPushFacade

object PodlaskaPushFacade : FcmPushFacade(
    BaseDormerenApplication.application, retrofit, DormerenPushDataReceiver(), NotificationCreator, locale
) {
}

val pushUrl: String = DormerenDatabaseManager.baseUrl

/**
 * Recomputed on each read, falling back to Polish when no locale is set.
 */
val locale: Locale get() = LanguageManager.currentLocale ?: Locale("pl")

/**
 * Each read creates a new Retrofit; the facade takes one at construction.
 */
val retrofit: Retrofit get() = createDefaultRetrofit(pushUrl)

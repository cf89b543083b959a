/*
 * Hands the framework this app's concrete configuration by overriding AbstractApplicationSettings
 * with fixed values and with the sibling setting objects for fonts, database, formatting,
 * background work and the intro screen. The map values fix the offline map area and the starting
 * camera. Push settings tie PodlaskaPushFacade to NotificationCreator.
 */
package pl.norririo.dormeren.biala_podlaska

import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import pl.norririo.framework.core.formatter.ValuesFormatter
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_dormeren_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_dormeren_framework.configuration.BaseFontSettings
import pl.norririo.framework.dormeren_framework.formatter.DefaultValuesFormatter
import pl.norririo.dormeren.biala_podlaska.service.BackgroundTaskService
import pl.norririo.dormeren.framework.screen.intro.IntroActivity

import rx_fcm.client.PushSettings

object ApplicationSettings : AbstractApplicationSettings() {

    override val applicationVersion = "2.0.4"

    override val fontSettings: BaseFontSettings = FontSettings

    override val backgroundTaskServiceClass: Class<*> = BackgroundTaskService::class.java

    override val valuesFormatter: ValuesFormatter = DefaultValuesFormatter

    override val databaseSettings: AbstractDatabaseSettings = DatabaseSettings

    /**
     * The first corner must not lie north of the second, because LatLngBounds rejects a southwest
     * corner whose latitude exceeds the northeast one's.
     */
    override val offlineMapsBounds: LatLngBounds = LatLngBounds( //left bottom and right top
        LatLng(51.997420, 23.074874),
        LatLng(52.059735, 23.209900)
    )
    /**
     * The centre point 52.030786, 23.121390 lies inside offlineMapsBounds. Its latitude is between
     * 51.997420 and 52.059735, and its longitude is between 23.074874 and 23.209900.
     */
    override val baseCameraUpdateIngredients = Pair(
        LatLng(52.030786, 23.121390),
        6.0f
    )

    override val placeHolderDrawable: Int = R.drawable.no_photo

    override val introActivityClass: Class<*> = IntroActivity::class.java

    override val menuDefaultDirection: Int = View.LAYOUT_DIRECTION_RTL

    /**
     * Lazy, so PodlaskaPushFacade is first touched on this read; its constructor reads
     * BaseDormerenApplication.application, which must already be set by then.
     */
    override val pushSettings: PushSettings by lazy {
        PushSettings.WithPush(
            PodlaskaPushFacade,
            NotificationCreator
        )
    }
}

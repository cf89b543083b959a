/*
 * Hosts TimetableFragment with the timetable title and the same public transport colours as the
 * map screen. Unlike the map activity, it also overrides the inflater, which it obtains from the
 * application's CoreInflater provider for this activity.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.timetable

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class TimetableActivity : BaseDormerenActivity() {
    /**
     * A new fragment instance is created each time this activity is instantiated.
     */
    override var dataFragment: AbstractPostFragment = TimetableFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.timetable)

    /**
     * Both colours are loaded from resources lazily, on first access.
     */
    override val statusBarColor by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { loadColor(R.color.public_transport_color) }

    /**
     * Lazy because application is not set until the activity is attached. This throws
     * ClassCastException unless the application class extends BaseDormerenApplication.
     */
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication)
            .getCoreInflaterProvider(this)
    }
}

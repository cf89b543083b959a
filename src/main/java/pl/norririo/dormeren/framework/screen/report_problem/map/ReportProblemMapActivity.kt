/*
 * Declares the map screen that the report form opens so the user can pick a location. It uses the
 * trips colours, shows ReportProblemMapFragment as its content and keeps the same title as the
 * form screen.
 */
package pl.norririo.dormeren.framework.screen.report_problem.map

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class ReportProblemMapActivity : BaseDormerenActivity() {
    override val statusBarColor: Int by lazy { loadColor(this, R.color.trips_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(this, R.color.trips_color) }

    override var dataFragment: AbstractPostFragment = ReportProblemMapFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.report_the_problem)
}

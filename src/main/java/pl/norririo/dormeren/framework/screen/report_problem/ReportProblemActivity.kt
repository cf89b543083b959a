/*
 * Declares the screen that hosts the problem-report form. It gives the base activity the
 * report-problem colours for the status bar and toolbar, a ReportProblemFragment as its content,
 * and a fixed title.
 */
package pl.norririo.dormeren.framework.screen.report_problem

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class ReportProblemActivity : BaseDormerenActivity() {

    /**
     * The colour is loaded lazily, so it is read from this activity on first use rather than while
     * the object is being constructed.
     */
    override val statusBarColor: Int by lazy { loadColor(this, R.color.report_problem_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(this, R.color.report_problem_color) }


    override var dataFragment: AbstractPostFragment = ReportProblemFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.report_the_problem)
}

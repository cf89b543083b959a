/*
 * Builds the bug-report form and places it as a child fragment in this fragment's container. The
 * form has category, contact, location, photo and description fields enabled, and it sends by
 * email. Its location picker opens ReportProblemMapActivity, which sends the chosen point back
 * through LatLongEmitter.
 */
package pl.norririo.dormeren.framework.screen.report_problem

import android.content.Intent
import android.os.Bundle
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.bug_reporting_library.bug_reporting.BugReportingBuilder
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.report_problem.map.ReportProblemMapActivity

class ReportProblemFragment : ArgumentProcessorFragment() {

    override val layoutId: Int = R.layout.fragment_report_problem

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The form is built only on a fresh start. After recreation, the child fragment manager
        // restores the existing form, and replacing it would discard what the user had already
        // entered.
        if (savedInstanceState == null) {
            val supportFragment = BugReportingBuilder(BaseDormerenApplication.manager.baseUrl)
                    .withCategory(true)
                    .withUserName(true)
                    .withPhone(true)
                    .withEmail(true)
                    .withLocation(true)
                    .withPhoto(true)
                    .withBugName(true)
                    .withBugDescription(true)
                    .withSendingEmail()
                    .build()
            // Picking a location opens the map screen. A tap on that map pushes the point and
            // finishes the map screen, which brings the user back to this form.
            supportFragment.setOnSelectLatLngClick {
                val context = context
                context.startWithDefaultAnimation(Intent(context, ReportProblemMapActivity::class.java))
            }
            // Using replace rather than add means the container never ends up holding two forms.
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, supportFragment).commit()
        }
    }
}

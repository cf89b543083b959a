/*
 * Planner screen body: a ViewPager of PlannerAdapter pages tied to a TabLayout, a dismissible
 * tutorial tip and a map button. The button is shown only while PlannerManager reports a positive
 * planner item count. A click builds two SQL queries with ItemSqlBuilder and passes them, with map
 * tasks, in the Intent extras to GlobalMapActivity. The tip's visibility is read from
 * ApplicationPreferences each time setTutorialView runs.
 */
package pl.norririo.dormeren.framework.screen.planner

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.extensions.putTask
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.router.RouterTypePickHelper
import pl.norririo.framework.core_dormeren_framework.tasks.GlobalMapTasks
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.MapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.putMapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.putRawSql
import pl.norririo.framework.dormeren_framework.extensions.putTripRawSql
import pl.norririo.framework.dormeren_framework.planner.PlannerManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.map.GlobalMapActivity
import pl.norririo.dormeren.framework_core.ApplicationPreferences

class PlannerFragment : AbstractPostFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_planner, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager is used because the pages are nested inside this fragment;
        // the tabs are bound after the adapter is set, so they take their titles from
        // getPageTitle.
        view.findViewById<ViewPager>(R.id.view_pager).adapter = PlannerAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view.findViewById(R.id.view_pager))

        // Each emitted count toggles the map button: for example, 0 hides it with GONE and 3 shows
        // it. Errors are only printed, and the subscription is added to compositeDisposable.
        PlannerManager.itemCountInPlaner().subscribe({
            if (it > 0) {
                view.findViewById<FloatingActionButton>(R.id.map_icon).visibility = View.VISIBLE

            } else {
                view.findViewById<FloatingActionButton>(R.id.map_icon).visibility = View.GONE
            }
        }, { it.printStackTrace() }).also { compositeDisposable.add(it) }

        setTutorialView()

        // Tapping the tip stores wasTutorialSeen as true and re-runs setTutorialView, which then
        // hides the tip.
        view.findViewById<ConstraintLayout>(R.id.tip_view).onClick {
            val preferences = ApplicationPreferences()
            preferences.wasTutorialSeen = true
            setTutorialView()
        }

        view.findViewById<FloatingActionButton>(R.id.map_icon).onClick {

            // Trip query: simple columns plus trip attributes, limited to planner entries.
            val tripsRawSql = ItemSqlBuilder()
                .withSimple()
                .withTripAttributes()
                .filterByPlanner()
                .buildSql()

            // Place query: the same simple columns, but only item types for which isPoi() holds,
            // also limited to the planner.
            val itemRawSql = ItemSqlBuilder()
                .withSimple()
                .filterByType { it.isPoi() }
                .filterByPlanner()
                .buildSql()

            // Global map shows planner places as POIs and planner trips as segments
            val bundle = Bundle()
                .putTask(RouterTypePickHelper.PREAPARE_GLOBAL_ROUTER)
                .putTask(GlobalMapTasks.LOAD_POIS_FROM_RAW_SQL)
                .putRawSql(itemRawSql)
                .putTripRawSql(tripsRawSql)
                .putTask(GlobalMapTasks.OBSERVE_SQL_SEGMENTS)
                .putMapUpdateStrategy(MapUpdateStrategy.POIS, MapUpdateStrategy.SEGMENTS)

            val context = requireContext()
            context.startWithDefaultAnimation(Intent(context, GlobalMapActivity::class.java)
                .putExtras(bundle))
        }
    }

    private fun setTutorialView() {

        // Called only from onViewCreated and from the tip click, both while the fragment's view
        // exists; the tip stays visible until the tutorial is marked as seen.
        val tutorial = view!!.findViewById<ConstraintLayout>(R.id.tip_view)
        if (!(ApplicationPreferences()).wasTutorialSeen) {
            tutorial.visibility = View.VISIBLE
        } else {
            tutorial.visibility = View.GONE
        }
    }

}

/*
 * Pages the planner into three tabs (places, events and routes), creating a fresh fragment for a
 * position whenever the pager asks and naming each tab from application string resources.
 */
package pl.norririo.dormeren.framework.screen.planner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.planner.planner_fragments.PlannerEventsFragment
import pl.norririo.dormeren.framework.screen.planner.planner_fragments.PlannerPlacesFragment
import pl.norririo.dormeren.framework.screen.planner.planner_fragments.PlannerTripsFragment

class PlannerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Positions outside 0..2 fall back to the places page; for example, 5 gives
     * PlannerPlacesFragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PlannerPlacesFragment()
        1 -> PlannerEventsFragment()
        2 -> PlannerTripsFragment()
        else -> PlannerPlacesFragment()
    }

    /**
     * Must stay in step with the branches of getItem and getPageTitle.
     */
    override fun getCount(): Int = 3

    /**
     * Reads strings through the application object, so titles are available without a fragment
     * context.
     */
    override fun getPageTitle(position: Int): CharSequence? {

        return when (position) {
            0 -> BaseDormerenApplication.application.getString(R.string.places)
            1 -> BaseDormerenApplication.application.getString(R.string.events)
            2 -> BaseDormerenApplication.application.getString(R.string.routes)
            else -> BaseDormerenApplication.application.getString(R.string.places)
        }
    }


}

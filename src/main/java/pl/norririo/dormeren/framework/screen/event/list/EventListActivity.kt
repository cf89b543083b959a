/*
 * Runs the event list screen by giving the base list activity a shared EventListViewModel, the
 * event colors, its layout and an EventListFragment as the data fragment. On a fresh start it also
 * adds a CalendarFragment and reports a loading state.
 */
package pl.norririo.dormeren.framework.screen.event.list

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.library.state.ResponseState
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.event.datePicker.CalendarFragment
import pl.norririo.dormeren.framework_core.BaseDormerenListActivity

class EventListActivity : BaseDormerenListActivity() {

    /**
     * Scoped to this activity, so EventListFragment, which asks the provider with its activity,
     * gets this same instance.
     */
    override val viewModel: AbstractItemListViewModel<*> by lazy {
        ViewModelProviders.of(this).get(EventListViewModel::class.java)
    }

    override val enableNameFiltering = false

    override val statusBarColor: Int by lazy {
        this.loadColor(R.color.events_dark_color)
    }
    override val toolbarColor: Int by lazy {
        this.loadColor(R.color.events_color)
    }

    override val layoutId: Int = R.layout.activity_event_list

    override var dataFragment: AbstractPostFragment = EventListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the fragment manager restores the calendar fragment itself, so
        // the transaction and the loading signal run only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.calendar_fragment_container, CalendarFragment()).commit()
            onStateChange(ResponseState.LOADING)
        }
    }
}

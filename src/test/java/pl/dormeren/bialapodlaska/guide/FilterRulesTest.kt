/*
 * Checks, below the screens, the filter and sort rules the place and trip filter screens rely on,
 * with guide data from the class-rule server. Each test starts the app through startApp, resolves
 * repositories from the global Koin context, and runs suspend calls through await, which keeps the
 * main looper turning while an IO coroutine does the work. Koin is stopped after each test, so the
 * next start builds its own context. The tests cover the trip range bounds, the chosen sort coming
 * back as chosen and Clear removing it, and the map entry point carrying list modifiers through a
 * Parcel.
 */
package pl.dormeren.bialapodlaska.guide

import androidx.startup.InitializationProvider
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.category.Category
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureEntryPoint
import android.os.Parcel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.dormeren.guideModel.modifier.ModifierViewResult
import pl.norririo.dormeren.guideModel.modifier.ModifierViewState
import pl.norririo.dormeren.guideModel.trip.list.TripModifierHandler
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.units.distance.kilometers
import kotlin.time.Duration.Companion.minutes

/** The rules the filter screens rest on, over the guide data of the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {

    @Before
    fun startup() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        // Only the side effects of startApp matter here: once it returns, the app is up and
        // DormerenDatabaseManager.updateTime is set, so the repositories read downloaded guide
        // data.
        startApp()
        // A permission helper of this test's app (androidx.startup makes one a process, bound to the
        // first test's): made after the start, it sees no activity to ask through, so the place
        // sorts get no position, as when the user refuses, instead of a request nobody answers.
        CoroutinePermissions.Initializator().create(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopApp() {
        // Clears the global Koin context after each test, so the next test resolves its objects
        // from the context its own start builds.
        stopKoin()
    }

    @Test
    fun `the trip ranges reach from zero past the longest trip, so the whole ranges keep every trip`() {
        // With an empty modifier list nothing is applied, so the pickers come in their default
        // state, whose selected bounds the test treats as the whole range.
        val representations = await { repository().getRepresentations(CategoryType.TRIP, emptyList()) }
        // single() fails the test if the trip category offers no distance picker or more than one.
        val distance = representations.filterIsInstance<ModifierViewRepresentation.TripDistance>().single()
        val duration = representations.filterIsInstance<ModifierViewRepresentation.TripDuration>().single()

        // The longest trip is 8.3 km: a whole kilometre up. The longest takes 45 min: a whole step.
        assertEquals(9.kilometers, distance.maximum)
        assertEquals(45.minutes, duration.maximum)
        val trips = await {
            // The trips are read straight from the database with the item SQL builder (trip type,
            // simple fields, trip attributes) and wrapped as AppTrip, so they compare with what
            // the handler returns.
            GlobalContext.get().get<TripRepository>()
                .getTrips(ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().buildSql())
                .map(::AppTrip)
        }
        // These are the modifiers the filter screen would apply if the user confirmed without
        // moving either slider.
        val wholeRanges = listOf(
            ItemModifier.TripDistance(distance.selectedFrom, distance.selectedTo),
            ItemModifier.TripDuration(duration.selectedFrom, duration.selectedTo)
        )
        // Equality of the whole list means the handler drops no trip and keeps their order: with a
        // 0 to 9 km distance range, for example, the 8.3 km trip stays in.
        assertEquals(trips, TripModifierHandler().handle(wholeRanges, trips))
    }

    @Test
    fun `the order the list uses is the chosen one, and Clear leaves none chosen`() {
        // The place representations are built with Sort.Name already applied, as if the list had
        // been sorted by name.
        val representations = await { repository().getRepresentations(CategoryType.PLACE, listOf(ItemModifier.Sort.Name())) }

        // chosenOrders reads back the applied Simple representations, so this checks that
        // Sort.Name comes back applied and that no other Simple entry is marked applied.
        assertEquals(listOf(ItemModifier.Sort.Name()), chosenOrders(ModifierViewState(representations)))
        // ResetToDefault with an empty list is the Clear action; toViewState turns it into the
        // state the screen shows after Clear, starting from the sorted state.
        val cleared = ModifierViewResult.ResetToDefault(emptyList()).toViewState(ModifierViewState(representations))
        assertEquals(emptyList<ItemModifier>(), chosenOrders(cleared))
    }

    @Test
    fun `the map keeps the list's filters across the parcel its Intent goes through`() {
        // A category, favourites, both trip ranges and a location sort, so every one of these
        // kinds crosses the parcel together.
        val modifiers = listOf(
            ItemModifier.Category(listOf(Category.Child(1, "Zabytki"))),
            ItemModifier.Favourites,
            ItemModifier.TripDistance(0.kilometers, 5.kilometers),
            ItemModifier.TripDuration(0.minutes, 45.minutes),
            ItemModifier.Sort.UserLocation(LatLngAlt.create(52.03, 23.11))
        )
        // getBundle is the payload the entry point puts into the map's Intent; writing it to a
        // Parcel here forces the marshalling an Intent goes through between activities.
        val bundle = MainMapFeatureEntryPoint.WithPolicy(
            CumulativeMapPolicy(CumulativeMapAnimatePolicy.None, CumulativeMapLoadPolicy.Places(modifiers))
        ).getBundle()

        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        // Rewinding to 0 is needed before reading: after writing, the position sits at the end and
        // readBundle would find no data.
        parcel.setDataPosition(0)
        // readBundle gets the test's class loader to find the Parcelable classes in the bundle;
        // the cast fails the test if the bundle decodes to another kind of entry point.
        val received = MainMapFeatureEntryPoint.from(parcel.readBundle(javaClass.classLoader)) as MainMapFeatureEntryPoint.WithPolicy
        parcel.recycle()

        // single() checks that the one Places load policy came back as exactly one.
        val receivedModifiers = received.cumulativeMapPolicy.loadPolicies.single().modifiers
        // All but the location sort are compared with equals; the location sort is compared by its
        // coordinates below.
        assertEquals(modifiers.dropLast(1), receivedModifiers.dropLast(1))
        val position = (receivedModifiers.last() as ItemModifier.Sort.UserLocation).position
        // A delta of 0.0 demands the exact double back, so the coordinates may not be rounded on
        // the way through the bundle.
        assertEquals(52.03, position.latitude, 0.0)
        assertEquals(23.11, position.longitude, 0.0)
    }

    /** Runs [block] off the main thread while the main looper keeps running, and gives its result. */
    private fun <T> await(block: suspend () -> T): T {
        // GlobalScope.async on Dispatchers.IO moves the work off the main thread, which waitUntil
        // keeps idling; work that posts to the main looper would otherwise wait on a thread that
        // is blocked.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        waitUntil { result.isCompleted }
        // The deferred is complete by now, so runBlocking returns at once, and it rethrows the
        // block's exception if the block failed.
        return runBlocking { result.await() }
    }

    /**
     * Resolved from the global Koin context, so it works only between startApp and stopKoin.
     */
    private fun repository() = GlobalContext.get().get<ModifierRepresentationRepository>()

    /**
     * Keeps the applied Simple representations, where the sorts sit, and returns their modifiers
     * in the state's order.
     */
    private fun chosenOrders(state: ModifierViewState) =
        state.modifiers.filterIsInstance<ModifierViewRepresentation.Simple>().filter { it.isApplied }.map { it.itemModifier }

    companion object {
        /**
         * A class rule wraps the whole class rather than each test, so one server instance serves
         * every test here.
         */
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}

/*
 * Runs the real application under Robolectric against a StandInServer that serves a temporary copy
 * of stubs/server-data, waits for the first database sync, then checks what the repositories,
 * update check and SQL builders give. The companion's dataDir and lazy server are shared by all
 * tests: the application's onCreate reads server.baseUrl, which starts the server on first use,
 * and @Before copies the stubs back so an edit to the served JSON stays within one test. Expected
 * ids and names come from that same JSON, and Koin is stopped after each test so the next
 * application can start it again.
 */
package pl.dormeren.bialapodlaska.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideModel.moduleConfiguration.DormerenTasks
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.multimedia.filterNoRole
import pl.norririo.library.presentationUtils.photo.Photo
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.guideCommon.article.repository.ArticleRepository
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.item.isInPlanner
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.splash.SplashViewModel
import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.framework.core_dormeren_framework.update.networking.UpdateTimeNetworking
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import standin.server.StandInAreas
import standin.server.StandInServer
import java.io.File
import java.nio.file.Files
import java.time.LocalDate

/** The app under test: the real one, pointed at the stand-in server (and Koin stopped between tests). */
class GuideDataTestApplication : BialaPodlaskaApplication() {
    /**
     * Robolectric creates a new application for each test, so a global Koin context still
     * registered is stopped first and super.onCreate starts from none.
     */
    override fun onCreate() {
        GlobalContext.getOrNull()?.let { stopKoin() }
        // The property must be set before super.onCreate so the app reads the server's URL;
        // reading GuideDataTest.server here also starts the server the first time, copying the
        // stubs into dataDir.
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, GuideDataTest.server.baseUrl)
        // The manifest's startup provider runs before the Application, as on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        // Called last, after the base URL and the startup provider are in place.
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideDataTestApplication::class)
class GuideDataTest {

    /**
     * A getter rather than a stored value: each test runs with a new Koin context, so each use
     * reads the current one.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun freshServerData() {
        // Restores the served files each time, because the favourite test rewrites the JSON and
        // its modification time; overwrite = true replaces files that already exist.
        File("stubs/server-data").copyRecursively(dataDir, overwrite = true)
    }

    @After
    fun stopApp() {
        // Pairs with the check in GuideDataTestApplication.onCreate.
        stopKoin()
    }

    @Test
    fun `the first start downloads the guide data and the repositories serve its places, events, trips and articles`() = runBlocking {
        // Nothing can be read before the first sync has filled the database.
        startAppAndWaitForSync()

        // The trailing lambda is given each row to read extra columns; it is empty here because
        // the builder asks for none beyond its attributes.
        val places = koin.get<AppPlaceRepository>().getPlaces(
            ItemSqlBuilder().filterByType { place() }.withSimple().withCity().buildSql()
        ) {}
        // Compared as sets of the ids of type PLACE in the served JSON, so the order of rows does
        // not matter.
        assertEquals(idsOfType("PLACE"), places.map { it.id.rawValue }.toSet())
        assertEquals(nameOf(103), places.single { it.id.rawValue == 103 }.name)
        // withCity is what fills place.city; without it this check would fail for every place.
        assertTrue(places.all { it.hasPosition && it.place.city == "Biała Podlaska" })

        // withEventAttributes loads the event columns these rows need.
        val events = koin.get<AppEventRepository>().getEvents(
            ItemSqlBuilder().filterByType { event() }.withSimple().withEventAttributes().buildSql()
        ) {}
        assertEquals(idsOfType("EVENT"), events.map { it.id.rawValue }.toSet())

        val trips = koin.get<AppTripRepository>().getTrips(
            ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().buildSql()
        ) {}
        // Every TRIP id in the JSON must come back, none more.
        assertEquals(idsOfType("TRIP"), trips.map { it.id.rawValue }.toSet())
        // Compared as a Double with a tolerance of 0.1 metres.
        assertEquals(2400.0, trips.single { it.id.rawValue == 301 }.trip.distance.inMeters, 0.1)

        // Only articles in category 48 are asked for, so only 401 and 402 are expected.
        val articles = koin.get<ArticleRepository>().getArticles(
            ItemSqlBuilder().filterByType { article() }.withSimple().withDateAdd().filterByCategoryIds(listOf(48)).buildSql()
        )
        assertEquals(setOf(401, 402), articles.map { it.id.rawValue }.toSet())

        // The cast throws ClassCastException if category 119 comes back as anything but a parent.
        val news = koin.get<CategoryRepository>().getParentCategoryById(119) as Category.Parent
        assertEquals(setOf(120, 121), news.children.map { it.id }.toSet())
        val placeCategories = koin.get<CategoryRepository>().getCategories(CategoryType.PLACE)
        // The PLACE categories must form exactly one parent, whose children are 2, 3 and 4.
        assertEquals(listOf(setOf(2, 3, 4)), placeCategories.parents.map { parent -> parent.children.map { it.id }.toSet() })

        // In English the translated texts take the place of the Polish ones.
        LanguageManager(DormerenApplication.defaultLanguage).setLanguage("en")
        val englishPlaces = koin.get<AppPlaceRepository>().getPlaces(ItemSqlBuilder().withSimple().filterById { equal(103) }.buildSql()) {}
        assertEquals("Museum of Southern Podlasie", englishPlaces.single().name)
    }

    @Test
    fun `the detail repositories give an item's texts, contacts, hours, media and parameters, and the server its media`() = runBlocking {
        startAppAndWaitForSync()

        // Place 103 is the museum checked field by field below.
        val museum = koin.get<AppPlaceDetailRepository>().getPlaceDetail(ItemId(103))
        assertEquals(listOf(3), museum.inCategories.map { it.id })
        assertEquals("aqz-KE-bpKQ", museum.video?.key)
        // The dates are fixed so the result does not depend on today: 14 December 2026 is a
        // Monday, when the museum closes at 17:00.
        assertEquals("17:00", museum.openSchedules.getFor(GregorianCalendar(2026, Calendar.DECEMBER, 14).time)?.close)
        // 19 December 2026 is a Saturday, when it opens at 10:00.
        assertEquals("10:00", museum.openSchedules.getFor(GregorianCalendar(2026, Calendar.DECEMBER, 19).time)?.open)
        // 20 December 2026 is a Sunday, for which no schedule is found, so getFor gives null.
        assertEquals(null, museum.openSchedules.getFor(GregorianCalendar(2026, Calendar.DECEMBER, 20).time))
        // Hidden parameters are dropped first, and the two left are compared as name and text
        // pairs, in order.
        assertEquals(listOf("Bilet wstępu" to "10 zł", "Dostępność" to "wózki"),
            museum.params.filterNot { it.isHidden() }.map { it.parameter.name to it.toString() })
        assertTrue(museum.numbers.isNotEmpty() && museum.email.isValid && museum.www.isValid)
        assertEquals(2, museum.socials.links.size)
        // Place 105 has exactly one titled audio.
        assertEquals(1, koin.get<AppPlaceDetailRepository>().getPlaceDetail(ItemId(105)).titledAudio.size)

        val days = koin.get<AppEventRepository>().getEventDetail(ItemId(204))
        // Event 204 spans several days and has an end.
        assertTrue(!days.isOneDayEvent && !days.isEventWithoutEnd)
        // Article 406 is loaded by id and only its name is compared.
        assertEquals("Deklaracja dostępności", koin.get<AppArticleDetailRepository>().getArticleDetail(ItemId(406)).name)

        // The first image without a role, taken from the museum's multimedia.
        val photo = museum.multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>().first()
        val url = (photo.getWithDescription(ImageSize.LARGE).photo as Photo.Url).url
        // Downloads the LARGE size from the URL the app built; use closes the response, and body!!
        // throws if there is none.
        val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        // The bytes served must equal the PNG stored in dataDir under the photo's id.
        assertEquals(File(dataDir, "guide/media/${photo.id.rawValue}.png").readBytes().toList(), bytes.toList())
    }

    @Test
    fun `a favourite survives a database update`() = runBlocking {
        startAppAndWaitForSync()
        val favourites = koin.get<FavouritesRepository>()
        // Place 103 is the favourite that must outlive the update.
        favourites.add(103)

        // The server's data changes: a place is renamed, so its update time moves on.
        val content = File(dataDir, "guide/dormeren_database.json")
        // The replacement does nothing if the quoted name is not in the file, and the name check
        // below would then fail.
        content.writeText(content.readText().replace("\"Muzeum Kolei\"", "\"Muzeum Kolejnictwa\""))
        content.setLastModified(content.lastModified() + 60_000)
        // Kept so the wait below can tell when the second sync has finished.
        val firstUpdateTime = DormerenDatabaseManager.updateTime
        // Starting the intro again runs the update check, which downloads the changed data.
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        waitUntil { DormerenDatabaseManager.updateTime != firstUpdateTime }

        val places = koin.get<AppPlaceRepository>().getPlaces(
            ItemSqlBuilder().filterByType { place() }.withSimple().withIsInPlanner().buildSql()
        ) { row -> row.getNullableBoolean("is_in_planner")?.let { row.putIsInPlanner(it) } }
        assertEquals("Muzeum Kolejnictwa", places.single { it.id.rawValue == 104 }.name)
        // After the update only place 103 is still marked as in the planner.
        assertEquals(listOf(103), places.filter { it.place.attributes?.isInPlanner == true }.map { it.id.rawValue })
        // first() takes the current list of favourite ids.
        assertEquals(listOf(103), favourites.observeAll().first())
        var loaded: List<AppPlace> = emptyList()
        // loaded is read straight after loadPlaces returns, with the Favourites modifier as its
        // only filter.
        DefaultPlaceLoader(koin.get()) { loaded = it }.loadPlaces(listOf(ItemModifier.Favourites))
        assertEquals(listOf(103), loaded.map { it.id.rawValue })
    }

    @Test
    fun `a second check with unchanged update times downloads nothing`() = runBlocking {
        startAppAndWaitForSync()
        // The update time after the first sync, compared again once the check has run.
        val lastUpdate = DormerenDatabaseManager.updateTime

        // The guide's database is up to date: none of its tasks is scheduled (other databases may be).
        assertEquals(emptyList<String>(), checkForTasks(koin.get()).orEmpty().map { it.first.name }.filter { it in guideTasks })
        // The check leaves the update time as it was.
        assertEquals(lastUpdate, DormerenDatabaseManager.updateTime)
    }

    @Test
    fun `an update-time answer other than Success schedules nothing`() = runBlocking {
        // Networking pointed at a path under the server's base URL named missing/.
        val unreachable = UpdateTimeNetworking(server.baseUrl + "missing/")
        // The app's own networking is checked first: with no sync run in this test, the check
        // schedules UPDATE_DATABASE_TASK; the safe calls give null instead of throwing if nothing
        // was scheduled, and the assertion then fails.
        assertEquals(
            listOf(DormerenTaskConstants.UPDATE_DATABASE_TASK.name),
            checkForTasks(koin.get())?.map { it.first.name }?.filter { it == DormerenTaskConstants.UPDATE_DATABASE_TASK.name }
        )

        // The other answer leaves the callback unset, so checkForTasks gives null.
        assertNull(checkForTasks(unreachable))
    }

    @Test
    fun `SQL builder filters and sorts give the rows they name`() = runBlocking {
        startAppAndWaitForSync()
        val places = koin.get<AppPlaceRepository>()
        val events = koin.get<AppEventRepository>()
        val trips = koin.get<AppTripRepository>()
        // Local helpers that run a builder's SQL and keep only the ids, in the order given.
        suspend fun placeIds(builder: ItemSqlBuilder) = places.getPlaces(builder.buildSql()) {}.map { it.id.rawValue }
        suspend fun eventIds(builder: ItemSqlBuilder) = events.getEvents(builder.buildSql()) {}.map { it.id.rawValue }

        val recommendedFirst = ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.PLACE) }.withSimple()
            .sortByRecommended { SortOption.DESC(it) }.sortByWeight { SortOption.DESC(it) }
        // Sorted by recommended first and then by weight, both descending, giving this order of
        // the six places.
        assertEquals(listOf(103, 105, 101, 102, 104, 106), placeIds(recommendedFirst))
        // Limit 2, offset 1 on the same sort skips 103 and keeps the next two: 105 and 101.
        assertEquals(listOf(105, 101), placeIds(recommendedFirst.withLimitAndOffset(2, 1)))

        // Events starting after today, ascending by start date, so the result depends on the stub
        // dates lying in the future.
        val upcoming = ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.EVENT) }
            .filterByStartDate { FilterOption.GT(it, LocalDate.now()) }.withSimple().withEventAttributes()
            .sortByDateStart { SortOption.ASC(it) }
        assertEquals(listOf(203, 204), eventIds(upcoming))

        // Events tied to object 105.
        val atPark = ItemSqlBuilder().withSimple().withEventAttributes().filterEventsByObjectId { FilterOption.EQ(it, 105) }
        assertEquals(setOf(201, 204), eventIds(atPark).toSet())
        // Places tied to event 202.
        val placesOfFair = ItemSqlBuilder().withSimple().filterByEventId { equal(202) }
        assertEquals(setOf(102, 106), placeIds(placesOfFair).toSet())
        // Trips that pass through object 103.
        val throughMuseum = ItemSqlBuilder().withSimple().withTripAttributes().filterTripsByObjectId { FilterOption.EQ(it, 103) }
        assertEquals(setOf(301, 303), trips.getTrips(throughMuseum.buildSql()) {}.map { it.id.rawValue }.toSet())

        // The handler builds SQL from a fresh builder of base and the modifiers and hands it to
        // the callback; the callback launches the query inside coroutineScope, which returns only
        // when every launched child is done, so ids is set when handled returns.
        suspend fun handled(base: () -> ItemSqlBuilder, modifiers: List<ItemModifier>): List<Int> {
            var ids = emptyList<Int>()
            coroutineScope {
                SqlItemModifierHandler(base) { sql -> launch { ids = places.getPlaces(sql) {}.map { it.id.rawValue } } }.handle(modifiers)
            }
            return ids
        }
        // No type filter, so places, events and trips can all match.
        val allItems = { ItemSqlBuilder().withSimple().withEventAttributes() }
        // Items whose name matches "park", sorted by name: the event, the two places and the trip,
        // in this order.
        assertEquals(listOf(201, 106, 105, 302), handled(allItems, listOf(ItemModifier.Name("park"), ItemModifier.Sort.Name())))
        val june2030 = listOf(
            ItemModifier.DateFromTo(GregorianCalendar(2030, Calendar.JUNE, 1).time, GregorianCalendar(2030, Calendar.JUNE, 30).time),
            ItemModifier.Sort.EventsByMinDays
        )
        // Events within June 2030, shortest first: 204 before 202.
        assertEquals(listOf(204, 202), handled(allItems, june2030))
        // Categories 120 and 121, the children of 119, hold articles 403 and 404.
        assertEquals(setOf(403, 404), handled(allItems, listOf(ItemModifier.CategoryIds(listOf(120, 121)))).toSet())

        koin.get<FavouritesRepository>().add(106)
        // The planner filter gives only the favourite just added.
        assertEquals(listOf(106), placeIds(ItemSqlBuilder().withSimple().filterByPlanner()))
    }

    /**
     * Names of the guide's tasks, used to ignore tasks of other databases.
     */
    private val guideTasks = DormerenTasks.taskFactory.tasks.map { it.first.name }

    /**
     * Launching the intro starts the sync; a non-null update time shows it has finished.
     */
    private fun startAppAndWaitForSync() {
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        waitUntil { DormerenDatabaseManager.updateTime != null }
    }

    /** Runs the update check once and gives the tasks it scheduled (null: none). */
    private suspend fun checkForTasks(networking: UpdateTimeNetworking): List<Pair<ServiceTask, Int>>? {
        // A fresh DatabaseUpdateTime and the given networking, with the app's task provider.
        val viewModel = SplashViewModel(networking, DatabaseUpdateTime(), koin.get<ServiceTaskProvider>())
        var scheduled: List<Pair<ServiceTask, Int>>? = null
        // Set before the check runs so no answer is missed.
        viewModel.onNewTasksResponse = { scheduled = it }
        // setInitialized comes before checkDatabase, as the splash does.
        viewModel.setInitialized()
        viewModel.checkDatabase()
        // Joins the coroutines the check started, so scheduled holds their result when it is read.
        viewModel.coroutineContext.job.children.forEach { it.join() }
        return scheduled
    }

    /**
     * Polls every 50 ms for up to 20 s; check throws IllegalStateException on timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for the sync" }
            Thread.sleep(50)
        }
    }

    /**
     * Parses the JSON in dataDir anew on each call, the same file the server serves.
     */
    private fun items() = Json.parseToJsonElement(File(dataDir, "guide/dormeren_database.json").readText())
        .jsonObject.getValue("item").jsonArray.map { it.jsonObject }

    /**
     * The ids of the items of one type, as a set.
     */
    private fun idsOfType(type: String) =
        items().filter { it.getValue("type").jsonPrimitive.content == type }.map { it.getValue("id").jsonPrimitive.int }.toSet()

    /**
     * single throws if the id is missing or appears twice.
     */
    private fun nameOf(id: Int) = items().single { it.getValue("id").jsonPrimitive.int == id }.getValue("name").jsonPrimitive.content

    companion object {
        /**
         * One temporary directory for the whole class, shared by every test.
         */
        val dataDir: File = Files.createTempDirectory("guide-data").toFile()

        /**
         * Started once, on first read: the stubs are copied, every area of StandInAreas.all is
         * registered on the server, and only then is it started.
         */
        val server: StandInServer by lazy {
            File("stubs/server-data").copyRecursively(dataDir, overwrite = true)
            StandInServer(dataDir).also { server -> StandInAreas.all.forEach { it(server) } }.start()
        }
    }
}

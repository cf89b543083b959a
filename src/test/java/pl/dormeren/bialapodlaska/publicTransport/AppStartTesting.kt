package pl.dormeren.bialapodlaska.publicTransport

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.library.coroutineLocation.initalizer.CoroutineLocationInitProvider
import pl.norririo.library.coroutineLocation.state.LocationState

/**
 * The public-transport and air-quality screens as a user reaches them: the app's start
 * (IntroActivity with the home screen, under `host.HostApplication`), a shortcut, then taps.
 */

/** Starts the app: IntroActivity shows the home screen (notifications allowed, so it asks nothing). */
fun startApp(): Activity {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    return Robolectric.buildActivity(IntroActivity::class.java).setup().get()
}

/** Taps the home screen's shortcut named [label] and opens the activity it starts. */
fun Activity.tapShortcut(label: String): Activity {
    click(allViews(window.decorView).filterIsInstance<TextView>().first { it.text.toString() == label })
    return openStartedActivity()
}

/** Opens the activity that this one has started last, as Android would. */
@Suppress("UNCHECKED_CAST")
fun Activity.openStartedActivity(): Activity {
    val intent = checkNotNull(shadowOf(this).nextStartedActivity) { "No activity was started" }
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** Location is on and allowed, and the device's last fix, also saved by an earlier run, is [latitude], [longitude]. */
fun setUserLocation(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    // androidx.startup initializes once per process, for the first test's application; the
    // location library is pointed at this test's one.
    CoroutineLocationInitProvider().create(app)
    val location = Location(LocationManager.NETWORK_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).apply {
        setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        simulateLocation(location)
    }
    CoroutineLocationInitProvider.getSavedLocation().saveLocation(LocationState.Success(location))
}

/** Taps [view], or the nearest tappable view around it, and lets the app react. */
fun click(view: View) {
    generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    idle()
}

/** The rows of this list, every one laid out, as a tall screen would show them. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 100_000)
    return (0 until childCount).map { getChildAt(it) }
}

/** The texts of each row of this list. */
fun RecyclerView.rowTexts(): List<List<String>> = rows().map { it.visibleTexts() }

/** The first row of this list whose texts [match]. */
fun RecyclerView.row(match: (List<String>) -> Boolean): View = rows().first { match(it.visibleTexts()) }

/** The non-empty texts shown in this view and its visible children. */
fun View.visibleTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
    else -> emptyList()
}

private fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper and background work run until [done], for 20 s at most. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
    }
}

/** Waits for [value] to be there, and gives it. */
fun <T> waitFor(value: () -> T?): T {
    var result: T? = null
    waitUntil { value().also { result = it } != null }
    return result!!
}

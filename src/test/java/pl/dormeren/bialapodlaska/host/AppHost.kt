package pl.dormeren.bialapodlaska.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.Checkable
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import java.time.Duration
import java.util.Locale
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import standin.server.StandInServer
import kotlin.system.exitProcess

/**
 * Runs the app under Robolectric, its host here, and takes typed commands from the terminal (`help`
 * lists them). Starts the stand-in servers of stubs/ and points the app at them.
 */
object AppHost {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StandInServer.startWithAllAreas()
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, server.baseUrl)
        println("Stand-in server at ${server.baseUrl}")
        val result = JUnitCore.runClasses(AppHostSession::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The app as Android starts it: the manifest's content provider (androidx.startup) first, which
 * Robolectric doesn't create, then the Application's onCreate.
 */
class HostApplication : BialaPodlaskaApplication() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "pl.dormeren.bialapodlaska.androidx-startup")
        super.onCreate()
    }
}

/** The session itself; a JUnit class so that Robolectric's runner sets up the Android host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class AppHostSession {

    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private var lastToast: CharSequence? = null
    /** A runtime-permission request waiting for the user's answer, with the activity that asked. */
    private var pendingPermission: Pair<Activity, Intent>? = null

    private val top: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        reportPosition()
        connectWifi()
        stack.addLast(Robolectric.buildActivity(IntroActivity::class.java).setup())
        settle()
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (command) {
                    "quit", "exit" -> return
                    "help" -> println(HELP)
                    "screen" -> printScreen()
                    "tap" -> act { tap(rest) }
                    "type" -> act { type(rest.substringBefore(' '), rest.substringAfter(' ', "")) }
                    "scroll" -> act { scroll(rest.substringBefore(' '), rest.substringAfter(' ', "").toIntOrNull() ?: 1) }
                    // As the back key does: the activity's onBackPressed, which hands on to its dispatcher.
                    "back" -> act { top?.onBackPressed() }
                    "wait" -> act { wait(rest.toDoubleOrNull() ?: 2.0) }
                    "permission" -> act { answerPermission(rest) }
                    "tapmap" -> act { tapMap(rest.substringBefore(' ').toDouble(), rest.substringAfter(' ').toDouble()) }
                    "push" -> act { push(rest.substringBefore(' '), rest.substringAfter(' ', "")) }
                    else -> println("unknown command '$command'; type help")
                }
            } catch (e: Exception) {
                println("error: $e"); e.printStackTrace(System.out)
            }
            if (stack.isEmpty()) {
                println("the app has closed")
                return
            }
        }
    }

    private fun act(action: () -> Unit) {
        action()
        settle()
        printScreen()
    }

    /** Runs the main looper until it is idle and follows activity starts and finishes. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val started: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                pendingPermission = top!! to started
            } else if (started != null && started.component == null) {
                // Another app of the device would take it.
                val extras = started.extras?.let { b -> b.keySet().joinToString(prefix = " extras: ") { "$it=${b.get(it)}" } }
                println("started outside the app: ${started.action} ${started.data ?: ""} ${started.type ?: ""}${extras ?: ""}")
            } else if (started != null) {
                open(started)
            }
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeLast().pause().stop().destroy()
                stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.restart()?.resume()
                // An activity that comes back in another language is made again (FollowAppLanguage).
                shadowOf(Looper.getMainLooper()).idle()
            }
            if (started == null) return
        }
    }

    /** As Android does: the activity below pauses, the new one comes up, the one below stops. */
    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val below = stack.lastOrNull()?.pause()
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
        below?.stop()
    }

    /** The device is online over Wi-Fi: its active network has internet. */
    private fun connectWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * A tap on a notification that Firebase Cloud Messaging showed: Android starts the launcher
     * activity with the message's data as String extras and FLAG_ACTIVITY_CLEAR_TOP, which closes
     * that activity and those above it if it is open.
     */
    private fun push(itemId: String, title: String) {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("item_id", itemId).putExtra("title", title)
        val root = stack.indexOfFirst { it.get().javaClass.name == launch.component!!.className }
        while (root >= 0 && stack.size > root) stack.removeLast().apply { get().finish() }.pause().stop().destroy()
        open(launch)
    }

    /** The device's position, as its location service reports a fix: the centre of the city. */
    private fun reportPosition() {
        val locationManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locationManager.setProviderEnabled(provider, true)
            locationManager.simulateLocation(Location(provider).apply {
                latitude = 52.0325
                longitude = 23.1149
                time = System.currentTimeMillis()
            })
        }
    }

    /** Lets background work (network, database) finish while the main looper keeps running. */
    private fun wait(seconds: Double) {
        // The location service reports a new fix while time passes.
        reportPosition()
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            settle()
            Thread.sleep(50)
        }
    }

    private fun roots(): List<View> {
        val activity = top ?: return emptyList()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // Popup windows (drop-downs, menus) are sub-windows of the screen.
        val popups = WindowManagerGlobal.getInstance().windowViews.filter {
            (it.layoutParams as? WindowManager.LayoutParams)?.type in
                WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW
        }
        return listOfNotNull(activity.window.decorView, dialog?.window?.decorView) + popups
    }

    private fun printScreen() {
        val activity = top ?: return
        println("== ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.let { printFragments(it, "   ") }
        roots().forEach { printView(it, 0) }
        pendingPermission?.let { (asker, _) ->
            val request = shadowOf(asker).lastRequestedPermission
            println("permission request: ${request.requestedPermissions.joinToString()} (permission grant|deny)")
        }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) println("toast: $toast")
        lastToast = toast
    }

    private fun printFragments(manager: FragmentManager, indent: String) {
        manager.fragments.filter { it.isAdded }.forEach { fragment: Fragment ->
            println("${indent}fragment ${fragment.javaClass.name}")
            printFragments(fragment.childFragmentManager, "$indent  ")
        }
    }

    private fun printView(view: View, depth: Int) {
        if (!view.isShown) return
        val parts = mutableListOf(view.javaClass.simpleName)
        idName(view)?.let { parts += "#$it" }
        if (view is EditText) parts += "field=\"${view.text}\"" + (view.hint?.let { " hint=\"$it\"" } ?: "")
        else if (view is TextView && !view.text.isNullOrBlank()) parts += "\"${view.text}\""
        view.contentDescription?.let { parts += "desc=\"$it\"" }
        if (view is Checkable) parts += if (view.isChecked) "[x]" else "[ ]"
        if (view.hasOnClickListeners()) parts += "(tap)"
        if (view is RecyclerView) parts += "rows=${view.adapter?.itemCount ?: 0}"
        if (view is WebView) shadowOf(view).run { lastLoadedUrl ?: lastLoadDataWithBaseURL?.data ?: lastLoadData?.data }?.let { parts += "page=\"$it\"" }
        val interesting = parts.size > 1 || view !is ViewGroup
        if (interesting) println("  ".repeat(depth) + parts.joinToString(" "))
        if (view is MapView) printMap(view, "  ".repeat(depth))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), if (interesting) depth + 1 else depth)
        }
    }

    /** What the map shows, as the Mapbox stand-in holds it; markers are numbered for `tap marker <n>`. */
    private fun printMap(map: MapView, indent: String) {
        val mapboxMap = map.getMapboxMap()
        val style = mapboxMap.getStyle()
        println("${indent}style ${style?.styleURI ?: "(not loaded)"}" + (style?.layers?.ifEmpty { null }?.joinToString(prefix = " layers: ") { it.layerId } ?: ""))
        println("${indent}camera ${mapboxMap.cameraState.center.text()} zoom ${"%.2f".format(Locale.ROOT, mapboxMap.cameraState.zoom)}")
        markers(map).forEachIndexed { i, (_, marker) ->
            // An icon has no text to read; one from a resource is named by it.
            val icon = marker.iconImageBitmap?.let { b -> "${b.width}x${b.height} " + (shadowOf(b).createdFromResId.takeIf { it > 0 }?.let(map.resources::getResourceEntryName) ?: "") }
            println("${indent}marker ${i + 1} at ${marker.point.text()} icon $icon")
        }
        map.annotations.managers.filterIsInstance<PolylineAnnotationManager>().flatMap { it.annotations }.forEach { line ->
            println("${indent}line of ${line.points.size} points" + line.points.ifEmpty { null }?.let { " from ${it.first().text()} to ${it.last().text()}" }.orEmpty())
        }
    }

    private fun Point.text() = "%.5f,%.5f".format(Locale.ROOT, latitude(), longitude())

    private fun markers(map: MapView) =
        map.annotations.managers.filterIsInstance<PointAnnotationManager>().flatMap { manager -> manager.annotations.map { manager to it } }

    private fun shownMap(): MapView = allViews().filterIsInstance<MapView>().firstOrNull() ?: throw IllegalArgumentException("no map on the screen")

    /** A finger on the n-th marker: its click listeners; a click none of them takes goes to the map. */
    private fun tapMarker(n: Int) {
        val map = shownMap()
        val (manager, marker) = markers(map).getOrNull(n - 1) ?: throw IllegalArgumentException("no marker $n on the map")
        if (manager.clickListeners.none { it.onAnnotationClick(marker) }) map.gestures.mapClickListeners.toList().any { it.onMapClick(marker.point) }
    }

    /** A finger on the map at a point: the marker whose icon covers it (the top one), or else the map. */
    private fun tapMap(latitude: Double, longitude: Double) {
        val map = shownMap()
        val point = Point.fromLngLat(longitude, latitude)
        val at = map.getMapboxMap().pixelForCoordinate(point)
        val hit = markers(map).indexOfLast { (_, marker) ->
            val icon = marker.iconImageBitmap ?: return@indexOfLast false
            val pin = map.getMapboxMap().pixelForCoordinate(marker.point)
            val bottom = if (marker.iconAnchor == IconAnchor.CENTER) pin.y + icon.height / 2 else pin.y
            at.x in pin.x - icon.width / 2..pin.x + icon.width / 2 && at.y in bottom - icon.height..bottom
        }
        if (hit >= 0) tapMarker(hit + 1) else map.gestures.mapClickListeners.toList().any { it.onMapClick(point) }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun allViews(): List<View> {
        val result = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            result += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        roots().reversed().forEach { walk(it) }
        return result
    }

    /** The [n]-th view by its id name, or by its text (exact first, then a part of it, ignoring case). */
    private fun find(target: String, n: Int = 1): View {
        val views = allViews()
        val matches = views.filter { idName(it) == target }.ifEmpty { null }
            ?: views.filter { (it as? TextView)?.text?.toString().equals(target, ignoreCase = true) }.ifEmpty { null }
            ?: views.filter { it.contentDescription?.toString().equals(target, ignoreCase = true) }.ifEmpty { null }
            ?: views.filter { (it as? TextView)?.text?.contains(target, ignoreCase = true) == true }.ifEmpty { null }
            ?: throw IllegalArgumentException("no view '$target' on the screen")
        return matches.getOrNull(n - 1) ?: throw IllegalArgumentException("only ${matches.size} views '$target' on the screen")
    }

    /** `tap <id|text> [n]`: a last word that is a number picks the n-th match, unless the whole text names a view. */
    private fun tap(command: String) {
        val n = command.substringAfterLast(' ', "").toIntOrNull()
        val target = if (n != null) command.substringBeforeLast(' ') else command
        if (target == "marker" && allViews().any { it is MapView }) return tapMarker(n ?: 1)
        val found = if (n == null) find(command) else runCatching { find(command) }.getOrElse { find(target, n) }
        var view: View? = found
        while (view != null && !view.isClickable) view = view.parent as? View
        requireNotNull(view) { "'$command' can't be tapped" }
        if (view.hasOnClickListeners()) {
            view.performClick()
            return
        }
        // A view that opens on touch (a spinner, a list's row) gets a finger down and up on the found view.
        val at = IntArray(2).also { found.getLocationInWindow(it) }
        val origin = IntArray(2).also { view.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + found.width / 2).toFloat()
        val y = (at[1] - origin[1] + found.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        // A list shows the row pressed for a moment before it clicks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
    }

    /** Answers the pending runtime-permission request as the system's dialog does, for all it asks. */
    private fun answerPermission(answer: String) {
        val (asker, request) = requireNotNull(pendingPermission) { "no permission request is pending" }
        val permissions = shadowOf(asker).lastRequestedPermission.requestedPermissions
        val result = when (answer) {
            "grant" -> PackageManager.PERMISSION_GRANTED.also { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions) }
            "deny" -> PackageManager.PERMISSION_DENIED.also { shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*permissions) }
            else -> throw IllegalArgumentException("answer grant or deny")
        }
        pendingPermission = null
        val data = Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result })
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, data)
    }

    private fun type(target: String, text: String) {
        val field = find(target) as? EditText ?: throw IllegalArgumentException("'$target' is no text field")
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(field.imeOptions)
    }

    private fun scroll(target: String, pages: Int) {
        when (val view = find(target)) {
            is RecyclerView -> view.scrollBy(0, view.height * pages)
            is ScrollView -> view.scrollBy(0, view.height * pages)
            is NestedScrollView -> view.scrollBy(0, view.height * pages)
            else -> throw IllegalArgumentException("'$target' does not scroll")
        }
    }

    private companion object {
        const val HELP = """commands:
  screen               show the current screen: activity, fragments, visible views with id, text, state
  tap <id|text> [n]    tap a view by its id name or its text; n: the n-th that matches (default 1)
  tap marker [n]       tap the n-th marker of the map that `screen` lists
  tapmap <lat> <lng>   tap the map at a point (a marker there, or else the map)
  type <id> <text>     type text into a field (and send its editor action)
  scroll <id> [pages]  scroll a list or scroll view down (negative: up)
  back                 press Back
  wait [seconds]       let background work finish (default 2 s)
  permission grant|deny answer the app's pending permission request, as the system's dialog does
  push <itemId> <title> tap a notification of a pushed item, as Firebase Cloud Messaging shows it
  quit                 leave"""
    }
}

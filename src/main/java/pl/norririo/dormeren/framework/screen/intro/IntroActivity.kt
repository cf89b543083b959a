/*
 * Shows the intro screen. It sets up a photo pager with one background image, a language button
 * that opens a language dialog, and a smog button whose visibility and label depend on an average
 * smog result fetched off the main thread. onCreate wires these up in that order, then registers
 * for push messages only when the push settings are WithPush. The smog fetch runs in a coroutine
 * kept in smogJob, which onDestroy cancels. Pressing back also finishes the other activities of
 * this task that share its affinity.
 */
package pl.norririo.dormeren.framework.screen.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.extensions_rx.subscribeOrThrow
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.language.LanguageDialog
import pl.norririo.dormeren.framework.screen.smog.list.SmogListActivity
import pl.norririo.dormeren.framework_core.BaseActivity
import pl.norririo.dormeren.smog.provider.SmogProvider
import rx_fcm.client.PushApiResult
import rx_fcm.client.PushSettings

class IntroActivity : BaseActivity() {
    /**
     * Set by prepareSmogButton and kept so onDestroy can cancel the fetch; it is null before
     * onCreate.
     */
    private var smogJob: Job? = null

    override val toolbarColor by lazy { loadColor(R.color.settings_color) }

    override val layoutId: Int = R.layout.activity_intro

    override val inflater: CoreInflater by lazy {
        CoreInflater(this)
                .withSlidingPanel(R.layout.layout_intro_sliding_panel, R.layout.layout_intro_content)
    }

    private val smogProvider: SmogProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pager = PagerBuilder().build()

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.intro_container, pager)
                .commit()

        pager.load(intArrayOf(R.drawable.intro_bg))

        findViewById<ImageView>(R.id.language).onClick {
            LanguageDialog().show(supportFragmentManager, "languageDialog")
        }

        prepareLanguage(findViewById<ImageView>(R.id.language))

        prepareSmogButton()

        // NoPush and WithSimplePush do nothing here. For WithPush, a failed registration is turned
        // into PushApiResult.ERROR, so the subscriber logs a result instead of receiving an error.
        when (val pushSettings = BaseDormerenApplication.settings.pushSettings) {
            is PushSettings.NoPush -> {
            }

            is PushSettings.WithPush -> pushSettings.pushFacade.register()
                    .onErrorReturnItem(PushApiResult.ERROR)
                    .subscribeOrThrow {
                        println("Register result $it")
                    }.addTo(onDestroyCompositeDisposable)


            is PushSettings.WithSimplePush -> {
            }
        }
    }

    private fun prepareSmogButton() {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the fetch stays
        // off the main thread; views are only touched after switching to DispatcherProvider.main.
        smogJob = GlobalScope.launch {
            val avarageSmog = smogProvider.getAvarageSmog()

            withContext(DispatcherProvider.main) {
                when (avarageSmog) {
                    is ResponseModel.Success -> {
                        // On Success, the whole smog group is shown, a tap opens SmogListActivity,
                        // and the button gets the name from the returned data.
                        findViewById<Group>(R.id.smog_group).visibility = View.VISIBLE
                        findViewById<SmogButton>(R.id.smogButton).onClick { startWithDefaultAnimation(Intent(this@IntroActivity, SmogListActivity::class.java)) }
                        findViewById<SmogButton>(R.id.smogButton).textToDraw = avarageSmog.data.name
                        // Requests a redraw so the new textToDraw is shown.
                        findViewById<SmogButton>(R.id.smogButton).invalidate()
                    }

                    is ResponseModel.Failure -> {
                        // GONE also removes the group from layout, so it takes no space.
                        findViewById<Group>(R.id.smog_group).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancellation is cooperative: the coroutine stops at its next suspension point, so a
        // fetch still running after destroy does not go on to update views.
        smogJob?.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }
}

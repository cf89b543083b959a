/*
 * Starts the background task service from the splash screen and picks the next screen once loading
 * ends. The start tasks from initStartTasks and each task list that splashViewModel reports go
 * into a Bundle that is passed to BackgroundTaskService.start. onFinished opens the intro screen
 * and puts the smog list on top of it when the extras name a sensor.
 */
package pl.norririo.dormeren.biala_podlaska.splash

import android.content.Intent
import android.os.Bundle
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.splash.AbstractSplashActivity
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.dormeren.biala_podlaska.R
import pl.norririo.dormeren.biala_podlaska.service.BackgroundTaskService
import pl.norririo.dormeren.framework.screen.intro.IntroActivity
import pl.norririo.dormeren.framework.screen.smog.list.SmogListActivity
import pl.norririo.dormeren.framework_core.ApplicationPreferences

class SplashActivity : AbstractSplashActivity() {
    override val layoutId = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each reported pair becomes one service task entry in a new Bundle, so each response
        // starts the service with only the tasks from that response.
        splashViewModel.setOnNewTasksResponse {
            val bundle = Bundle()
            it.forEach { task ->
                bundle.putServiceTask(task.first, task.second)
            }
            BackgroundTaskService.start(this, bundle)
        }
    }

    override fun onFinished(extras: Bundle?) {
        // When sensor_id is present, IntroActivity opens without animation underneath
        // SmogListActivity, so going back from the smog list returns to the intro screen.
        if (extras?.getString("sensor_id") != null) {
            val intent = Intent(this, IntroActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            startActivity(Intent(this, SmogListActivity::class.java))
        } else {
            startWithDefaultAnimation(Intent(this, IntroActivity::class.java))
        }
    }

    override suspend fun initStartTasks(bundle: Bundle) {
        // The GPX loading task, with value 120, is added only while wasFirstTimeRun is false; the
        // flag is set right after, so later launches leave it out.
        if (!ApplicationPreferences().wasFirstTimeRun) {
            bundle.putServiceTask(DormerenTaskConstants.LOAD_GPX_FILES, 120)
            ApplicationPreferences().wasFirstTimeRun = true
        }
        BackgroundTaskService.start(this, bundle)
    }

    override fun onEnterForeground() {
        splashViewModel.checkDatabase()
    }
}

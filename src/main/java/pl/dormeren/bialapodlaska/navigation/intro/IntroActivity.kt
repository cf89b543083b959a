package pl.dormeren.bialapodlaska.navigation.intro

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.dormeren.bialapodlaska.databinding.ActivityIntroBinding
import pl.dormeren.bialapodlaska.languageConfiguration.withAppLanguage
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_dormeren_framework.splash.SplashViewModel

/** The app's start: the home screen. */
class IntroActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding

    private val splashViewModel: SplashViewModel by viewModel()
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The databases the server changed are downloaded by the background tasks.
        splashViewModel.onNewTasksResponse = { tasks ->
            val bundle = Bundle()
            tasks.forEach { bundle.putServiceTask(it.first, it.second) }
            backgroundTaskExecutor.execute(bundle)
        }
        splashViewModel.setInitialized()
    }

    override fun onStart() {
        super.onStart()
        splashViewModel.checkDatabase()
    }
}

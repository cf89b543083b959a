package pl.dormeren.bialapodlaska.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.ActivityAppBinding

/** Hosts the app's navigation graph and opens the destination its extras name. */
class AppActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppBinding

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.graph_app)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            intent.extras?.getNavigationDestination()?.let { navController.navigate(it, intent.extras) }
        }
    }
}

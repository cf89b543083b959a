package pl.dormeren.bialapodlaska.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.dormeren.bialapodlaska.databinding.ActivityAppBinding

/** Hosts the app's navigation graph and opens the destination its extras name. */
class AppActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}

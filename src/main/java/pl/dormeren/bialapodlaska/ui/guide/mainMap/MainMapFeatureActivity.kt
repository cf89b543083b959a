package pl.dormeren.bialapodlaska.ui.guide.mainMap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.dormeren.bialapodlaska.databinding.ActivityMainMapBinding

/** Hosts the map screens. */
class MainMapFeatureActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}

package pl.dormeren.bialapodlaska.navigation.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.dormeren.bialapodlaska.databinding.ActivityIntroBinding

/** The app's start: the home screen. */
class IntroActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}

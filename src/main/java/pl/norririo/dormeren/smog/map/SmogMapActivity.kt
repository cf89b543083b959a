/*
 * Screen that shows the smog map by placing a SmogMapFragment into its fragment container layout.
 */
package pl.norririo.dormeren.smog.map

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SmogMapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(pl.norririo.dormeren.smog.R.layout.base_fragment_container)


        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            val fragment = SmogMapFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(pl.norririo.dormeren.smog.R.id.fragment_container, fragment)
                .commit()
        }
    }

}

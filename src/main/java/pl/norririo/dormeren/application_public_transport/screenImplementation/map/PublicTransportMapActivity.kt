/*
 * Hosts the public transport map screen in the app's language, passing the launching intent's
 * extras to the map fragment as its arguments.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.map

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.dormeren.bialapodlaska.languageConfiguration.withAppLanguage
import pl.norririo.dormeren.framework_public_transport.R

class PublicTransportMapActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_fragment_container)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding another would be redundant.
        if(savedInstanceState == null) {
            val fragment = PublicTransportMapFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}

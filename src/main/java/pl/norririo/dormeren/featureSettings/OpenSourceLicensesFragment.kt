/*
 * Shows a bundled HTML page in a WebView.
 */
package pl.norririo.dormeren.featureSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The licences of the open-source libraries the app uses, from `assets/open_source_licenses.html`. */
class OpenSourceLicensesFragment : Fragment() {

    /**
     * Inflated without attaching, as the fragment manager adds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_open_source_licenses, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded in onViewCreated, once the inflated view holds the WebView; the android_asset
        // path reads from the app's assets, so no network is needed.
        view.findViewById<WebView>(R.id.licenses_web_view).loadUrl("file:///android_asset/open_source_licenses.html")
    }
}

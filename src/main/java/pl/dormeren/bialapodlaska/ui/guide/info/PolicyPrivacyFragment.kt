/*
 * The whole view is a WebView made in code without a layout, and it starts loading the fixed page
 * as soon as the view is created.
 */
package pl.dormeren.bialapodlaska.ui.guide.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The privacy policy: the maker's page in a WebView. */
class PolicyPrivacyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { loadUrl("http://vendor.example/polityka-prywatnosci") }
}

/*
 * Hosts a web view fragment under a status bar and toolbar in the settings colors. onCreate can
 * take a screen title from the launch extras and push it into the title relay before the base
 * activity's setup runs.
 */
package pl.norririo.dormeren.framework.screen.general

import android.os.Bundle
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

open class WebViewActivity : BaseDormerenActivity() {

    /**
     * lazy defers the color lookup from construction until the property is first read.
     */
    override val statusBarColor: Int by lazy { loadColor(R.color.settings_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(R.color.settings_color) }
    override val titleProvider: RxRelay<String> = RxRelay()
    override var dataFragment: AbstractPostFragment = WebViewBaseFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // If there are no extras, or the title is empty, nothing is pushed to the relay.
        intent.extras?.let {
            val title = it.getTitle()
            if (title.isNotEmpty())
                titleProvider.pushToRelay(title)
        }
        super.onCreate(savedInstanceState)
    }
}

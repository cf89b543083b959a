/*
 * Same toolbar setup as BaseActivity, for subclasses of AbstractBaseDormerenActivity. After the
 * super call, onCreate also colours the status bar and shows the locale flag in the navigation
 * drawer.
 */
package pl.norririo.dormeren.framework_core

import android.os.Bundle
import android.widget.ImageView
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.base.AbstractBaseDormerenActivity
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication

abstract class BaseDormerenActivity : AbstractBaseDormerenActivity() {

    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication).getCoreInflaterProvider(this)
            .withToolbar(R.layout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater.toolbarView?.setBackgroundColor(toolbarColor)
        // Must be a colour value, as it is assigned to the window directly.
        window.statusBarColor = statusBarColor
        // With no drawer or no language view, prepareLanguage receives null and changes nothing.
        BaseActivity.prepareLanguage(
            inflater.navigationDrawerView?.findViewById<ImageView>(R.id.language)
        )
    }

    abstract val statusBarColor: Int
    abstract val toolbarColor: Int
}

/*
 * Base activity that builds its screen through the application's core inflater with the toolbar
 * layout, then tints that toolbar with the colour each subclass supplies. Its companion sets a
 * flag icon for the current locale and is also called by BaseDormerenActivity.
 */
package pl.norririo.dormeren.framework_core

import android.os.Bundle
import android.widget.ImageView
import java.util.Locale
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.base.AbstractBaseActivity
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication

abstract class BaseActivity : AbstractBaseActivity() {

    /**
     * Built lazily on first access. The application must be a BaseDormerenApplication, or the cast
     * throws ClassCastException.
     */
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication).getCoreInflaterProvider(this)
            .withToolbar(R.layout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the inflater has no toolbar view, the tint is skipped.
        inflater.toolbarView?.setBackgroundColor(toolbarColor)
    }

    /**
     * Passed straight to setBackgroundColor, so it is an ARGB colour value, not a resource id.
     */
    abstract val toolbarColor : Int

    companion object{
        /**
         * A null view does nothing. A locale other than pl, en or ru leaves the image unchanged.
         */
        fun prepareLanguage(language: ImageView?){
            val currentLocale = LanguageManager.getCurrentLocale()
            // Locale equality also compares country and variant, so a locale such as pl-PL does
            // not match here.
            if (currentLocale == Locale("pl")) {
                language?.setImageResource(R.drawable.pl)
            } else if (currentLocale == Locale("en")) {
                language?.setImageResource(R.drawable.en)
            } else if (currentLocale == Locale("ru")) {
                language?.setImageResource(R.drawable.ru)
            }
        }
    }
}

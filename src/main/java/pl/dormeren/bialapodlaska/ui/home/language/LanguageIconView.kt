/*
 * Shows the flag of the current language. On tap, it opens LanguageDialog with the given
 * languages; a choice is passed to the caller, and the app is then reloaded through the hosting
 * activity's navigation. The view does nothing until initialize is called. initialize must run
 * again after activity recreation, so that a dialog restored by the FragmentManager gets its
 * callback back. flagOf maps each Language to its drawable, and the Polish flag also stands in
 * when no language matches.
 */
package pl.dormeren.bialapodlaska.ui.home.language

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import pl.dormeren.bialapodlaska.R
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.R as commonModelR
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * The flag of the app's language; tapping it lets the user pick another of the enabled languages.
 */
class LanguageIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun initialize(languages: List<Language>, fragmentManager: FragmentManager, onSelected: (Language) -> Unit) {
        // Matches the current locale's language code. If none of the given languages matches,
        // current is null and the Polish flag is shown.
        val current = languages.firstOrNull { it.languageCode == LanguageManager.currentLocale.language }
        findViewById<ImageView>(R.id.language_flag).setImageResource(flagOf(current))
        // The caller's handler runs first and the reload second. If no activity in the context
        // chain implements AppNavigationProvider, the reload is skipped.
        val onChosen: (Language) -> Unit = { language ->
            onSelected(language)
            // The app starts again, so its texts and the guide's data are read in the chosen language.
            (context.findActivity() as? AppNavigationProvider)?.appNavigation?.reloadApp()
        }
        // A dialog that was open when the activity was recreated comes back without its callback.
        (fragmentManager.findFragmentByTag(LanguageDialog.TAG) as? LanguageDialog)?.onSelected = onChosen
        // Each tap builds a new dialog under the same tag, so the lookup above can find it after
        // recreation.
        onClick {
            LanguageDialog.create(languages).also { dialog ->
                dialog.onSelected = onChosen
            }.show(fragmentManager, LanguageDialog.TAG)
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, and returns null if the chain has
     * none. Because it is tailrec, it compiles to a loop.
     */
    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    companion object {
        /**
         * This when is an expression over an enum, so it must be exhaustive: adding a Language
         * constant stops compilation until that constant gets a flag.
         */
        fun flagOf(language: Language?): Int = when (language) {
            Language.POLISH, null -> commonModelR.drawable.flag_pl
            Language.ENGLISH -> commonModelR.drawable.flag_en
            Language.CZECH -> commonModelR.drawable.flag_cz
            Language.GERMAN -> commonModelR.drawable.flag_de
            Language.FRENCH -> commonModelR.drawable.flag_fr
            Language.ITALIAN -> commonModelR.drawable.flag_it
            Language.LITHUANIAN -> commonModelR.drawable.flag_lt
            Language.ROMANIAN -> commonModelR.drawable.flag_ro
            Language.RUSSIAN -> commonModelR.drawable.flag_ru
            Language.SLOVAK -> commonModelR.drawable.flag_sk
            Language.UKRAINIAN -> commonModelR.drawable.flag_ua
        }
    }
}

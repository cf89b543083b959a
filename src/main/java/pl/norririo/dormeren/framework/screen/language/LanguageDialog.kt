/*
 * A dialog with Polish, English and Russian buttons. Choosing one saves the code through
 * LanguageManager, closes every activity in the task, starts IntroActivity and dismisses itself.
 */
package pl.norririo.dormeren.framework.screen.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.intro.IntroActivity

class LanguageDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_language, container, false)
    }

    /**
     * Handlers are attached here, after onCreateView has returned the inflated layout, so view is
     * non-null. The host must be an AppCompatActivity or the cast throws.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val languageManager = LanguageManager(activity as AppCompatActivity)

        view!!.findViewById<ImageView>(R.id.pl_button).onClick {
            changeLanguage(languageManager,"pl")
        }
        view!!.findViewById<ImageView>(R.id.en_button).onClick {
            changeLanguage(languageManager,"en")
        }
        view!!.findViewById<ImageView>(R.id.ru_button).onClick {
            changeLanguage(languageManager,"ru")
        }
    }

    /**
     * The language is saved before the task is closed. The intro screen is started from the
     * fragment's context, which is still attached until dismiss runs last.
     */
    private fun changeLanguage(languageManager: LanguageManager, language: String) {
        languageManager.setLanguage(activity as AppCompatActivity, language)
        activity?.finishAffinity()
        context?.startWithDefaultAnimation(Intent(context, IntroActivity::class.java))
        dismiss()
    }

}

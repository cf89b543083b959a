/*
 * Builds one row per language passed in the arguments, each showing the language's name in that
 * language and its flag. Tapping a row reports the choice through onSelected and dismisses the
 * dialog. The language list travels as enum names in the arguments, so it survives recreation.
 * onSelected is a plain field, so the owner has to set it again after recreation.
 */
package pl.dormeren.bialapodlaska.ui.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import pl.dormeren.bialapodlaska.databinding.FragmentLanguageDialogBinding
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import java.util.Locale

/**
 * Lists the languages, each named in itself; choosing one hands it to [onSelected].
 */
class LanguageDialog : DialogFragment() {

    /**
     * Not saved with the fragment. After recreation it is null until set again, and a tap then
     * only dismisses the dialog.
     */
    var onSelected: ((Language) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentLanguageDialogBinding.inflate(inflater, container, false)
        // requireArguments throws if the dialog was built without create. A missing list gives no
        // rows, and a name that matches no Language constant makes valueOf throw.
        val languages = requireArguments().getStringArrayList(LANGUAGES).orEmpty().map { Language.valueOf(it) }
        languages.forEach { language ->
            val row = TextView(requireContext()).apply {
                val padding = dip(16)
                setPadding(padding, padding, padding, padding)
                compoundDrawablePadding = padding
            }
            val locale = Locale(language.languageCode)
            // Names each language in itself, capitalised by that locale's rules. For example, a
            // language code of "pl" yields "polski", shown as "Polski".
            row.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(LanguageIconView.flagOf(language), 0, 0, 0)
            row.onClick {
                onSelected?.invoke(language)
                dismiss()
            }
            viewBinding.languageLayout.addView(row)
        }
        return viewBinding.root
    }

    companion object {
        const val TAG = "language"
        private const val LANGUAGES = "languages"

        /**
         * The bundle stores enum names; onCreateView turns them back into Language values with
         * valueOf.
         */
        fun create(languages: List<Language>) = LanguageDialog().apply {
            arguments = Bundle().apply { putStringArrayList(LANGUAGES, ArrayList(languages.map { it.name })) }
        }
    }
}

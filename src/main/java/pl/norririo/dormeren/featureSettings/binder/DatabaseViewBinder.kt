/*
 * Drives the database block of a settings layout through three views found once by id. The
 * progress, the text and one action button are shared by all states. Each show call rewrites the
 * text and, for error and info, the button's label and click action, so the last call decides what
 * a click does.
 */
package pl.norririo.dormeren.featureSettings.binder

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.featureSettings.R

/**
 * The database block of the settings: a progress while the update time is checked or the data
 * downloads, an error with a retry, or whether the data is up to date with the update button.
 */
class DatabaseViewBinder(settingsLayout: ConstraintLayout) {

    private val databaseText: TextView = settingsLayout.findViewById(R.id.database_text)
    private val actionButton: MaterialButton = settingsLayout.findViewById(R.id.action_button)
    private val progressView: ProgressBar = settingsLayout.findViewById(R.id.progress_view)

    private val context = settingsLayout.context

    fun showLoading(type: LoadingType) {
        progressView.showView()
        // Hidden so that no earlier retry or update click can run during loading.
        actionButton.hideView()
        databaseText.text = context.getString(
            if (type == LoadingType.UPDATING) R.string.settings_database_updating else R.string.settings_database_checking,
        )
    }

    fun hideLoading() {
        // Only the progress goes; the text stays until the next show call.
        progressView.hideView()
    }

    fun showError(message: String, onRetry: () -> Unit) {
        // The message fills the placeholder of the error string.
        databaseText.text = context.getString(R.string.settings_database_error, message)
        actionButton.setText(R.string.settings_try_again)
        actionButton.setOnClickListener { onRetry() }
        actionButton.showView()
    }

    fun hideError() {
        // Clears only the click action; the button keeps its text and visibility until showLoading
        // or showDbInfo changes them.
        actionButton.setOnClickListener(null)
    }

    fun showDbInfo(isUpToDate: Boolean, onUpdate: () -> Unit) {
        databaseText.text = context.getString(
            if (isUpToDate) R.string.settings_database_up_to_date else R.string.settings_database_outdated,
        )
        actionButton.setText(R.string.settings_update_database)
        actionButton.setOnClickListener { onUpdate() }
        actionButton.showView()
    }
}

/*
 * Gives the app's version name, taken from the package manager.
 */
package pl.norririo.framework.core.init

import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication

object Core {
    /** The version name of the app. */
    val APP_VERSION: String
        get() = DormerenApplication.application.let {
            // Looked up again on each access; a null version name becomes an empty string.
            it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty()
        }
}

/*
 * Same as the web view screen, with its colors and title handling, but it shows the about-app
 * fragment instead.
 */
package pl.norririo.dormeren.framework.screen.general

import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.aboutApp.BaseAboutAppFragment

open class AboutAppActivity : WebViewActivity() {
    override var dataFragment: AbstractPostFragment = BaseAboutAppFragment()
}

package pl.dormeren.bialapodlaska.scratch

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.*
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class ScratchInflateTest {
    @Test
    fun inflate() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val menu = FragmentMenuBinding.inflate(inflater)
        println("MENU " + (menu.menuPlaces.getChildAt(1) as android.widget.TextView).text)
        val logo = LogoBinding.inflate(inflater)
        println("LOGO " + logo.mainScreenActionBtns.languageFlagContainer)
        DialogOpenPushBinding.inflate(inflater)
        FragmentLanguageDialogBinding.inflate(inflater)
        LogoBackgroundBinding.inflate(inflater)
        val q = HomeSearchQueryViewBinding.inflate(inflater, android.widget.FrameLayout(activity))
        println("strings " + activity.getString(pl.norririo.dormeren.commonModel.R.string.air_quality) + " " + activity.getString(activity.resources.getIdentifier("home_see_more", "string", activity.packageName)))
        println("anim " + activity.resources.getResourceName(pl.norririo.dormeren.commonModel.R.anim.slide_in_right))
    }
}

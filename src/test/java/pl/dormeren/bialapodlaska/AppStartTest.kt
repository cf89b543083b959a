package pl.dormeren.bialapodlaska

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.dormeren.bialapodlaska.navigation.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun stopKoin() {
        // The application starts Koin again for each test, in this class and the next.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun `the application starts Koin and IntroActivity shows its layout`() {
        assertEquals(BialaPodlaskaApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        assertNotNull(GlobalContext.getOrNull())

        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        assertNotNull(activity.findViewById(R.id.intro_fragment_container))
        assertNotNull(activity.findViewById(R.id.menu_container))
    }
}

/*
 * Supplies the app's concrete navigation actions for the shared navigator base class. Each
 * overridden click property is a lambda that takes a Context, builds an Intent for one screen
 * (often with a Bundle carrying a category type, tasks or map settings) and starts it with the
 * default animation. initCustomViews adds click handlers to extra views in the activity layout.
 * Those views come in pairs: intro and drawer variants open the same screen, but each drawer
 * variant calls clearStackStartIntro first. Any view missing from the current layout is skipped.
 */
package pl.norririo.dormeren.biala_podlaska

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.extensions.putTask
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.router.RouterTypePickHelper
import pl.norririo.framework.core_dormeren_framework.tasks.GlobalMapTasks
import pl.norririo.framework.core_dormeren_framework.types.CategoryType
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.MapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.putCategoryType
import pl.norririo.framework.dormeren_framework.extensions.putMapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.startWithCategoryType
import pl.norririo.framework.dormeren_framework.navigationDrawer.DormerenNavigator
import pl.norririo.framework.dormeren_framework.taskFactories.ItemListTaskFactory
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.screen.article.list.ArticleListActivity
import pl.norririo.dormeren.framework.screen.event.list.EventListActivity
import pl.norririo.dormeren.framework.screen.general.WebViewActivity
import pl.norririo.dormeren.framework.screen.language.LanguageDialog
import pl.norririo.dormeren.framework.screen.listCategory.dialog.CategoryListActivity
import pl.norririo.dormeren.framework.screen.map.GlobalMapActivity
import pl.norririo.dormeren.framework.screen.news.list.NewsListActivity
import pl.norririo.dormeren.framework.screen.planner.PlannerActivity
import pl.norririo.dormeren.framework.screen.report_problem.ReportProblemActivity
import pl.norririo.dormeren.framework.screen.settings.SettingsActivity
import pl.norririo.dormeren.framework.screen.trip.list.TripListActivity
import pl.norririo.dormeren.framework_public_transport.screenImplementation.intro.PublicTransportIntroActivity

/**
 * The intro activity class is read from BaseDormerenApplication.settings when this navigator is
 * constructed, so settings must already hold it by then.
 */
class CustomDormerenNavigator : DormerenNavigator(BaseDormerenApplication.settings.introActivityClass) {
    /**
     * The event and trip handlers differ only in category type and target activity. Both add the
     * LOAD_BY_CATEGORY_TYPE task with argument 1 on top of the category type, so the list screen
     * gets both extras in one Bundle.
     */
    override val onEventClick: (Context) -> Unit = {
        val bundle = Bundle().putCategoryType(CategoryType.EVENT)
            .putTask(
                ItemListTaskFactory.Tasks.LOAD_BY_CATEGORY_TYPE,
                1
            )
        val intent = Intent(it, EventListActivity::class.java)
            .apply { putExtras(bundle) }
        it.startWithDefaultAnimation(intent)
    }
    override val onTripClick: (Context) -> Unit = {
        val bundle = Bundle().putCategoryType(CategoryType.TRIP)
            .putTask(
                ItemListTaskFactory.Tasks.LOAD_BY_CATEGORY_TYPE,
                1
            )
        val intent = Intent(it, TripListActivity::class.java)
            .apply { putExtras(bundle) }
        it.startWithDefaultAnimation(intent)
    }
    /**
     * Places go through the startWithCategoryType helper rather than building a Bundle by hand,
     * and no task is attached.
     */
    override val onPlaceClick: (Context) -> Unit = { it.startWithCategoryType(CategoryType.PLACE, CategoryListActivity::class.java) }
    /**
     * Each putTask call returns the Bundle, which lets the router preparation and three map tasks
     * be chained onto one Bundle. The map update strategy is then set to POIS, and the whole
     * Bundle is copied into the Intent's extras.
     */
    override val onMapClick: (Context) -> Unit = {
        val bundle = Bundle()
            .putTask(RouterTypePickHelper.PREAPARE_GLOBAL_ROUTER)
            .putTask(GlobalMapTasks.SHOW_ALL_POIS)
            .putTask(GlobalMapTasks.OBSERVE_SQL_SEGMENTS)
            .putTask(GlobalMapTasks.ENABLE_POI_FILTER)
            .putMapUpdateStrategy(
                MapUpdateStrategy.POIS
            )
        val intent = Intent(it, GlobalMapActivity::class.java)
            .apply { putExtras(bundle) }
        it.startWithDefaultAnimation(intent)

    }
    override val onPlannerClick: (Context) -> Unit = {
        val intent = Intent(it, PlannerActivity::class.java)
        it.startWithDefaultAnimation(intent)
    }

    /**
     * The Bundle is empty, so ArticleListActivity is started with no category or task extras.
     */
    override val onAboutClick: (Context) -> Unit = {
        val bundle = Bundle()
        val intent = Intent(it, ArticleListActivity::class.java).putExtras(bundle)
        it.startWithDefaultAnimation(intent)
    }
    override val onSettingsClick: (Context) -> Unit = {
        val intent = Intent(it, SettingsActivity::class.java)
        it.startWithDefaultAnimation(intent)
    }
    /**
     * The title comes from a string resource, so it follows the current locale. The Bundle also
     * carries a fixed URL and is handed to WebViewActivity through startWithBundle.
     */
    override val onPolicyPrivacyClick: (Context) -> Unit = {
        val bundle = Bundle()
        it.startWithBundle(bundle.putTitle(it.getString(R.string.policy_privacy)).putURL("http://vendor.example/polityka-prywatnosci"), WebViewActivity::class.java)
    }

    /**
     * The base implementation runs first and is the only receiver of the clear flag; the lines
     * below only attach extra click handlers.
     */
    override fun initCustomViews(context: Context, activityView: View, clear: Boolean) {
        super.initCustomViews(context, activityView, clear)
        // findViewById returns null when the layout lacks this id, and the safe call then skips
        // the handler, so one method serves both intro and drawer layouts.
        activityView.findViewById<View>(R.id.intro_public_transport)?.onClick {
            context.startWithDefaultAnimation(Intent(context, PublicTransportIntroActivity::class.java))
        }
        activityView.findViewById<View>(R.id.drawer_public_transport)?.onClick {
            // Unlike its intro counterpart, the drawer entry calls clearStackStartIntro before
            // starting the screen; the news and report-problem drawer entries follow the same
            // order.
            context.clearStackStartIntro()
            context.startWithDefaultAnimation(Intent(context, PublicTransportIntroActivity::class.java))
        }
        activityView.findViewById<View>(R.id.intro_report_problem)?.onClick {
            context.startWithDefaultAnimation(Intent(context, ReportProblemActivity::class.java))
        }
        activityView.findViewById<View>(R.id.drawer_report_problem)?.onClick {
            context.clearStackStartIntro()
            context.startWithDefaultAnimation(Intent(context, ReportProblemActivity::class.java))
        }
        activityView.findViewById<View>(R.id.intro_news)?.onClick {
            context.startWithDefaultAnimation(Intent(context, NewsListActivity::class.java))
        }
        activityView.findViewById<View>(R.id.drawer_news)?.onClick {
            context.clearStackStartIntro()
            context.startWithDefaultAnimation(Intent(context, NewsListActivity::class.java))
        }
        activityView.findViewById<View>(R.id.language)?.onClick {
            // Showing LanguageDialog needs supportFragmentManager, so for any Context that is not
            // a FragmentActivity the click does nothing.
            if (context is FragmentActivity) {
                LanguageDialog().show(context.supportFragmentManager, "languageDialog")
            }
        }
    }

}

package pl.norririo.dormeren.commonModel.app

/**
 * An activity that gives its fragments the navigation they open screens with.
 */
interface AppNavigationProvider {
    val appNavigation: AppNavigation
}

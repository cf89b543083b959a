/*
 * Supplies a new CategoriesSpinnerFragment on each call, for use wherever a zero-argument factory
 * function is expected.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment

internal object CategoriesSpinnerFragmentFactory: () -> CategoriesSpinnerFragment {
    override fun invoke() = CategoriesSpinnerFragment()
}

/*
 * Reads the bug-report form's switches from an optional Bundle. Each with* flag says whether a
 * field is offered, and each required* flag says whether it must be filled. Every flag is read
 * from the Bundle again on each call.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.os.Bundle

/**
 * Only a reference to the Bundle is kept, so later changes to it show in the results.
 */
class BuilderOptions(private val arguments: Bundle?) {


    /**
     * A null Bundle makes the safe call yield null, and a missing key reads as false. Either case
     * gives false, here and in every getBoolean flag below.
     */
    fun withPhoto() = arguments?.getBoolean("WITH_PHOTO") == true

    fun requiredPhoto() = arguments?.getBoolean("REQUIRED_PHOTO") == true

    fun withCategory() = arguments?.getBoolean("WITH_CATEGORY") == true

    fun requiredCategory() = arguments?.getBoolean("REQUIRED_CATEGORY") == true

    /**
     * True when a category id was given.
     */
    fun withCategoryId() = arguments?.containsKey("WITH_CATEGORY_ID") == true

    fun withUserName() = arguments?.getBoolean("WITH_USER_NAME") == true

    fun requiredUserName() = arguments?.getBoolean("REQUIRED_USER_NAME") == true

    fun withPhone() = arguments?.getBoolean("WITH_PHONE") == true

    fun requiredPhone() = arguments?.getBoolean("REQUIRED_PHONE") == true

    fun withBugName() = arguments?.getBoolean("WITH_BUG_NAME") == true

    fun requiredBugName() = arguments?.getBoolean("REQUIRED_BUG_NAME") == true

    fun withBugDescription() = arguments?.getBoolean("WITH_BUG_DESCRIPTION") == true

    fun requiredBugDescription() = arguments?.getBoolean("REQUIRED_BUG_DESCRIPTION") == true

    fun withLocation() = arguments?.getBoolean("WITH_LOCATION") == true

    fun requiredLocation() = arguments?.getBoolean("REQUIRED_LOCATION") == true

    fun withEmail() = arguments?.getBoolean("WITH_EMAIL") == true

    fun requiredEmail() = arguments?.getBoolean("REQUIRED_EMAIL") == true

    fun withSendingEmail() = arguments?.getBoolean("WITH_SENDING_EMAIL") == true

}

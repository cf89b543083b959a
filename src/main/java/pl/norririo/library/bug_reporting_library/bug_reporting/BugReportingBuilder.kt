/*
 * Collects bug-report form options into one Bundle through chained calls, then attaches that
 * Bundle to a new BugReportingFragment as its arguments. Most field options write a pair of keys:
 * one flag that turns the field on and one that marks it required. A later call for the same
 * option overwrites the values an earlier call stored.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.os.Bundle

class BugReportingBuilder(private val url: String) {

    /**
     * Every option call writes into this one Bundle, and keys that no call sets stay absent from
     * it.
     */
    private val arguments = Bundle()

    init {
        // Rules start enabled, and only disableRules turns them off.
        arguments.putBoolean(WITH_RULES, true)
    }

    fun withCategory(required: Boolean = true): BugReportingBuilder {
        // As an example, withCategory().withCategory(false) leaves the category enabled but makes
        // it optional, because the second call replaces REQUIRED_CATEGORY.
        arguments.putBoolean(WITH_CATEGORY, true)
        arguments.putBoolean(REQUIRED_CATEGORY, required)
        return this
    }

    fun withCategoryId(id: Int): BugReportingBuilder {
        // This stores only the id and does not set WITH_CATEGORY, so whether the category is shown
        // still depends on withCategory.
        arguments.putInt(WITH_CATEGORY_ID, id)
        return this
    }

    fun withUserName(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_USER_NAME, true)
        arguments.putBoolean(REQUIRED_USER_NAME, required)
        return this
    }

    fun withPhone(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_PHONE, true)
        arguments.putBoolean(REQUIRED_PHONE, required)
        return this
    }

    fun withBugName(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_BUG_NAME, true)
        arguments.putBoolean(REQUIRED_BUG_NAME, required)
        return this
    }

    fun withBugDescription(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_BUG_DESCRIPTION, true)
        arguments.putBoolean(REQUIRED_BUG_DESCRIPTION, required)
        return this
    }

    fun withPhoto(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_PHOTO, true)
        arguments.putBoolean(REQUIRED_PHOTO, required)
        return this
    }

    fun withLocation(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_LOCATION, true)
        arguments.putBoolean(REQUIRED_LOCATION, required)
        return this
    }

    fun withEmail(required: Boolean = true): BugReportingBuilder {
        arguments.putBoolean(WITH_EMAIL, true)
        arguments.putBoolean(REQUIRED_EMAIL, required)
        return this
    }

    fun withSendingEmail(): BugReportingBuilder {
        // Unlike the field options, this takes no required flag and writes a single key.
        arguments.putBoolean(WITH_SENDING_EMAIL, true)
        return this
    }

    fun disableRules(): BugReportingBuilder {
        // This replaces the true value that init stores, and no call sets it back to true.
        arguments.putBoolean(WITH_RULES, false)
        return this
    }

    fun build(): BugReportingFragment {
        val bugReportingFragment = BugReportingFragment()
        // The URL is written only here, from the constructor argument.
        arguments.putString(URL, url)
        bugReportingFragment.arguments = arguments
        return bugReportingFragment
    }

    companion object {
        /**
         * Each key's string is identical to its constant's name.
         */
        const val URL = "URL"

        const val WITH_CATEGORY = "WITH_CATEGORY"
        const val REQUIRED_CATEGORY = "REQUIRED_CATEGORY"
        const val WITH_CATEGORY_ID = "WITH_CATEGORY_ID"

        const val WITH_USER_NAME = "WITH_USER_NAME"
        const val REQUIRED_USER_NAME = "REQUIRED_USER_NAME"

        const val WITH_PHONE = "WITH_PHONE"
        const val REQUIRED_PHONE = "REQUIRED_PHONE"

        const val WITH_BUG_NAME = "WITH_BUG_NAME"
        const val REQUIRED_BUG_NAME = "REQUIRED_BUG_NAME"

        const val WITH_BUG_DESCRIPTION = "WITH_BUG_DESCRIPTION"
        const val REQUIRED_BUG_DESCRIPTION = "REQUIRED_BUG_DESCRIPTION"

        const val WITH_PHOTO = "WITH_PHOTO"
        const val REQUIRED_PHOTO = "REQUIRED_PHOTO"

        const val WITH_LOCATION = "WITH_LOCATION"
        const val REQUIRED_LOCATION = "REQUIRED_LOCATION"

        const val WITH_EMAIL = "WITH_EMAIL"
        const val REQUIRED_EMAIL = "REQUIRED_EMAIL"

        const val WITH_RULES = "WITH_RULES"

        const val WITH_SENDING_EMAIL = "WITH_SENDING_EMAIL"

    }
}

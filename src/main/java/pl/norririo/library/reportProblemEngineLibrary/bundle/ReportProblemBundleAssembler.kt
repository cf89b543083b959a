/*
 * Builds the Bundle of report-form options that BundleReader reads back. The constructor turns
 * rules on, each with method sets a field's shown flag plus its required flag and returns the same
 * builder for chaining, and build adds the URL and hands out a copy. Fields never enabled are
 * simply absent from the Bundle, which the reader treats as false.
 */
package pl.norririo.library.reportProblemEngineLibrary.bundle

import android.os.Bundle

/**
 * When a caller passes its own Bundle, every builder call writes into that Bundle directly, and
 * any keys already in it carry through to build.
 */
class ReportProblemBundleAssembler(private val url: String, private val arguments: Bundle = Bundle()) {
    init {
        // Rules stay on unless withoutRules is called afterwards.
        arguments.putBoolean(WITH_RULES, true)
    }

    fun withoutRules(): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_RULES, false)
        return this
    }

    /**
     * withCategory(false) shows the field as optional. Repeated calls keep the last required value
     * because each put overwrites the key.
     */
    fun withCategory(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_CATEGORY, true)
        arguments.putBoolean(REQUIRED_CATEGORY, required)
        return this
    }

    /**
     * This is independent of withCategory, and an id of -1 cannot be told apart from no id when
     * read back.
     */
    fun withCategoryId(id: Int): ReportProblemBundleAssembler {
        arguments.putInt(WITH_CATEGORY_ID, id)
        return this
    }

    fun withUserName(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_USER_NAME, true)
        arguments.putBoolean(REQUIRED_USER_NAME, required)
        return this
    }

    fun withPhone(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_PHONE, true)
        arguments.putBoolean(REQUIRED_PHONE, required)
        return this
    }

    fun withBugName(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_BUG_NAME, true)
        arguments.putBoolean(REQUIRED_BUG_NAME, required)
        return this
    }

    fun withBugDescription(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_BUG_DESCRIPTION, true)
        arguments.putBoolean(REQUIRED_BUG_DESCRIPTION, required)
        return this
    }

    fun withPhoto(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_PHOTO, true)
        arguments.putBoolean(REQUIRED_PHOTO, required)
        return this
    }

    fun withLocation(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_LOCATION, true)
        arguments.putBoolean(REQUIRED_LOCATION, required)
        return this
    }

    fun withEmail(required: Boolean = true): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_EMAIL, true)
        arguments.putBoolean(REQUIRED_EMAIL, required)
        return this
    }

    /**
     * Unlike the field methods, this has no required counterpart.
     */
    fun withSendingEmail(): ReportProblemBundleAssembler {
        arguments.putBoolean(WITH_SENDING_EMAIL, true)
        return this
    }

    fun build(): Bundle {
        // URL is written at build time, so it always reflects the constructor value, replacing any
        // URL key already in the Bundle.
        arguments.putString(URL, url)
        // Returning a copy means later builder calls do not alter a Bundle already handed out, so
        // build can be called again after further changes.
        return Bundle(arguments)
    }

    /**
     * These strings are the contract with BundleReader, so both classes must read and write the
     * same constants.
     */
    companion object {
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

        const val WITH_SENDING_EMAIL = "WITH_SENDING_EMAIL"

        const val WITH_RULES = "WITH_RULES"

        const val URL = "URL"
    }
}

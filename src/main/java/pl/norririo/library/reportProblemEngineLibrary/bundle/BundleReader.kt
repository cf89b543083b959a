/*
 * Reads the report form's options back out of a Bundle written by ReportProblemBundleAssembler,
 * using that class's key constants. Each field has a with flag, which says whether it is shown,
 * and a required flag. A null Bundle makes every flag false except the rules flag, which becomes
 * true.
 */
package pl.norririo.library.reportProblemEngineLibrary.bundle

import android.os.Bundle

class BundleReader(private val arguments: Bundle?) {

    /**
     * Bundle.getBoolean returns false for an absent key, so the elvis default here and in the
     * readers below only takes effect when arguments itself is null.
     */
    fun withPhoto(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_PHOTO) ?: false

    fun requiredPhoto(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_PHOTO) ?: false

    fun withCategory(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_CATEGORY) ?: false

    fun requiredCategory(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_CATEGORY) ?: false

    fun withUserName(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_USER_NAME) ?: false

    fun requiredUserName(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_USER_NAME) ?: false

    fun withPhone(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_PHONE) ?: false

    fun requiredPhone(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_PHONE) ?: false

    fun withBugName(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_BUG_NAME) ?: false

    fun requiredBugName(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_BUG_NAME) ?: false

    fun withBugDescription(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_BUG_DESCRIPTION) ?: false

    fun requiredBugDescription(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_BUG_DESCRIPTION) ?: false

    fun withLocation(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_LOCATION) ?: false

    fun requiredLocation(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_LOCATION) ?: false

    fun withEmail(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_EMAIL) ?: false

    fun requiredEmail(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.REQUIRED_EMAIL) ?: false

    fun withSendingEmail(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_SENDING_EMAIL) ?: false

    /**
     * The true default covers only a null Bundle. A Bundle that lacks WITH_RULES still yields
     * false, though the assembler always writes that key.
     */
    fun shouldShowRules(): Boolean = arguments?.getBoolean(ReportProblemBundleAssembler.WITH_RULES) ?: true

    /**
     * Throws IllegalArgumentException when the Bundle is null or has no URL. A Bundle produced by
     * the assembler's build always holds one.
     */
    fun getUrl(): String = arguments?.getString(ReportProblemBundleAssembler.URL)
            ?: throw IllegalArgumentException()

    fun getCategoryId(): Int? {
        // -1 marks "no id" because getInt returns it for a missing key, so an explicit id of -1
        // also reads as null, as does a null Bundle.
        val integer = arguments?.getInt(ReportProblemBundleAssembler.WITH_CATEGORY_ID, -1)
        return if (integer == -1) null else integer
    }

}

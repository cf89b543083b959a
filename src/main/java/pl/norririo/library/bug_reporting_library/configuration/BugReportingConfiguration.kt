package pl.norririo.library.bug_reporting_library.configuration

/**
 * Process-wide mutable settings; the logger rereads enableLogging on every call, so changes apply
 * immediately.
 */
object BugReportingConfiguration {
    /**
     * set to true will enable logging
     */
    var enableLogging: Boolean = true

    /**
     * image quality for chosen image
     */
    var scaleLevel: Int = 70

    /**
     * set max picture width
     */
    var photoScaleWidth: Int = 1600

}

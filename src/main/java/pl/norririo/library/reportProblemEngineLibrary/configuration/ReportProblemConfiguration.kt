/*
 * Holds process-wide mutable settings for photo resizing and logging.
 */
package pl.norririo.library.reportProblemEngineLibrary.configuration

object ReportProblemConfiguration {
    var photoScaleWidth = 1600

    var scaleLevel = 70

    var enableLogging = true
}

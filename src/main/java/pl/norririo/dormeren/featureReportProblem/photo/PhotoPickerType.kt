/*
 * Source of picked photos; UNKNOWN means no camera or gallery launch was recorded.
 */
package pl.norririo.dormeren.featureReportProblem.photo

enum class PhotoPickerType {
    CAMERA,
    GALLERY,
    UNKNOWN,
}

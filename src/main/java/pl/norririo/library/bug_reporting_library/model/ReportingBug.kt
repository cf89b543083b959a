/*
 * Gathers one bug report's input; the category, photo and location may be absent, so they are
 * wrapped in Optional instead of being nullable.
 */
package pl.norririo.library.bug_reporting_library.model

import java.io.File

data class ReportingBug (
    val selectedCategoryId: Optional<Int>,
    val userName: String,
    val phone: String,
    val bugName: String,
    val bugDescription: String,
    val bugPhoto: Optional<File>,
    val bugLocation: Optional<LatLng>,
    val emailAddress: String,
    val sendingEmail: Boolean
)

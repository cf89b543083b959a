/*
 * Holds one problem report entered by a user, with a custom serializer for its location. It offers
 * two operations: flattening the report into key/value request pairs, and validating it against
 * the fields that the BundleReader marks as required. Validation runs a fixed sequence of
 * per-field checks. Each check yields a FormError only for a required field that fails, and the
 * errors are collected in check order.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

import android.content.res.Resources
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.reportProblemEngineLibrary.R
import pl.norririo.library.reportProblemEngineLibrary.bundle.BundleReader
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils

/**
 * bugLocation and itemId have no defaults, so callers must pass them explicitly, even as null.
 */
@Serializable
data class ReportedProblem(
  val selectedCategoryId: Int? = null,
  val userName: String,
  val phoneNumber: String,
  val bugName: String,
  val bugDescription: String,
  val bugPhotoPath: String? = null,
  @Serializable(with = LatLngSerializer::class)
  val bugLocation: LatLng?,
  val emailAddress: String,
  val sendingEmail: Boolean,
  val itemId: Int?
) {

  /**
   * Builds the pairs in a fixed order, omitting null ids, a null location and empty strings, while
   * receiveNotifications is always added as "true" or "false". Example: only a location (1.5, 2.0)
   * with sendingEmail false yields latitude=1.5, longitude=2.0, receiveNotifications=false.
   */
  fun asRequestList(): List<Pair<String, String>> {
    val items = mutableListOf<Pair<String, String>>()
    selectedCategoryId
      ?.let { items.add("category_dictionary_id" to it.toString()) }
    itemId
      ?.let { items.add("item_id" to it.toString()) }
    bugLocation?.let {
      items.add("latitude" to it.latitude.toString())
      items.add("longitude" to it.longitude.toString())
    }
    if (bugDescription.isNotEmpty())
      items.add("description" to bugDescription)
    if (emailAddress.isNotEmpty())
      items.add("email" to emailAddress)
    if (bugName.isNotEmpty())
      items.add("name" to bugName)
    if (userName.isNotEmpty())
      items.add("user_name" to userName)
    if (phoneNumber.isNotEmpty())
      items.add("phone" to phoneNumber)
    items.add("receiveNotifications" to sendingEmail.toString())
    return items
  }

  /**
   * An empty result means the report passes. Otherwise errors appear in order: user name, phone,
   * bug name, description, photo, location, email, category.
   */
  fun validate(bundleReader: BundleReader, resources: Resources): List<FormError> {
    return validateWithReader(bundleReader, resources)
  }

  private fun validateWithReader(
    bundleReader: BundleReader,
    resources: Resources
  ): List<FormError> {
    val errors: MutableList<FormError> = ArrayList()

    addError(
      errors,
      isEmpty({ userName.isEmpty() }, bundleReader.requiredUserName()) {
        FormError.UserName(resourceString(R.string.report_bug_user_name_empty, resources))
      }
    )
    addError(
      errors,
      isEmpty({ phoneNumber.isEmpty() }, bundleReader.requiredPhone()) {
        FormError.Phone(resourceString(R.string.report_bug_phone_empty, resources))
      }
    )
    addError(
      errors,
      isEmpty({ bugName.isEmpty() }, bundleReader.requiredBugName()) {
        FormError.BugName(resourceString(R.string.report_bug_bug_name_empty, resources))
      }
    )
    addError(
      errors,
      isEmpty({ bugDescription.isEmpty() }, bundleReader.requiredBugDescription()) {
        FormError.Description(resourceString(R.string.report_bug_bug_description_empty, resources))
      }
    )
    addError(
      errors,
      isEmpty({ bugPhotoPath == null }, bundleReader.requiredPhoto()) {
        FormError.Photo(resourceString(R.string.report_bug_bug_photo_empty, resources))
      }
    )
    addError(
      errors,
      isEmpty({ bugLocation == null }, bundleReader.requiredLocation()) {
        FormError.Position(resourceString(R.string.report_bug_location_error, resources))
      }
    )
    // An address fails when it is empty or rejected by Utils.isValidEmail. It is only reported
    // when email is required, so an invalid optional address produces no error.
    addError(
      errors,
      isEmpty(
        { emailAddress.isEmpty() || !Utils.isValidEmail(emailAddress) },
        bundleReader.requiredEmail()
      ) {
        FormError.Email(resourceString(R.string.report_bug_email_address_error, resources))
      }
    )
    addError(
      errors,
      isEmpty({ selectedCategoryId == null }, bundleReader.requiredCategory()) {
        FormError.CategoryId(resourceString(R.string.report_bug_category_error, resources))
      }
    )
    return errors
  }

  private fun resourceString(id: Int, resources: Resources): String {
    return resources.getString(id)
  }

  /**
   * A null error is dropped, so the list grows only for required fields that fail.
   */
  private fun addError(
    errors: MutableList<FormError>,
    error: FormError?
  ) {
    error?.let { errors.add(it) }
  }

  // Returns the error only when the field is required and the check reports it as missing or invalid.
  private fun isEmpty(
    validField: () -> Boolean,
    required: Boolean,
    onEmptyError: () -> FormError
  ): FormError? {
    // The error lambda runs only on failure, so the string resource is looked up only when an
    // error is actually produced.
    if (required && validField.invoke())
      return onEmptyError.invoke()
    return null
  }
}

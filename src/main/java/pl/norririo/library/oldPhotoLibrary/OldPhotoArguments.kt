/*
 * Writes and reads an OldPhoto in a Bundle under one private key, so both sides agree on it.
 */
package pl.norririo.library.oldPhotoLibrary

import android.os.Bundle
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto

private const val OLD_PHOTO = "old_photo"

fun Bundle.putOldPhoto(oldPhoto: OldPhoto): Bundle = apply { putParcelable(OLD_PHOTO, oldPhoto) }

@Suppress("DEPRECATION")
fun Bundle.getOldPhoto(): OldPhoto? = getParcelable(OLD_PHOTO)

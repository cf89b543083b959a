/*
 * Describes a transit line by its name, type id, comment, FormOfTransport and night flag, and can
 * be sent between components as a Parcelable.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity

/**
 * Every field has a default, so a no-argument constructor exists; a new line is a non-night BUS
 * line.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class BusLine(override var id: Int = 0,
                   var name: String = "",
                   var typeId: Int = 0,
                   var comment: String = "",
                   var formOfTransport: FormOfTransport = FormOfTransport.BUS,
                   var nightly: Boolean = false

) : Entity(id), Parcelable

/*
 * Holds a flag code with its description as an Entity that can be sent between Android components
 * as a Parcelable.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity

/**
 * Parcelize generates the CREATOR, so lint's missing-CREATOR warning is silenced.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class BusFlag(override var id: Int = 0,
                   var code: String = "",
                   var description: String = ""

) : Entity(id), Parcelable

/*
 * Holds a named stop group with an optional map position, and can be sent between components as a
 * Parcelable.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity

/**
 * LatLng is itself Parcelable, so Parcelize can write the nullable position, which defaults to
 * null.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class BusStopGroup(override var id: Int = 0,
                        var name: String = "",
                        var position: LatLng? = null

) : Entity(id), Parcelable

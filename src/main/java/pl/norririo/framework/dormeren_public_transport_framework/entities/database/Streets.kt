/*
 * Parcelable record that passes its id to Entity and holds type and name strings, an optional
 * LatLng map position and an ordinary number; the defaults allow no-argument construction.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity

@SuppressLint("ParcelCreator")
@Parcelize
data class Streets(
    override var id: Int = 0,
    var type: String = "",
    var name: String = "",
    var position: LatLng? = null,
    var ordinary: Int = 0


): Entity(id), Parcelable {
}

/*
 * Parcelable record that passes its id to Entity and holds a parent id, a name, a transport form
 * defaulting to BUS and a nightly flag; the defaults allow no-argument construction.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity

@SuppressLint("ParcelCreator")
@Parcelize
data class BusType(
    override var id: Int =0,
    var parentId: Int = 0,
    var name: String = "",
    var bus: FormOfTransport = FormOfTransport.BUS,
    var nightly: Boolean = false
): Entity(id), Parcelable
{
}

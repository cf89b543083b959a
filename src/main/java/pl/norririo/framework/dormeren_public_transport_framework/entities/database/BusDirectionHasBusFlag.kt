/*
 * Links a bus direction to a bus flag by their ids. The direction id is passed to Entity as its
 * id, and as a plain class it gets no generated equals.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import pl.norririo.library.baseEntity.Entity

@SuppressLint("ParcelCreator")
@Parcelize
class BusDirectionHasBusFlag(

        var busDirectionId: Int = 0,

        var busFlagId: Int = 0


) : Entity(busDirectionId), Parcelable

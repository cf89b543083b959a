/*
 * Describes a period belonging to a bus day, running from a start month and day to a finish month
 * and day, with a seven-character day mask and a night flag. It is Parcelable so it can be passed
 * between Android components.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import pl.norririo.library.baseEntity.Entity

@SuppressLint("ParcelCreator")
@Parcelize
data class BusDayPeriod(

        override var id: Int = 0,

        var busDayId: Int = 0,

        var monthStart: Int = 0,

        var dayStart: Int = 0,

        var monthFinish: Int = 0,

        var dayFinish: Int = 0,

        var dayMask: String = "0000000",

        var night: Boolean = false

) : Entity(id), Parcelable

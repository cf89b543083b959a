/*
 * Holds one timetable row: an hour label and its minutes joined by spaces, with "-" meaning no
 * departures.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class BusTimetable(

        var hour: String,

        var minuteList: String="-"

) : Parcelable

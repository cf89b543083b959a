/*
 * Stores and reads one MeasureStationDetail as a Parcelable under a single private key, so writer
 * and reader always match.
 */
package pl.norririo.dormeren.smog.extensions

import android.os.Bundle
import pl.norririo.dormeren.smog.models.MeasureStationDetail

private const val key = "MEASURE_STATION_DETAIL"

fun Bundle.putMeasureStationDetail(measureStationDetail: MeasureStationDetail): Bundle {
    putParcelable(key, measureStationDetail)
    return this
}

fun Bundle.getMeasureStationDetail(): MeasureStationDetail? {
    return getParcelable(key)
}

package pl.norririo.dormeren.smog.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.hexToColor

/**
 * The current measurement of a station (JSON object "current"). Only the index, its colour and the
 * level name are always sent; a station that lacks a sensor leaves its values out.
 */
class CurrentAirState(
    val airQualityIndex: Double,
    val colorHex: String,
    val name: String,
    val pollutionLevel: Int? = null,
    @Json(name = "PM1") val pm1: Double? = null,
    @Json(name = "PM25") val pm25: Double? = null,
    @Json(name = "PM10") val pm10: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val temperature: Double? = null,
    val windDirection: Double? = null,
    val windSpeed: Double? = null
) : Parcelable {

    /**
     * The rows of the expanded station: every value the station sent, then the index and, last,
     * the level name in the level's colour.
     */
    fun toChildModels(id: Long, context: Context): List<ChildModel> = listOfNotNull(
        pm1?.let { ChildModel(context.getString(R.string.smog_PM1), "%.1f µg/m³".format(it)) },
        pm25?.let { ChildModel(context.getString(R.string.smog_PM25), "%.1f µg/m³".format(it)) },
        pm10?.let { ChildModel(context.getString(R.string.smog_PM10), "%.1f µg/m³".format(it)) },
        humidity?.let { ChildModel(context.getString(R.string.smog_humidity), "%.0f %%".format(it)) },
        pressure?.let { ChildModel(context.getString(R.string.smog_pressure), "%.0f hPa".format(it)) },
        temperature?.let { ChildModel(context.getString(R.string.smog_temperature), "%.1f °C".format(it)) },
        windDirection?.let { ChildModel(context.getString(R.string.smog_windDirection), "%.0f°".format(it)) },
        windSpeed?.let { ChildModel(context.getString(R.string.smog_windSpeed), "%.1f km/h".format(it)) },
        pollutionLevel?.let { ChildModel(context.getString(R.string.smog_pollutionLevel), it.toString()) },
        ChildModel(context.getString(R.string.smog_airQualityIndex), airQualityIndex.toInt().toString()),
        ChildModel(context.getString(R.string.smog_name), name, colorHex.hexToColor())
    )

    override fun describeContents(): Int = 0

    /**
     * Nullable values are written behind a presence flag; createFromParcel reads them in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(airQualityIndex)
        writeString(colorHex)
        writeString(name)
        writeValue(pollutionLevel)
        listOf(pm1, pm25, pm10, humidity, pressure, temperature, windDirection, windSpeed)
            .forEach { writeValue(it) }
    }

    companion object CREATOR : Parcelable.Creator<CurrentAirState> {
        override fun createFromParcel(parcel: Parcel) = CurrentAirState(
            airQualityIndex = parcel.readDouble(),
            colorHex = parcel.readString()!!,
            name = parcel.readString()!!,
            pollutionLevel = parcel.readValue(null) as Int?,
            pm1 = parcel.readValue(null) as Double?,
            pm25 = parcel.readValue(null) as Double?,
            pm10 = parcel.readValue(null) as Double?,
            humidity = parcel.readValue(null) as Double?,
            pressure = parcel.readValue(null) as Double?,
            temperature = parcel.readValue(null) as Double?,
            windDirection = parcel.readValue(null) as Double?,
            windSpeed = parcel.readValue(null) as Double?
        )

        override fun newArray(size: Int): Array<CurrentAirState?> = arrayOfNulls(size)
    }
}

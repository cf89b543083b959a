/*
 * Turns a bus's compressed departure list into hourly timetable rows. decodeRLE expands the
 * run-length string, and calculateTimes turns each entry's leading digits into a running minute
 * count that starts from busTime's hour and minute. prepareTimetableData then puts those courses
 * into hour buckets. Each bucket collects space-separated minutes, and hours with no departures
 * are filled in so that every hour in the range appears.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable

import pl.norririo.framework.dormeren_public_transport_framework.entities.BusCourse
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusTimetable
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime

class TimetableCreator(private val busTime: BusTime) {

    companion object {
        /**
         * Each comma-separated token "N*value" adds value N times, and a token without '*' adds
         * itself once. For example, "3*5,10" gives [5,5,5,10]. A non-numeric prefix before '*'
         * throws NumberFormatException.
         */
        fun decodeRLE(rle: String): List<String> {

            val result = mutableListOf<String>()

            for (i in rle.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {

                if (i.isNotEmpty()) {
                    val number: Int
                    var value = i
                    val z = i.indexOf('*')
                    // A '*' at index 0 is not taken as a repeat marker, so the whole token,
                    // including '*', is kept as the value.
                    number = if (z > 0) {
                        Integer.parseInt(i.substring(0, z))
                    } else {
                        1
                    }

                    if (z > 0) {
                        value = i.substring(z + 1)
                    }
                    for (q in 0 until number) {
                        result.add(value)
                    }
                }
            }
            return result
        }
    }

    fun prepareTimetableData(): List<BusTimetable> {
        val calculateTimes = calculateTimes()

        if (calculateTimes.isNotEmpty()) {
            val minFullHour = calculateTimes[0].hour
            // Deltas are non-negative digit runs, so courses come out in ascending order. The
            // first and last hours are therefore the bounds of the array.
            val listOfTimetableBus = Array<BusTimetable?>(size = (calculateTimes[calculateTimes.size - 1].hour - minFullHour + 1).toInt(), init = { null })

            for (i in calculateTimes.indices) {
                val index = (calculateTimes[i].hour - minFullHour).toInt()
                if (listOfTimetableBus[index] == null) {
                    listOfTimetableBus[index] = BusTimetable(calculateTimes[i].formattedHour, (calculateTimes[i].formattedMinute))
                } else {
                    // A later course in the same hour adds its minute to the bucket, separated by
                    // a space.
                    listOfTimetableBus[index]?.minuteList = listOfTimetableBus[index]?.minuteList + " " + calculateTimes[i].formattedMinute
                }
            }

            for (i in listOfTimetableBus.indices) {
                if (listOfTimetableBus[i] == null) {
                    // Index 0 always holds the first course, so an empty hour is named by its
                    // offset from that hour and keeps the "-" minute list.
                    listOfTimetableBus[i] = BusTimetable(((listOfTimetableBus[0]?.hour?.toInt())!! + i).toString())
                }
                // Hours are wrapped to 0–23, so a course at hour 25 is shown under "1".
                listOfTimetableBus[i]?.hour = (listOfTimetableBus[i]?.hour?.toInt()!! % 24).toString()
            }
            return listOfTimetableBus.filterNotNull()
        } else {
            return emptyList()
        }

    }

    fun calculateTimes(): List<BusCourse> {
        val result = mutableListOf<BusCourse>()

        val decodedTimetable = decodeRLE(busTime.nextCourses)

        // Each delta adds to this running total. For example, a start of 6:00 is 360, and entries
        // "0a","15" give 360 with suffix "a", then 375 with an empty suffix.
        var mins: Int = busTime.hour * 60 + busTime.minute

        for (i in decodedTimetable) {

            // Counts the leading digits. An entry with no leading digit is skipped and leaves mins
            // unchanged.
            var digit = 0
            for (c in i) {
                if (c < '0' || c > '9') {
                    break
                }
                ++digit
            }

            if (digit != 0) {
                val diff = i.substring(0, digit).toInt()
                mins += diff

                val plus = if (i.length > digit)
                    i.substring(digit)
                else
                    ""

                result.add(BusCourse(mins, plus))
            }
        }
        return result
    }
}

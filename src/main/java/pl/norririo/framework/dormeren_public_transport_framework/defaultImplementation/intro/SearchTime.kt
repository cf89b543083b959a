/*
 * A departure time: Now for the current moment, or a fixed Date; now flags which.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

import java.util.Date

sealed class SearchTime(val now: Boolean){
    object Now : SearchTime(true)
    class Time(val date: Date) : SearchTime(false)
}

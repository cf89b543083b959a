/*
 * Holds one shared formatter giving the weekday name, then day.month.year.
 */
package pl.norririo.dormeren.framework.screen.news.list

import java.text.SimpleDateFormat

object Date {
  val format = SimpleDateFormat("EEEE, dd.MM.yyyy")
}

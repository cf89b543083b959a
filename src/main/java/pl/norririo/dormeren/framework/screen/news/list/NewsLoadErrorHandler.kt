/*
 * Serves as the error callback of news load subscriptions, so a failed request leaves the current
 * list as it is.
 */
package pl.norririo.dormeren.framework.screen.news.list

import io.reactivex.functions.Consumer

object NewsLoadErrorHandler : Consumer<Throwable> {
  // Load errors are ignored
  override fun accept(error: Throwable?) {

  }

}

package pl.norririo.dormeren.smog.list

import pl.norririo.library.coroutinePush.CoroutinePush
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

/**
 * Ties the stations to their warning topics ("airsensor_<id>"): which are subscribed now, and
 * bringing the subscriptions in line with the user's choice.
 */
class SubscribeHelper(
    private val push: CoroutinePush
) {

    fun fillStationDetail(data: List<MesureStationDetail>): List<ViewMesureStationDetail> {
        val subscribed = push.subscribedEvents
        return data.map { ViewMesureStationDetail(it).apply { isSubscribed = asPushEvent() in subscribed } }
    }

    /**
     * Subscribes the ticked stations that are not subscribed yet and unsubscribes the unticked ones
     * that are; the listener hears once, after all of them, or on the first failure.
     */
    suspend fun manageSubscriptions(details: List<ViewMesureStationDetail>, listener: SubscribeListener) {
        val subscribed = push.subscribedEvents
        try {
            details.forEach {
                val event = it.asPushEvent()
                if (it.isSubscribed && event !in subscribed) {
                    push.subscribe(event)
                } else if (!it.isSubscribed && event in subscribed) {
                    push.unsubscribe(event)
                }
            }
        } catch (e: Exception) {
            listener.onError()
            return
        }
        listener.onSuccess()
    }
}

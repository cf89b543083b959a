package pl.norririo.dormeren.smog.list

/** The outcome of SubscribeHelper.manageSubscriptions. */
interface SubscribeListener {
    fun onSuccess()
    fun onError()
}

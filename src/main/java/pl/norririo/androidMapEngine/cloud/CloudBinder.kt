package pl.norririo.androidMapEngine.cloud

/**
 * Fills a cloud's views with [T].
 */
interface CloudBinder<T> {
    fun bind(entity: T, cloudGroup: CloudGroup)
}

package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json

object Serialization {
    /**
     * Server answers may carry fields the models do not declare.
     */
    val commonJson = Json {
        ignoreUnknownKeys = true
    }
}

package pl.norririo.dormeren.dormerenCommon.favourites

import kotlinx.coroutines.flow.Flow

/** The user's favourite guide items, by raw item id. */
interface FavouritesRepository {

    /** The ids of the favourites, now and after each change. */
    fun observeAll(): Flow<List<Int>>

    suspend fun add(item: Int)

    suspend fun remove(item: Int)
}

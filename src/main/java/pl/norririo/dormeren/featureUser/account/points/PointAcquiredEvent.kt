package pl.norririo.dormeren.featureUser.account.points

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

/** One entry of the user's points history: what the points were given for, when, and how many. */
@Serializable
data class PointAcquiredEvent(
    val id: Long,
    val title: String,
    val date: String,
    val points: Int,
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean = other is PointAcquiredEvent && other.id == id
}

package pl.norririo.dormeren.featureUser.ranking.viewData

import pl.norririo.dormeren.featureUser.ranking.PositionInRanking

/** A row of the ranking; the signed-in user's own row is marked. */
data class UserPositionInRanking(val position: PositionInRanking, val isCurrentUser: Boolean)

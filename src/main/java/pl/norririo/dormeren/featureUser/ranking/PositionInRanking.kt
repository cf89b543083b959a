package pl.norririo.dormeren.featureUser.ranking

/** A user's place in the ranking: login, score and position number. */
data class PositionInRanking(val login: String, val score: Number, val no: Int)

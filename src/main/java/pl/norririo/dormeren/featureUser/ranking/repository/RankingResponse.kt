package pl.norririo.dormeren.featureUser.ranking.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure

/** The ranking, the server's refusal, or a failure without a cause. */
sealed class RankingResponse {

    class Success(val positionInRanking: List<Position>) : RankingResponse()

    class ServerError(val requestFailure: RequestFailure) : RankingResponse()

    object Failure : RankingResponse()

    /** One row of the ranking as the server gives it. */
    data class Position(val login: String, val score: Number, val no: Int)
}

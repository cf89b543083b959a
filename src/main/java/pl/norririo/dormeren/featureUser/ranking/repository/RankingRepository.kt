package pl.norririo.dormeren.featureUser.ranking.repository

/** Where the users' ranking comes from. */
interface RankingRepository {

    suspend fun getRanking(): RankingResponse
}

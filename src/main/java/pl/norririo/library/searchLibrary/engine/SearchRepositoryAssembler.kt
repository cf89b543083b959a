/*
 * Collects source factories with their limits. create builds each source once for a new engine,
 * and every search then queries all sources concurrently. Each source's results are cut by its own
 * limit and joined in the order the sources were added. If any query throws, coroutineScope
 * cancels the others and search throws.
 */
package pl.norririo.library.searchLibrary.engine

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

/**
 * Builds a [SearchEngine] from sources, each with its own limit.
 */
class SearchRepositoryAssembler {

    /**
     * The order here is the order of the joined results.
     */
    private val sources = mutableListOf<Pair<SearchSource.Factory, Limit>>()

    fun withSource(sourceFactory: SearchSource.Factory, limit: Limit): SearchRepositoryAssembler = apply {
        sources.add(sourceFactory to limit)
    }

    /**
     * Each call runs every factory again, so two engines do not share source instances.
     */
    fun create(): SearchEngine = LimitedSourcesEngine(sources.map { (factory, limit) -> factory.create() to limit })

    private class LimitedSourcesEngine(private val sources: List<Pair<SearchSource, Limit>>) : SearchEngine {

        override suspend fun search(query: String): List<SearchResult> = coroutineScope {
            sources.map { (source, limit) ->
                async { limit.apply(source.query(query, limit)) }
            }.awaitAll().flatten()
        }
    }
}

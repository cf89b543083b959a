/*
 * Queries up to 20 article items from the database and publishes them through a state flow that
 * the widget collects. The init block reloads on every database update notification, and load can
 * also be called directly, returning its Job.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType

class Widget3Model(
        private val scope: CoroutineScope,
        private val appArticleRepository: AppArticleRepository
) {

    /**
     * Starts empty, so the widget stays hidden until the first load emits.
     */
    private val mutableViewState = MutableStateFlow<List<AppArticle>>(emptyList())
    val viewState: StateFlow<List<AppArticle>> = mutableViewState

    init {
        // Reload the recommended articles whenever the database is updated
        DormerenDatabaseManager.observeDatabaseUpdate
                .onEach { load() }
                .launchIn(scope)
    }

    /**
     * Keeps only article-type items, ordered by recommended descending then weight descending,
     * limited to 20. Each call launches its own coroutine, so overlapping loads may emit in either
     * order.
     */
    fun load(): Job = scope.launch {
        val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }
                .withSimple()
                .withDateAdd()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()
        // StateFlow ignores a list equal to the current one, so an unchanged result does not reach
        // collectors.
        mutableViewState.emit(appArticleRepository.getArticles(sql))
    }
}

/*
 * Loads article lists for the guide screens and exposes them as a StateFlow view state, with news
 * subcategories exposed as LiveData. Each load builds a modifier list and hands it to the base
 * class's loadWithModifiers, which calls executeLoadWithModifiers. That call goes through
 * inHandler, which starts from createNewSqlBuilder and passes the query on to loadItemsAsync.
 * loadItems reads articles from the repository and applies outHandler. It then emits an
 * ArticlesLoaded result, which init folds into viewState. Any database update reloads the list
 * with currentModifiers.
 */
package pl.norririo.dormeren.guideModel.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.dormeren.guideCommon.viewModel.SqlItemListViewModel

class ArticleListViewModel(
    private val repository: AppArticleRepository,
    internal val categoryRepository: CategoryRepository
) : SqlItemListViewModel<AppArticle, ItemSqlBuilder>() {

    var selectedTab = 0

    /**
     * Stays empty until loadNewsCategories finishes, so loadAllNews called earlier filters by an
     * empty id list.
     */
    var categoryIds: List<Int> = listOf()

    /**
     * Holds intermediate results, which init reduces into mutableViewState one at a time.
     */
    private val viewResult = MutableSharedFlow<ArticleListViewResult>()

    private val mutableViewState = MutableStateFlow(ArticleListViewState())
    val viewState: StateFlow<ArticleListViewState> = mutableViewState

    private val outHandler = ListItemModifierHandler<AppArticle>()
    /**
     * Gets two lambdas: one makes a fresh builder for each query, and the other runs the built
     * query.
     */
    private val inHandler =
        SqlItemModifierHandler(
            { createNewSqlBuilder() },
            { loadItemsAsync(it) }
        )

    internal val mutableCategoriesData = MediatorLiveData<List<Category.Child>>()
    val categoriesData: LiveData<List<Category.Child>> = mutableCategoriesData

    /**
     * Sorts by weight, then by creation date. Each category or news load adds its filter on top of
     * these.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(
        ItemModifier.Sort.Weight(false),
        ItemModifier.Sort.CreateDate(false)
    )

    /**
     * Every query starts limited to the article type, with the simple and date-add selections.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder()
            .filterByType { article() }
            .withSimple()
            .withDateAdd()
    }

    init {
        // toViewState takes the previous state, so each result updates the current state instead
        // of replacing it.
        viewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        // Reloads with currentModifiers rather than the defaults, so the active category filter
        // survives a database change.
        DormerenDatabaseManager.observeDatabaseUpdate
            .onEach { loadWithModifiers(currentModifiers) }
            .launchIn(viewModelScope)
    }

    fun loadAll() {
        executeOnce("loadAll") {
            viewModelScope.launch {
                loadWithModifiers(defaultModifiers)
            }
        }
    }

    fun loadByCategoryId(categoryId: Int) {
        viewModelScope.launch {
            // For example, categoryId 7 gives [Weight(false), CreateDate(false),
            // CategoryIds([7])].
            val list = defaultModifiers + ItemModifier.CategoryIds(listOf(categoryId))
            loadWithModifiers(list)
        }
    }

    fun loadAllNews() {
        viewModelScope.launch {
            // Called once loadNewsCategories has set categoryIds (the tabs are rendered then).
            val list = defaultModifiers + ItemModifier.CategoryIds(categoryIds)
            loadWithModifiers(list)

        }
    }

    fun loadNewsCategories() {
        executeOnce("loadNewsCategories") {
            viewModelScope.launch {
                // 119 is the parent category whose children are the news categories
                val parent = categoryRepository.getParentCategoryById(119) as Category.Parent
                // Must be set before loadAllNews reads it.
                categoryIds = parent.children.map { it.id }
                mutableCategoriesData.postValue(parent.children)
            }
        }
    }

    override suspend fun executeLoadWithModifiers(
        modifiers: List<ItemModifier>
    ) = inHandler.handle(
        modifiers = modifiers
    )

    override suspend fun loadItems(sql: RawSql) {
        repository
            .getArticles(sql) { }
            .let { outHandler.handle(currentModifiers, it) }
            .also { viewResult.emit(ArticleListViewResult.ArticlesLoaded(it)) }
    }
}

/*
 * Base view model for lists loaded through SQL, where subclasses build the query and load the
 * items. Callers pass in item modifiers, which are filtered to valid ones, reversed and emitted
 * into a shared flow. A collector started at construction takes each emitted list, saves it back
 * in the caller's order as currentModifiers, and passes the newest-first list to
 * executeLoadWithModifiers. onQuery rebuilds its list from currentModifiers, so that saved state
 * is where text-search changes start.
 */
package pl.norririo.dormeren.guideCommon.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

abstract class SqlItemListViewModel<ItemType : BaseItem, SqlType : SqlBuilder> : ViewModel() {
    private val blockScope = LanguageFunctionBlock(
        scope = viewModelScope,
        logger = FunctionBlockScopeLogger(),
    )

    /**
     * Runs the subclass's loadItems on the IO dispatcher inside viewModelScope, so the load is
     * cancelled when the view model is cleared.
     */
    protected fun loadItemsAsync(sql: RawSql) = viewModelScope.launch(DispatcherProvider.IO) { loadItems(sql) }

    fun executeOnce(tag: String, lambda: () -> Unit) = blockScope.executeOnce(tag, lambda)
    abstract fun createNewSqlBuilder(): SqlType
    protected abstract suspend fun loadItems(sql: RawSql)

    abstract val defaultModifiers: List<ItemModifier>

    /**
     * This flow has no replay, so a list emitted while nothing is collecting is not delivered, and
     * loads depend on the init collector being subscribed.
     */
    private val mutableItemModifierData = MutableSharedFlow<List<ItemModifier>>()
    val itemModifierData: Flow<List<ItemModifier>> = mutableItemModifierData.filterNotNull()


    var currentModifiers: List<ItemModifier> = listOf()
        private set

    init {
        itemModifierData.onEach {
            // Reversing again undoes the reversal in removeDuplicatesAndInvalid, so
            // currentModifiers keeps the caller's order while executeLoadWithModifiers still gets
            // the newest first.
            currentModifiers = it.reversed()
            executeLoadWithModifiers(it)
        }.launchIn(viewModelScope)
    }

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    suspend fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    suspend fun loadWithModifiers(modifiers: List<ItemModifier>) {
        // The list that is emitted is reversed and holds only valid modifiers; it is stored in the original order.
        val modifiers = removeDuplicatesAndInvalid(modifiers).also {
            println("SqlItemListViewModel|   Loading with $it")
        }
        mutableItemModifierData.emit(modifiers)
    }

    // Newest modifiers first; invalid ones are dropped.
    private fun removeDuplicatesAndInvalid(modifiers: List<ItemModifier>) = modifiers
        .reversed()
        .filter { it.isValid }

    fun onQuery(query: String) = viewModelScope.launch {
        // Example: with currentModifiers [A, Name("x")] and query "y", the list becomes [A,
        // Name("y")]. An empty query gives [A], which clears the search.
        currentModifiers.filterNot { it is ItemModifier.Name }
          .toMutableList()
            .apply {
                if (query.isNullOrEmpty().not()) this += ItemModifier.Name(query)
            }
            .also { loadWithModifiers(it) }

    }

}

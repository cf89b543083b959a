package pl.norririo.dormeren.dormerenCommon.language

import kotlinx.coroutines.CoroutineScope
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock

/**
 * Runs each keyed block once per app language: a view model that outlives its screen loads again
 * after the user changed the language, since the texts come from the database in that language.
 */
class LanguageFunctionBlock(scope: CoroutineScope, logger: FunctionBlockScopeLogger) {

    private val block = LoggingFunctionBlock(logger)

    fun executeOnce(tag: String, block: () -> Unit) {
        this.block.executeOnce("$tag:${LanguageManager.currentLocale.language}", block)
    }
}

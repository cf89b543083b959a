package pl.norririo.library.mvvm.architecture.functionBlock

/**
 * Runs each keyed block at most once for the lifetime of this object (e.g. the first load of a
 * view model, which a re-created view asks for again).
 */
class LoggingFunctionBlock(
    private val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()
) {
    private val executedKeys = mutableSetOf<String>()

    fun executeOnce(key: String, block: () -> Unit) {
        val firstTime = synchronized(executedKeys) { executedKeys.add(key) }
        if (firstTime) {
            logger.onExecuted(key)
            block()
        } else {
            logger.onSkipped(key)
        }
    }
}

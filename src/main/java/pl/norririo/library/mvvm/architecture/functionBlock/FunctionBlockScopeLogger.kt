package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

/**
 * Logs which once-only blocks ran and which were skipped.
 */
class FunctionBlockScopeLogger {

    fun onExecuted(key: String) {
        Log.d(TAG, "Block '$key' executed")
    }

    fun onSkipped(key: String) {
        Log.d(TAG, "Block '$key' already executed, skipped")
    }

    private companion object {
        const val TAG = "FunctionBlock"
    }
}

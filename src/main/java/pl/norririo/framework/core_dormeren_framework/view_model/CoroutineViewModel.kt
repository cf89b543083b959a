package pl.norririo.framework.core_dormeren_framework.view_model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A ViewModel that is a coroutine scope, cancelled when the ViewModel is cleared. */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob()

    abstract fun doStart()

    override fun onCleared() {
        cancel()
        super.onCleared()
    }
}

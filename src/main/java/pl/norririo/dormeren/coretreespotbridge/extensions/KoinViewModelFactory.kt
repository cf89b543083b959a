package pl.norririo.dormeren.coretreespotbridge.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Makes the view models a ViewModelProvider asks for from their Koin definitions. */
class KoinViewModelFactory(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GlobalContext.get().get(modelClass.kotlin, qualifier, parameters)
}

/** A Koin-built view model shared by the destinations of the navigation graph [graphId]. */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(@IdRes graphId: Int): Lazy<VM> = createViewModelLazy(
    VM::class,
    { findNavController().getViewModelStoreOwner(graphId).viewModelStore },
    factoryProducer = { KoinViewModelFactory(null, null) }
)

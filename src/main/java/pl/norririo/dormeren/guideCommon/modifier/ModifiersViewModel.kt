package pl.norririo.dormeren.guideCommon.modifier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * Base of the filter screens' view models: loads the options of [categoryType] as the given
 * modifiers set them and keeps the screen's last choice ([snapshot]) while the screen lives.
 */
abstract class ModifiersViewModel(
    private val modifierRepository: ModifierRepresentationRepository
) : ViewModel() {

    abstract val categoryType: CategoryType

    var snapshot: List<ItemModifier> = emptyList()

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        viewModelScope.launch {
            onModifiersLoaded(modifierRepository.getRepresentations(categoryType, modifiers), modifiers)
        }
    }

    abstract fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>)

    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)
}

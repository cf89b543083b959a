package pl.norririo.componentMainMap.features.filter.shared

import android.os.Bundle

import androidx.fragment.app.Fragment

import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

/**
 * Base for fragments where [ItemModifier]s can be set, e.g. a calendar or a map range.
 * On restore it loads the stored snapshot, or the defaults when the snapshot is empty.
 * The snapshot is saved with the instance state and cleared when the fragment is destroyed.
 */
abstract class ModifiersFragment : Fragment() {

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        retainInstance = true
        loadModifiersToStartWith()
    }

    /**
     * An empty snapshot means nothing was kept or it was cleared in onDestroy, so the defaults are
     * loaded instead.
     */
    private fun loadModifiersToStartWith() = getSnapshot().run ifEmpty@{
        loadForModifiers(this.ifEmpty { getDefaults() })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A retained fragment skips onDestroy on configuration change, so the snapshot survives
        // rotation but is cleared when the fragment really goes away.
        saveSnapshot(listOf())
    }

    protected abstract fun gatherModifiers(): List<ItemModifier>

    protected abstract fun getDefaults(): List<ItemModifier>

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    // Snapshot reference stored to keep last state of the fragment modifiers. Kept no longer than as fragment instance.
    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)

}

package pl.norririo.framework.guide.entities

/** A category of the guide; [marker] tells whether the server has a map marker for it. */
data class ItemCategory(val id: Int, val marker: Boolean)

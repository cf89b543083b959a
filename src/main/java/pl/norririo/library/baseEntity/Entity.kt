package pl.norririo.library.baseEntity

/** A row of the older public-transport model, known by its [id]. */
abstract class Entity(open val id: Int)

package pl.norririo.dormeren.guideCommon.category

import java.io.Serializable

/** A category of guide items: a parent groups its children. */
sealed class Category : Serializable {
    abstract val id: Int
    abstract val name: String

    data class Parent(override val id: Int, override val name: String, val children: List<Child>) : Category()

    data class Child(override val id: Int, override val name: String) : Category()
}

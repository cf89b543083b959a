/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): an annotation manager. It
 * draws nothing; it keeps the annotations created (in order) and the click and drag listeners, so
 * tests can read them and fire the listeners.
 */
package com.mapbox.maps.plugin.annotation

abstract class AnnotationManager<T : Annotation<*>, S : AnnotationOptions<T>, U : OnAnnotationClickListener<T>, D : OnAnnotationDragListener<T>> {

    private val annotationList = mutableListOf<T>()

    val annotations: List<T> get() = annotationList.toList()
    val clickListeners: MutableList<U> = mutableListOf()
    val dragListeners: MutableList<D> = mutableListOf()

    fun create(option: S): T = option.build(nextId++).also { annotationList.add(it) }

    /** The stand-in keeps the annotation object itself, so its changed fields are already in place. */
    fun update(annotation: T) {
        check(annotation in annotationList) { "Annotation ${annotation.id} is not on the map" }
    }

    fun delete(annotation: T) {
        annotationList.remove(annotation)
    }

    fun deleteAll() {
        annotationList.clear()
    }

    fun addClickListener(listener: U): Boolean = clickListeners.add(listener)

    fun addDragListener(listener: D): Boolean = dragListeners.add(listener)

    private companion object {
        var nextId = 0L
    }
}

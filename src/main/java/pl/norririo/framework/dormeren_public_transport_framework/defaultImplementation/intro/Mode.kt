/*
 * Selects which picker the dialog shows; it is saved as a Serializable across recreation.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

enum class Mode{
    TIME, DATE
}

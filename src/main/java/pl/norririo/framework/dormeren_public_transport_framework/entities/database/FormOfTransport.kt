/*
 * Two forms of transport, TRAM and BUS; BusType defaults to BUS.
 */
package pl.norririo.framework.dormeren_public_transport_framework.entities.database

enum class FormOfTransport(){
    TRAM, BUS
}

/*
 * Concrete subclass of AbstractFindConnectionViewModel with no members of its own, giving
 * ViewModelProviders a class to instantiate.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.list

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.AbstractFindConnectionViewModel

class FindConnectionViewModel : AbstractFindConnectionViewModel() {

}

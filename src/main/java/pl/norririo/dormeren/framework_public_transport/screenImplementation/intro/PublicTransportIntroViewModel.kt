/*
 * Concrete intro view model that adds nothing to its abstract parent; the fragment obtains it from
 * the activity-scoped provider.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.intro

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractPublicTransportIntroViewModel

class PublicTransportIntroViewModel: AbstractPublicTransportIntroViewModel()

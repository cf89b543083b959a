/*
 * Supplies the time-picker dialog with the intro ViewModel, obtained lazily from the hosting
 * activity so it is the same instance other screens there use; reading it before attachment
 * throws.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.intro

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractPublicTransportIntroViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractTimepickerDialog

class TimepickerDialog : AbstractTimepickerDialog() {

    override val publicTransportIntroViewModel: AbstractPublicTransportIntroViewModel by lazy {
        ViewModelProviders.of(activity!!).get(PublicTransportIntroViewModel::class.java)
    }
}

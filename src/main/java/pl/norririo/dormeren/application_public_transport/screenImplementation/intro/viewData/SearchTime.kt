package pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData

import java.util.Date

/** The departure time of a search: [Now] stands for the moment it is read; [Time] carries a fixed moment. */
sealed class SearchTime {

    abstract val date: Date

    object Now : SearchTime() {
        override val date: Date
            get() = Date()
    }

    class Time(override val date: Date) : SearchTime()
}

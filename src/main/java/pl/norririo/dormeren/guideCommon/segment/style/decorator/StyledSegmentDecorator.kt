package pl.norririo.dormeren.guideCommon.segment.style.decorator

import pl.norririo.dormeren.guideCommon.segment.StyledSegment
import pl.norririo.dormeren.guideCommon.trip.Trip

/** Lets an app restyle the segments of a trip before they are drawn. */
interface StyledSegmentDecorator {

    suspend fun decorate(styledSegment: StyledSegment, trip: Trip)
}

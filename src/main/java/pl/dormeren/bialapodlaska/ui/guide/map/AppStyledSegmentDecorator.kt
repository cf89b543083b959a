/*
 * A hook for restyling a trip's segments, where decorate does nothing, so each styled segment
 * keeps the style it already had.
 */
package pl.dormeren.bialapodlaska.ui.guide.map

import pl.norririo.dormeren.guideCommon.segment.StyledSegment
import pl.norririo.dormeren.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.dormeren.guideCommon.trip.Trip

class AppStyledSegmentDecorator() : StyledSegmentDecorator {

    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) {

    }
}

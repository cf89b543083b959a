package pl.norririo.dormeren.guideCommon.segment

import pl.norririo.library.latLngAlt.LatLng

/** One segment of a trip's line with the colour it is drawn in; a decorator may change the colour. */
class StyledSegment(
    val points: List<LatLng>,
    var color: Int?
)

/*
 * Gives BaseSmogDetailFragment the screen layout and the layout used for each station detail row.
 */
package pl.norririo.dormeren.framework.screen.smog.detail

import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.smog.detail.BaseSmogDetailFragment

class SmogDetailFragment : BaseSmogDetailFragment() {

    override val layoutId = R.layout.smog_fragment_detail

    override val stationDetailRowLayoutId = R.layout.row_station_detail
}

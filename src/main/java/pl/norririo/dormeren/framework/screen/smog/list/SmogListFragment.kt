/*
 * Shows measuring stations in a list with rows from row_station and opens SmogDetailActivity for a
 * clicked station. Two hooks of BaseSmogListFragment are filled in: one builds the row holders,
 * the other turns a clicked station into navigation.
 */
package pl.norririo.dormeren.framework.screen.smog.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.intro.createViewHolderView
import pl.norririo.dormeren.framework.screen.smog.detail.SmogDetailActivity
import pl.norririo.dormeren.smog.extensions.putMeasureStationDetail
import pl.norririo.dormeren.smog.list.normalList.BaseSmogListFragment
import pl.norririo.dormeren.smog.list.normalList.viewHolders.MesureStationViewHolder
import pl.norririo.dormeren.smog.models.MeasureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogListFragment : BaseSmogListFragment() {

    override val layoutId: Int = R.layout.smog_fragment_list

    override fun onMeasureStationClicked(measureStationDetail: MeasureStationDetail) {
        // The station goes into a Bundle through putMeasureStationDetail, which becomes the detail
        // activity's intent extras.
        val bundle = Bundle().putMeasureStationDetail(measureStationDetail)

        context.apply {
            startWithDefaultAnimation(
                Intent(this, SmogDetailActivity::class.java)
                    .putExtras(bundle)
            )
        }
    }

    override fun provideViewHolderManager(
        layoutInflater: LayoutInflater
    ): ViewHolderManager<ViewMesureStationDetail> =
        BaseViewHolderManager { parent ->
            MesureStationViewHolder(
                layoutInflater.createViewHolderView(R.layout.row_station, parent)
            )
        }
}

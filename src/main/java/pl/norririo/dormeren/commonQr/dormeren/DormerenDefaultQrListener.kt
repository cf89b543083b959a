/*
 * Turns the outcomes of a QR scan into app actions: content codes open the matching detail screen
 * through AppNavigation, web codes open a browser with the held Context, and a missing camera
 * permission shows a toast. The categoryId that each open call receives is not used, since
 * navigation needs only the item id.
 */
package pl.norririo.dormeren.commonQr.dormeren

import android.content.Context
import pl.norririo.framework.core.id.Id
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.guideCommon.code.DormerenCode
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.qr.DormerenQrListener
import pl.norririo.dormeren.dormerenCommon.baseItem.Www

class DormerenDefaultQrListener(
    val context: Context,
    val appNavigation: AppNavigation,
): DormerenQrListener {
    override fun openArticleDetail(itemId: ItemId, categoryId: Int) {
        // The cast requires the scanned ItemId to be an Id; any other ItemId implementation throws
        // ClassCastException here, and the same holds for the three calls below.
        appNavigation.openArticleDetail(itemId as Id)
    }

    override fun openTripDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openTripDetail(itemId as Id)
    }

    override fun openEventDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openEventDetail(itemId as Id)
    }

    override fun openPlaceDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openPlaceDetail(itemId as Id)
    }

    override fun openWebsite(www: Www) {
        www.openInBrowser(context)
    }

    override fun noCameraPermission() {
        // Uses the shared translations library string, so the message follows the app language.
        context.toast(R.string.msg_require_camera)
    }

    override fun unknownCode(code: DormerenCode) {
    }
}

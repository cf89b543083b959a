package pl.norririo.dormeren.guideCommon.qr

import pl.norririo.dormeren.dormerenCommon.baseItem.Www
import pl.norririo.dormeren.guideCommon.code.DormerenCode
import pl.norririo.dormeren.guideCommon.item.ItemId

/** What to do with a scanned QR code: open the item or website it names, or report a problem. */
interface DormerenQrListener {
    fun openArticleDetail(itemId: ItemId, categoryId: Int)

    fun openTripDetail(itemId: ItemId, categoryId: Int)

    fun openEventDetail(itemId: ItemId, categoryId: Int)

    fun openPlaceDetail(itemId: ItemId, categoryId: Int)

    fun openWebsite(www: Www)

    fun noCameraPermission()

    fun unknownCode(code: DormerenCode)
}

package pl.norririo.dormeren.guideCommon.code

/** A scanned QR code, as read by the scanner. */
data class DormerenCode(val rawValue: String)

package pl.norririo.dormeren.guideCommon.multimedia

import android.os.Bundle

/** Id of a multimedia file on the guide server. */
@JvmInline
value class MultimediaId(val rawValue: Int)

private const val MULTIMEDIA_ID = "multimedia_id"

fun Bundle.putMultimediaId(id: MultimediaId) = putInt(MULTIMEDIA_ID, id.rawValue)

fun Bundle.getMultimediaId(): MultimediaId? = if (containsKey(MULTIMEDIA_ID)) MultimediaId(getInt(MULTIMEDIA_ID)) else null

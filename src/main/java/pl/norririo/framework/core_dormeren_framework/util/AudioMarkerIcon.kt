package pl.norririo.framework.core_dormeren_framework.util

import androidx.annotation.DrawableRes

/** The map marker of audio places. */
sealed class AudioMarkerIcon {
    data class Icon(@DrawableRes val drawable: Int) : AudioMarkerIcon()
}

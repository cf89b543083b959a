package pl.norririo.dormeren.commonAudio

import pl.norririo.library.audioUtilsLibrary.Audio

/** Makes the player's [Audio] of a multimedia file of the guide. */
object AudioFileLoader {
    fun loadAudio(url: String): Audio = Audio(url)
}

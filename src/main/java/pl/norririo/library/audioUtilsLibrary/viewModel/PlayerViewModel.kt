package pl.norririo.library.audioUtilsLibrary.viewModel

import androidx.lifecycle.ViewModel
import pl.norririo.library.audioUtilsLibrary.Audio
import pl.norririo.library.audioUtilsLibrary.AudioController

/**
 * Keeps the player of a screen across its view's re-creation; the player stops when the view model's scope ends.
 */
class PlayerViewModel : ViewModel() {

    var audioController: AudioController? = null
        private set

    fun load(audio: Audio): AudioController {
        audioController?.release()
        return AudioController(audio).also { audioController = it }
    }

    override fun onCleared() {
        audioController?.release()
        audioController = null
    }
}

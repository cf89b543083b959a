/*
 * Drives a MediaPlayer for one audio URL: preparation starts at construction, the controls act
 * only after it completes, and each change is published as a Ready state with position, duration
 * and playing flag. While playing, a main-thread tick republishes the position every 500 ms. A
 * setup or playback error switches the state to Error, and release stops the tick and frees the
 * player.
 */
package pl.norririo.library.audioUtilsLibrary

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Plays one [Audio] through the platform MediaPlayer and tells its [state] while it plays.
 */
class AudioController(audio: Audio) {

    sealed class State {
        object Preparing : State()
        data class Ready(val positionMs: Int, val durationMs: Int, val playing: Boolean) : State()
        object Error : State()
    }

    private val _state = MutableLiveData<State>(State.Preparing)
    val state: LiveData<State> = _state

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            publish()
            // The tick reposts itself only while playing, so it ends by itself after a pause or
            // the end of the track.
            if (player.isPlaying) handler.postDelayed(this, TICK_MS)
        }
    }

    private var prepared = false
    private val player = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        )
        setOnPreparedListener { prepared = true; publish() }
        setOnCompletionListener { publish() }
        // Returning true marks the error as handled, so the completion listener does not fire
        // after it.
        setOnErrorListener { _, _, _ -> _state.value = State.Error; true }
    }

    init {
        try {
            player.setDataSource(audio.url)
            player.prepareAsync()
        } catch (e: Exception) {
            _state.value = State.Error
        }
    }

    fun playPause() {
        // Calls made before preparation finishes are ignored.
        if (!prepared) return
        if (player.isPlaying) player.pause() else player.start()
        publish()
        // Removing pending ticks first keeps a single tick chain however often the button is
        // pressed.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun forward() = seekBy(SKIP_MS)

    fun rewind() = seekBy(-SKIP_MS)

    fun seekTo(positionMs: Int) {
        if (!prepared) return
        player.seekTo(positionMs)
        publish()
    }

    private fun seekBy(deltaMs: Int) {
        if (!prepared) return
        // Example: at 5 s, rewinding gives -5000, which is clamped to 0; the upper clamp is
        // skipped when the duration is unknown (-1).
        val target = (player.currentPosition + deltaMs).coerceAtLeast(0)
        val duration = player.duration
        seekTo(if (duration >= 0) target.coerceAtMost(duration) else target)
    }

    private fun publish() {
        _state.value = State.Ready(player.currentPosition, player.duration, player.isPlaying)
    }

    fun release() {
        handler.removeCallbacks(tick)
        player.release()
    }

    private companion object {
        const val TICK_MS = 500L
        const val SKIP_MS = 10_000
    }
}

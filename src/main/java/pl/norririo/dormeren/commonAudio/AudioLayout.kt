/*
 * Builds the audio player controls from its layout and wires them to an AudioController. Buttons
 * and user drags of the seek bar call the controller, and the controller's state, observed for the
 * owner's lifecycle, is drawn back into the views. initialize must be called after the view is
 * made, or the controls stay unwired.
 */
package pl.norririo.dormeren.commonAudio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.audioUtilsLibrary.AudioController
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * The audio player block of the detail screens: play/pause, rewind, forward, progress and time.
 */
class AudioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val playPause: ImageButton
    private val rewind: ImageButton
    private val forward: ImageButton
    private val progress: SeekBar
    private val time: TextView
    private val error: TextView

    init {
        // Attaches the inflated children to this view, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_audio_player, this, true)
        playPause = findViewById(R.id.play_pause_button)
        rewind = findViewById(R.id.rewind_button)
        forward = findViewById(R.id.forward_button)
        progress = findViewById(R.id.audio_progress)
        time = findViewById(R.id.play_time)
        error = findViewById(R.id.error_text)
    }

    fun initialize(lifecycleOwner: LifecycleOwner, controller: AudioController) {
        playPause.onClick { controller.playPause() }
        rewind.onClick { controller.rewind() }
        forward.onClick { controller.forward() }
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Setting progress in render also fires this listener with fromUser false; without
                // the check, every state update would send the controller a seek to the position
                // it just reported.
                if (fromUser) controller.seekTo(value)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        controller.state.observe(lifecycleOwner) { render(it) }
    }

    private fun render(state: AudioController.State) {
        // Controls are enabled only in the Ready state; in any other state the seek bar and time
        // keep their last values.
        val ready = state is AudioController.State.Ready
        playPause.isEnabled = ready
        rewind.isEnabled = ready
        forward.isEnabled = ready
        progress.isEnabled = ready
        if (state is AudioController.State.Error) error.showView() else error.hideView()
        if (state is AudioController.State.Ready) {
            progress.max = state.durationMs
            progress.progress = state.positionMs
            time.text = "${state.positionMs.asTime()} / ${state.durationMs.asTime()}"
            playPause.setImageResource(
                if (state.playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
            )
        }
    }

    /**
     * Converts milliseconds to minutes and seconds: 125400 ms is 125 s, shown as 2:05. Minutes
     * aren't capped at 59.
     */
    private fun Int.asTime(): String = (this / 1000).let { "%d:%02d".format(it / 60, it % 60) }
}

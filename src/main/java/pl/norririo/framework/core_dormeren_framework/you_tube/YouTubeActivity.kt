package pl.norririo.framework.core_dormeren_framework.you_tube

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Plays the YouTube film whose key came in the extras (`putURL`): hands it to the YouTube app, or
 * to the browser when there is none, and closes.
 */
class YouTubeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = intent.getStringExtra(URL_KEY)
        if (key != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$key")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$key")))
            }
        }
        finish()
    }

    private companion object {
        /** The key `Bundle.putURL` stores under. */
        const val URL_KEY = "url"
    }
}

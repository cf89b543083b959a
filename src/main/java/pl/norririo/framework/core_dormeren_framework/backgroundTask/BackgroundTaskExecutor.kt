package pl.norririo.framework.core_dormeren_framework.backgroundTask

import android.os.Bundle

/** Runs, in the background, the tasks asked for in a bundle (see `putServiceTask`). */
interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}

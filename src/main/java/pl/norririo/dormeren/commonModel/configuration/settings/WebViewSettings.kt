/*
 * A single app-wide instance of BaseWebViewSettings, adding nothing of its own.
 */
package pl.norririo.dormeren.commonModel.configuration.settings

import pl.norririo.dormeren.coretreespotbridge.settings.BaseWebViewSettings

object WebViewSettings : BaseWebViewSettings()

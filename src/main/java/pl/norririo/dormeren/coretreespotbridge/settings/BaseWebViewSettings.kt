package pl.norririo.dormeren.coretreespotbridge.settings

/** Base of an app's web-view settings. */
abstract class BaseWebViewSettings

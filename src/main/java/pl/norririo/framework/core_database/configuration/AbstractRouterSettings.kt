package pl.norririo.framework.core_database.configuration

/** Base of an app's router settings. */
abstract class AbstractRouterSettings

package pl.norririo.framework.core_database.configuration

/** Base of an app's database settings. */
abstract class AbstractDatabaseSettings

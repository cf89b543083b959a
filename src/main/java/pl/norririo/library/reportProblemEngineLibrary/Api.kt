package pl.norririo.library.reportProblemEngineLibrary

/**
 * Address of the report server, with a trailing slash: the base URL of the loaders' Retrofit.
 */
class Api(val url: String)

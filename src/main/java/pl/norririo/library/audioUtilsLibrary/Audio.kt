package pl.norririo.library.audioUtilsLibrary

/** A sound the player can play, by the address of its file. */
data class Audio(val url: String)

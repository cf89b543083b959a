package pl.norririo.dormeren.coretreespotbridge.multimedia

/** The title and description shown with a photo. */
data class PhotoDescription(val title: String, val description: String)

package pl.norririo.library.oldPhotoLibrary.map

/** What the old-photo map shows: metres left to the place, and whether the user got there. */
data class OldPhotoView(
    val distance: Int,
    val arrived: Boolean,
)

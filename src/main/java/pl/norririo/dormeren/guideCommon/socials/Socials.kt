package pl.norririo.dormeren.guideCommon.socials

/** An item's pages on social networks. */
data class Socials(val links: List<Social>) {

    /** A page on the network [type] (FACEBOOK, INSTAGRAM, …). */
    data class Social(val type: String, val url: String)
}

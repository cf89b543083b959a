package pl.norririo.mapEngine.clustering

/**
 * Names one group of clustered markers; the group's cloud uses the same tag.
 */
data class ClusterGroupTag(val tag: String)

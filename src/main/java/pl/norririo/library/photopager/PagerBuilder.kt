package pl.norririo.library.photopager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Sets up a [PhotoPagerFragment]: placeholder, automatic scrolling, parallax and the pager's content description.
 */
class PagerBuilder {
    private var placeholder: Int? = null
    private var scrollable = false
    private var scrollIntervalMs = 0L
    private var parallaxDisabled = false
    private var contentDescription: Int? = null

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    /** With [scrollable], the pager moves to the next photo every [intervalMs] milliseconds. */
    fun setScrollable(scrollable: Boolean, intervalMs: Long) = apply {
        this.scrollable = scrollable
        this.scrollIntervalMs = intervalMs
    }

    fun setParallaxDisabled(disabled: Boolean) = apply { parallaxDisabled = disabled }

    fun setContentDescription(@StringRes description: Int) = apply { contentDescription = description }

    fun build(): PhotoPagerFragment = PhotoPagerFragment().also {
        it.placeholder = placeholder
        it.scrollIntervalMs = if (scrollable) scrollIntervalMs else 0L
        it.parallaxDisabled = parallaxDisabled
        it.contentDescriptionRes = contentDescription
    }
}

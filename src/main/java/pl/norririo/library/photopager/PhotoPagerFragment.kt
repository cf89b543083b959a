/*
 * A fragment whose view is a ViewPager2 with an inner adapter over photos. PagerBuilder sets its
 * fields before it is shown. load replaces the list and refreshes the adapter if the view exists;
 * a list loaded earlier is used once the adapter is created. Automatic scrolling is a runnable
 * posted on a main-thread Handler from onResume until onPause.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A horizontal pager of photos; made by [PagerBuilder]. A tap on a photo calls the listener of [setOnItemClick].
 */
class PhotoPagerFragment : Fragment() {
    /**
     * These are plain fields, not arguments, so a fragment the system recreates gets the defaults.
     */
    internal var placeholder: Int? = null
    internal var scrollIntervalMs = 0L
    internal var parallaxDisabled = false
    internal var contentDescriptionRes: Int? = null

    private var photos: List<Photo> = emptyList()
    private var onItemClick: () -> Unit = {}
    private val handler = Handler(Looper.getMainLooper())
    private var pager: ViewPager2? = null

    private val scroll = object : Runnable {
        override fun run() {
            // Wraps to the start: with 3 photos, page 2 moves to (2 + 1) % 3 = 0. With no view or
            // no photos it skips the move but still reposts itself.
            pager?.takeIf { photos.isNotEmpty() }?.let { it.currentItem = (it.currentItem + 1) % photos.size }
            handler.postDelayed(this, scrollIntervalMs)
        }
    }

    fun load(photos: List<Photo>) {
        this.photos = photos
        pager?.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClick(listener: () -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { viewPager ->
            viewPager.adapter = PhotoAdapter()
            contentDescriptionRes?.let { viewPager.contentDescription = getString(it) }
            if (!parallaxDisabled) viewPager.setPageTransformer { page, position ->
                page.translationX = -position * page.width / 2
            }
            pager = viewPager
        }

    override fun onResume() {
        super.onResume()
        // Starts only with an interval above 0 and at least two photos, so photos loaded after
        // onResume start nothing until the next resume.
        if (scrollIntervalMs > 0 && photos.size > 1) handler.postDelayed(scroll, scrollIntervalMs)
    }

    override fun onPause() {
        // Cancels the pending tick so the pager does not scroll while paused.
        handler.removeCallbacks(scroll)
        super.onPause()
    }

    override fun onDestroyView() {
        // Lets go of the destroyed view, so the runnable and load skip it.
        pager = null
        super.onDestroyView()
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Reads onItemClick at click time, so setOnItemClick also applies to pages already
                // created.
                setOnClickListener { onItemClick() }
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Tying the request to the page view means a recycled page drops its earlier load.
            val loader = photos[position].load(holder.itemView)
            placeholder?.let { loader.addPlaceholder(it) }
            loader.loadInto(holder.itemView as ImageView)
        }

        override fun getItemCount(): Int = photos.size
    }
}

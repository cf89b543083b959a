/*
 * Builds the gallery in code: a ViewPager2 inside a full-screen dialog. Its adapter makes one page
 * per PhotoWithDescription and fills each page by child position, so the page layout and the
 * binding must agree on the order of views.
 */
package pl.norririo.dormeren.dormerenCommon.gallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photoUtilsLibrary.load

/**
 * The full-screen gallery of photos, each with its title and description; swiping moves between them.
 */
class GalleryScreen(private val images: List<PhotoWithDescription>) {

    fun show(context: Context) {
        // The black background shows around photos that do not fill the screen.
        val pager = ViewPager2(context).apply {
            setBackgroundColor(Color.BLACK)
            adapter = PhotoAdapter()
        }
        // The dialog is not kept, so only the user closes it, by default with back.
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(pager)
            show()
        }
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val page = FrameLayout(context).apply {
                // ViewPager2 rejects pages that do not match its size in both directions.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Child 0: the photo, scaled to fit whole.
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER })
                // Child 1, added after the photo so it draws over it, pinned to the bottom.
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Padding in raw pixels.
                    setPadding(32, 32, 32, 32)
                    addView(TextView(context).apply { setTextColor(Color.WHITE); textSize = 16f })
                    addView(TextView(context).apply { setTextColor(Color.LTGRAY) })
                }, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                ))
            }
            // ViewHolder is abstract; binding reads the views from itemView, so no subclass fields
            // are needed.
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            val image = images[position]
            // Relies on the image being child 0, as built in onCreateViewHolder.
            image.photo.load(page).loadInto(page.getChildAt(0) as ImageView)
            val texts = page.getChildAt(1) as LinearLayout
            (texts.getChildAt(0) as TextView).text = image.description.title
            (texts.getChildAt(1) as TextView).text = image.description.description
        }

        override fun getItemCount(): Int = images.size
    }
}

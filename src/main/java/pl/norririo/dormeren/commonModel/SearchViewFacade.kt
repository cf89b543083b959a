package pl.norririo.dormeren.commonModel

import android.graphics.Color
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView

/**
 * Wires a bottom-bar [SearchView]: every change of the typed text goes to [onQuery]; submitting
 * only hides the keyboard.
 */
class SearchViewFacade(private val searchView: SearchView, private val onQuery: (String) -> Unit) {

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQuery(newText.orEmpty())
                return true
            }
        })
    }

    /** Light text, hint and icons, readable on the coloured bottom bar. */
    fun prepareSearchViewColor() {
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
            setTextColor(Color.WHITE)
            setHintTextColor(Color.LTGRAY)
        }
        listOf(androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn).forEach {
            searchView.findViewById<ImageView>(it)?.setColorFilter(Color.WHITE)
        }
    }
}

/*
 * Shows an item's HTML description together with an optional open schedule, a parameter list and a
 * socials block, collapsed to a fixed height behind a read-more button. render fills the sub-views
 * only when an input changed. After layout it measures the text: text below the limit is expanded
 * for good and the button is hidden, while longer text is collapsed. readMore and collapse switch
 * maxHeight, the mask and the extra sections, using the show flags that render set. The button
 * only calls onReadMoreClicked, so the owner decides which of the two to call.
 */
package pl.norririo.dormeren.guideUi.description

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.translationsLibrary.R as CR
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.px2dip
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.R as CommonR
import pl.norririo.dormeren.guideCommon.openSchedule.OpenSchedule
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.dormeren.guideCommon.socials.Socials
import pl.norririo.dormeren.guideUi.databinding.ViewDetailDescriptionBinding
import pl.norririo.dormeren.dormerenCommon.baseItem.HtmlDescription

class DescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding = ViewDetailDescriptionBinding.inflate(layoutInflater, this)

    var collapsed = true
        private set
    /**
     * The limit is in dp. collapse converts it to pixels, and the post check converts the measured
     * pixel height to dp before comparing.
     */
    private val defaultMaxHeight = 150

    private var lastDescription: HtmlDescription? = null
    private var lastParameters: List<ParameterValue>? = null
    private var lastOpenSchedule: OpenSchedule? = null
    private var lastSocials: Socials? = null

    /**
     * These record which optional sections got content. readMore shows only those sections, while
     * collapse hides all three.
     */
    private var showParams = false
    private var showSchedule = false
    private var showSocials = false

    /**
     * This is true while the text fits, so the two measurement branches act only when the text
     * switches between fitting and overflowing.
     */
    private var readMoreDisabled = false

    var onReadMoreClicked: () -> Unit = {}

    init {
        viewBinding.readMoreButton.onClick { onReadMoreClicked.invoke() }
        setLowercaseText(CR.string.read_more)
    }

    fun render(
        description: HtmlDescription, parameters: List<ParameterValue>, openSchedule: OpenSchedule?,
        socials: Socials?
    ) {
        // Unchanged inputs skip reloading the text and rebinding the sections, but the stored
        // values are still refreshed below.
        if (lastDescription != description || lastParameters != parameters ||
            lastOpenSchedule != openSchedule || lastSocials != socials
        ) {
            description.loadToTextView(viewBinding.descriptionView)
            showSchedule = false
            showParams = false
            showSocials = false
            openSchedule?.let {
                showSchedule = true
                viewBinding.openSchedule.bind(it)
            }
            // post defers the check until layout has measured the text view. The height is
            // measured under the current maxHeight: while collapsed, a 400 dp text measures 150
            // dp, which is not below the limit and so counts as big enough. A 120 dp text falls
            // below it and expands.
            post {
                if (defaultMaxHeight > context.px2dip(viewBinding.descriptionView.height)) {
                    tooSmallForReadMore()
                } else {
                    bigEnoughForReadMore()
                }
            }

            if (parameters.isNotEmpty()) {
                viewBinding.parameters.render(parameters.filter { it.isHidden().not() })
                showParams = true
            }

            socials?.let {
                viewBinding.socials.render(it)
                showSocials = true
            }
        }
        lastDescription = description
        lastParameters = parameters
        lastOpenSchedule = openSchedule
        lastSocials = socials
    }



    fun readMore() {
        collapsed = false
        viewBinding.apply {
            descriptionView.maxHeight = Int.MAX_VALUE
            readMoreMask.hideView()
            openSchedule.setVisibilityBoolean(showSchedule)
            parameters.setVisibilityBoolean(showParams)
            socials.setVisibilityBoolean(showSocials)

            readMoreButton.setIconResource(CommonR.drawable.ic_arrow_filled_up)
            setLowercaseText(CR.string.collapse)
        }
    }

    fun collapse() {
        collapsed = true
        viewBinding.apply {
            descriptionView.maxHeight = context.dip(defaultMaxHeight)
            readMoreMask.showView()
            openSchedule.hideView()
            parameters.hideView()
            socials.hideView()

            readMoreButton.setIconResource(CommonR.drawable.ic_arrow_filled)
            setLowercaseText(CR.string.read_more)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLowercaseText(textResource: Int) {
        viewBinding.readMoreButton.setText(textResource)
        // setText resolves the resource, and the result is then read back and lowercased with
        // Kotlin's locale-independent lowercase().
        viewBinding.readMoreButton.text = viewBinding.readMoreButton.text.toString().lowercase()
    }

    private fun tooSmallForReadMore() {
        // Returning early here keeps repeated renders of short text from calling readMore and
        // hiding the button again.
        if (readMoreDisabled) return
        
        readMoreDisabled = true
        readMore()
        viewBinding.readMoreButton.hideView()
    }
    
    private fun bigEnoughForReadMore() {
        // This acts only after tooSmallForReadMore has run, that is, when text that once fit now
        // overflows.
        if (readMoreDisabled.not()) return
        
        readMoreDisabled = false
        collapse()
        viewBinding.readMoreButton.showView()
    }
}

/*
 * Draws a round badge: a translucent white disc, the text from textToDraw written in upper case
 * along its rim, and a smaller solid circle in the centre. The paints are built once in init from
 * the colour fields declared above it, so changing those fields later does not change what is
 * drawn. onDraw takes the radii from the view's width and measures the text to find what share of
 * the circumference it covers. It then rotates the whole view by 360 degrees minus that share.
 */
package pl.norririo.dormeren.framework.screen.intro

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.px2dip
import pl.norririo.dormeren.framework.R

class SmogButton(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val cPaint: Paint
    private val innerCirclePaint: Paint
    private val tPaint: Paint

    val color = Color.argb(127, 255, 0, 255)
    val backgroundColor = Color.argb(220, 255, 255, 255)
    /**
     * In the layout editor the resource lookup is skipped and black is used; otherwise context
     * must be non-null or this throws.
     */
    val iconBackgroundColor =
        if (isInEditMode) Color.BLACK else loadColor(context!!, R.color.smog_icon_color)
    var textToDraw = ""

    /**
     * Runs after the property initializers above, so the colour fields are already set when the
     * paints read them.
     */
    init {
        cPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = backgroundColor
            strokeWidth = 3F
        }
        innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = iconBackgroundColor
            strokeWidth = 3F
        }
        tPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.BLACK
            textSize = 30F
            letterSpacing = 0.15F
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        val posX = width / 2F
        val posY = height / 2F
        // Only the width is used, so the circle fits a square view. For example, width 200 px at
        // density 2 gives 100 - 10 = 90 px, and the inner radius is then 54 px.
        val circleRaduis = posX - dip(5)
        val smallCircleRadius = circleRaduis * 0.6F
        path.addCircle(posX, posY, circleRaduis, Path.Direction.CW)
        canvas.drawPath(path, cPaint)
        val to = textToDraw.toUpperCase()
        val mesuredLength = tPaint.measureText(to)
        println("Mesured " + mesuredLength + " mesuredAsDp " + px2dip(context, mesuredLength.toInt()))

        val circleLength = 2 * Math.PI * circleRaduis
        // The text's share of the circumference; for example, 113 px of text on a 90 px radius
        // (about 565.5 px around) gives 0.2, which is 72 degrees, so the rotation is 288.
        val value = mesuredLength / circleLength
        val angle = 360F * value

        println("Circle length = $circleLength")
        println("Percent = $value")
        println("Rotation $angle")

        val rotationAngle = 360 - angle.toFloat()
        rotation = rotationAngle
        // The text is offset 12 dip from the circle's outline.
        canvas.drawTextOnPath(textToDraw.toUpperCase(), path, 0F, dip(12F), tPaint)

        // Drawn last, so it covers the centre of the disc.
        canvas.drawCircle(posX, posY, smallCircleRadius, innerCirclePaint)
    }


    /**
     * These convert with this view's context.
     */
    fun dip(sp: Float) = pl.norririo.library.view_utils_library.dip(context, sp)
    fun dip(sp: Int) = pl.norririo.library.view_utils_library.dip(context, sp)

}

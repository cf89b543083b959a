/*
 * Shows one code-built view that writes a fixed string along a circle with radius 150 centred at
 * (230, 350) px. The path and paints are built once in init, and onDraw only places the text.
 */
package pl.norririo.dormeren.framework.screen.intro

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(GraphicsView(this))
    }

    class GraphicsView(context: Context) : View(context) {
        private val circle = Path()
        private val cPaint: Paint
        private val tPaint: Paint

        override fun onDraw(canvas: Canvas) {
            // The circumference is about 942.5 px, so a horizontal offset of 485 starts the text
            // just past half-way along the path, and a vertical offset of 20 moves it off the
            // outline.
            canvas.drawTextOnPath(QUOTE, circle, 485F, 20F, tPaint)
        }

        companion object {
            private const val QUOTE = "text in a half-circle"
        }

        init {
            Color.argb(127, 255, 0, 255)

            circle.addCircle(230F, 350F, 150F, Path.Direction.CW)

            cPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = Color.LTGRAY
                strokeWidth = 3F
            }

            tPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL_AND_STROKE
                color = Color.BLACK
                textSize = 50F
            }
        }
    }
}

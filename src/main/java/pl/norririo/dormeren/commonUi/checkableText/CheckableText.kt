package pl.norririo.dormeren.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

/** A text that can be checked, one option of a [CheckableTextGroup]. */
class CheckableText(context: Context, attrs: AttributeSet?) : AppCompatCheckedTextView(context, attrs)

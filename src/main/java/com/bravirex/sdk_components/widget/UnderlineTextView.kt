package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text link: its text is always drawn underlined.
 */
class UnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {
    init {
        // The OR keeps the flags already set and adds the underline.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A frame drawn over a camera picture or a preview, marking where the subject must be.
 */
class VideoOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    /**
     * Made once here rather than in onDraw, which can run every frame.
     */
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = FRAME_WIDTH
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the frame is inset by half the width: with 6 the
        // frame runs from 3 to width - 3, and no part of it is clipped.
        val inset = FRAME_WIDTH / 2
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, FRAME_RADIUS, FRAME_RADIUS, framePaint)
    }

    private companion object {
        const val FRAME_WIDTH = 6f
        const val FRAME_RADIUS = 24f
    }
}

package com.bravirex.sdk_components.core.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores the clicks that follow one within [intervalMillis].
 */
internal fun View.setSingleClickListener(intervalMillis: Long = 1000L, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A lastClick of 0 means there has been no click yet, so the first click always runs. A
        // click exactly intervalMillis later runs too.
        if (lastClick == 0L || now - lastClick >= intervalMillis) {
            lastClick = now
            onClick(it)
        }
    }
}

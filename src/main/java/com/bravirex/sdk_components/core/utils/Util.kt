package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.util.TypedValue
import java.io.File

internal object Util {
    /**
     * toInt truncates. For example, 1.5 dp at density 1.5 is 2.25 px, returned as 2.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}

internal object AppFileManager {
    /** Deletes the file at [path], if there is one. */
    fun removeFile(path: String) {
        File(path).delete()
    }
}

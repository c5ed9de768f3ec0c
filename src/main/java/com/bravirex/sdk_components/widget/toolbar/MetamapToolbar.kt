package com.bravirex.sdk_components.widget.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible

/**
 * The verification screen's top bar: a back button that goes through the activity's back
 * dispatcher, so each screen's own back handling applies. [Theme.NONE] hides the bar.
 */
class MetamapToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * DEFAULT shows the bar; NONE hides it.
     */
    enum class Theme { DEFAULT, NONE }

    init {
        addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            contentDescription = "back"
            // When the context is not a ComponentActivity, for instance a wrapper around one, the
            // click does nothing.
            setOnClickListener { (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
        })
    }

    fun changeTheme(theme: Theme) {
        // isVisible = false makes the bar GONE, so it also takes up no space.
        isVisible = theme != Theme.NONE
    }
}

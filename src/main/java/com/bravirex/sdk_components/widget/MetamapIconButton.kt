package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * The SDK's primary button: a plain button with its label.
 */
class MetamapIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Button(context, attrs)

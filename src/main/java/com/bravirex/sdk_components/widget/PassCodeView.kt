package com.bravirex.sdk_components.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A field for a numeric code of [CODE_LENGTH] digits. The change listener hears of a whole code the
 * user typed (fromUser = true) and of a reset (fromUser = false).
 */
class PassCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EditText(context, attrs) {

    private var onChange: ((code: String, fromUser: Boolean) -> Unit)? = null
    /**
     * True only while reset() clears the text, so that text is never reported as typed.
     */
    private var resetting = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The text never gets longer than CODE_LENGTH; longer pasted text is cut.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Reports each time the text reaches six digits, so a deleted and retyped digit
                // reports again.
                if (!resetting && s?.length == CODE_LENGTH) onChange?.invoke(s.toString(), true)
            }
        })
    }

    fun setOnChangeListener(listener: (code: String, fromUser: Boolean) -> Unit) {
        onChange = listener
    }

    fun reset() {
        resetting = true
        setText("")
        resetting = false
        // The listener hears of the reset only after the text has been cleared.
        onChange?.invoke("", false)
    }

    fun changeColor(@ColorRes colorId: Int) {
        setTextColor(ContextCompat.getColor(context, colorId))
    }

    companion object {
        /**
         * Also caps the field's length and sets the length that triggers the listener.
         */
        const val CODE_LENGTH = 6
    }
}

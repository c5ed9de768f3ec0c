package com.bravirex.sdk_components.feature.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Lives with the activity and keeps the e-mail address the user gave, so a resend goes to that
 * address even if the field has been edited since.
 */
internal class EmailSharedVm(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The value is kept in the SavedStateHandle, so it survives process death. It is empty until
     * the user has asked for a code.
     */
    var email: String
        get() = savedStateHandle[KEY_EMAIL] ?: ""
        set(value) {
            savedStateHandle[KEY_EMAIL] = value
        }

    private companion object {
        const val KEY_EMAIL = "email"
    }
}

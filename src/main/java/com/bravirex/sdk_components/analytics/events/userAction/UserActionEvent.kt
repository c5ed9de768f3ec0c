/*
 * Describes a user's tap or choice on a screen element, logged through track as this data class's
 * text.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import com.bravirex.sdk_components.analytics.events.AnalyticsEvent

internal data class UserActionEvent(
    val action: UserAction,
    val screenName: String?,
    val elementName: String,
) : AnalyticsEvent

/**
 * Subclasses print as their simple class name, so a UserActionEvent shows its action as "Clicked";
 * Selected overrides this to print "Selected(value)".
 */
internal abstract class UserAction {
    override fun toString(): String = javaClass.simpleName
}

internal class Clicked : UserAction()

internal class Selected(val value: String) : UserAction() {
    override fun toString() = "Selected($value)"
}

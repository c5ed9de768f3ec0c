package com.bravirex.sdk_components.featue_common.navigation

import android.os.Bundle
import androidx.annotation.IdRes

/**
 * A screen to open: the navigation action's id and the screen's arguments.
 */
data class MetamapDestination(@IdRes val id: Int, val arguments: Bundle? = null)

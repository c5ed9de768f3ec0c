package com.bravirex.sdk_components.common.models.clean

import java.io.Serializable

/**
 * One page of a document to photograph: 1 is the front, 2 the back.
 */
internal data class DocPage<T : Document>(val document: T, val page: Int) : Serializable {

    /**
     * Only page 1 counts as the front. Any other number does not.
     */
    val isFrontSide: Boolean
        get() = page == 1
}

package com.melderel.com.factory.utils

/**
 * Diffing of list items: the cards implement UiDataDiffer.
 */
class DiffUiDataCallback {

    interface UiDataDiffer<T> {
        /** Whether the other item is the same entry. */
        fun isSame(old: T): Boolean

        /** Whether the other item shows the same content. */
        fun isUiContentSame(old: T): Boolean
    }
}

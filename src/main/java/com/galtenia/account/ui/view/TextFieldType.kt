package com.galtenia.account.ui.view

/**
 * Visual styles of the text fields shown in the demo.
 */
internal enum class TextFieldType {
    /**
     * Field drawn with a filled container.
     */
    Filled,

    /**
     * Field drawn with an outline border.
     */
    Outlined,
}

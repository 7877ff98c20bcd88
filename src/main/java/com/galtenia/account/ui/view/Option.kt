/*
 * Declares a private enum with None, Helper and Error, usable in this file only.
 */
package com.galtenia.account.ui.view

private enum class Option {
    None,
    Helper,
    Error
}

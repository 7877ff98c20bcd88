/*
 * Enumerates two third-party app types, each labelled by a comment above it.
 */
package com.melderel.operation.data.repository

enum class ThirdType {
    //小雅
    xmly_app,

    //咪咕
    migu_app
}

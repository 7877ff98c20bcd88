/*
 * Gson banner model whose names differ from the JSON keys: htmlLink fills name, imgLink fills url,
 * spuid fills id.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("htmlLink")
    val name: String,
    @SerializedName("imgLink")
    var url: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("spuid")
    val id: Int
)

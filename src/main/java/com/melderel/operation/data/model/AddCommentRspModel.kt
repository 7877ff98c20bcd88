/*
 * Gson maps the reply's comment key into this single string field.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

data class AddCommentRspModel(
    @SerializedName("comment")
    val comment: String,
)

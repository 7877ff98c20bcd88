/*
 * Gson model of one comment; every field has a default, so a JSON key that is absent leaves false,
 * zero or the default string in place, and the key isSelf fills self.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("createdDate")
    val createdDate: String = "",
    @SerializedName("display")
    val display: Boolean = false,
    @SerializedName("isSelf")
    val self: Boolean = false,
    @SerializedName("informationId")
    val informationId: Int = 0,
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("state")
    val state: Int = 0,
    @SerializedName("username")
    val username: String = ""
)

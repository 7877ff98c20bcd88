/*
 * Gson coupon model whose properties use shorter names than the JSON keys, for example
 * couponDescription becomes describes and couponRule becomes rule.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

/**
 * rule defaults to a fresh Rule(), so a reply without couponRule still holds a Rule instance.
 */
data class Coupon(
    @SerializedName("couponCode")
    val code: String = "",
    @SerializedName("couponDescription")
    val describes: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("origin")
    val origin: Int = 0,
    @SerializedName("couponRule")
    val rule: Rule = Rule(),
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("couponTitle")
    val title: String = "",
    @SerializedName("couponType")
    val type: Int = 0,
    @SerializedName("couponUrl")
    val url: String = ""
)

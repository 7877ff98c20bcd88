/*
 * Gson pair of discount and discountTarget, stored as target, both defaulting to zero.
 */
package com.melderel.operation.data.model

import com.google.gson.annotations.SerializedName

data class FullDiscount(
    @SerializedName("discount")
    val discount: Int = 0,
    @SerializedName("discountTarget")
    val target: Int = 0
)

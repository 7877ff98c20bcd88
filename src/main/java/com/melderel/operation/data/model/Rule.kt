/*
 * Groups a direct discount, a percentage discount and a list of FullDiscount entries.
 */
package com.melderel.operation.data.model

data class Rule(
    val directDiscount: Double = 0.0,
    val fullDiscounts: List<FullDiscount> = emptyList(),
    val percentageDiscount: Double = 0.0
)

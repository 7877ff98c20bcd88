/*
 * Describes one product: its prices, crowdfunding window, like and read counts, comments and
 * descriptive text.
 */
package com.melderel.operation.data.model

/**
 * Only the crowdfunding start and end times default to null. Every other field has a non-null
 * default, so Product() needs no arguments.
 */
data class Product(
    val sellPrice: Double = 0.0,
    val type: Int = 0,
    val title: String = "",
    val url: String = "",
    val imageUrl: String = "",
    val id: Int = 0,
    val retailPrice: Double = 0.0,
    val crowdFundingStartDateTime: String? = null,
    val crowdFundingEndDateTime: String? = null,
    val like: Boolean = false,
    val likeSize: Int = 0,
    val readSize: Int = 0,
    val comments: List<Comment> = emptyList(),
    val describes: String = "",
    val origin: String = "",
    val series: String = "",
    val createdDate: String = ""
)

package com.melderel.com.common.adapter.model

/**
 * One titled group of a grouped list.
 */
data class GroupItemModel<T>(val group: String, val items: MutableList<T>)

package com.melderel.com.common.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two lists of plain objects: an item stays the same item, with the same contents, when it
 * equals its counterpart.
 */
class DiffUtilObjectCallBack<Data>(
    private val oldList: List<Data>,
    private val newList: List<Data>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}

/*
 * Lets a RecyclerAdapter ViewHolder hand a replacement data item back to its adapter.
 */
package com.melderel.com.common.adapter.recycler_adapter

interface AdapterCallback<Data> {

    fun update(data: Data, holder: RecyclerAdapter.ViewHolder<Data>)
}

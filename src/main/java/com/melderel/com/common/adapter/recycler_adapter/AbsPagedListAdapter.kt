/*
 * Base paged RecyclerView adapter: subclasses inflate a ViewBinding and build a ViewHolder, and
 * the adapter takes every item click itself. Each holder is stored in its root view's tag when it
 * is created. A click reads the holder back from that tag, takes its current adapter position and
 * passes the position and paged item to the lambda given to setOnClickListener.
 */
package com.melderel.com.common.adapter.recycler_adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.R

abstract class AbsPagedListAdapter<VB : ViewBinding, Data : Any>(diffCallback: DiffUtil.ItemCallback<Data>) :
    PagedListAdapter<Data, AbsPagedListAdapter.ViewHolder<Data>>(
        diffCallback),
    View.OnClickListener {
    /**
     * Holds only the binding made by the latest onCreateViewHolder call, since each new holder
     * overwrites it.
     */
    private lateinit var binding: VB
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Data> {
        binding = getItemView(parent)
        val root = binding.root
        val onCreateViewHolder = onCreateViewHolder(binding, root)
        // onClick finds the holder only through this tag, so every root that gets this adapter as
        // click listener must also carry the tag.
        root.setTag(R.id.tag_recycle_holder, onCreateViewHolder)
        root.setOnClickListener(this)
        return onCreateViewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder<Data>, position: Int) {
        val getItem = getItem(position)
        // A paged list can return null for placeholder rows that are not loaded yet; such holders
        // keep their previous content.
        if (getItem != null) {
            holder.bind(getItem)
        }
    }

    private var clickListener: ((Int, Data?) -> Unit)? = null
    fun setOnClickListener(listener: (Int, Data?) -> Unit) {
        this.clickListener = listener
    }

    override fun onClick(v: View) {
        val holder =
            v.getTag(
                R.id.tag_recycle_holder)
                    as ViewHolder<*>
        val bindingAdapterPosition = holder.bindingAdapterPosition
        // NO_POSITION shows up while the item is being removed or a layout is pending; a click at
        // that moment is dropped.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        this.clickListener?.invoke(
            bindingAdapterPosition,
            getItem(
                bindingAdapterPosition))
    }

    protected abstract fun getItemView(viewGroup: ViewGroup): VB
    protected abstract fun onCreateViewHolder(binding: VB, root: View): ViewHolder<Data>

    abstract class ViewHolder<Data>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mData: Data? = null

        fun bind(data: Data) {
            mData = data
            onBind(data)
        }

        protected abstract fun onBind(data: Data)
    }
}

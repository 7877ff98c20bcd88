/*
 * Base RecyclerView adapter over a LinkedList; subclasses supply the item ViewBinding and
 * ViewHolder. Each mutator changes the list and then sends the matching notify call, while replace
 * computes a DiffUtil diff between old and new lists. Every created holder gets this adapter as
 * its callback, so holder code can call update to swap its own item in place. Clicks and long
 * clicks find the holder through the root view tag and are routed to the lambdas set with
 * setAdapterListener.
 */
package com.melderel.com.common.adapter.recycler_adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.R
import com.melderel.com.common.adapter.DiffUtilObjectCallBack
import java.util.LinkedList

abstract class RecyclerAdapter<VB : ViewBinding, Data>(
    private val mDataList: LinkedList<Data> = LinkedList<Data>(),
) : RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>(), View.OnClickListener,
    View.OnLongClickListener,
    AdapterCallback<Data> {

    /**
     * Only the binding from the latest onCreateViewHolder call is kept here.
     */
    private lateinit var binding: VB

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder<Data> {
        binding = getItemView(viewGroup)
        val root = binding.root
        val onCreateViewHolder = onCreateViewHolder(binding, root)
        root.run {
            setTag(R.id.tag_recycle_holder, onCreateViewHolder)
            root.setOnClickListener(this@RecyclerAdapter)
            root.setOnLongClickListener(this@RecyclerAdapter)
        }
        // This callback is what lets a holder call update for its own row.
        onCreateViewHolder.callback = this
        return onCreateViewHolder
    }

    override fun onBindViewHolder(dataViewHolder: ViewHolder<Data>, position: Int) {
        // LinkedList index access walks the list, so binding a row costs time proportional to its
        // position.
        dataViewHolder.bind(mDataList[position])
    }

    override fun getItemCount(): Int = mDataList.size

    /**
     * Returns the backing list itself, so it reflects later add, delete and replace calls.
     */
    fun getItems(): List<Data> = mDataList

    fun add(data: Data) {
        mDataList.add(data)
        // The new item sits at the last index: a list that grows to 3 items notifies position 2.
        notifyItemInserted(mDataList.size - 1)
    }

    fun delete(data: Data) {
        // Elements are matched with equals, and only the first match is removed; absent data
        // causes no change.
        val indexOf = mDataList.indexOf(data)
        if (indexOf >= 0) {
            mDataList.removeAt(indexOf)
            notifyItemRemoved(indexOf)
        }
    }

    fun delete(position: Int) {
        // Positions at or past the current item count are ignored.
        if (itemCount > position) {
            mDataList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun add(vararg dataList: Data) {
        if (dataList.isNotEmpty()) {
            // The start is taken before addAll: with 4 items and 3 added, positions 4 to 6 are
            // reported (start 4, count 3).
            val startPos = mDataList.size
            mDataList.addAll(dataList)
            notifyItemRangeInserted(startPos, dataList.size)
        }
    }

    fun add(dataList: Collection<Data>?) {
        // A null or empty collection changes nothing and sends no notification.
        if (dataList != null && dataList.isNotEmpty()) {
            val startPos = mDataList.size
            mDataList.addAll(dataList)
            notifyItemRangeInserted(startPos, dataList.size)
        }
    }

    /**
     * 清空
     */
    fun clear() {
        // Clearing through replace makes the diff report every current row as removed.
        replace(emptyList())
    }

    /**
     * 替换成新的;并刷新ui
     *
     * @param dataList data列表
     */
    fun replace(dataList: List<Data>) {
        // The diff runs synchronously on the calling thread, comparing the current contents with
        // the new list, and the resulting inserts, removals, moves and changes are sent to this
        // adapter.
        val calculateDiff =
            DiffUtil.calculateDiff(DiffUtilObjectCallBack(mDataList, dataList))
        calculateDiff.dispatchUpdatesTo(this)
        mDataList.clear()
        mDataList.addAll(dataList)
    }

    override fun update(data: Data, holder: ViewHolder<Data>) {
        // The position is read when the call happens; a negative value means the holder is no
        // longer attached to a row, and nothing is changed.
        val position = holder.bindingAdapterPosition
        if (position >= 0) {
            mDataList.removeAt(position)
            mDataList.add(position, data)
            notifyItemChanged(position)
        }
    }

    override fun onClick(view: View) {
        val holder = view.getTag(R.id.tag_recycle_holder) as ViewHolder<*>
        // Nothing happens when no listener builder is set or the holder has no current position.
        if (listener != null) {
            val bindingAdapterPosition = holder.bindingAdapterPosition
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            listener?.onItemClickListener?.invoke(
                bindingAdapterPosition,
                mDataList[bindingAdapterPosition])
        }
    }

    override fun onLongClick(view: View): Boolean {
        val holder = view.getTag(R.id.tag_recycle_holder) as ViewHolder<*>
        if (listener != null) {
            val bindingAdapterPosition = holder.bindingAdapterPosition
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return false
            listener?.onItemLongClickListener?.invoke(
                bindingAdapterPosition,
                mDataList[bindingAdapterPosition])
            // The long click counts as consumed whenever a builder exists, even if it has no
            // long-click lambda.
            return true
        }
        return false
    }

    private var listener: AdapterListenerBuilder? = null

    fun setAdapterListener(adapterListener: AdapterListenerBuilder.() -> Unit) {
        // Each call builds a new builder, so a later call that sets only onItemClick removes an
        // earlier onItemLongClick.
        val adapterListenerBuilder = AdapterListenerBuilder().apply(adapterListener)
        listener = adapterListenerBuilder
    }

    protected abstract fun getItemView(viewGroup: ViewGroup): VB
    protected abstract fun onCreateViewHolder(binding: VB, root: View?): ViewHolder<Data>

    /**
     * Being inner lets the stored lambdas use the adapter's Data type.
     */
    inner class AdapterListenerBuilder {
        internal var onItemClickListener: ((position: Int, data: Data?) -> Unit)? = null
        internal var onItemLongClickListener: ((position: Int, data: Data?) -> Unit)? = null

        fun onItemClick(listener: (position: Int, data: Data?) -> Unit) {
            this.onItemClickListener = listener
        }

        fun onItemLongClick(listener: (position: Int, data: Data?) -> Unit) {
            onItemLongClickListener = listener
        }
    }

    abstract class ViewHolder<Data>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var callback: AdapterCallback<Data>? = null
        private var mData: Data? = null

        fun bind(data: Data) {
            mData = data
            onBind(data)
        }

        protected abstract fun onBind(data: Data)
    }
}

/*
 * A base RecyclerView adapter over a LinkedList. Subclasses map each item to a view type, inflate
 * a ViewBinding for that type and wrap it in a ViewHolder. The adapter binds items by position and
 * changes the list with matching notify calls. Clicks on every row root go through this adapter to
 * an optional listener set up by setAdapterListener.
 */
package com.melderel.com.common.adapter.recycler_adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.R
import com.melderel.com.common.adapter.DiffUtilObjectCallBack
import java.util.Collections
import java.util.LinkedList

abstract class MutableRecyclerAdapter<Data : Any>(
    list: LinkedList<Data> = LinkedList()
) : RecyclerView.Adapter<MutableRecyclerAdapter.ViewHolder<Data>>(),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * This is the constructor's list object itself, changed in place by the methods below; edits
     * made to it elsewhere send no notifications.
     */
    private var mDataList = list
    private var listener: AdapterListenerBuilder? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MutableRecyclerAdapter.ViewHolder<Data> {
        val viewBinding = getItemView(viewGroup, viewType)
        val root = viewBinding.root
        val holder = onCreateViewHolder(viewBinding, root)

        // The holder is tagged on the root so the shared click handlers can recover its current
        // adapter position.
        root.setTag(R.id.tag_recycle_holder, holder)
        root.setOnClickListener(this)
        root.setOnLongClickListener(this)
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here is the viewType later passed to getItemView, so the two subclass
        // methods must agree on it.
        return getItemIdByType(position, mDataList[position])
    }

    protected abstract fun getItemView(viewGroup: ViewGroup, viewType: Int): ViewBinding
    protected abstract fun onCreateViewHolder(
        binding: ViewBinding,
        root: View
    ): ViewHolder<Data>

    protected abstract fun getItemIdByType(position: Int, data: Data): Int

    override fun onBindViewHolder(holder: ViewHolder<Data>, position: Int) {
        holder.bind(mDataList[position])
    }

    override fun getItemCount(): Int = mDataList.size

    /**
     * Returns the live backing list, not a copy.
     */
    fun getItems(): List<Data> = mDataList

    fun haveItem(item: Data): Boolean {
        return mDataList.contains(item)
    }

    /**
     * 添加一个实体数据
     *
     * @param data Data
     */
    fun add(data: Data) {
        mDataList.add(data)
        notifyItemInserted(mDataList.size - 1)
    }

    fun delete(data: Data) {
        // indexOf compares with equals, so only the first equal item is removed.
        val index = mDataList.indexOf(data)
        if (index >= 0) {
            mDataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun delete(position: Int) {
        // Positions at or past itemCount are ignored.
        if (itemCount > position) {
            mDataList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * 添加数据
     */
    fun add(vararg dataList: Data) {
        if (dataList.isNotEmpty()) {
            // Example: with 5 items and 3 added, the inserted range starts at 5 with a count of 3.
            val startPos = mDataList.size
            Collections.addAll(mDataList, *dataList)
            notifyItemRangeInserted(startPos, dataList.size)
        }
    }

    fun add(dataList: Collection<Data>?) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        val startPos = mDataList.size
        mDataList.addAll(dataList)
        notifyItemRangeInserted(startPos, dataList.size)
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun replace(dataList: List<Data>) {
        // The diff is computed against the old contents before they are cleared. It is dispatched
        // only after the list holds the new items, so observers see the final state.
        DiffUtil.calculateDiff(DiffUtilObjectCallBack<Data>(mDataList, dataList)).let {
            mDataList.clear()
            mDataList.addAll(dataList)
            it.dispatchUpdatesTo(this)
        }
    }

    override fun onClick(v: View) {
        val holder = v.getTag(R.id.tag_recycle_holder) as ViewHolder<Data>
        if (listener != null) {
            // adapterPosition can be NO_POSITION while a removal is pending; such clicks are
            // ignored.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            listener?.onItemClickListener?.invoke(position, mDataList[position])
        }
    }

    override fun onLongClick(v: View): Boolean {
        val holder = v.getTag(R.id.tag_recycle_holder) as ViewHolder<Data>
        // Returns true whenever a listener object exists, consuming the long press even if no
        // long-click callback was given or the position is stale.
        if (listener != null) {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener?.onItemLongClickListener?.invoke(position, mDataList[position])
            }
            return true
        }
        return false
    }

    fun setAdapterListener(init: AdapterListenerBuilder.() -> Unit) {
        // The block fills a fresh builder, which replaces any previous listener entirely.
        AdapterListenerBuilder().also {
            init.invoke(it)
        }.let {
            listener = it
        }
    }

    inner class AdapterListenerBuilder() {
        internal var onItemClickListener: ((Int, Data) -> Unit)? = null
        internal var onItemLongClickListener: ((Int, Data) -> Unit)? = null

        fun onItemClick(listener: ((Int, Data) -> Unit)) {
            onItemClickListener = listener
        }

        fun onItemLongClick(listener: (Int, Data) -> Unit) {
            onItemLongClickListener = listener
        }
    }

    /**
     * ViewHolder class
     */
    abstract class ViewHolder<Data>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mData: Data? = null

        /**
         * Called from onBindViewHolder for each position. It records the item, then lets the
         * subclass draw it.
         */
        fun bind(data: Data) {
            mData = data
            onBind(data)
        }

        protected abstract fun onBind(data: Data)
    }

}

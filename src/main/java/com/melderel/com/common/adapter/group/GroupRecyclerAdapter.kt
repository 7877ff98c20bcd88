package com.melderel.com.common.adapter.group

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter

/**
 * A list of groups shown one after another; GroupItemDecoration draws each group's title above
 * its first item.
 */
abstract class GroupRecyclerAdapter<VB : ViewBinding, Group, Child> :
    RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Child>>() {

    private val items = ArrayList<Child>()

    /**
     * The group that starts at each adapter position.
     */
    private val groupStarts = HashMap<Int, Group>()

    /**
     * Shows the groups in the order of titles, each with its items from map; a title without
     * items is left out.
     */
    fun resetGroups(map: Map<Group, List<Child>>, titles: List<Group>) {
        items.clear()
        groupStarts.clear()
        titles.forEach { title ->
            val children = map[title]
            if (!children.isNullOrEmpty()) {
                groupStarts[items.size] = title
                items.addAll(children)
            }
        }
    }

    /**
     * The group whose first item is at position, or null when position is inside a group.
     */
    fun getGroupAt(position: Int): Group? = groupStarts[position]

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapter.ViewHolder<Child> {
        val binding = getItemView(parent)
        return onCreateViewHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerAdapter.ViewHolder<Child>, position: Int) {
        holder.bind(items[position])
    }

    protected abstract fun getItemView(viewGroup: ViewGroup): VB

    protected abstract fun onCreateViewHolder(binding: VB, root: View): RecyclerAdapter.ViewHolder<Child>
}

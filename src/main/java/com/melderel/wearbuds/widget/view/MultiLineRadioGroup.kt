/*
 * Keeps a single selection across RadioButtons nested at any depth, since RadioGroup itself
 * manages only direct children. After inflation every nested button gets one shared listener. A
 * user check goes through setCheckedId, which unchecks all other buttons and notifies the stored
 * listener only when the id changes. The switching flag stops the button callbacks fired by that
 * sweep from re-entering it.
 */
package com.melderel.wearbuds.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * RadioGroup whose RadioButtons may sit in rows (nested layouts) instead of being its direct
 * children: one button of all of them is checked at a time.
 */
class MultiLineRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    private var checkedButtonId = View.NO_ID
    private var onCheckedChange: OnCheckedChangeListener? = null
    private var switching = false

    private val buttonListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked && !switching) setCheckedId(button.id, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        buttons(this).forEach {
            it.setOnCheckedChangeListener(buttonListener)
            if (it.isChecked) setCheckedId(it.id, false)
        }
    }

    private fun buttons(group: ViewGroup): List<RadioButton> = (0 until group.childCount).flatMap { i ->
        when (val child = group.getChildAt(i)) {
            is RadioButton -> listOf(child)
            is ViewGroup -> buttons(child)
            else -> emptyList()
        }
    }

    private fun setCheckedId(id: Int, notify: Boolean) {
        switching = true
        // Passing NO_ID unchecks every button; an id matching no button also leaves all unchecked
        // but is still stored as the checked id.
        buttons(this).forEach { it.isChecked = id != View.NO_ID && it.id == id }
        switching = false
        val changed = id != checkedButtonId
        checkedButtonId = id
        if (notify && changed) onCheckedChange?.onCheckedChanged(this, id)
    }

    override fun check(id: Int) = setCheckedId(id, true)

    /**
     * Checks the button without calling the change listener.
     */
    fun setCheckWithoutNotif(id: Int) = setCheckedId(id, false)

    override fun getCheckedRadioButtonId(): Int = checkedButtonId

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChange = listener
    }
}

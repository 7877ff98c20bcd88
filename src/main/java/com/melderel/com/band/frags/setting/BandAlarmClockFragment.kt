/*
 * Shows the watch's alarms through an activity-scoped BandAlarmClockViewModel, which it shares
 * with the edit dialog. onFirstInit asks for the list, and the observer set up in initWidget turns
 * each reply into rows and a count. Closing a dialog or confirming a delete asks for the list
 * again, so changes come back through that same observer. Each row's switch sends that alarm back
 * with its new on/off state.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandAlarmClockBinding
import com.melderel.com.band.databinding.ItemAlarmClockBinding
import com.melderel.com.band.frags.dialog.BandAlarmClockDialogFragment
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The watch's alarm clocks as it reports them on "ALARM_CLOCK". The add action and a tap open
 * BandAlarmClockDialogFragment (new, or editing that alarm), the switch turns an alarm on or off, a
 * long press deletes it. The list is asked for again whenever the watch was changed.
 */
class BandAlarmClockFragment : Fragment<FragmentBandAlarmClockBinding>() {

    // Shared with the dialog, which reads currentAlarmCount for a new alarm's id.
    private val viewModel: BandAlarmClockViewModel by activityViewModels()

    /**
     * Rows are bound by AlarmViewHolder, an inner class, so each row can reach viewModel to send
     * switch changes.
     */
    private val adapter = object : RecyclerAdapter<ItemAlarmClockBinding, AlarmClock>() {
        override fun getItemView(viewGroup: ViewGroup) =
            ItemAlarmClockBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        override fun onCreateViewHolder(binding: ItemAlarmClockBinding, root: View?) = AlarmViewHolder(binding)
    }

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBandAlarmClockBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        binding.viewRecycler.adapter = adapter
        // Passing this ties the observer to the fragment's lifecycle; filterIsInstance drops any
        // entry that is not an AlarmClock, so an empty or mixed reply still gives a clean list.
        viewModel.observer.observe(this) { list ->
            val alarms = list.filterIsInstance<AlarmClock>()
            // Counted after filtering and before replace, so the count matches the rows shown;
            // three alarms store 3L.
            viewModel.currentAlarmCount = alarms.size.toLong()
            adapter.replace(alarms)
        }
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // Only the right icon acts, and it opens an empty dialog for a new alarm.
            onRightClicked { openDialog(BandAlarmClockDialogFragment()) }
        }
        adapter.setAdapterListener {
            // The item arrives nullable, and a null item would throw here.
            onItemClick { _, alarm ->
                openDialog(BandAlarmClockDialogFragment().setAlarmClock(alarm!!).setModify(true))
            }
            onItemLongClick { _, alarm ->
                TipsDialogFragment()
                    .setContent(getString(R.string.delete))
                    .setOnEnterClick(getString(R.string.ok)) {
                        // The delete is sent before the list is requested, so the following reply
                        // can already leave the alarm out.
                        viewModel.deleteAlarmClock(alarm!!.id)
                        viewModel.getAlarmClock()
                    }
                    .setOnCancelClick(getString(R.string.cancel), null)
                    .show(childFragmentManager, TipsDialogFragment::class.java.name)
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.getAlarmClock()
    }

    /**
     * Any close of the dialog, saved or cancelled, triggers a refetch; the observer is added
     * before show so the destroy event cannot be missed.
     */
    private fun openDialog(dialog: BandAlarmClockDialogFragment) {
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) viewModel.getAlarmClock()
        })
        dialog.show(childFragmentManager, BandAlarmClockDialogFragment::class.java.name)
    }

    inner class AlarmViewHolder(private val item: ItemAlarmClockBinding) :
        RecyclerAdapter.ViewHolder<AlarmClock>(item.root) {
        override fun onBind(data: AlarmClock) {
            // Locale.ENGLISH keeps ASCII digits; hour 7 and min 5 show as "07:05".
            item.tvClock.text = String.format(Locale.ENGLISH, "%02d:%02d", data.hour, data.min)
            item.tvMessage.text = data.message
            // The dialog's mask: Sunday is bit 6 down to Saturday at bit 0
            val days = DateFormatSymbols.getInstance().shortWeekdays
            // For example, repeat 65 (binary 1000001) keeps it=0 (shift 6) and it=6 (shift 0),
            // giving shortWeekdays[1] and [7], Sunday and Saturday, so "Sun Sat" in English.
            item.tvRepeat.text = (0..6).filter { data.repeat shr (6 - it) and 1 == 1 }
                .joinToString(" ") { days[it + 1] }
            // The old listener is cleared first so that setting isChecked on a recycled row does
            // not resend the previous alarm.
            item.cbSwitch.setOnCheckedChangeListener(null)
            item.cbSwitch.isChecked = data.open
            item.cbSwitch.setOnCheckedChangeListener { _, open ->
                viewModel.addAlarmClock(data.id, open, data.hour, data.min, data.repeat, data.message, true)
            }
        }
    }
}

/*
 * Scans for Bluetooth bands that match the device model passed in the arguments, lists them for
 * single selection and connects to the one the user picks. On first init the presenter starts and
 * permissions are requested once the fragment is resumed. A grant leads to startScan plus a
 * 30-second timer that shows a not-found dialog if the list is still empty. The presenter reports
 * batches through deviceFind, which filters them and merges them into finalList; the connect
 * button either opens the firmware update screen or asks the presenter to connect, and connected
 * or connectFail then close the waiting dialog.
 */
package com.melderel.com.band.frags.bind.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandChooseBleBinding
import com.melderel.com.band.databinding.ItemSelectBleDeviceBinding
import com.melderel.com.band.frags.setting.BandUpdateFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.nameWithCheckPermission
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.presenter.ble.BleScanContract
import com.melderel.factory_band.presenter.ble.BleScanPresenter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Acts as the presenter's view, so deviceFind, connected and connectFail are called back by
 * BleScanPresenter rather than by this class.
 */
class BandChooseBleFragment : PresenterFragment<FragmentBandChooseBleBinding, BleScanContract.Presenter>(), BleScanContract.View {

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private var mAdapter: RecyclerAdapter<ItemSelectBleDeviceBinding, SingleSelectModel>? = null
    /**
     * Read from the "deviceModel" argument, defaulting to an empty string; it is the key into the
     * DeviceModel lookup maps and picks the name-matching rule in deviceFind.
     */
    private var deviceModel: String? = null
    /**
     * The pending not-found timer; deviceFind cancels and clears it as soon as a new device is
     * added.
     */
    private var job: Job? = null
    /**
     * Non-null while the not-found dialog is showing, so a second timeout cannot stack another
     * dialog; its cancel listener resets it.
     */
    var noFindBleFragment: BandBleNoFoundFragment? = null

    /**Devices found since the last refresh.*/
    private val finalList = mutableListOf<SingleSelectModel>()

    /**
     * Lazy so the context is read on first use, after the fragment is attached.
     */
    private val waitDialog: WaitingDialog by lazy {
        WaitingDialog(context)
    }

    /**Currently selected device.*/
    var currentSelect: SingleSelectModel? = null

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandChooseBleBinding {
        return FragmentBandChooseBleBinding.inflate(inflater, container, false)
    }

    override fun initPresenter(): BleScanContract.Presenter = BleScanPresenter(this)

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        deviceModel = bundle.getString("deviceModel", "")
    }

    /**Starts scanning and shows the not-found dialog if nothing turns up within 30 seconds.*/
    private fun permissionGet() {
        startScan()

        // Cancels any earlier timer so that repeated grants do not leave several timers running.
        job?.cancel()
        job = null
        job = lifecycleScope.launch {
            delay(30000)
            // Checks the adapter's item count, not finalList; isAdded keeps the binding from being
            // touched after the fragment has left its host.
            if (mAdapter?.itemCount == 0 && isAdded) {
                if (noFindBleFragment != null) return@launch
                // Stops the refresh spinner because the scan has produced nothing to show.
                binding.layRefresh.isRefreshing = false
                val fragment = BandBleNoFoundFragment()
                noFindBleFragment = fragment
                // The "W20" fallback applies only when deviceModel is null, not when it is an
                // empty string.
                fragment.setDeviceModel(
                    DeviceModel.All.valueOf(deviceModel ?: "W20")
                ).setOnCancelListener {
                    // Cancelling the dialog rescans and clears the guard, so a later timeout can
                    // show the dialog again.
                    startScan()
                    noFindBleFragment = null
                }.show(childFragmentManager,"TAG")
            }
        }
    }

    private fun permissionNoGet() {
        ToastUtils.showShort("permission denied")
    }

    /**Requests the Bluetooth (Android 12+) or location permissions needed for scanning.*/
    @SuppressLint("MissingPermission")
    private fun locationPermissionGet() {
        val permissionGroups = mutableListOf<String>()
        // From Android 12, BLE scanning and connecting use the Bluetooth runtime permissions;
        // earlier versions require location permission to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionGroups.add(Manifest.permission.BLUETOOTH_CONNECT)
            permissionGroups.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionGroups.add(Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            permissionGroups.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionGroups.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // The scan starts only if every permission in the group is granted; any denial just shows
        // a toast.
        PermissionUtils.permissionGroup(*permissionGroups.toTypedArray())
                .callback { isAllGranted, _, _, _ ->
                    if (isAllGranted) {
                        permissionGet()
                    } else {
                        permissionNoGet()
                    }
                }
                .request()
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        initRecycler()
        // Fills the model's display name into the string resource's format placeholder.
        binding.tvTip.text = String.format(
            getString(R.string.make_sure_bluetooth_of_your_device_is_on),
            DeviceModel.findDeviceShowName[deviceModel]
        )
        mAdapter?.apply {
            setAdapterListener {
                onItemClick { _, item ->
                    val indexOf = getItems().indexOf(item)
                    item!!.isSelect = true
                    notifyItemChanged(indexOf)
                    currentSelect?.let {
                        if (it != item) {
                            val indexOfLast = getItems().indexOf(it)
                            it.isSelect = false
                            notifyItemChanged(indexOfLast)
                        }
                    }
                    currentSelect = item
                }
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
        binding.layRefresh.isRefreshing = false
        // The permission request is deferred until the fragment is resumed because it opens system
        // UI.
        lifecycleScope.launchWhenResumed {
            locationPermissionGet()
        }
    }

    override fun initClick() {
        binding.layRefresh.setOnRefreshListener {
            // Clears the accumulated list and rescans; the adapter keeps its old rows until the
            // next deviceFind replaces them.
            resetList()
        }

        binding.btnConnect.setOnClickListener {
            if (currentSelect == null) {
                ToastUtils.showShort(StringUtils.getString(R.string.please_select_the_device_to_be_connected_first))
                return@setOnClickListener
            }
            // A name containing "DfuTarg" marks a device waiting for a firmware update, so it goes
            // to BandUpdateFragment with its MAC, and this activity finishes without connecting.
            if (currentSelect?.device?.nameWithCheckPermission()?.contains("DfuTarg") == true) {
                val activityCompat = requireActivity()
                BaseActivity.show(context, BandUpdateFragment::class.java, Bundle().apply {
                    putString("mac", currentSelect?.device?.address)
                })
                Factory.bluetoothManager.stopScan()
                activityCompat.finish()
                return@setOnClickListener
            }
            // The scan stops before connecting, and the waiting dialog stays open until connected
            // or connectFail dismisses it.
            Factory.bluetoothManager.stopScan()
            presenter?.connect(currentSelect?.device!!)
            waitDialog.show(StringUtils.getString(R.string.connecting), 40000L)
        }
    }

    private fun resetList() {
        finalList.clear()
        startScan()
    }

    fun startScan() {
        // Scanning goes ahead only with the GPS or network location provider enabled; otherwise a
        // dialog offers to open the system location settings.
        if (isGPSOpen()) {
            presenter?.startScan()
        }else{
            TipsDialogFragment()
                    .setContent(
                            String.format(Locale.getDefault(), "%s\n%s",
                            StringUtils.getString(R.string.please_allow_wearbuds_to_obtain_the_following_permission_otherwise_the_app_will_not_be_able_to_connect_to_your_wearbuds_band),
                            StringUtils.getString(R.string.location_access_hign_accuracy))
                    )
                    .setOnEnterClick(StringUtils.getString(R.string.accept)) {
                        jumpGPSSetting(requireActivity())
                    }.setOnCancelClick(StringUtils.getString(R.string.exit), null).show(childFragmentManager, "TAG")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("BlockingMethodInNonBlockingContext")
    private fun initRecycler() = binding.viewRecycler.run {
        // initWidget attaches the click listener to mAdapter, so it relies on this method having
        // created the adapter first.
        layoutManager = LinearLayoutManager(this@BandChooseBleFragment.context)
        mAdapter = object : RecyclerAdapter<ItemSelectBleDeviceBinding, SingleSelectModel>() {
            override fun onCreateViewHolder(binding: ItemSelectBleDeviceBinding, root: View?): RecyclerAdapter.ViewHolder<SingleSelectModel> = ViewHolder(binding, root!!)
            override fun getItemView(viewGroup: ViewGroup) = ItemSelectBleDeviceBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        }
        adapter = mAdapter
    }

    inner class ViewHolder(private val binding: ItemSelectBleDeviceBinding, itemView: View) : RecyclerAdapter.ViewHolder<SingleSelectModel>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun onBind(data: SingleSelectModel) {
            // Release builds show the model's display name, using the last bound model for
            // "DfuTarg" devices and the BLE name lookup for others; a null name leaves the texts
            // unset. Debug builds show the raw name followed by the address in full-width
            // parentheses.
            if (!AppUtils.isAppDebug()) {
                data.device.nameWithCheckPermission()?.let { bleName ->
                    binding.tvDeviceName.text = DeviceModel.findDeviceShowName[if (bleName == "DfuTarg") Setting.bandLastDeviceModel.name else DeviceModel.getDeviceModelByBleName(bleName)?.name]
                    binding.tvDeviceAddress.text = data.device.address
                }
            } else {
                binding.tvDeviceName.text = String.format(Locale.ENGLISH, "%s\uff08%s\uff09"
                        , data.device.nameWithCheckPermission(), data.device.address)
            }
            // The checkbox mirrors isSelect, which the item click handler maintains.
            binding.cbSelect.isChecked = data.isSelect
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun deviceFind(device: MutableList<BluetoothDevice>) {
       // Drops unnamed devices and always keeps "DfuTarg". Other names must match an entry in
       // findDeviceCanShow2 for the current model: exactly for "W26", by prefix otherwise. For
       // example, an entry "W20" accepts "W20_1A2B". An unknown model key yields null and rejects
       // the device.
       val only = device.filter {
            val name = it.nameWithCheckPermission() ?: return@filter false
            if (name != "DfuTarg") {
                return@filter DeviceModel.findDeviceCanShow2[deviceModel]?.any {
                    if (deviceModel == "W26") name == it else name.startsWith(it)
                } ?: false
            }
            return@filter true
        }.map {
            SingleSelectModel(it)
        }.toMutableList()

        // Deduplicates by device. Entries already present are kept, so their isSelect flag
        // survives a rescan, and only a newly added device cancels the not-found timer.
        only.forEach {
            if (!finalList.contains(it)) {
                finalList.add(it)
                if (job != null) {
                    job?.cancel()
                    job = null
                }
            }
        }

        // Hands the adapter a snapshot copy, so later changes to finalList do not reach it
        // directly.
        mAdapter?.replace(finalList.toList())
        // The spinner stops once at least one device is listed.
        if (finalList.isNotEmpty()) binding.layRefresh.isRefreshing = false
    }

    override fun connected() {
        // Ignores connection events for any MAC other than the selected device's. On a match it
        // passes the connected device's model, MAC and name to the bind screen and finishes this
        // activity.
        if (Factory.bluetoothManager.currentConnectedDeviceMac != currentSelect?.device?.address) return
        waitDialog.dismiss()
        BaseActivity.show(context, BandBindNewDeviceFragment::class.java, Bundle().apply {
            putString("deviceModel", Factory.bluetoothManager.currentConnectDeviceModel.name)
            putString("deviceMac", Factory.bluetoothManager.currentConnectedDeviceMac)
            putString("deviceName", Factory.bluetoothManager.currentConnectedDeviceName)
        })
        requireActivity().finish()
    }

    /**
     * Closes the waiting dialog and reports the failure; the selection is kept, so the user can
     * retry.
     */
    override fun connectFail() {
        waitDialog.dismiss()
        ToastUtils.showShort(StringUtils.getString(R.string.connect_failed))
    }

    /**
     * Equality and hashCode use only the device, not isSelect, so a rescanned device equals its
     * existing list entry.
     */
    class SingleSelectModel (val device: BluetoothDevice) {
        var isSelect = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SingleSelectModel

            if (device != other.device) return false

            return true
        }

        override fun hashCode(): Int {
            return device.hashCode()
        }
    }

    companion object {
        /**
         * Returns true if either provider is enabled; the non-short-circuit "or" means both
         * providers are queried.
         */
        fun isGPSOpen(): Boolean {
            val locationManager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // GPS positioning
            val gpsProvider: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // Network positioning
            val networkProvider: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return gpsProvider or networkProvider
        }
        /**
         * Opens the system location settings screen from the given activity.
         */
        fun jumpGPSSetting(content: FragmentActivity) {
            content.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

}

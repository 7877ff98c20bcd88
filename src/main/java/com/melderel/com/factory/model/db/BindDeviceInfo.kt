package com.melderel.com.factory.model.db

import com.melderel.com.factory.model.card.DeviceCard
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * A device bound to the account, as the server lists it, cached in AppDatabase;
 * BindDeviceInfo_Table maps it (autoincrement id, one row per user and MAC).
 */
@Table(database = AppDatabase::class)
data class BindDeviceInfo(
    @PrimaryKey(autoincrement = true) var id: Int = 0,
    var userId: String? = null,
    var sku: String? = null,
    var deviceMac: String? = null,
    var deviceModel: String? = null,
    var deviceName: String? = null,
    var deviceSn: String? = null,
    var funType: Int = 0,
    var image: String? = null,
    var protuctType: String? = null,
    var thingName: String? = null,
    @get:JvmName("getIsReachable") @set:JvmName("setIsReachable")
    var isReachable: Int = 0,
    var brightnessLevel: Int = 0,
    var outletPowerState: Int = 0,
    var useTime: Long = 0,
) : BaseModel() {

    // One row per key: a row whose other fields changed (a new use time) is the same row, so
    // BaseDbRepository's snapshot check does not delete it.
    override fun equals(other: Any?) = other is BindDeviceInfo && other.id == id

    override fun hashCode() = id

    fun build(): DeviceCard = DeviceCard().also {
        it.id = id.toLong()
        it.userId = userId
        it.sku = sku
        it.deviceMac = deviceMac
        it.deviceModel = deviceModel
        it.deviceName = deviceName
        it.deviceSn = deviceSn
        it.funType = funType
        it.image = image
        it.protuctType = protuctType
        it.thingName = thingName
        it.isReachable = isReachable
        it.brightnessLevel = brightnessLevel
        it.outletPowerState = outletPowerState
        it.useTime = useTime
    }
}

package no.nordicsemi.android.ble.ktx

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * Gets a characteristic with given UUID and optional instanceId.
 *
 * @param uuid               UUID of the characteristic.
 * @param requiredProperties Expected properties. If the characteristic has no such property it is ignored.
 * @param instanceId         Instance ID to search for, or `null` if any.
 * @return The characteristic or `null` if not found or not supported.
 */
fun BluetoothGattService.getCharacteristic(uuid: UUID, requiredProperties: Int = 0, instanceId: Int? = null): BluetoothGattCharacteristic? =
    characteristics.firstOrNull { it.uuid == uuid && if (instanceId != null) it.instanceId == instanceId else true }
        ?.takeIf { characteristic -> characteristic.properties and requiredProperties == requiredProperties }

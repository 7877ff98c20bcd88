/*
 * Pairs a service and characteristic UUID chosen by the caller with the GATT service and
 * characteristic objects that LeManager resolves from them on connection. LeManager enables
 * notifications only for entries whose characteristic was found.
 */
package com.calsafen.blesdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class CharacteristicUUID {
    private BluetoothGattService gattService;
    private BluetoothGattCharacteristic characteristic;
    private UUID serviceUuid;
    private UUID characteristicUuid;

    public CharacteristicUUID(BluetoothGattService gattService, BluetoothGattCharacteristic characteristic, UUID serviceUuid, UUID characteristicUuid) {
        this.characteristic = characteristic;
        this.gattService = gattService;
        this.characteristicUuid = characteristicUuid;
        this.serviceUuid = serviceUuid;
    }

    /**
     * Leaves the GATT objects null until LeManager.isRequiredServiceSupported fills them in; that
     * method also sets them back to null when the service is absent.
     */
    public CharacteristicUUID(UUID serviceUuid, UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
        this.serviceUuid = serviceUuid;
    }
    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    /**
     * Written by LeManager on every service discovery, replacing any earlier object.
     */
    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattService getGattService() {
        return gattService;
    }

    public void setGattService(BluetoothGattService gattService) {
        this.gattService = gattService;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }
}

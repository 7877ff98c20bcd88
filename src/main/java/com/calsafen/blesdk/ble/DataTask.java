package com.calsafen.blesdk.ble;

import java.util.UUID;

/**
 * One queued write of LeManager: the bytes, the characteristic they go to and the write type. The address is
 * set for the chunks of a split write and null for a single one.
 */
public class DataTask {
    private final String address;
    private final byte[] data;
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final int writeType;

    public DataTask(String address, byte[] data, UUID serviceUuid, UUID characteristicUuid, int writeType) {
        this.address = address;
        this.data = data;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.writeType = writeType;
    }

    public String getAddress() {
        return address;
    }

    public byte[] getData() {
        return data;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public int getWriteType() {
        return writeType;
    }
}

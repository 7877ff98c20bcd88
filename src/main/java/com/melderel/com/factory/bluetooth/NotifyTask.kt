/*
 * Holds a device MAC, a characteristic UUID and a byte payload.
 */
package com.melderel.com.factory.bluetooth

import java.util.UUID

data class NotifyTask(
    var mac: String? = null,
    var tXUuidCharacteristic: UUID? = null,
    var byteArray: ByteArray? = null
)

/*
 * Describes one characteristic write: target MAC, service and characteristic UUIDs, response flag,
 * payload and splitter.
 */
package com.melderel.com.factory.bluetooth

import java.util.UUID

data class WriteTask(
    var mac: String? = null,
    var uuidService: UUID? = null,
    var uuidCharacteristic: UUID? = null,
    var response: Boolean = false,
    var byteArray: ByteArray,
    var dataSplitter: (ByteArray, Int, Int) -> ByteArray? //分包的splitter
)

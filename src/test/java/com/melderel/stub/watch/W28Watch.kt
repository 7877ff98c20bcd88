// The stand-in watch device, for tests and the start command (see Watch); this class speaks the
// W28 protocol as the vendor SDK stand-in (com.evmero.protocol) defines it: 20-byte frames (a setting's frame may be shorter, the rest zeros), the
// command byte first and 0x01 set / 0x02 read second, numbers little-endian; the settings whose
// reply echoes them (heart alert, sedentary, timer, face, language, units and measurements) are
// answered with the values the watch keeps. The day history goes out as five-minute records of
// three frames each, sleep as one 96-byte record a night in six frames, workouts one frame each (0xB6). It lists its functions
// (0xA7), shows the track the phone plays (0x99), sends the wearer's music keys (0xBA), takes watch faces on the SDK's face channel (slots read and readied with 0xC3, the file
// sent in blocks, then checked by CRC) and, in update mode at its address plus one, a firmware
// image over the DFU service.
package com.melderel.stub.watch

import com.evmero.protocol.ble.BleProfile
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2
import com.melderel.com.common.DeviceModel
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class W28Watch(mac: String) : Watch(DeviceModel.All.W28, mac) {
    override val service: UUID = DeviceModel.bleServiceUUID.getValue(model)
    override val notifyCharacteristic: UUID = DeviceModel.bleTxCharacteristicUUID.getValue(model)
    override val writeCharacteristic: UUID = DeviceModel.bleRxCharacteristicUUID.getValue(model)
    /** The SDK reads notifications as they come, not through the app's latest-value flow. */
    override val gap = 2L

    private val names = mapOf(0xAA to "nightTurnWrist", 0xAB to "screenStyle", 0xAC to "heartWarning",
        0xAD to "sedentary", 0xAE to "countDown", 0xAF to "language", 0xB1 to "disconnectAlert", 0xB2 to "customSetting",
        0xB3 to "alarm", 0xB8 to "bloodPressure", 0xC8 to "weather")

    /** The faces the phone sent, by slot (1 the server's face, 2 the photo face), as the watch put them together. */
    val faces: MutableMap<Int, ByteArray> = ConcurrentHashMap()
    private val faceCrcs = ConcurrentHashMap<Int, Int>()
    /** The photo face's layout: default background, position, upper and lower element, colour R, G, B. */
    private val layout = byteArrayOf(1, 0, 0, 4, -1, -1, -1)
    private val upload = ByteArrayOutputStream()
    private var uploadSlot = 0
    private var uploadLength = 0

    override val moreServices = mapOf(BleProfile.UI_SERVICE_UUID to (BleProfile.UI_NOTIFY_UUID to BleProfile.UI_WRITE_UUID))
    override val moreWrites = mapOf(BleProfile.UI_SERVICE_UUID to listOf(BleProfile.UI_WRITE_NO_RSP_UUID))

    private fun frame(vararg head: Int) = ByteArray(20).also { f -> head.forEachIndexed { i, b -> f[i] = b.toByte() } }

    private fun ByteArray.put(at: Int, value: Int, size: Int) = apply { for (i in 0 until size) this[at + i] = (value shr 8 * i).toByte() }

    private fun fields(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.let {
        intArrayOf(it.get(Calendar.YEAR) - 2000, it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE))
    }

    private fun setClock(f: ByteArray, at: Int) {
        val c = Calendar.getInstance().apply { clear(); set(2000 + f[at], f[at + 1] - 1, f[at + 2].toInt(), f[at + 3].toInt(), f[at + 4].toInt(), f[at + 5].toInt()) }
        clockOffset = c.timeInMillis - System.currentTimeMillis()
        settings["time"] = c.timeInMillis
    }

    override fun onWrite(frame: ByteArray) {
        val command = frame[0].toInt() and 0xFF
        when (command) {
            0xA1 -> {
                is24Hour = frame[6].toInt() == 1
                setClock(frame, 7)
                val version = firmware.split(".").let { (major, minor) -> intArrayOf(0, 0, major.toInt(), minor.toInt() / 10, minor.toInt() % 10) }
                send(frame(0xA1, 1).put(2, 28, 2).also { f -> f[4] = 1; f[5] = 0; version.forEachIndexed { i, v -> f[8 + i] = v.toByte() } })
            }
            0xA2 -> { is24Hour = frame[8].toInt() == 2; setClock(frame, 2); send(frame(0xA2, 1)) }
            0xA3 -> {
                // height, weight, age, sex, step goal and sleep goal (two bytes each, high first)
                settings["userInfo"] = frame.copyOfRange(1, 9)
                settings["stepGoal"] = (frame[5].toInt() and 0xFF shl 8) or (frame[6].toInt() and 0xFF)
                send(frame(0xA3, 1))
            }
            0xA5 -> send(frame(0xA5, minOf(4, battery / 20), battery))
            0xA6 -> stepsOn(now()).let { send(frame(0xA6).put(1, it, 4).put(5, it * 7 / 10, 4).put(9, caloriesOn(now()) * 10, 4)) }
            0xDF -> dayHistory(frame[3].toInt(), (frame[1].toInt() and 0xFF) or (frame[2].toInt() and 0xFF shl 8))
            0xD1 -> if (frame[1].toInt() == 2) night(frame[2].toInt())
            0xB6 -> if (frame[1].toInt() == 2) workouts()
            0xB5 -> settings["findWatch"] = frame[1].toInt() == 0x0A
            0x99 -> music(frame)
            0xC1 -> messages += frame.copyOfRange(2, 20).toString(Charsets.UTF_8).trim('\u0000')
            // a setting's frame may be shorter than 20 bytes: the rest reads as zeros
            in names.keys -> {
                if (frame[1].toInt() == 1) settings[names.getValue(command)] = frame.copyOf(20).copyOfRange(2, 20)
                if (command in answered && frame[1].toInt() in 1..2) answer(command, frame[1].toInt())
            }
            // three packets: nothing of packets 1 and 2; big-data transfer 2, one server and one photo face slot, a Goodix chip
            0xA7 -> for (p in 1..3) send(frame(0xA7).also { f -> f[19] = p.toByte(); if (p == 3) { f[1] = 2; f[2] = 0x11; f[16] = 1 } })
            0xC3 -> when (frame[1].toInt()) {
                2 -> faceSlot(frame[2].toInt())
                1 -> {
                    uploadSlot = frame[2].toInt(); uploadLength = frame.le(5, 4)
                    upload.reset()
                    send(frame(0xC3, 1, 1))
                }
                4 -> { frame.copyInto(layout, 0, 2, 9); settings["photoFace"] = layout.clone(); faceSlot(2) }
            }
            0xF1 -> if (frame[1].toInt() == 1) {
                // restarts in update mode, at its address plus one
                disconnect()
                OadWatch(this, mac.dropLast(2) + "%02X".format(mac.takeLast(2).toInt(16) + 1 and 0xFF)).start()
            }
        }
    }

    /** Settings the watch answers after a set (op 1) or a read (op 2): [command, op, 1 = ok, the values it keeps]. */
    private val answered = setOf(0xAB, 0xAC, 0xAD, 0xAE, 0xAF, 0xB2)

    private fun answer(command: Int, op: Int) = send(frame(command, op, 1).also { f ->
        (settings[names.getValue(command)] as? ByteArray)?.copyInto(f, 3, 0, 17)
        // the automatic heart rate and blood pressure measurements: 1 on, 2 off
        if (command == 0xB2) for (i in 6..7) f[i] = if (f[i].toInt() == 1) 1 else 2
    })

    /** A face slot: its address, the CRC of the face in it, then the photo face's layout or the server face's bin protocol and shape. */
    private fun faceSlot(slot: Int) = send(frame(0xC3, 2, slot).put(3, slot shl 20, 4).put(7, faceCrcs[slot] ?: 0, 2).also { f ->
        if (slot == 2) layout.copyInto(f, 9) else { f[9] = 1; f[10] = 1 }
    })

    override fun onWrite(characteristic: UUID, frame: ByteArray) = when (characteristic) {
        BleProfile.UI_WRITE_NO_RSP_UUID -> upload.write(frame)
        BleProfile.UI_WRITE_UUID -> faceChannel(frame)
        else -> onWrite(frame)
    }

    /** The face channel: start, erase (in 4 KB sectors), end, CRC check; a face of the readied length and the phone's CRC goes in its slot. */
    private fun faceChannel(frame: ByteArray) {
        fun reply(vararg b: Int) = send(ByteArray(b.size) { b[it].toByte() }, BleProfile.UI_SERVICE_UUID, BleProfile.UI_NOTIFY_UUID)
        when (frame[0].toInt()) {
            1 -> reply(5)
            2 -> {
                val sectors = ((frame.le(5, 4) + 4095) / 4096).coerceIn(1, 255)
                upload.reset()
                reply(1, 1, sectors); reply(1, 2, sectors); reply(1, 3, 0)
            }
            3 -> reply(2)
            4 -> {
                val data = upload.toByteArray()
                val crc = crc16(data)
                if (data.size == uploadLength && crc == frame.le(1, 2)) { faces[uploadSlot] = data; faceCrcs[uploadSlot] = crc }
                reply(3, crc, crc shr 8)
            }
        }
    }

    /** Day [day] back from today, one record a five-minute slot with steps, a heart or a blood-pressure reading, from block [from]. */
    private fun dayHistory(day: Int, from: Int) {
        val start = midnight(now()) - day * DAY
        val slots = sortedMapOf<Long, ByteArray>()
        fun slot(time: Long) = slots.getOrPut(time - time % (5 * MINUTE)) { ByteArray(44).also { fields(time - time % (5 * MINUTE)).forEachIndexed { i, v -> it[i] = v.toByte() } } }
        activity.filter { it.hour in start until start + DAY }.forEach {
            slot(it.hour).put(5, it.steps, 2).put(7, it.meters, 2).put(9, it.calories * 10, 2)[11] = 1
        }
        heart.filter { it.time in start until start + DAY }.forEach { h -> slot(h.time).also { for (i in 15..19) it[i] = h.bpm.toByte() } }
        bloodPressure.filter { it.time in start until start + DAY }.forEach { p -> slot(p.time).also { it[13] = p.high.toByte(); it[14] = p.low.toByte() } }
        val records = slots.values.toList()
        records.forEachIndexed { block, r ->
            if (block < from) return@forEachIndexed
            send(frame(0xDF, block, block shr 8, 0, records.size, records.size shr 8, 3, day).also { r.copyInto(it, 8, 0, 12) })
            send(frame(0xDF, block, block shr 8, 1).also { r.copyInto(it, 4, 12, 28) })
            send(frame(0xDF, block, block shr 8, 2).also { r.copyInto(it, 4, 28, 44) })
        }
        send(frame(0xDF, 0xFF, 0xFF, records.size, records.size shr 8, 0, 0, day))
    }

    /** The night ending on the morning of day [day] back: in, out, light and deep points (5 minutes), quality, a bit a point (1 deep). */
    private fun night(day: Int) {
        val morning = midnight(now()) - day * DAY
        val stages = sleep.filter { it.end in morning - 6 * HOUR..morning + 12 * HOUR }.sortedBy { it.start }
        if (stages.isNotEmpty()) {
            val r = ByteArray(96)
            val inFields = fields(stages.first().start)
            val outFields = fields(stages.last().end)
            for (i in 0..3) { r[1 + i] = inFields[1 + i].toByte(); r[5 + i] = outFields[1 + i].toByte() }
            val points = stages.flatMap { s -> List(((s.end - s.start) / (5 * MINUTE)).toInt()) { s.mode } }.take(248)
            r[9] = points.count { it == 2 }.toByte()
            r[10] = points.count { it == 1 }.toByte()
            r[11] = 4
            points.forEachIndexed { i, mode -> if (mode == 1) r[12 + i / 8] = (r[12 + i / 8].toInt() or (0x80 shr i % 8)).toByte() }
            r[43] = points.size.toByte()
            for (k in 0 until 6) send(frame(0xD1, k + 1, 1, 1).also { r.copyInto(it, 4, k * 16, k * 16 + 16) })
        }
        send(frame(0xD1, 0xFF, day))
    }

    /** The stored workouts, one a frame: count, index from 1, the W28's type (walk 2, run 1, ride 7), start, minutes, steps, 0.1 kcal, metres, average rate. */
    private fun workouts() {
        val list = trainings.toList()
        if (list.isEmpty()) return send(frame(0xB6, 0))
        list.forEachIndexed { i, t ->
            send(frame(0xB6, list.size, i + 1, mapOf(1 to 2, 2 to 1, 3 to 7).getValue(t.type), *fields(t.start)).put(9, t.seconds / 60, 2)
                .put(11, t.steps, 2).put(13, t.calories * 10, 2).put(15, t.meters, 2).also { it[17] = t.avgHr.toByte() })
        }
    }

    override fun sendFindPhone() = send(frame(0xB5, 0x00, 0x01))

    /** The wearer presses a music key: 1 play/pause, 2 previous, 3 next, 4 volume up, 5 volume down. */
    fun pressMusicKey(key: Int) = send(frame(0xBA, key))

    private val track = ByteArrayOutputStream()

    /** A track's frames (index, count, 16 bytes each) put together, then its fields (tag, length, value) read into settings["music"]. */
    private fun music(frame: ByteArray) {
        if (frame[2].toInt() == 1) track.reset()
        track.write(frame, 4, 16)
        if (frame[2] != frame[3]) return
        val block = track.toByteArray()
        val fields = HashMap<String, Any>()
        var i = 2
        while (i < 2 + (block[1].toInt() and 0xFF)) {
            val value = block.copyOfRange(i + 2, i + 2 + block[i + 1])
            when (block[i].toInt() and 0xFF) {
                0xA0 -> fields["album"] = String(value)
                0xA1 -> fields["title"] = String(value)
                0xA2 -> fields["artist"] = String(value)
                0xA3 -> fields["playing"] = value[0].toInt() == 1
                0xA4 -> fields["volume"] = value[0].toInt()
            }
            i += 2 + block[i + 1]
        }
        settings["music"] = fields
    }
}

/**
 * The W28 in update mode: only the DFU service. Frames: 0x01 size (4) and CRC (2), 0x02 offset (4)
 * and data, 0x03 end; each answered [op | 0x80, 0 ok / 1 refused]. A whole image with its CRC is
 * flashed to [watch].
 */
private class OadWatch(val watch: W28Watch, mac: String) : Watch(DeviceModel.All.W28, mac) {
    override val service: UUID = EasyDfu2.SERVICE_UUID
    override val notifyCharacteristic: UUID = EasyDfu2.NOTIFY_UUID
    override val writeCharacteristic: UUID = EasyDfu2.CONTROL_UUID
    override val gap = 2L
    private var image = ByteArray(0)
    private var crc = 0

    override fun onWrite(frame: ByteArray) {
        val op = frame[0].toInt()
        val ok = when (op) {
            1 -> { image = ByteArray(frame.le(1, 4)); crc = frame.le(5, 2); true }
            2 -> frame.le(1, 4).let { at -> (at + frame.size - 5 <= image.size).also { if (it) frame.copyInto(image, at, 5) } }
            3 -> (crc16(image) == crc).also { if (it) watch.firmwareFile = image }
            else -> false
        }
        send(byteArrayOf((op or 0x80).toByte(), if (ok) 0 else 1))
    }
}

private fun ByteArray.le(at: Int, size: Int) = (0 until size).sumOf { (this[at + it].toInt() and 0xFF) shl 8 * it }

/** CRC-16/CCITT-FALSE, the check of the W28's transfers. */
private fun crc16(data: ByteArray): Int {
    var crc = 0xFFFF
    for (b in data) {
        crc = crc xor ((b.toInt() and 0xFF) shl 8)
        repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
    }
    return crc and 0xFFFF
}

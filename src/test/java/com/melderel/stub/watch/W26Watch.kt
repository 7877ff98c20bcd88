// The stand-in watch device, for tests and the start command (see Watch); this class speaks the
// W26 protocol. The phone writes 20-byte frames starting 0xFC and the command; the watch answers
// with the command first, numbers big-endian, times in BCD or as local seconds. Step history goes
// out as hour sections not yet uploaded, sleep as stages; SpO2 (0x12), temperature (0x40) and
// blood-pressure (0x11) readings as one record a frame. A reading taken while connected ends with
// the watch's measurement-ended notice (FC 09 00), on which the phone reads those histories again.
package com.melderel.stub.watch

import com.melderel.com.common.DeviceModel
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class W26Watch(mac: String) : Watch(DeviceModel.All.W26, mac) {
    override val service: UUID = DeviceModel.bleServiceUUID.getValue(model)
    override val notifyCharacteristic: UUID = DeviceModel.bleTxCharacteristicUUID.getValue(model)
    override val writeCharacteristic: UUID = DeviceModel.bleRxCharacteristicUUID.getValue(model)

    /** Settings commands the watch takes and confirms, by command byte. */
    private val names = mapOf(0x06 to "userInfo", 0x16 to "sedentary", 0x17 to "unit", 0x22 to "timingHeartRate",
        0x2E to "notDisturb", 0x30 to "heartBloodAlert", 0x42 to "temperatureAlert", 0x55 to "drinkWater",
        0x54 to "weather", 0x36 to "alarm", 0x35 to "dial", 0x34 to "language")
    /** Hours and sleep stages already uploaded: the watch sends each once. */
    private val uploadedHours = mutableSetOf<Long>()
    private val uploadedSleep = mutableSetOf<Sleep>()

    private fun frame(vararg head: Int) = ByteArray(20).also { f -> head.forEachIndexed { i, b -> f[i] = b.toByte() } }

    private fun ByteArray.put(at: Int, value: Long, size: Int) = apply { for (i in 0 until size) this[at + i] = (value shr 8 * (size - 1 - i)).toByte() }

    private fun bcd(value: Int) = value / 10 * 16 + value % 10

    private fun unbcd(b: Byte) = (b.toInt() shr 4 and 0x0F) * 10 + (b.toInt() and 0x0F)

    /** BCD year (two digits), month, day, hour, minute, second of a time. */
    private fun bcdTime(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.let {
        intArrayOf(it.get(Calendar.YEAR) % 100, it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH),
            it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE), it.get(Calendar.SECOND)).map(::bcd)
    }

    /** A reply that repeats the command's fields: the frame without its 0xFC. */
    private fun confirm(request: ByteArray) = request.copyOfRange(1, 20) + 0

    override fun onWrite(frame: ByteArray) {
        if (frame.size >= 2 && frame[0] == 0xFA.toByte()) return update(frame)
        if (frame.size < 3 || frame[0] != 0xFC.toByte()) return
        val command = frame[1].toInt() and 0xFF
        when (command) {
            0x0F -> when (frame[2].toInt()) {
                5 -> firmware.split(".").let { (major, minor) ->
                    send(frame(0x0F, 0x05, 0, 0, 0, 0, 0, major.toInt(), minor.toInt() / 10, minor.toInt() % 10, 0x55, 0x00, 0x26))
                }
                6 -> send(frame(0x0F, 0x06, 0, 0, 0, 0, 0, 0, battery, if (charging) 1 else 0))
            }
            0x00 -> {
                val c = Calendar.getInstance().apply {
                    clear()
                    set(2000 + unbcd(frame[2]), unbcd(frame[3]) - 1, unbcd(frame[4]), unbcd(frame[5]), unbcd(frame[6]), unbcd(frame[7]))
                }
                clockOffset = c.timeInMillis - System.currentTimeMillis()
                settings["time"] = c.timeInMillis
                send(confirm(frame))
            }
            0x18 -> { is24Hour = frame[3].toInt() == 0; send(confirm(frame)) }
            0x07 -> {
                settings["stepGoal"] = (frame[3].toInt() and 0xFF shl 16) or (frame[4].toInt() and 0xFF shl 8) or (frame[5].toInt() and 0xFF)
                send(confirm(frame))
            }
            0x03 -> stepsToday().let { send(frame(0x03, 0x01).put(2, it.toLong(), 3).put(5, it * 7L / 10, 3).put(8, caloriesOn(now()).toLong(), 3)) }
            0x1A -> if (frame[2].toInt() == 2) send(sectionCount(pending().size)) else sections()
            0x0C -> when (frame[2].toInt()) {
                1 -> sleepHistory()
                2 -> send(frame(0x0C, 2, pendingSleep().size))
            }
            0x0A -> heartHistory()
            0x12 -> if (frame[2].toInt() == 1) spo2History()
            0x40 -> if (frame[2].toInt() == 1) temperatureHistory()
            0x11 -> if (frame[2].toInt() == 1) bloodPressureHistory()
            0x10 -> settings["findWatch"] = frame[3].toInt() == 0
            0x08 -> messages += frame.joinToString("") { "%02X".format(it) }
            // an alarm's text frames (sub-command 2) go unanswered: the phone counts one answer an alarm
            0x36 -> { settings["alarm"] = frame.copyOfRange(2, 20); if (frame[2].toInt() != 2) send(confirm(frame)) }
            // weather and drink water are taken unanswered: the phone's reader has no case for an answer to them
            0x54, 0x55 -> settings[names.getValue(command)] = frame.copyOfRange(2, 20)
            in names.keys -> {
                settings[names.getValue(command)] = frame.copyOfRange(2, 20)
                send(confirm(frame))
            }
        }
    }

    /**
     * Firmware update: FA 00 size (16-byte units, 2 bytes); the watch asks for each 4 KiB part with
     * FB 80 and takes it as FA 01 slot (2 bytes) and 16 bytes; once all came, the next FB 80 gets
     * FA 03 and the 16-bit sum of the file (2 bytes); FB 81 00 is taken, FB 81 01 refused. FA 02 stops.
     */
    private fun update(frame: ByteArray) {
        when (frame[1].toInt()) {
            0x00 -> { upload = ByteArray(((frame[2].toInt() and 0xFF) shl 8 or (frame[3].toInt() and 0xFF)) * 16); send(frame(0xFB, 0x80)) }
            0x01 -> {
                val slot = (frame[2].toInt() and 0xFF) shl 8 or (frame[3].toInt() and 0xFF)
                if (slot * 16 < upload.size) frame.copyInto(upload, slot * 16, 4, 20)
                if (slot % 256 == 255) send(frame(0xFB, 0x80))
            }
            0x03 -> {
                val sum = upload.sumOf { it.toInt() and 0xFF } and 0xFFFF
                val ok = sum == (frame[2].toInt() and 0xFF) shl 8 or (frame[3].toInt() and 0xFF)
                if (ok) firmwareFile = upload
                send(frame(0xFB, 0x81, if (ok) 0 else 1))
            }
            0x02 -> upload = ByteArray(0)
        }
    }

    private var upload = ByteArray(0)

    private fun stepsToday() = stepsOn(now())

    private fun pending() = activity.filter { it.hour !in uploadedHours }.sortedBy { it.hour }

    private fun pendingSleep() = sleep.filter { it !in uploadedSleep }.sortedBy { it.start }

    /** Mode 0x02 count or 0x04 record; length and count share three bytes, twelve bits each. */
    private fun sectionCount(length: Int, count: Int = 0, mode: Int = 0x02) =
        frame(0x1A, mode, length shr 4, (length and 0x0F) shl 4 or (count shr 8), count and 0xFF)

    private fun sections() {
        val list = pending()
        list.forEachIndexed { i, a ->
            val local = (a.hour + TimeZone.getDefault().rawOffset) / 1000
            send(sectionCount(list.size, i, 0x04).put(5, a.steps.toLong(), 3).put(8, a.calories.toLong(), 3)
                .put(11, a.meters.toLong(), 3).put(14, local, 4).also { it[18] = 60 })
        }
        uploadedHours += list.map { it.hour }
    }

    /** Stages of sleep: count, index, start and last minute (BCD, to the minute), minutes, kind (1 deep, 2 awake, 3 light). */
    private fun sleepHistory() {
        val list = pendingSleep()
        list.forEachIndexed { i, s ->
            val f = frame(0x0C, 1, list.size, i, *bcdTime(s.start).take(5).toIntArray(), *bcdTime(s.end - MINUTE).take(5).toIntArray())
            send(f.put(14, (s.end - s.start) / MINUTE, 2).also { it[16] = (when (s.mode) { 1 -> 1; 3 -> 2; else -> 3 }).toByte() })
        }
        uploadedSleep += list
    }

    /** Heart readings of today: index, count, time (BCD, to the second) and rate. */
    private fun heartHistory() {
        val list = heart.filter { it.time >= midnight(now()) }
        list.forEachIndexed { i, h ->
            send(frame(0x0A, 1).put(2, i.toLong(), 2).put(4, list.size.toLong(), 2).also { f ->
                bcdTime(h.time).forEachIndexed { k, v -> f[6 + k] = v.toByte() }
                f[12] = h.bpm.toByte()
            })
        }
    }

    /** SpO2 readings: index, count, time (BCD, to the second), whole percent and tenths. */
    private fun spo2History() = spo2.toList().let { list ->
        list.forEachIndexed { i, r -> send(frame(0x12, 1).put(2, i.toLong(), 2).put(4, list.size.toLong(), 2).also { f ->
            bcdTime(r.time).forEachIndexed { k, v -> f[6 + k] = v.toByte() }
            f[12] = r.percent.toByte()
        }) }
    }

    /** Temperatures: index, count, time (BCD, to the second), tenths of a degree (2 bytes). */
    private fun temperatureHistory() = temperature.toList().let { list ->
        list.forEachIndexed { i, t -> send(frame(0x40, 1).put(2, i.toLong(), 2).put(4, list.size.toLong(), 2).also { f ->
            bcdTime(t.time).forEachIndexed { k, v -> f[6 + k] = v.toByte() }
        }.put(12, Math.round(t.celsius * 10).toLong(), 2)) }
    }

    /** Blood pressures: index, count, time (BCD, to the second), high, low and heart rate. */
    private fun bloodPressureHistory() = bloodPressure.toList().let { list ->
        list.forEachIndexed { i, r -> send(frame(0x11, 1).put(2, i.toLong(), 2).put(4, list.size.toLong(), 2).also { f ->
            bcdTime(r.time).forEachIndexed { k, v -> f[6 + k] = v.toByte() }
            f[12] = r.high.toByte(); f[13] = r.low.toByte(); f[14] = r.bpm.toByte()
        }) }
    }

    override fun sendFindPhone() = send(frame(0x10, 0x01, 0x01, 30))

    override fun sendMeasured() = send(frame(0xFC, 0x09, 0x00))
}

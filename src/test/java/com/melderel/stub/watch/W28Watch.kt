// The stand-in watch device, for tests and the start command (see Watch); this class speaks the
// W28 protocol as the vendor SDK stand-in (com.evmero.protocol) defines it: 20-byte frames, the
// command byte first and 0x01 set / 0x02 read second, numbers little-endian. The day history goes
// out as five-minute records of three frames each, sleep as one 96-byte record a night in six
// frames.
package com.melderel.stub.watch

import com.melderel.com.common.DeviceModel
import java.util.Calendar
import java.util.UUID

class W28Watch(mac: String) : Watch(DeviceModel.All.W28, mac) {
    override val service: UUID = DeviceModel.bleServiceUUID.getValue(model)
    override val notifyCharacteristic: UUID = DeviceModel.bleTxCharacteristicUUID.getValue(model)
    override val writeCharacteristic: UUID = DeviceModel.bleRxCharacteristicUUID.getValue(model)
    /** The SDK reads notifications as they come, not through the app's latest-value flow. */
    override val gap = 2L

    private val names = mapOf(0xAA to "nightTurnWrist", 0xAB to "screenStyle", 0xAC to "heartWarning",
        0xAD to "sedentary", 0xAE to "countDown", 0xAF to "language", 0xB1 to "disconnectAlert", 0xB2 to "customSetting",
        0xB3 to "alarm", 0xB8 to "bloodPressure", 0xC8 to "weather", 0x99 to "music")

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
            0xA6 -> stepsOn(now()).let { send(frame(0xA6).put(1, it, 4).put(5, it * 7 / 10, 4).put(9, it * 4, 4)) }
            0xDF -> dayHistory(frame[3].toInt(), (frame[1].toInt() and 0xFF) or (frame[2].toInt() and 0xFF shl 8))
            0xD1 -> if (frame[1].toInt() == 2) night(frame[2].toInt())
            0xB5 -> settings["findWatch"] = frame[1].toInt() == 0x0A
            0xC1 -> messages += frame.copyOfRange(2, 20).toString(Charsets.UTF_8).trim('\u0000')
            in names.keys -> if (frame[1].toInt() == 1) settings[names.getValue(command)] = frame.copyOfRange(2, 20)
        }
    }

    /** Day [day] back from today, one record a five-minute slot with steps or a heart reading, from block [from]. */
    private fun dayHistory(day: Int, from: Int) {
        val start = midnight(now()) - day * DAY
        val slots = sortedMapOf<Long, ByteArray>()
        fun slot(time: Long) = slots.getOrPut(time - time % (5 * MINUTE)) { ByteArray(44).also { fields(time - time % (5 * MINUTE)).forEachIndexed { i, v -> it[i] = v.toByte() } } }
        activity.filter { it.hour in start until start + DAY }.forEach {
            slot(it.hour).put(5, it.steps, 2).put(7, it.meters, 2).put(9, it.calories * 10, 2)[11] = 1
        }
        heart.filter { it.time in start until start + DAY }.forEach { h -> slot(h.time).also { for (i in 15..19) it[i] = h.bpm.toByte() } }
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

    override fun sendFindPhone() = send(frame(0xB5, 0x00, 0x01))
}

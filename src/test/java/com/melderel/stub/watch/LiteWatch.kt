// The stand-in watch device, for tests and the start command (see Watch); this class speaks the
// lite protocol (W20L, W20P, W28PRO, W30). A frame is an 8-byte header (0xCB, status, payload
// length, 16-bit payload sum, sequence) and a payload of group, version, key, 9-bit value length
// and the value; numbers are big-endian. Settings are kept as named values (see layouts) and read
// back together in the configuration reply (0x2F to the read 0x2E). Step history is a day of 24
// running hourly totals, sleep a night of stage changes, heart a list of readings, workouts one
// record a frame. A frame of the header alone asks for the blood-pressure or the SpO2 readings (the
// app builds both requests alike, with no date): it is answered with both lists.
package com.melderel.stub.watch

import com.melderel.com.common.DeviceModel
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LiteWatch(model: DeviceModel.All, mac: String) : Watch(model, mac) {
    override val service: UUID = DeviceModel.bleServiceUUID.getValue(model)
    override val notifyCharacteristic: UUID = DeviceModel.bleTxCharacteristicUUID.getValue(model)
    override val writeCharacteristic: UUID = DeviceModel.bleRxCharacteristicUUID.getValue(model)

    /** Settings the phone writes, by group and key. */
    private val names = mapOf(0x0220 to "time", 0x0221 to "alarm", 0x0222 to "stepGoal", 0x0223 to "userInfo",
        0x0224 to "modeParams", 0x0225 to "sedentary", 0x0227 to "system", 0x0228 to "drinkWater", 0x022A to "notDisturb",
        0x022C to "heartRate", 0x0201 to "unit", 0x0231 to "sleepTime", 0x0446 to "takePhoto", 0x044A to "gesture",
        0x0444 to "bind", 0x0660 to "alertMode", 0x0303 to "weather", 0x0330 to "weather", 0x0EE1 to "meteorological", 0x0CC7 to "reset")
    /** The values of a setting, in order: one byte each, or the width after the colon (high byte first); an alarm a slot of five. */
    private val layouts = mapOf("stepGoal" to "goal:4", "userInfo" to "sex weight height age goal:4",
        "sedentary" to "enable start end repeat threshold interval", "drinkWater" to "enable startHour startMin endHour endMin repeat interval",
        "notDisturb" to "enable startHour startMin endHour endMin", "heartRate" to "enable startHour startMin endHour endMin interval",
        "gesture" to "mode raise balance", "system" to "hour12 language", "sleepTime" to "startHour startMin wake cycle endHour endMin",
        "meteorological" to "temperature humidity pm25", "alarm" to "hour minute repeat type enable")
    /** The firmware update service (JieLi OTA): notify and write characteristics. */
    override val moreServices = mapOf(DeviceModel.W28PRO_UUID_sevice_sys to (DeviceModel.W28PRO_UUID_sevice_Tx to DeviceModel.W28PRO_UUID_sevice_Rx))
    private var upload = ByteArray(0)
    private var uploadCrc = 0
    private val incoming = ByteArrayOutputStream()
    private var sequence = 0

    private fun packet(group: Int, key: Int, value: ByteArray = ByteArray(0)): ByteArray {
        val payload = byteArrayOf(group.toByte(), 0, key.toByte(), (value.size shr 8 and 1).toByte(), value.size.toByte()) + value
        val sum = payload.sumOf { it.toInt() and 0xFF } and 0xFFFF
        val seq = sequence++
        return byteArrayOf(0xCB.toByte(), 0x20, (payload.size shr 8).toByte(), payload.size.toByte(), (sum shr 8).toByte(), sum.toByte(),
            (seq shr 8).toByte(), seq.toByte()) + payload
    }

    private fun int(value: Int) = byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    override fun onWrite(characteristic: UUID, frame: ByteArray) = when {
        characteristic != DeviceModel.W28PRO_UUID_sevice_Rx -> onWrite(frame)
        frame.isNotEmpty() && frame[0] == 0xF0.toByte() -> update(frame)
        else -> faceChannel(frame)
    }

    /**
     * Firmware update frames F0, op, payload; the answer is F0, op | 0x80, status (0 ok). Ops: 02 start (size 4
     * bytes LE, CRC-16/CCITT-FALSE 2 bytes LE), 03 data (offset 4 bytes LE, bytes), 04 end (the file is checked).
     */
    private fun update(frame: ByteArray) {
        if (frame.size < 2 || frame[0] != 0xF0.toByte()) return
        fun le(at: Int, size: Int) = (size - 1 downTo 0).fold(0) { v, i -> v shl 8 or (frame[at + i].toInt() and 0xFF) }
        val op = frame[1].toInt()
        val status = when (op) {
            0x02 -> { upload = ByteArray(le(2, 4)); uploadCrc = le(6, 2); 0 }
            0x03 -> { frame.copyInto(upload, le(2, 4), 6, frame.size); 0 }
            0x04 -> if (crc16(upload) == uploadCrc) 0.also { firmwareFile = upload } else 1
            else -> return
        }
        send(byteArrayOf(0xF0.toByte(), (op or 0x80).toByte(), status.toByte()), DeviceModel.W28PRO_UUID_sevice_sys, DeviceModel.W28PRO_UUID_sevice_Tx)
    }

    private fun crc16(data: ByteArray) = data.fold(0xFFFF) { c, b ->
        (0 until 8).fold(c xor ((b.toInt() and 0xFF) shl 8)) { x, _ -> if (x and 0x8000 != 0) x shl 1 xor 0x1021 else x shl 1 } and 0xFFFF
    }

    override fun onWrite(frame: ByteArray) {
        if (frame[0] == 0xCB.toByte()) incoming.reset()
        incoming.write(frame)
        val all = incoming.toByteArray()
        if (all.size < 8 || all.size < 8 + ((all[2].toInt() and 0xFF) shl 8 or (all[3].toInt() and 0xFF))) return
        incoming.reset()
        if (all.size == 8) return readings()
        val group = all[8].toInt() and 0xFF
        val key = all[10].toInt() and 0xFF
        val value = all.copyOfRange(13, all.size)
        when (group shl 8 or key) {
            0x0112 -> {
                send(packet(0x01, 0x13, info()))
                send(packet(0x04, 0x41, byteArrayOf(battery.toByte(), if (charging) 1 else 0)))
            }
            0x0AA0 -> history(value)
            0x0AB0 -> stepsOn(now()).let { send(packet(0x0A, 0xB3, int(it) + int(caloriesOn(now()).toFloat().toRawBits()) + int((it * 0.0007f).toRawBits()))) }
            0x0550 -> settings["findWatch"] = true
            0x022E -> send(packet(0x02, 0x2F, configuration()))
            0x0E00, 0x0E01 -> messages += value.toString(Charsets.UTF_8)
            0x0220 -> {
                val c = Calendar.getInstance().apply { clear(); set(2000 + value[0], value[1] - 1, value[2].toInt(), value[3].toInt(), value[4].toInt(), value[5].toInt()) }
                clockOffset = c.timeInMillis - System.currentTimeMillis()
                settings["time"] = c.timeInMillis
            }
            in names.keys -> names.getValue(group shl 8 or key).let { name ->
                settings[name] = when (name) {
                    "alarm" -> value.toList().chunked(5) { read(layouts.getValue(name), it.toByteArray()) }
                    in layouts -> read(layouts.getValue(name), value)
                    else -> value
                }
            }
        }
    }

    /** A setting's values by name; a setting of one value is that value. */
    private fun read(layout: String, value: ByteArray): Any {
        var at = 0
        val fields = layout.split(" ").associate { f ->
            f.substringBefore(':') to (1..f.substringAfter(':', "1").toInt()).fold(0) { v, _ -> v shl 8 or (value.getOrElse(at++) { 0 }.toInt() and 0xFF) }
        }
        return fields.values.singleOrNull() ?: fields
    }

    /** Name (10 bytes), functions, address, user id (3 bytes), hardware and firmware version. */
    private fun info(): ByteArray {
        val b = ByteArray(25)
        name.toByteArray().copyInto(b, 0, 0, minOf(10, name.length))
        mac.split(":").forEachIndexed { i, h -> b[11 + i] = h.toInt(16).toByte() }
        b[17] = (boundUser shr 16).toByte(); b[18] = (boundUser shr 8).toByte(); b[19] = boundUser.toByte()
        b[20] = 1
        firmware.split(".").let { (major, minor) -> b[22] = major.toByte(); b[23] = (minor.toInt() / 10).toByte(); b[24] = (minor.toInt() % 10).toByte() }
        return b
    }

    /** A request of a data type (1 sleep, 2 heart, 3 steps, 4 workouts) for a day (year - 2000, month, day). */
    private fun history(request: ByteArray) {
        val day = Calendar.getInstance().apply { clear(); set(2000 + request[1], request[2] - 1, request[3].toInt()) }.timeInMillis
        val date = request.copyOfRange(1, 4)
        when (request[0].toInt()) {
            3 -> {
                // running totals of the day, hour by hour: steps, calories (kcal), metres
                val out = ByteArrayOutputStream().apply { write(date); write(0) }
                var steps = 0
                var kcal = 0
                for (h in 0..23) {
                    activity.firstOrNull { it.hour == day + h * HOUR }?.let { steps += it.steps; kcal += it.calories }
                    write(out, int(steps), int(kcal), int(steps * 7 / 10))
                }
                send(packet(0x0A, 0xA3, out.toByteArray()))
            }
            1 -> {
                // the night that ends on this morning, reported under the evening before
                val night = sleep.filter { it.end in day - 6 * HOUR..day + 12 * HOUR }.sortedBy { it.start }
                if (night.isEmpty()) return
                val eve = Calendar.getInstance().apply { timeInMillis = day - DAY }
                val out = ByteArrayOutputStream()
                out.write(byteArrayOf((eve.get(Calendar.YEAR) - 2000).toByte(), (eve.get(Calendar.MONTH) + 1).toByte(), eve.get(Calendar.DAY_OF_MONTH).toByte()))
                (night.map { it.start to it.mode } + (night.last().end to 3)).forEach { (time, mode) ->
                    val c = Calendar.getInstance().apply { timeInMillis = time }
                    out.write(byteArrayOf(when (mode) { 1 -> 2; 2 -> 1; else -> 0 }, c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte()))
                }
                send(packet(0x0A, 0xA2, out.toByteArray()))
            }
            2 -> {
                val out = ByteArrayOutputStream()
                heart.filter { it.time in day until day + DAY }.forEach { h -> out.write(stamp(h.time) + h.bpm.toByte()) }
                send(packet(0x0A, 0xA4, out.toByteArray()))
            }
            4 -> trainings.filter { it.start in day until day + DAY }.forEach { t ->
                // 0xAA, the sport (1 walk, 2 run, 11 ride) twice (sport and test type), the start, seconds, metres,
                // thousandths of a kcal (the app divides by 100 into tenths), steps, max and average heart rate, then the minimum heart rate, cadence, pace,
                // altitude and GPS blocks, which the watch does not keep (zero)
                val sport = when (t.type) { 1 -> 1; 2 -> 2; else -> 11 }.toByte()
                val out = ByteArrayOutputStream()
                out.write(byteArrayOf(0xAA.toByte(), sport, sport) + stamp(t.start))
                write(out, int(t.seconds), int(t.meters), int(t.calories * 1000), int(t.steps), byteArrayOf(t.maxHr.toByte(), t.avgHr.toByte()), ByteArray(29))
                send(packet(0x0A, 0xA5, out.toByteArray()))
            }
        }
    }

    /** Year - 2000, month, day, hour, minute and second of a time. */
    private fun stamp(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.let { c ->
        byteArrayOf((c.get(Calendar.YEAR) - 2000).toByte(), (c.get(Calendar.MONTH) + 1).toByte(), c.get(Calendar.DAY_OF_MONTH).toByte(),
            c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte(), c.get(Calendar.SECOND).toByte())
    }

    /** Blood pressure (0xA6: stamp, high, low) and SpO2 (0xA7: stamp, percent), oldest first, the latest a frame holds. */
    private fun readings() {
        send(packet(0x0A, 0xA6, bloodPressure.sortedBy { it.time }.takeLast(511 / 8)
            .fold(ByteArray(0)) { b, r -> b + stamp(r.time) + r.high.toByte() + r.low.toByte() }))
        send(packet(0x0A, 0xA7, spo2.sortedBy { it.time }.takeLast(511 / 7).fold(ByteArray(0)) { b, r -> b + stamp(r.time) + r.percent.toByte() }))
    }

    // ---- the configuration read (0x2E), answered 0x2F from the settings the phone sent ----

    /** The blocks after the five alarm slots: the setting each holds, its fields in the reply's order (widths as in layouts). */
    private val configuration = listOf("sedentary" to "enable start end repeat interval:2 threshold:2", "userInfo" to "sex age height weight goal:4",
        "system" to "language", "notDisturb" to "enable startHour startMin endHour endMin", "heartRate" to "enable startHour startMin endHour endMin interval",
        "system" to "language hour12 screen pair", "drinkWater" to "enable startHour startMin endHour endMin repeat interval:2",
        "reconnect" to "reconnect:2", "stepGoal" to "goal:4", "gesture" to "mode raise balance")

    /** The configuration (74 bytes); a value never sent reads 0. The step goal also has a block of its own, low byte first. */
    private fun configuration(): ByteArray {
        val goal = settings["stepGoal"] as? Int ?: (settings["userInfo"] as? Map<*, *>)?.get("goal") as? Int ?: 0
        val alarms = settings["alarm"] as? List<*>
        return (0 until 5).fold(ByteArray(0)) { b, i -> b + fields(layouts.getValue("alarm"), alarms?.getOrNull(i)) } +
            configuration.fold(ByteArray(0)) { b, (name, layout) ->
                b + when (name) {
                    "stepGoal" -> int(goal).reversedArray()
                    "userInfo" -> fields(layout, (settings[name] as? Map<*, *>).orEmpty() + ("goal" to goal))
                    else -> fields(layout, settings[name])
                }
            }
    }

    /** A setting's values laid out field by field (the inverse of read). */
    private fun fields(layout: String, value: Any?) = layout.split(" ").fold(ByteArray(0)) { b, f ->
        val v = (value as? Map<*, *>)?.get(f.substringBefore(':')) as? Int ?: 0
        val width = f.substringAfter(':', "1").toInt()
        b + ByteArray(width) { (v shr 8 * (width - 1 - it)).toByte() }
    }

    private fun write(out: ByteArrayOutputStream, vararg parts: ByteArray) = parts.forEach { out.write(it) }

    override fun sendFindPhone() = send(packet(0x05, 0x51, byteArrayOf(1)))

    /** The wearer opens (true) or leaves the camera remote on the watch. */
    fun camera(open: Boolean) = send(packet(0x04, 0x46, byteArrayOf(if (open) 1 else 0)))

    // ---- watch faces: JieLi's face channel on the update service (W28PRO, W30) ----

    /** The face files on the watch by path (FAT: from the root, upper case); it ships with /WATCH and /WATCH1. */
    val faces: MutableMap<String, ByteArray> = ConcurrentHashMap(listOf("/WATCH", "/WATCH1").associateWith { "$name face $it".toByteArray() })
    /** The face it shows, and the photo it shows as the custom face's background ("": none). */
    @Volatile var currentFace = "/WATCH"
    @Volatile var faceBackground = ""
    /** Flash for faces, in bytes. */
    @Volatile var faceFlash = 4 shl 20
    private var faceUpload: Pair<String, ByteArray>? = null

    private fun fatPath(path: String) = "/" + path.trimStart('/').uppercase()

    /**
     * The device check, FD 01 and 16 random bytes, answered FD 02 and the first 16 bytes of their SHA-256; then
     * requests FE, op, sequence, length (2 bytes LE), payload, answered FE, op | 0x80, sequence, status (0 ok),
     * length, payload. Ops: 01 open (system state, expand mode, forced update, screen width and height), 02 list,
     * 03 a face's version and id, 04 current face, 05 select, 06 delete, 07 new file (background flag, path),
     * 08 data (offset 4 bytes LE), 09 end (CRC-16/CCITT-FALSE), 0A free flash, 0B background, 0C use background, 0D restore.
     */
    private fun faceChannel(frame: ByteArray) {
        if (frame.size >= 18 && frame[0] == 0xFD.toByte() && frame[1] == 1.toByte()) return sendFace(byteArrayOf(0xFD.toByte(), 2) +
                java.security.MessageDigest.getInstance("SHA-256").digest(frame.copyOfRange(2, 18)).copyOf(16))
        if (frame.size < 5 || frame[0] != 0xFE.toByte()) return
        val op = frame[1].toInt()
        val payload = frame.copyOfRange(5, frame.size)
        val path = fatPath(payload.decodeToString())
        fun le(at: Int, size: Int = 4) = (size - 1 downTo 0).fold(0) { v, i -> v shl 8 or (payload[at + i].toInt() and 0xFF) }
        val reply: ByteArray? = when (op) {
            0x01 -> byteArrayOf(0, 0, 0, 0xD2.toByte(), 1, 0xD2.toByte(), 1)
            0x02 -> faces.keys.sorted().joinToString(",") { it.drop(1) }.toByteArray()
            0x03 -> faces[path]?.let { "1.0,%04X".format(crc16(it)).toByteArray() }
            0x04 -> currentFace.toByteArray()
            0x05 -> path.takeIf { it in faces }?.also { currentFace = it }?.toByteArray()
            0x06 -> faces.remove(path)?.let { if (faceBackground == path) faceBackground = ""; ByteArray(0) }
            0x07 -> { faceUpload = fatPath(payload.copyOfRange(1, payload.size).decodeToString()) to ByteArray(0); ByteArray(0) }
            // a file the flash has no room for is refused
            0x08 -> faceUpload?.takeIf { le(0) + payload.size - 4 <= faceFree() }?.let { (name, data) ->
                faceUpload = name to data.copyOf(maxOf(le(0) + payload.size - 4, data.size)).also { payload.copyInto(it, le(0), 4) }
                ByteArray(0)
            }
            0x09 -> faceUpload?.takeIf { (_, data) -> crc16(data) == le(0, 2) }
                ?.let { (name, data) -> faces[name] = data; ByteArray(0) }.also { faceUpload = null }
            0x0A -> faceFree().let { byteArrayOf(it.toByte(), (it shr 8).toByte(), (it shr 16).toByte(), (it shr 24).toByte()) }
            0x0B -> faceBackground.takeIf { it.isNotEmpty() }?.toByteArray()
            0x0C -> path.takeIf { it in faces }?.also { faceBackground = it }?.toByteArray()
            0x0D -> ByteArray(0)
            else -> return
        }
        val r = reply ?: ByteArray(0)
        sendFace(byteArrayOf(0xFE.toByte(), (op or 0x80).toByte(), frame[2], if (reply == null) 1 else 0, r.size.toByte(), (r.size shr 8).toByte()) + r)
    }

    private fun faceFree() = faceFlash - faces.values.sumOf { it.size }

    private fun sendFace(frame: ByteArray) = send(frame, DeviceModel.W28PRO_UUID_sevice_sys, DeviceModel.W28PRO_UUID_sevice_Tx)
}

// The stand-in watch device, for tests and the start command (see Watch); this class speaks the
// W20 family's protocol (W20, W20 Lite, W20 Pro). Frames are 20 bytes, command first and an
// 8-bit sum of bytes 0..18 last; numbers are little-endian; a reply carries the command's byte.
// The W20 Pro sends a day's history one 12-minute period a frame, 120 a day (walk, run, two
// 6-minute sleep slots, twelve heart rates a minute apart, earbuds), the others one record a frame.
// Once it takes the phone's bind it reports the day so far unasked (0x41, real-time steps).
package com.melderel.stub.watch

import com.melderel.com.common.DeviceModel
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class W20Watch(model: DeviceModel.All, mac: String) : Watch(model, mac) {
    private val pro = model == DeviceModel.All.W20PRO
    override val service: UUID = DeviceModel.bleServiceUUID.getValue(model)
    override val notifyCharacteristic: UUID = DeviceModel.bleTxCharacteristicUUID.getValue(model)
    override val writeCharacteristic: UUID = DeviceModel.bleRxCharacteristicUUID.getValue(model)

    /** The stored settings frames by their write command: user info, reminders, drink, sedentary, heart, timer, dial, earbuds, language. */
    private val defaults = mapOf(
        0x21 to byteArrayOf(0x21, 1, 30, 170.toByte(), 65, 1, 8, 1, 0, 0, 0, 22, 0, 7, 0, 1, 5),
        0x29 to byteArrayOf(0x29, 0, 22, 0, 7, 0, 1, 0, 1, 1, -1, -1, -1, -1),
        0x25 to byteArrayOf(0x25, 0, 60, 9, 0, 21, 0),
        0x27 to byteArrayOf(0x27, 0, 100, 60, 9, 0, 18, 0),
        0x46 to byteArrayOf(0x46, 0, 10, 150.toByte()),
        0x2D to byteArrayOf(0x2D, 0, 0, 0),
        0x39 to byteArrayOf(0x39, 1),
        0x1B to byteArrayOf(0x1B, 80, 0x85.toByte(), 0x84.toByte(), 0, 0, 0),
        0x2B to byteArrayOf(0x2B, 1),
    )
    private val names = mapOf(0x21 to "userInfo", 0x29 to "messageRemind", 0x25 to "drinkWater", 0x27 to "sedentary",
        0x46 to "heartRate", 0x2D to "timer", 0x39 to "dial", 0x1B to "earbuds", 0x2B to "language", 0x4B to "training")
    /** A read command to the write command whose settings it reads. */
    private val reads = mapOf(0x22 to 0x21, 0x2A to 0x29, 0x26 to 0x25, 0x28 to 0x27, 0x47 to 0x46, 0x2E to 0x2D, 0x3A to 0x39, 0x1C to 0x1B)
    private val stored = HashMap<Int, ByteArray>()
    /** The resource image being received. */
    private var image = ByteArray(0)

    /** A running workout's figures as the watch counts them: calories in tenths of a kcal. */
    data class Live(val seconds: Int = 0, val steps: Int = 0, val calories: Int = 0, val meters: Int = 0, val heart: Int = 0)

    /** The workout the phone started (0x4B's codes: 2 walk, 3 run, 4 ride; 0 none) and whether it is paused. */
    @Volatile var exercise = 0
    @Volatile var paused = false
    /** Setting it while a workout runs sends it to the phone as a live frame (0x4C). */
    @Volatile var live = Live()
        set(value) { field = value; if (exercise != 0 && !paused) sendLive() }

    private fun sendLive() = live.run {
        send(frame(0x4C, exercise).put(2, seconds / 2, 2).put(4, steps, 2).put(6, calories, 2).put(8, meters, 2).put(10, heart, 1).sealed())
    }

    /** Today's walking so far (0x41): steps, calories in tenths of a kcal, meters, time in seconds (the Pro's in 2-second units). */
    private fun sendToday() = midnight(now()).let { d -> activity.filter { it.hour in d until d + DAY } }.let { day ->
        send(frame(0x41).put(2, day.sumOf { it.steps }, 2).put(4, day.sumOf { it.calories } * 10, 2).put(6, day.sumOf { it.meters }, 2)
            .put(8, day.sumOf { it.seconds } / if (pro) 2 else 1, 2).sealed())
    }

    private fun frame(vararg head: Int, size: Int = 20) = ByteArray(size).also { f ->
        head.forEachIndexed { i, b -> f[i] = b.toByte() }
        f[size - 1] = f.copyOfRange(0, size - 1).sum().toByte()
    }

    private fun ByteArray.sum() = fold(0) { s, b -> s + b }

    private fun le(frame: ByteArray, at: Int, size: Int) = (size - 1 downTo 0).fold(0) { v, i -> v shl 8 or (frame[at + i].toInt() and 0xFF) }

    private fun ByteArray.put(at: Int, value: Int, size: Int) = apply { for (i in 0 until size) this[at + i] = (value shr 8 * i).toByte() }

    private fun localSeconds(time: Long) = ((time + TimeZone.getDefault().getOffset(time)) / 1000).toInt()

    private fun settingsFrame(write: Int) = stored[write] ?: defaults.getValue(write)

    override fun onWrite(frame: ByteArray) {
        val code = frame[0].toInt() and 0xFF
        when (code) {
            0x11 -> {
                val id = le(frame, 3, 4)
                val answer = when {
                    !acceptBind -> 0
                    boundUser == 0 || boundUser == id -> id.also { boundUser = it }
                    else -> boundUser
                }
                send(frame(0x11, 1, 0).put(3, answer, 4).sealed())
                if (answer == id) sendToday()
            }
            0x18 -> send(frame(0x18).also { serial.toByteArray().copyInto(it, 1, 0, minOf(17, serial.length)) }.sealed())
            0x16 -> firmware.split(".").let { send(frame(0x16, 0, it[1].toInt(), it[0].toInt())) }
            0x15 -> send(frame(0x15, battery, if (charging) 1 else 0))
            0x3D -> when (frame[1].toInt()) {
                0 -> send(frame(0x3D).put(4, 1_500_000_000, 4).sealed())
                1 -> { image = ByteArray(le(frame, 2, 4)); send(frame(0x3D, 1, 0)) }
                3 -> (if (le(frame, 2, 4) == image.sumOf { it.toInt() and 0xFF }) 0 else 1).let { status ->
                    if (status == 0) firmwareFile = image
                    send(frame(0x3D, 3, status))
                }
            }
            0x3E -> {
                // a resource image packet: index, length, up to 15 bytes; a block of 8 is acknowledged
                val index = le(frame, 1, 2)
                val length = frame[3].toInt()
                frame.copyInto(image, index * 15, 4, 4 + length)
                if (index % 8 == 7 || index * 15 + length >= image.size) send(frame(0x3D, 2, index / 8 and 0xFF, index / 8 shr 8, 0))
            }
            0x13 -> {
                clockOffset = (le(frame, 1, 4).toLong() * 1000).let { it - TimeZone.getDefault().getOffset(it) } - System.currentTimeMillis()
                if (pro) is24Hour = frame[6].toInt() == 1
                settings["time"] = now()
                send(frame.copyOf())
            }
            0x14 -> send(frame(0x14).put(1, localSeconds(now()), 4).also { it[6] = if (is24Hour) 1 else 0 }.sealed())
            in names.keys -> {
                if (code == 0x4B) when (val state = frame[1].toInt()) {
                    0 -> { exercise = 0; paused = false; live = Live() }
                    1 -> paused = true
                    else -> { exercise = state; paused = false }
                }
                stored[code] = frame.copyOfRange(0, 19)
                settings[names.getValue(code)] = frame.copyOfRange(1, 19)
                if (code == 0x21) {
                    settings["stepGoal"] = (frame[6].toInt() and 0xFF) * 1000
                    is24Hour = frame[7].toInt() == 1
                }
                send(frame.copyOf())
            }
            in reads.keys -> send(settingsFrame(reads.getValue(code)).copyOf(20).also { it[0] = code.toByte() }.sealed())
            0x42 -> day(frame).let { d -> send(frame(0x42, frame[1].toInt(), frame[2].toInt(), frame[3].toInt(), records(d).size)) }
            0x4D -> history(frame)
            0x48 -> send(frame(0x48, trainings.size))
            0x4A -> trainingHistory()
            0x49 -> { trainings.clear(); send(frame.copyOf()) }
            0x4E -> heartChecks()
            0x32 -> settings["findWatch"] = frame[1].toInt() != 0
            0x61 -> messages += "type ${frame[1]}"
            0x1F -> { boundUser = 0; stored.clear(); settings.clear(); send(frame.copyOf()) }
        }
    }

    private fun ByteArray.sealed() = apply { this[size - 1] = copyOfRange(0, size - 1).sum().toByte() }

    /** Midnight of the day a history command names (year + 30, month, day). */
    private fun day(frame: ByteArray) = Calendar.getInstance().apply {
        clear()
        set(2000 + (frame[1].toInt() and 0xFF) - 30, frame[2].toInt() - 1, frame[3].toInt())
    }.timeInMillis

    /**
     * The day's records: type (1 walk, 2 run, 3 sleep, 4 heart) and the frame body from byte 4. Walk and run
     * records start with their 6-minute slot of the day (the app takes a slot as 6 minutes from midnight); their calories are in tenths of a kcal,
     * a walk's time in 2-second units (the app doubles it to seconds). A run is a record a 6-minute slot it ran
     * in, each with its share, its time and riding time in 2-second units too, and its floors (its heart rates go in 0x4A).
     */
    private fun records(day: Long): List<Pair<Int, ByteArray>> {
        val out = mutableListOf<Pair<Int, ByteArray>>()
        activity.filter { it.hour in day until day + DAY }.sortedBy { it.hour }.forEach {
            out += 1 to ByteArray(10).put(0, hourOf(it.hour) * 10, 1).put(3, it.steps, 2).put(5, it.calories * 10, 2).put(7, it.meters, 2).put(9, it.seconds / 2, 1)
        }
        trainings.filter { it.type == 2 && it.start in day until day + DAY }.forEach {
            val slots = (it.seconds + 359) / 360
            fun part(total: Int, k: Int) = total * (k + 1) / slots - total * k / slots
            for (k in 0 until slots) out += 2 to ByteArray(12).put(0, hourOf(it.start) * 10 + k, 1).put(3, part(it.steps, k), 2).put(5, part(it.calories * 10, k), 2)
                .put(7, part(it.meters, k), 2).put(9, minOf(360, it.seconds - k * 360) / 2, 1).put(10, part(it.ridingSeconds / 2, k), 1).put(11, part(it.floors, k), 1)
        }
        // a sleep record is a 6-minute slot, one status a minute: 2 deep, 1 light, 0 awake (every slot of a night slept)
        (0 until 240).map { slot -> (0 until 6).map { sleepMinutes(day + (slot * 6 + it) * MINUTE, 1) } }.forEachIndexed { slot, m ->
            if (m.any { it.any { n -> n > 0 } } || night(day + slot * 6 * MINUTE)) out += 3 to ByteArray(9).put(0, slot, 1).also { b -> m.forEachIndexed { i, s -> b[3 + i] = (if (s[0] > 0) 2 else if (s[1] > 0) 1 else 0).toByte() } }
        }
        heart.filter { it.time in day until day + DAY }.groupBy { hourOf(it.time) }.toSortedMap().forEach { (hour, list) ->
            out += 4 to ByteArray(15).put(0, hour, 1).also { b -> list.forEach { b[3 + (it.time / (5 * MINUTE) % 12).toInt()] = it.bpm.toByte() } }
        }
        return out
    }

    private fun hourOf(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.HOUR_OF_DAY)

    /** Whether [time] is in a night (22:00 to 11:00) the wearer slept in: the watch keeps its every minute, awake too, the part of a night set ahead of the clock as well (the tests' nights end at a fixed hour). */
    private fun night(time: Long): Boolean {
        val start = midnight(time) + if (hourOf(time) >= 22) 22 * HOUR else if (hourOf(time) < 11) -2 * HOUR else return false
        return sleep.any { it.start < start + 13 * HOUR && it.end > start }
    }

    /** Minutes of deep, light and awake sleep between from and from + minutes. */
    private fun sleepMinutes(from: Long, minutes: Int) = IntArray(3).also { m ->
        sleep.forEach { s ->
            val overlap = minOf(s.end, from + minutes * MINUTE) - maxOf(s.start, from)
            if (overlap > 0) m[s.mode - 1] += (overlap / MINUTE).toInt()
        }
    }

    private fun history(request: ByteArray) {
        val day = day(request)
        val head = intArrayOf(0x4D, request[1].toInt(), request[2].toInt(), request[3].toInt())
        if (pro) {
            for (period in 0 until 120) {
                val time = day + period * 12 * MINUTE
                val walk = activity.firstOrNull { it.hour == time }
                val run = trainings.firstOrNull { it.type == 2 && it.start in time until time + 12 * MINUTE }
                // its two 6-minute sleep slots as the W20's records: one status a minute (2 deep, 1 light, 0 awake), which the app reads alike
                val minutes = (0 until 12).map { sleepMinutes(time + it * MINUTE, 1) }
                val rates = heart.filter { it.time in time until time + 12 * MINUTE }
                if (walk == null && run == null && rates.isEmpty() && minutes.all { m -> m.all { it == 0 } } && !night(time)) continue
                if (period < (request[4].toInt() and 0xFF)) continue
                val f = frame(*head, period, period, size = 64)
                walk?.let { f.put(7, it.steps, 2).put(9, it.calories * 10, 2).put(11, it.meters, 2).put(13, it.seconds / 2, 2) }
                run?.let { f.put(15, it.steps, 2).put(17, it.calories * 10, 2).put(19, it.meters, 2).put(21, it.seconds / 2, 2).put(23, it.ridingSeconds / 2, 2).put(25, it.floors, 1) }
                minutes.forEachIndexed { i, m -> f[26 + i] = (if (m[0] > 0) 2 else if (m[1] > 0) 1 else 0).toByte() }
                rates.forEach { f[38 + ((it.time - time) / MINUTE).toInt()] = it.bpm.toByte() }
                send(f.sealed())
            }
            send(frame(*head, 255))
            return
        }
        val type = request[6].toInt()
        val records = records(day)
        for (t in 1..4) {
            if (type != 0 && type != t) continue
            val from = if (t == 1 && type == 0 || t == type) request[4].toInt() and 0xFF else 0
            records.filter { it.first == t }.forEachIndexed { index, (_, body) ->
                if (index >= from) send(frame(*head).also { body.copyInto(it, 4) }.put(5, index, 1).also { it[6] = t.toByte() }.sealed())
            }
        }
        send(frame(*head, 0, 0, 0xFF))
    }

    /** The stored workouts, one a frame; the W20 numbers them walk 2, run 3, ride 4 (the app's start command does too); calories in tens of a kcal. */
    private fun trainingHistory() {
        trainings.forEachIndexed { i, t ->
            send(frame(0x4A, i, t.type + 1).put(3, localSeconds(t.start), 4).put(7, t.seconds / 2, 2).put(9, t.steps, 2)
                .put(11, t.calories / 10, 2).put(13, t.meters, 2).also { it[15] = 60; it[16] = t.maxHr.toByte(); it[17] = t.avgHr.toByte() }.sealed())
        }
        send(frame(0x4A, 0xFF).also { it[17] = -1 }.sealed())
    }

    /** Single heart checks of today, three a frame: count, index of the first, then time (local seconds) and rate. */
    private fun heartChecks() {
        val today = heart.filter { it.time >= midnight(now()) }
        if (today.isEmpty()) return send(frame(0x4E, 0, 0, 0))
        today.chunked(3).forEachIndexed { i, part ->
            val f = frame(0x4E, 0, today.size, i * 3)
            part.forEachIndexed { j, h -> f.put(4 + j * 5, localSeconds(h.time), 4)[8 + j * 5] = h.bpm.toByte() }
            send(f.sealed())
        }
    }
}

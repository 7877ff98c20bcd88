/*
 * Implements BandCenter as a singleton that moves database writes off the caller's thread. Each
 * dispatch overload wraps its array in a Runnable handler and queues it on one shared
 * single-thread executor, so handlers run one at a time in the order they were dispatched. Every
 * handler drops elements that lack required keys, collects the rest and makes one DbHelper.save
 * call against BandDatabase for that entity class. Only the record-index handler reads the stored
 * row first and merges counters, saving only when something changed. Because dispatch returns
 * before the handler runs, its return tells the caller nothing about the write.
 */
package com.melderel.factory_band.data

import android.text.TextUtils
import com.melderel.com.factory.data.helper.DbHelper
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.model.db.AlarmInfo
import com.melderel.factory_band.model.db.BandDatabase
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.DeviceUserInfo
import com.melderel.factory_band.model.db.HeartInfo
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo
import com.melderel.factory_band.model.db.RecordIndex
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.melderel.factory_band.model.db.W20SleepInfo
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.max

object BandDispatcher : BandCenter {

    /**
     * Shared by every handler; with one worker thread no two handlers run at once, so the index
     * merge never runs alongside another handler's save.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Keeps only alarm entries that carry a userId and writes them in a single save call.
     */
    private class AlarmHandler(private val alarmInfos: Array<out AlarmInfo?>) : Runnable {
        override fun run() {
            val list = mutableListOf<AlarmInfo>()
            for (it in alarmInfos) {
                // TextUtils.isEmpty is true for null as well as empty strings, so a null element
                // or one without a userId is skipped here, which is why the !! below never sees
                // null.
                if (TextUtils.isEmpty(it?.userId)) continue
                list.add(it!!)
            }
            // When every element was filtered out no database call is made, e.g. three entries all
            // with blank userId produce nothing.
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, AlarmInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Same filter-then-save flow as AlarmHandler, applied to device user info.
     */
    private class BandUserInfoHandler(private val deviceUserInfos: Array<out DeviceUserInfo?>) :
        Runnable {
        override fun run() {
            val list = mutableListOf<DeviceUserInfo>()
            for (it in deviceUserInfos) {
                if (TextUtils.isEmpty(it?.userId)) continue
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, DeviceUserInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Merges each incoming record index with the row already stored for its device and date before
     * saving, and builds a log of what it read, received and saved. Unlike the other handlers it
     * is not private.
     */
    class RecordHandler(private val records: Array<out RecordIndex?>) : Runnable {
        override fun run() {
            val list = mutableListOf<RecordIndex>()
            val log = StringBuilder()
            for (it in records) {
                if (TextUtils.isEmpty(it?.userId)) continue
                // An index also needs deviceMac, which is one of the keys of the stored-row lookup
                // below.
                if (TextUtils.isEmpty(it?.deviceMac)) continue
                // The lookup uses the signed-in account's id from Account.getUserId(), not the
                // element's own userId, together with the element's mac and date.
                val record =
                    BandHelper.getRecordIndex(Account.getUserId(), it!!.deviceMac, it?.date)
                // With no stored row the element is queued unchanged; otherwise it is merged field
                // by field and queued only if the merge changed at least one counter.
                record?.let { stored ->
                    log.append("索引读").append(stored.toString()).append("\n索引入").append(it.toString())
                        .append("\n")
                    // Each counter becomes the larger of stored and incoming, so a value never
                    // drops: stored walk 5 with incoming 3 keeps 5, incoming null keeps 5,
                    // incoming 8 gives 8.
                    it.walk = contrastData(stored.walk, it.walk)
                    it.run = contrastData(stored.run, it.run)
                    it.sleep = contrastData(stored.sleep, it.sleep)
                    it.heart = contrastData(stored.heart, it.heart)
                    it.tws = contrastData(stored.tws, it.tws)
                    // If all five merged counters equal the stored ones, the incoming data added
                    // nothing and the row is not rewritten.
                    if (it.walk != stored.walk || it.run != stored.run || it.sleep != stored.sleep || it.heart != stored.heart || it.tws != stored.tws) {
                        list.add(it)
                    }
                } ?: list.add(it)
            }
            if (list.isNotEmpty()) {
                // Only the first index in the list is logged, even when several are saved.
                log.append("索引存").append(list.first().toString())
                DbHelper.save(
                    BandDatabase::class.java, RecordIndex::class.java,
                    *list.toTypedArray()
                )
            }
            // Logged on every run, including an empty message when no stored row was found and
            // nothing was saved.
            LogUtils.i(log.toString())
        }

        // Keeps the larger of the stored and incoming value; a missing value counts as -1
        private fun contrastData(origin: Int?, new: Int?): Int {
            // When both sides are null the result is -1, so the merged field holds -1 rather than
            // null.
            return max(origin ?: -1, new ?: -1)
        }
    }


    /**
     * Heart records need only a userId; they are appended without any comparison against stored
     * rows, so what happens to a repeat depends on DbHelper.save.
     */
    private class HeartHandler(private val hearts: Array<out HeartInfo?>) : Runnable {
        override fun run() {
            val list = mutableListOf<HeartInfo>()
            for (it in hearts) {
                if (TextUtils.isEmpty(it?.userId)) continue
                //TODO 如果是同一天的数据怎么处理
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, HeartInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Same userId-only filter and single save for sleep records.
     */
    private class W20SleepHandler(private val sleepInfos: Array<out W20SleepInfo?>) : Runnable {
        override fun run() {
            val list = mutableListOf<W20SleepInfo>()
            for (it in sleepInfos) {
                if (TextUtils.isEmpty(it?.userId)) continue
                //TODO 如果是同一天的数据怎么处理
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, W20SleepInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Same userId-only filter and single save for weekly or monthly heart summaries.
     */
    private class HeartMonthOrWeekHandler(private val hearts: Array<out HeartMonthOrWeekInfo?>) :
        Runnable {
        override fun run() {
            val list = mutableListOf<HeartMonthOrWeekInfo>()
            for (it in hearts) {
                if (TextUtils.isEmpty(it?.userId)) continue
                //TODO 如果是同一天的数据怎么处理
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, HeartMonthOrWeekInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Live readings are the strictest case: userId, deviceMac and date must all be non-null and
     * non-empty, so a reading without a date is dropped even when it has a user and a device.
     */
    private class CurrentDataHandler(private val currents: Array<out CurrentInfo?>) : Runnable {
        override fun run() {
            val list = mutableListOf<CurrentInfo>()
            for (it in currents) {
                if (it?.userId.isNullOrEmpty()) continue
                if (it?.deviceMac.isNullOrEmpty()) continue
                if (it?.date.isNullOrEmpty()) continue
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, CurrentInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Training summaries with location data need both userId and deviceMac before they are saved
     * together.
     */
    private class BandSportWithGPSHandler(private val trainSimpleInfos: Array<out TrainSimpleInfo?>) :
        Runnable {
        override fun run() {
            val list = mutableListOf<TrainSimpleInfo>()
            for (it in trainSimpleInfos) {
                if (TextUtils.isEmpty(it?.userId)) continue
                if (TextUtils.isEmpty(it?.deviceMac)) continue
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, TrainSimpleInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * Same userId and deviceMac filter for training records without location data.
     */
    private class BandSportHandler(private val bandSportInfos: Array<out BandSportInfo?>) :
        Runnable {
        override fun run() {
            val list = mutableListOf<BandSportInfo>()
            for (it in bandSportInfos) {
                if (TextUtils.isEmpty(it?.userId)) continue
                if (TextUtils.isEmpty(it?.deviceMac)) continue
                list.add(it!!)
            }
            if (list.isNotEmpty()) {
                DbHelper.save(
                    BandDatabase::class.java, BandSportInfo::class.java,
                    *list.toTypedArray()
                )
            }
        }
    }

    /**
     * The guard returns when the array is empty, and also when it is null, as a Java caller can
     * pass, since null != false holds; an array holding only nulls still gets queued and is
     * emptied by the handler's filter.
     */
    override fun dispatch(vararg alarmInfos: AlarmInfo?) {
        if (alarmInfos?.isEmpty() != false) return
        executor.execute(AlarmHandler(alarmInfos))
    }

    override fun dispatch(vararg deviceUserInfos: DeviceUserInfo?) {
        if (deviceUserInfos?.isEmpty() != false) return
        executor.execute(BandUserInfoHandler(deviceUserInfos))
    }

    /**
     * Record indexes take RecordHandler's read-merge-save path on the same queue as every other
     * type.
     */
    override fun dispatch(vararg recordIndices: RecordIndex?) {
        if (recordIndices?.isEmpty() != false) return
        executor.execute(RecordHandler(recordIndices))
    }

    override fun dispatch(vararg hearts: HeartInfo?) {
        if (hearts?.isEmpty() != false) return
        executor.execute(HeartHandler(hearts))
    }

    override fun dispatch(vararg sleepInfos: W20SleepInfo?) {
        if (sleepInfos?.isEmpty() != false) return
        executor.execute(W20SleepHandler(sleepInfos))
    }

    override fun dispatch(vararg heartMonthOrWeekInfos: HeartMonthOrWeekInfo?) {
        if (heartMonthOrWeekInfos?.isEmpty() != false) return
        executor.execute(HeartMonthOrWeekHandler(heartMonthOrWeekInfos))
    }

    override fun dispatch(vararg data: CurrentInfo?) {
        if (data?.isEmpty() != false) return
        executor.execute(CurrentDataHandler(data))
    }

    override fun dispatch(vararg trainSimpleInfos: TrainSimpleInfo?) {
        if (trainSimpleInfos?.isEmpty() != false) return
        executor.execute(BandSportWithGPSHandler(trainSimpleInfos))
    }

    override fun dispatch(vararg bandSportInfos: BandSportInfo?) {
        if (bandSportInfos?.isEmpty() != false) return
        // Queued behind any earlier dispatch of any type, so this handler runs only after theirs
        // have finished.
        executor.execute(BandSportHandler(bandSportInfos))
    }


}

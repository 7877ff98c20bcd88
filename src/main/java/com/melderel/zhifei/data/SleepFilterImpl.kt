/*
 * Turns a day of device sleep records into status segments. Each record expands into six
 * consecutive slots, and each slot's status (0 awake, 1 light, 2 deep) goes into one of three
 * index lists held on the instance. getSourceSleepData only joins adjacent slots into segments.
 * getFilterSleepData first reclassifies short awake and deep runs, then trims leading segments up
 * to a long awake period and trailing segments from the detected wake-up onward. It returns an
 * empty list when under 120 slots remain. Both public methods clear and refill the same lists, and
 * getInstance hands out one shared object.
 */
package com.melderel.zhifei.data

import com.melderel.com.band.SleepInfo
import com.melderel.zhifei.entities.SleepFilterInfo
import java.util.Collections

/**
 * @Description : 处理睡眠数据实现类
 **/
class SleepFilterImpl : ISleepFilter {

    /**
     * Slot indexes per status, filled by countTime. The run-splitting loops assume ascending
     * order, which holds when sleepData is ordered by timeIndex or after the sorts in the filters.
     */
    private val awakeIndexs: MutableList<Int> = ArrayList()
    private val deepSleepIndexs: MutableList<Int> = ArrayList()
    private val lightSleepIndexs: MutableList<Int> = ArrayList()

    /**
     * 睡眠区间的开始时间
     */
    private var sleepIntervalStart = 60 * 22

    /**
     * 睡眠区间的结束时间
     */
    private var sleepIntervalEnd = 60 * 35

    /**
     * A run ends where the next index is not adjacent to the previous one, and each list's
     * final run is added after the loop. Empty lists yield nothing.
     */
    override fun getSourceSleepData(sleepData: List<SleepInfo>): List<SleepFilterInfo> {
        // 清空
        awakeIndexs.clear()
        lightSleepIndexs.clear()
        deepSleepIndexs.clear()

        // 解析设备睡眠数据
        if (sleepData.size > 0) {
            for (i in sleepData.indices) {
                val sleepInfo = sleepData[i]
                countTime(sleepInfo, sleepInfo.sleep1, 0)
                countTime(sleepInfo, sleepInfo.sleep2, 1)
                countTime(sleepInfo, sleepInfo.sleep3, 2)
                countTime(sleepInfo, sleepInfo.sleep4, 3)
                countTime(sleepInfo, sleepInfo.sleep5, 4)
                countTime(sleepInfo, sleepInfo.sleep6, 5)
            }
        }

        // 返回源数据
        val sleepFilterList: MutableList<SleepFilterInfo> = ArrayList()
        // Array position doubles as the status written below, matching countTime's codes. The
        // output therefore lists all awake segments first, then light, then deep, rather than
        // ordering them by time.
        val sleepLists = arrayOf(awakeIndexs, lightSleepIndexs, deepSleepIndexs)
        for (i in sleepLists.indices) {
            val size = sleepLists[i].size
            var minTimeIndex = 0
            for (j in 0 until size) {
                // A gap larger than one slot ends the current segment and starts a new one.
                if (j > 0 && sleepLists[i][j] - sleepLists[i][j - 1] > 1) {
                    val sleepFilterInfo = SleepFilterInfo()
                    sleepFilterInfo.sleepStatus = i
                    sleepFilterInfo.timeStart = sleepLists[i][minTimeIndex]
                    // timeEnd is the run's last slot, inclusive, so slots 1330 and 1331 give start
                    // 1330 and end 1331, and timeEnd - timeStart is one less than the slot count.
                    sleepFilterInfo.timeEnd = sleepLists[i][j - 1]
                    sleepFilterList.add(sleepFilterInfo)
                    minTimeIndex = j
                }
            }
            // and the run the list ends with
            if (size > 0) sleepFilterList.add(SleepFilterInfo().apply { sleepStatus = i; timeStart = sleepLists[i][minTimeIndex]; timeEnd = sleepLists[i][size - 1] })
        }
        return sleepFilterList
    }

    /**
     * Order matters: awake cleanup takes single-slot gaps out of light and deep before deep runs
     * are measured, and both finish before segments are built. Empty input returns an empty list,
     * never null.
     */
    override fun getFilterSleepData(sleepData: List<SleepInfo>): List<SleepFilterInfo>? {
        awakeIndexs.clear()
        lightSleepIndexs.clear()
        deepSleepIndexs.clear()

        // 遍历所有睡眠数据
        val sleepAreaList: MutableList<SleepFilterInfo> = ArrayList()
        if (sleepData.size > 0) {
            for (i in sleepData.indices) {
                val sleepInfo = sleepData[i]
                countTime(sleepInfo, sleepInfo.sleep1, 0)
                countTime(sleepInfo, sleepInfo.sleep2, 1)
                countTime(sleepInfo, sleepInfo.sleep3, 2)
                countTime(sleepInfo, sleepInfo.sleep4, 3)
                countTime(sleepInfo, sleepInfo.sleep5, 4)
                countTime(sleepInfo, sleepInfo.sleep6, 5)
            }

            // 过滤较短的清醒数据和较短的连续深睡数据
            filterAwakeSleepData()
            filterDeepSleepData()

            // 过滤无用的睡眠区间
            sleepAreaList.addAll(filterSleepArea())

            // 如果总睡眠时长小于2小时，则过滤掉睡眠
            var totalTime = 0

            for (i in sleepAreaList.indices) {
                val sleepArea = sleepAreaList[i]
                // Each segment counts as timeEnd - timeStart, awake segments included. Example:
                // 1400-1460 and 1500-1550 sum to 110, which is under 120, so everything is
                // cleared.
                totalTime += (sleepArea.timeEnd - sleepArea.timeStart)
            }
            if (totalTime < 2 * 60) {
                sleepAreaList.clear()
            }
        }

        return sleepAreaList
    }

    /**
     * 统计睡眠时间
     *
     * @param sleepInfo 睡眠数据转换模型
     * @param sleepStatus 睡眠状态,0(清醒),1(浅睡),2(深睡)包含打盹
     * @param sleepIndex 睡眠中的第几段
     */
    private fun countTime(sleepInfo: SleepInfo, sleepStatus: Int, sleepIndex: Int) {
        // Example: timeIndex 220 with sleepIndex 3 gives slot 1323, which falls inside 1320..2100
        // and is kept. timeIndex 350 maps to 2100..2105, and only 2100 survives. Status values
        // other than 0, 1 or 2 are ignored.
        val timeIndex = sleepInfo.timeIndex * 6 + sleepIndex
        if (timeIndex in sleepIntervalStart..sleepIntervalEnd) {
            when (sleepStatus) {
                0 -> awakeIndexs.add(timeIndex)
                1 -> lightSleepIndexs.add(timeIndex)
                2 -> deepSleepIndexs.add(timeIndex)
            }
        }
    }

    /**
     * 过滤睡眠区域
     *
     * @return
     */
    private fun filterSleepArea(): MutableList<SleepFilterInfo> {

        // 插入睡眠状态时间段
        val sleepAreaList = addSleepDayStatusInfo()

        // 结束时间升序排序
        Collections.sort(sleepAreaList, SleepMaxEndTimeComparator())

        // 过滤第一个有效清醒区间之前的睡眠区间
        filterInvalidSleep(sleepAreaList)

        // 记录开始的索引
        var fromIndex = -1
        val lists: MutableList<SleepFilterInfo> = ArrayList()
        var endAwakeIndex = -1

        // 遍历清醒区间，如果其后的睡眠超过2小时，排除该清醒区间之前的无用区间
        for (i in sleepAreaList.indices) {
            if (sleepAreaList[i].sleepStatus == 0) {
                // 清醒不足10分钟时不计算之后的睡眠时间
                var awakeTime = 0
                // For an awake segment of at least 10 slots, awakeTime runs from its end to the
                // end of the last segment before the next awake segment of at least 10 slots, that
                // is, how much follows it.
                if (sleepAreaList[i].timeEnd - sleepAreaList[i].timeStart >= 10) {
                    val deepTime = sleepAreaList[i].timeEnd
                    for (j in i + 1 until sleepAreaList.size) {
                        if (sleepAreaList[j].sleepStatus == 0 && sleepAreaList[j].timeEnd - sleepAreaList[j].timeStart >= 10) {
                            break
                        }
                        awakeTime = sleepAreaList[j].timeEnd - deepTime
                    }
                }

                // awakeTime can only reach 120 if the inner loop assigned it, so index i + 1
                // exists. Example: awake 1400-1415 followed by segments ending at 1540 gives 125.
                if (awakeTime >= 60 * 2) {
                    // A deep segment right after is relabelled awake in place, so the loop reaches
                    // it next as an awake segment and measures again from its end.
                    if (sleepAreaList[i + 1].sleepStatus != 2) {
                        // 后一个区间不是深睡，记录开始索引
                        fromIndex = i
                        break
                    } else {
                        // 后一个区间为深睡，标记为清醒
                        sleepAreaList[i + 1].sleepStatus = 0
                    }
                }
            }
        }

        // 移除醒来之前的无用区间，包含醒来时间
        if (fromIndex >= 0) {
            // In ascending end order these are the chosen awake segment and every segment ending
            // before it.
            for (n in 0..fromIndex) lists.add(sleepAreaList[n])

            sleepAreaList.removeAll(lists)
            lists.clear()
        }

        // 识别起床时间，并过滤起床前的无用区间
        Collections.sort(sleepAreaList, SleepMinEndTimeComparator())
        // Walks from the latest end time backwards looking for the wake-up. An awake segment over
        // 60 slots ends the search at once. One of 10 to 60 slots counts only if the sleep before
        // it spans at least 120 slots. Shorter awake segments always continue.
        for (i in sleepAreaList.indices) {
            if (sleepAreaList[i].sleepStatus == 0) {
                // 清醒超过1小时肯定直接起床
                val sleepTime = sleepAreaList[i].timeEnd - sleepAreaList[i].timeStart
                if (sleepTime > 60) {
                    endAwakeIndex = i
                    break
                } else if (sleepTime >= 10) {
                    // 不超过1小时，如果大于10分钟，找后一个有睡眠的时间是否超过2小时
                    var nextDeep = 0
                    for (j in i + 1 until sleepAreaList.size) {
                        val fromTime = sleepAreaList[i].timeStart
                        if (sleepAreaList[j].sleepStatus != 0) {
                            // nextDeep becomes this awake segment's start minus the start of the
                            // earliest non-awake segment reached before a long awake one. Example:
                            // awake from 1900, preceded by deep from 1700, gives 200.
                            nextDeep = fromTime - sleepAreaList[j].timeStart
                            continue
                        }
                        if (sleepAreaList[j].timeEnd - sleepAreaList[j].timeStart >= 10) {
                            break
                        }
                    }
                    // 下一次睡眠时间和前一次清醒时间超过2小时走下面逻辑
                    if (nextDeep < 60 * 2) {
                        continue
                    }
                } else if (sleepTime < 60 * 2) {
                    // 不超过10分钟，不走下面逻辑
                    continue
                }
                // This line is reached only after the inner loop found a non-awake segment, so i +
                // 1 exists. A deep one is relabelled awake and judged on a later iteration.
                if (sleepAreaList[i + 1].sleepStatus == 2) {
                    // 后一个区间为深睡，直接标记为清醒
                    sleepAreaList[i + 1].sleepStatus = 0
                } else {
                    // 记录起床的索引
                    endAwakeIndex = i
                    break
                }
            }
        }
        lists.clear()
        if (endAwakeIndex >= 0) {
            // In descending order, indexes 0..endAwakeIndex are the wake-up segment and everything
            // ending later, so all of them are dropped.
            for (k in 0..endAwakeIndex) {
                lists.add(sleepAreaList[k])
            }
            // 移除起床之前的无用区间，包含起床时间
            sleepAreaList.removeAll(lists)
            lists.clear()
        }

        // 再次按结束时间升序排序
        Collections.sort(sleepAreaList, SleepMaxEndTimeComparator())
        // Returned in ascending end order. getFilterSleepData sums this list.
        return sleepAreaList
    }

    /**
     * 剔除第一个有效清醒区间之前的睡眠区间
     *
     * @param sleepAreaList 当天所有睡眠数据集合信息
     */
    private fun filterInvalidSleep(sleepAreaList: MutableList<SleepFilterInfo>) {
        val removeList: MutableList<SleepFilterInfo> = ArrayList()

        var endTime = -1
        // If the first segment is not awake, non-awake segments are dropped until an awake one of
        // at least 5 slots, which then starts at the first segment's start. Shorter awake segments
        // match no branch and stay. Example: light 1320-1340, deep 1341-1360, awake 1361-1370
        // become awake 1320-1370.
        for ((index, sleepFilterInfo) in sleepAreaList.withIndex()) {
            when {
                // 第一个区间为清醒则不处理
                index == 0 -> {
                    if (sleepFilterInfo.sleepStatus == 0) {
                        break
                    } else {
                        endTime = sleepFilterInfo.timeStart
                        removeList.add(sleepFilterInfo)
                    }
                }
                // 记录清醒之前的睡眠区间
                sleepFilterInfo.sleepStatus != 0 -> {
                    removeList.add(sleepFilterInfo)
                }
                endTime != -1 && sleepFilterInfo.timeEnd - sleepFilterInfo.timeStart >= 5 -> {
                    // 清醒区间的开始时间前移到第一个区间的开始时间
                    sleepFilterInfo.timeStart = endTime
                    break
                }
            }
        }

        if (removeList.isNotEmpty()) {
            sleepAreaList.removeAll(removeList)
        }

        // Four or fewer remaining segments count as no usable sleep, so the later passes and the
        // total see an empty list.
        if (sleepAreaList.size <= 4) {
            sleepAreaList.clear()
        }
    }

    /**
     * 过滤清醒的睡眠数据
     */
    private fun filterAwakeSleepData() {
        // 过滤睡眠中间连续的清醒数据
        val removeIndexs = ArrayList<Int>()
        awakeIndexs.sort()


        for (i in awakeIndexs.indices) {
            // A difference of exactly 2 means one slot lies between two awake slots. That slot
            // becomes awake. Example: awake 1330 and 1332 pull in 1331.
            if (i > 0 && awakeIndexs[i] - awakeIndexs[i - 1] > 1) {
                // 两段清醒之间的间隔很短时，间隔部分归为清醒
                if (awakeIndexs[i] - awakeIndexs[i - 1] < 3) {
                    for (j in awakeIndexs[i - 1] + 1 until awakeIndexs[i]) {
                        removeIndexs.add(j)
                        // On a MutableList<Int>, Kotlin's remove(j) removes the value j, not
                        // position j.
                        if (lightSleepIndexs.contains(j)) {
                            lightSleepIndexs.remove(j)
                        }
                        if (deepSleepIndexs.contains(j)) {
                            deepSleepIndexs.remove(j)
                        }
                    }
                }
            }
        }
        // The filled slots are appended after the loop so the loop's indexes stay valid. The sort
        // restores ascending order for the next pass.
        awakeIndexs.addAll(removeIndexs)
        awakeIndexs.sort()
        removeIndexs.clear()

        // 过滤较短的清醒数据，归为浅睡
        var startFilterIndex = 0
        for (i in awakeIndexs.indices) {
            if (i > 0 && awakeIndexs[i] - awakeIndexs[i - 1] > 1) {
                // i - startFilterIndex is the length of the run just closed, and runs of up to 6
                // slots move to light. Example: awake 1400..1405 followed by 1500 closes a 6-slot
                // run, which becomes light.
                if (i - startFilterIndex <= 6) {
                    for (j in startFilterIndex until i) {
                        removeIndexs.add(awakeIndexs[j])
                    }
                }
                startFilterIndex = i
            }
        }
        lightSleepIndexs.addAll(removeIndexs)
        awakeIndexs.removeAll(removeIndexs)
        removeIndexs.clear()
        // Moved slots were appended, so light is re-sorted for segment building.
        lightSleepIndexs.sort()
    }

    /**
     * 过滤深睡数据
     */
    private fun filterDeepSleepData() {
        // 过滤较短的连续深睡数据，归为浅睡
        val removeIndexs = ArrayList<Int>()
        var startFilterIndex = 0
        run {
            for (i in deepSleepIndexs.indices) {
                if (i > 0 && deepSleepIndexs[i] - deepSleepIndexs[i - 1] > 1) {
                    // Deep runs shorter than 18 slots become light; the final run is checked
                    // after the loop.
                    if (i - startFilterIndex < 18) {
                        for (j in startFilterIndex until i) {
                            removeIndexs.add(deepSleepIndexs[j])
                        }
                    }
                    startFilterIndex = i
                }
            }
        }
        // Example: a final deep run 1340..1356 has 17 slots and becomes light, while 1340..1357
        // has 18 and stays. An empty list gives 0 - 0 and moves nothing.
        if (deepSleepIndexs.size - startFilterIndex < 18) {
            for (j in startFilterIndex until deepSleepIndexs.size) {
                removeIndexs.add(deepSleepIndexs[j])
            }
        }
        deepSleepIndexs.removeAll(removeIndexs)
        lightSleepIndexs.addAll(removeIndexs)
        removeIndexs.clear()
        lightSleepIndexs.sort()
    }

    /**
     * 添加每天的睡眠状态信息
     */
    private fun addSleepDayStatusInfo(): MutableList<SleepFilterInfo> {
        // Builds the same inclusive segments as getSourceSleepData, but from the filtered lists,
        // again awake first, then light, then deep. filterSleepArea sorts them afterwards.
        val sleepAreaList: MutableList<SleepFilterInfo> = ArrayList()
        var minTimeIndex = 0
        for (i in awakeIndexs.indices) {
            if (i > 0 && awakeIndexs[i] - awakeIndexs[i - 1] > 1) {
                val sleepStatus = SleepFilterInfo()
                sleepStatus.sleepStatus = 0
                sleepStatus.timeStart = awakeIndexs[minTimeIndex]
                sleepStatus.timeEnd = awakeIndexs[i - 1]
                sleepAreaList.add(sleepStatus)
                minTimeIndex = i
            }
        }
        // and the run the list ends with
        if (awakeIndexs.isNotEmpty()) sleepAreaList.add(SleepFilterInfo().apply { sleepStatus = 0; timeStart = awakeIndexs[minTimeIndex]; timeEnd = awakeIndexs.last() })

        minTimeIndex = 0
        for (i in lightSleepIndexs.indices) {
            if (i > 0 && lightSleepIndexs[i] - lightSleepIndexs[i - 1] > 1) {
                val sleepStatus = SleepFilterInfo()
                sleepStatus.sleepStatus = 1
                sleepStatus.timeStart = lightSleepIndexs[minTimeIndex]
                sleepStatus.timeEnd = lightSleepIndexs[i - 1]
                sleepAreaList.add(sleepStatus)
                minTimeIndex = i
            }
        }
        // and the run the list ends with
        if (lightSleepIndexs.isNotEmpty()) sleepAreaList.add(SleepFilterInfo().apply { sleepStatus = 1; timeStart = lightSleepIndexs[minTimeIndex]; timeEnd = lightSleepIndexs.last() })

        minTimeIndex = 0
        for (i in deepSleepIndexs.indices) {
            if (i > 0 && deepSleepIndexs[i] - deepSleepIndexs[i - 1] > 1) {
                val sleepStatus = SleepFilterInfo()
                sleepStatus.sleepStatus = 2
                sleepStatus.timeStart = deepSleepIndexs[minTimeIndex]
                sleepStatus.timeEnd = deepSleepIndexs[i - 1]
                sleepAreaList.add(sleepStatus)
                minTimeIndex = i
            }
        }
        // and the run the list ends with
        if (deepSleepIndexs.isNotEmpty()) sleepAreaList.add(SleepFilterInfo().apply { sleepStatus = 2; timeStart = deepSleepIndexs[minTimeIndex]; timeEnd = deepSleepIndexs.last() })
        return sleepAreaList
    }

    /**
     * Orders by timeEnd ascending. Collections.sort is stable, so equal ends keep the awake,
     * light, deep build order.
     */
    class SleepMaxEndTimeComparator : Comparator<SleepFilterInfo> {
        override fun compare(lhs: SleepFilterInfo, rhs: SleepFilterInfo): Int {
            return if (lhs.timeEnd > rhs.timeEnd) {
                1
            } else if (lhs.timeEnd == rhs.timeEnd) {
                0
            } else {
                -1
            }
        }
    }

    /**
     * Orders by timeEnd descending, with later ends first. Ties keep their existing order.
     */
    class SleepMinEndTimeComparator : Comparator<SleepFilterInfo> {
        override fun compare(lhs: SleepFilterInfo, rhs: SleepFilterInfo): Int {
            return if (lhs.timeEnd > rhs.timeEnd) {
                -1
            } else if (lhs.timeEnd == rhs.timeEnd) {
                0
            } else {
                1
            }
        }
    }

    companion object {
        private var INSTANCE: SleepFilterImpl? = null

        /**
         * Creates the instance on the first call, checking again under a lock on the class object,
         * and returns the same one afterwards. Every caller therefore shares the index lists.
         */
        fun getInstance(): SleepFilterImpl {
            if (INSTANCE == null) {
                synchronized(SleepFilterImpl::class.java, {
                    if (INSTANCE == null) {
                        INSTANCE = SleepFilterImpl()
                    }
                })
            }
            return INSTANCE!!
        }
    }
}

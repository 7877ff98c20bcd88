/*
 * Connects the app to a band over Bluetooth. Public methods build command packets from `request`
 * and write them to the band. Notifications from the band reach bandAtW20, which routes each one
 * by its first byte to a handler; the handler parses it with `response` and then posts an EventBus
 * event, stores a setting or dispatches database records. Detail-data requests wait in sportQueue
 * and a single background thread sends them one at a time, holding back while syncNow is set.
 * syncNow is raised when a parse starts and cleared when the parsed day has been dispatched or the
 * link drops.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.bluetooth.BluetoothHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.model.MessageEvent
import com.melderel.com.factory.model.TransStateEvent
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.utils.SaveLogHelper
import com.melderel.factory_band.R
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.model.api.AlarmModel
import com.melderel.factory_band.model.api.MessageRemindModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.model.db.AlarmInfo
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.RecordIndex
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.zhifei.data.IRequestJava
import com.melderel.zhifei.data.IResponseJava
import com.melderel.zhifei.data.SleepFilterImpl
import com.melderel.zhifei.data.UpgradeImageHelper
import com.melderel.zhifei.entities.AlarmClockInfo
import com.melderel.zhifei.entities.BandTimeInfo
import com.melderel.zhifei.entities.DrinkReminderInfo
import com.melderel.zhifei.entities.HRInfo
import com.melderel.zhifei.entities.HRWarningInfo
import com.melderel.zhifei.entities.MessageReminderInfo
import com.melderel.zhifei.entities.RunInfo
import com.melderel.zhifei.entities.SedentaryReminderInfo
import com.melderel.zhifei.entities.SleepInfo
import com.melderel.zhifei.entities.TWSStateInfo
import com.melderel.zhifei.entities.TimerInfo
import com.melderel.zhifei.entities.TrainingInfo
import com.melderel.zhifei.entities.UserInfo
import com.melderel.zhifei.entities.WalkInfo
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.nio.charset.StandardCharsets
import java.util.AbstractMap
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ZhiFeiHelper {
    /**
     * A var because BleNotify rebuilds it from the last stored device model each time a connection
     * is made.
     */
    private var response = getResponse()
    private val request= IRequestJava.lazyGet().value
    private val sleepFilter = SleepFilterImpl.instance
    /**
     * Holds a pending timestamp for setSystemTimeToBand: 0 means nothing is pending, and any other
     * value makes the next band-time reply send this time using the band's own date and time
     * formats.
     */
    private var needSyncTime: Long = 0
    /**
     * Time of the last language write, used by setLanguage to drop repeated calls.
     */
    private var lastSyncLanguageTime: Long = 0
    private var syncNow: Boolean = false
    /**
     * Last battery level reported per device, keyed by MAC address; entries for earlier devices
     * stay after switching devices.
     */
    private val electricityMap = LinkedHashMap<String, Int>()
    /**
     * Collects training records between trainingCountGet and the terminating record handled in
     * trainingGet.
     */
    private val trainingInfoList = ArrayList<TrainingInfo>()
    /**
     * Capacity 7 holds exactly one week request for one code. When the queue is full, offer fails
     * and the user sees a busy toast. For example, a second week request made before any entry is
     * taken gets a toast for each of its seven days.
     */
    private val sportQueue: BlockingQueue<Map.Entry<String, Int>> = LinkedBlockingQueue(7)
    /**
     * Runs only sportQueueGetTopRunnable, so queued detail requests are sent one after another
     * from one thread.
     */
    private val singleExecutor: Executor = Executors.newSingleThreadExecutor()

    //非同步状态下依次从队列取出请求，每500ms轮询一次
    private val sportQueueGetTopRunnable = Runnable {
        // The loop ends only on interruption; the exception is printed and the thread exits, after
        // which nothing takes entries from sportQueue.
        try {
            while (true) {
                if (!isSyncNow()) {
                    // take() blocks until an entry arrives, so this thread only parks here while
                    // no sync is running; a sync starting after take() returns is waited out
                    // before the taken entry is sent.
                    val entry = sportQueue.take()
                    while (isSyncNow()) {
                        Thread.sleep(500L)
                    }
                    // getDataDetailFromBandImpl checks syncNow again and drops the entry with a
                    // toast if a sync started in the meantime.
                    getDataDetailFromBandImpl(entry.key, entry.value)
                }
                // This pause also means syncNow is polled every 500 ms while a sync is running.
                Thread.sleep(500L)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on first access to the object. It registers messageNotify and BleNotify with EventBus,
     * installs the notify and write listeners, and starts the queue thread. Because BleNotify is
     * sticky, the latest BluetoothEvent is delivered as soon as registration happens.
     */
    init {
        EventBus.getDefault().register(this)
        BluetoothHelper.setNotifyByteListener { builder ->
            builder.onCharacteristicChanged { bytes ->
                if (bytes?.get(0) != 0xAA.toByte()) {
                    bytes?.slice(0..(bytes.size - 2))?.toByteArray()?.let { bandAtW20(it) }
                }
            }
            builder.onWriterSuccess { byte ->
                if(byte?.get(0)!=0x3e.toByte()&&byte?.get(0)!=0x3D.toByte()){
                    SaveLogHelper.saveLogMessageToFile("发送出："+ConvertUtils.bytes2HexString(byte))
                }
                UpgradeImageHelper.instance.doOnCharacteristicWrite(byte)
            }
        }
        singleExecutor.execute(sportQueueGetTopRunnable)
    }

    private fun getResponse() = IResponseJava.get {
        Setting.getBandLastDeviceModel()
    }

    /**
     * Each reply is logged and then routed by its first byte; first bytes not listed here are
     * ignored. Pairs such as 0x13 and 0x14 share one parser.
     */
    private fun bandAtW20(buffer: ByteArray) {
        SaveLogHelper.saveLogMessageToFile("接收到："+ConvertUtils.bytes2HexString(buffer))
        when (buffer[0]) {
            0x11.toByte() -> {
                bindAuthGet(buffer)
            }
            0x18.toByte() -> {
                snGet(buffer)
            }
            0x13.toByte(), 0x14.toByte() -> {
                bandTimeGet(buffer)
            }
            0x15.toByte() -> {
                electricityGet(buffer)
            }
            0x16.toByte() -> {
                deviceInfoGet(buffer)
            }
            0x1C.toByte() -> {
                twsSettingGet(buffer)
            }
            0x27.toByte(), 0x28.toByte() -> {
                sedentarySettingGet(buffer)
            }
            0x29.toByte(), 0x2a.toByte() -> {
                messageRemindGet(buffer)
            }
            0x2D.toByte(), 0x2e.toByte() -> {
                timerGet(buffer)
            }
            0x3D.toByte() -> {
                updateImage(buffer)
            }
            // This value does not parse the reply; it sends a fresh TWS settings request instead.
            0x1B.toByte() -> {
                getTwsSetting()
            }
            0x41.toByte() -> {
                currentDataHandler(buffer)
            }
            0x46.toByte(),0x47.toByte() -> {
                hrSettingGet(buffer)
            }
            0x48.toByte() -> {
                trainingCountGet(buffer)
            }
            0x4a.toByte() -> {
                trainingGet(buffer)
            }
            0x4B.toByte() -> {
                transStateChange(buffer)
            }
            0x4c.toByte() -> {
                currentTrainingData(buffer)
            }
            0x4d.toByte() -> {
                dataDetailHandler(buffer)
            }
            0x21.toByte(),0x22.toByte() ->{
                bandUserInfoGet(buffer)
            }
            0x1F.toByte() -> {
                BluetoothHelper.disconnect()
            }
            0x39.toByte(),0x3a.toByte() -> {
                clockDialGet(buffer)
            }
            0x25.toByte(),0x26.toByte() ->{
                drinkRemindInfoGet(buffer)
            }
            0x24.toByte() ->{
                alarmInfoGet(buffer)
            }
            0x45.toByte() ->{
                // The heart history request is sent only when the second byte is 0.
                if (buffer[1].toInt()==0){
                    getHeartHistory()
                }
            }
            0x4E.toByte() ->{
                dataHeartHistoryHandler(buffer)
            }
        }
    }

    private fun transStateChange(buffer: ByteArray) {
        val state=buffer[1]
        // Posted sticky, so subscribers that register later still receive the latest training
        // state.
        EventBus.getDefault().postSticky(TransStateEvent(state.toInt()))
    }

    private fun dataHeartHistoryHandler(buffer: ByteArray) {
        // The parsed history is saved only while a device is connected, using its address.
        response.byteToHeartHistory(buffer){heartInfoList ->
            if(BluetoothHelper.currentConnect!=null){
                BandW20HeartHelper.saveHeartHistoryToNet(BluetoothHelper.currentConnect?.address?:"",heartInfoList)
            }
        }
    }


    fun getHeartHistory() {
        BluetoothHelper.write(request.heartHistory)
    }


    /**
     * Produces one of three W20_AUTH results. It posts 1 when the parsed id, or the four bytes
     * read from offset 3, equal the account id. It posts 0 and disconnects when the parsed id is
     * 0. In every other case it posts 2 and disconnects.
     */
    private fun bindAuthGet(buffer: ByteArray) {
        val authId = response.byteToAuthId(buffer)
        LogUtils.i("设备返回的绑定信息 = $authId","本账户的ID = ${Account.getId()}")
        if (authId == Account.getId()){
            //账户信息一致
            EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_AUTH,1))
        }else{
            // This runs whenever the parsed id differs, even if the second check below then
            // accepts the device. It needs currentConnect to be non-null, because `!!` throws
            // otherwise.
            if (BluetoothHelper.currentConnect!!.address == Setting.getRememberNeedConnectMac()){
                Setting.setRememberNeedConnectMac("")
            }

            if (authId==0){
                //未绑定设备
                EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_AUTH,0))
                BluetoothHelper.disconnect()
            }else if(Account.getId() == ConvertUtils.bytes2Int(buffer,3,4)){
                EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_AUTH,1))
            }else{
                //绑定信息不一致
                EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_AUTH,2))
                BluetoothHelper.disconnect()
            }
        }
    }

    /**
     * The band's answer comes back through bindAuthGet.
     */
    fun bindAuth(userId: Int) {
        BluetoothHelper.write(request.bingAuth(userId))
    }

    fun getImageVersion() {
        BluetoothHelper.write(request.imageVersion)
    }

    /**
     * Reached from updateImage when the second byte of the reply is 0.
     */
    private fun imageVersionGet(buffer:ByteArray){
        EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_IMAGE_VERSION_GET,response.byteToImageVersion(buffer)))
    }

    fun getDeviceInfo(){
        BluetoothHelper.write(request.getDeviceInfo())
        LogUtils.d("请求设备信息！")
    }
    private fun deviceInfoGet(buffer:ByteArray){
        val deviceInfo = response.byteToDeviceInfo(buffer)
        LogUtils.d("获取到了设备信息！")
        EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_DEVICE_INFO_GET,deviceInfo))
    }

    /**
     * Works only when date is today in yy-MM-dd; any other date queues nothing. It queues today
     * and then each of the six days before it, newest first, stepping back one TimeConstants.DAY
     * each time, so seven entries go in for the given code.
     */
    fun getOneWeekDataDetailFromBand(date: String, code: Int) {
        if (date == TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")) {
            var millis = TimeUtils.string2Millis(date, "yy-MM-dd")
            for (i in 0..6) {
                val dateStr = TimeUtils.millis2String(millis, "yy-MM-dd")
                addDataDetailToQueue(dateStr, code)
                millis -= TimeConstants.DAY
            }
        }
    }

    fun getOneDayDataDetailFormBand(date: String, code: Int) {
        addDataDetailToQueue(date, code)
    }

    private fun addDataDetailToQueue(date: String, code: Int) {

        // On a W20PRO every request is sent with code 0, whatever code the caller asked for.
        val newCode =   if (Setting.getBandLastDeviceModel() == DeviceModel.All.W20PRO) {
            0
        }else{
            code
        }
        // The span is the date minus today in whole days. A date 7 days back gives -7 and is
        // dropped, a date 6 days back gives -6 and is queued, and future dates give positive spans
        // and are queued.
        if (TimeUtils.getTimeSpanByNow(date, TimeUtils.getSafeDateFormat("yy-MM-dd"), TimeConstants.DAY) <= -7){
            return
        }
        // SimpleEntry compares by key and value. An identical date and code already waiting is
        // skipped without a toast, and the toast appears only when offer finds the queue full.
        val info = AbstractMap.SimpleEntry<String, Int>(date, newCode)
        if (!sportQueue.contains(info) && !sportQueue.offer(info)) {
            ToastUtils.showShort(R.string.error_system_is_busy_now)
        }

    }

    /**
     * Asks the band for one day's records, starting just past the highest record index already
     * stored for this user, device and date. For example, a stored walk index of 41 requests from
     * 42. Codes 0 and 1 both use the walk index. A missing row, a null field or a code outside 0
     * to 5 requests from 0.
     */
    internal fun getDataDetailFromBandImpl(date: String, code: Int) {
        if (BluetoothHelper.currentConnect == null) {
            return
        }
        if (isSyncNow()) {
            ToastUtils.showShort(R.string.syncing)
            return
        }
        val localIndex =
            BandHelper
                .getRecordIndex(
                Account.getUserId(),
                BluetoothHelper.currentConnect!!.address,
                date
            )
        var startIndex = 0

        if (localIndex == null) {
            val currentLength = 0
            BluetoothHelper.write(request.getDataDetail(date, currentLength, code))
        } else {
            when (code) {
                0, 1 -> {
                    localIndex.walk?.let {
                        startIndex = it + 1
                    }
                }
                2 -> {
                    localIndex.run?.let {
                        startIndex = it + 1
                    }
                }
                3 -> {
                    localIndex.sleep?.let {
                        startIndex = it + 1
                    }
                }
                4 -> {
                    localIndex.heart?.let {
                        startIndex = it + 1
                    }
                }
                5 -> {
                    localIndex.tws?.let {
                        startIndex = it + 1
                    }
                }
            }
            BluetoothHelper.write(request.getDataDetail(date, startIndex, code))
        }
    }

    fun setHeartWarn(heartWarnInfo: HRWarningInfo) {
        BluetoothHelper.write(request.setHrWarning(heartWarnInfo))
    }
    fun getHeartWarn() {
        BluetoothHelper.write(request.hrWarning)
    }

    /**
     * Passing -1 for both formats means the band's formats are unknown. In that case the timestamp
     * is stored and the band time is read first, and bandTimeGet sends it afterwards with the
     * band's formats. If only one format is -1, the values are sent as given.
     */
    fun setSystemTimeToBand(timestamp: Long, dateFormat: Int, timeFormat: Int) {
        if (dateFormat == -1 && timeFormat == -1) {
            needSyncTime = timestamp
            getBandTime()
        } else {
            BluetoothHelper.write(request.setSystemTime(BandTimeInfo().apply{
                this.time = timestamp
                this.dateFormat = dateFormat
                this.timeFormat = timeFormat
            }))
        }
    }

    private fun bandTimeGet(buffer: ByteArray){
        val bandTime = response.byteToTime(buffer)
        // The pending timestamp is used once and cleared after sending. Later time replies are
        // then posted as BandTimeInfo events.
        if (needSyncTime != 0L){
            setSystemTimeToBand(needSyncTime,bandTime.dateFormat,bandTime.timeFormat)
            needSyncTime = 0
        }else{
            EventBus.getDefault().post(bandTime)
        }
    }


    fun getBandTime(){
        val byte = request.systemTime
        BluetoothHelper.write(byte)
    }

    fun getSN() {
        //发送获取SN的指令
        BluetoothHelper.write(request.getSN())
    }
    //接收数据的处理
    private fun snGet(buffer: ByteArray) {
        val snArray = response.byteToSN(buffer)
        // The SN bytes are decoded as US-ASCII before posting.
        val sn = String(snArray, StandardCharsets.US_ASCII)
        EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_SN_GET,sn))
    }

    fun intoDfu() {
        if (BluetoothHelper.currentConnect == null) return
        BluetoothHelper.write(request.dfu())
    }

    /**
     * mac加1
     * @param mac String
     * @return String
     */
    fun macAddOne(mac:String):String{
        // Only the last two characters are read, so mac must end in two hex digits. An input of
        // "FF" wraps to "00" without carrying into the earlier bytes.
        val lastByte = mac.substring(mac.length - 2).toUpperCase(Locale.ENGLISH)
        val newLastByte:String = if (lastByte == "FF"){
            "00"
        }else{
            // The result is always padded to two hex digits, e.g. 0x0A + 1 gives "0B" for "0A".
            String.format(Locale.ENGLISH, "%02X", ConvertUtils.bytes2Int(ConvertUtils.hexString2Bytes(lastByte),0,1) + 1)
        }
        return mac.substring(0, mac.length - 2) + newLastByte.toUpperCase(Locale.ENGLISH)
    }
    /**
     * Mirrors macAddOne: the last two hex digits go down by one, so "1A" becomes "19". "00" wraps
     * to "FF" without borrowing from the earlier bytes.
     */
    fun macLessOne(mac:String):String{
        val lastByte = mac.substring(mac.length - 2).toUpperCase(Locale.ENGLISH)
        val newLastByte:String = if (lastByte == "00"){
            "FF"
        }else{
            String.format(Locale.ENGLISH, "%02X", ConvertUtils.bytes2Int(ConvertUtils.hexString2Bytes(lastByte),0,1) - 1)
        }
        return mac.substring(0, mac.length - 2) + newLastByte.toUpperCase(Locale.ENGLISH)
    }

    fun setBandUserInfo( userInfo: UserInfo){
        BluetoothHelper.write(request.setUserInfo(userInfo))
    }

    fun getBandUserInfo(){
        BluetoothHelper.write(request.userInfo)
    }

    private fun bandUserInfoGet(buffer: ByteArray){
        val bandUserInfo = response.byteToUserInfo(buffer)
        // The band's distance unit is stored before the user info is posted.
        Setting.setW20DisUnit(bandUserInfo.disUnit)
        EventBus.getDefault().post(bandUserInfo)
    }

    fun getAlarm(){
        BluetoothHelper.write(request.clockInfo)
    }

    /**
     * The type of the first alarm decides for the whole list, and the other alarms' types are not
     * checked. Each AlarmInfo is copied field by field into an AlarmClockInfo, and all of them are
     * written in one request.
     */
    fun setAlarmClock(data: List<AlarmInfo>){
        if (data[0].alarmType != 0){
            return
        }
        val sendData = ArrayList<AlarmClockInfo>()
        for (item in data){
            val alarmClockInfo = AlarmClockInfo()
            alarmClockInfo.clockGroup = item.alarmGroupId
            alarmClockInfo.clockHour = item.alarmHour
            alarmClockInfo.clockMin = item.alarmMin
            alarmClockInfo.clockPeriod = item.alarmCycle
            sendData.add(alarmClockInfo)
        }
        BluetoothHelper.write(request.setClockInfo(sendData))
    }
    fun findMyBand(){
        BluetoothHelper.write(request.findBand())
    }
    fun reset(){
        BluetoothHelper.write(request.restDeviceManager())
    }

    fun getElectricity(){
        if (BluetoothHelper.currentConnect != null){
            BluetoothHelper.write(request.electricity)
        }
    }
    /**
     * Returns 0 both for a null or unknown MAC and for a stored null value.
     */
    fun getElectricity(mac:String?):Int{
        return if (electricityMap.containsKey(mac)){
            electricityMap[mac]?:0
        }else{
            0
        }
    }
    /**
     * The reply is parsed before the connection check. The whole map, including other devices, is
     * posted sticky as JSON.
     */
    private fun electricityGet(buffer: ByteArray){
        val deviceState = response.byteToElectricity(buffer)
        val electricity = deviceState.electricity
        if (BluetoothHelper.currentConnect == null)return
        val mac = BluetoothHelper.currentConnect!!.address
        electricityMap[mac] = electricity
        EventBus.getDefault().postSticky(MessageEvent(Common.MessageID.CURRENT_ELECTRICITY, GsonUtils.toJson(electricityMap)))
    }

    /**
     * 发送消息至手环
     * @param sender 发送者
     * @param message 内容
     */
    fun sendMessageToBand(sender: Int, message: String) {
        // Writes each packet that request builds, in order. When it returns null, a 20-byte frame
        // is sent instead, with 0x61 in the first and last bytes, the sender in byte 1 and zeros
        // in between.
        val byteArray = request.getMessages(sender, message)
        if (byteArray != null) {
            for (item in byteArray) {
                BluetoothHelper.write(item)
            }
        } else {
            val byte = ByteArray(20)
            byte[0] = 0x61.toByte()
            byte[1] = sender.toByte()
            byte[byte.size - 1] = 0x61.toByte()
            BluetoothHelper.write(byte)
        }
    }
    /**
     * Alarm ids are numbered from 1 in the order the band reports them. Every alarm is marked as
     * type 0 and tagged with the connected address, which throws if nothing is connected.
     */
    private fun alarmInfoGet(byteArray: ByteArray){
        val clockInfo = response.byteToClockInfo(byteArray)
        val alarmList = ArrayList<AlarmModel>()
        var alarmIndex = 1
        for (item in clockInfo){
            val alarm = AlarmModel()
            alarm.alarmCycle = item.clockPeriod
            alarm.alarmGroupId = item.clockGroup
            alarm.alarmHour = item.clockHour
            alarm.alarmMin = item.clockMin
            alarm.alarmId = alarmIndex++
            alarm.alarmType = 0
            alarm.deviceMac = BluetoothHelper.currentConnect!!.address
            alarmList.add(alarm)
        }
        BandHelper.addBandAlarm(alarmList)
    }


    fun getDrinkReminder(){
        BluetoothHelper.write(request.drinkRemind)
    }
    fun setDrinkReminder(info: DrinkReminderInfo){
        BluetoothHelper.write(request.setDrinkRemind(info))
    }
    private fun drinkRemindInfoGet(buffer: ByteArray){
        val remindInfo = response.byteToDrinkReminderInfo(buffer)
        EventBus.getDefault().post(remindInfo)
    }

    private fun hrSettingGet(buffer: ByteArray) {
        val info = response.byteToHrWarning(buffer)
        EventBus.getDefault().post(info)
        // The warning setting is stored as the threshold value text when the switch is on, and as
        // "off" otherwise.
        BandSetting.setHrWarning(if (info.isWarningSwitch) info.warningValue.toString() else "off")
    }

    fun getSedentarySetting(){
        BluetoothHelper.write(request.sedentaryInfo)
    }

    fun setSedentarySetting(info: SedentaryReminderInfo){
        BluetoothHelper.write(request.setSedentaryInfo(info))
    }

    private fun sedentarySettingGet(buffer: ByteArray){
        val sedentaryInfo = response.byteToSedentaryInfo(buffer)
        EventBus.getDefault().post(sedentaryInfo)
    }

    fun setLanguage(language: Int) {
        // Calls made within 1000 ms of the last write are dropped, not delayed. The timestamp is
        // updated only when a write actually happens.
        if (TimeUtils.getNowMills() - lastSyncLanguageTime < 1000) {
            return
        }
        BluetoothHelper.write(request.setLanguage(language))
        lastSyncLanguageTime = TimeUtils.getNowMills()
    }

    /**
     * userId and deviceMac come from the first raw item. index is the position in the filtered
     * list, not in the raw list.
     */
    fun filterSleepData(sleepDataList: List<SleepInfo>, date: String?): List<W20SleepInfo> {
        val lastList: ArrayList<W20SleepInfo> = ArrayList()
        val dataList = sleepFilter.getFilterSleepData(sleepDataList.toMutableList())
        for ((index, dataItem) in dataList.withIndex()) {
            val sleepData = W20SleepInfo()
            sleepData.userId = sleepDataList[0].userId
            sleepData.deviceMac = sleepDataList[0].deviceMac
            sleepData.date = date
            sleepData.index = index
            sleepData.sleepStatus = dataItem.sleepStatus
            sleepData.timeStart = dataItem.timeStart
            sleepData.timeEnd = dataItem.timeEnd

            lastList.add(sleepData)
        }

        return lastList
    }

    fun setClockDial(state: Int){
        BluetoothHelper.write(request.setClockDial(state))
    }
    fun getClockDial() {
        BluetoothHelper.write(request.clockDial)
    }
    private fun clockDialGet(buffer: ByteArray){
        val clockDial = response.byteToClockDial(buffer)
        EventBus.getDefault().post(MessageEvent(Common.MessageID.W20_CLOCK_DIAL_GET, clockDial))
    }



    fun getMessageRemind(){
        BluetoothHelper.write(request.messageInfo)
    }
    fun setMessageRemind(info: MessageReminderInfo){
        BluetoothHelper.write(request.setMessageInfo(info))
    }
    private fun messageRemindGet(buffer: ByteArray){
        val messageInfo = response.byteToMessageInfo(buffer)
        EventBus.getDefault().post(messageInfo)
    }

    fun getTimer(){
        BluetoothHelper.write(request.timer)
    }
    fun setTimer(info: TimerInfo){
        BluetoothHelper.write(request.setTimer(info))
    }
    private fun timerGet(buffer: ByteArray){
        val timer = response.byteToTimer(buffer)
        EventBus.getDefault().post(timer)
    }


    /**
     * The parser calls onSyncStart and then onDataFinish. For each non-empty list, the data is
     * saved and the highest recordIndex is written into RecordIndex; fields for empty lists stay
     * null. getDataDetailFromBandImpl reads this RecordIndex on the next request to resume where
     * this one stopped.
     */
    private fun dataDetailHandler(buffer: ByteArray){
        response.byteToDetailDataBySingle(buffer,object: IResponseJava.OnFinishListener {
            override fun onSyncStart() {
                setSyncNow(true)
            }

            override fun onDataFinish(
                date: String,
                walkInfoList: List<WalkInfo>,
                runInfoList: List<RunInfo>,
                hrInfoList: List<HRInfo>,
                sleepInfoList: List<SleepInfo>,
                twsStateInfoList: List<TWSStateInfo>
            ) {
                // When disconnected, this returns without clearing syncNow; BleNotify clears it on
                // DISCONNECTED.
                if (BluetoothHelper.currentConnect == null)return

                val modelList = RecordIndex()
                if (walkInfoList.isNotEmpty()){
                    BandSportHelper.saveWalkToNetFromW20(walkInfoList)
                    modelList.walk = walkInfoList.maxBy { it.recordIndex }?.recordIndex
                }
                if (runInfoList.isNotEmpty()) {
                    BandSportHelper.saveRunToNetFromW20(runInfoList)
                    modelList.run = runInfoList.maxBy { it.recordIndex }?.recordIndex
                }
                if (sleepInfoList.isNotEmpty()) {
                    BandW20SleepHelper.saveSleepToNet(sleepInfoList)
                    modelList.sleep = sleepInfoList.maxBy { it.recordIndex }?.recordIndex
                }
                if (hrInfoList.isNotEmpty()) {
                    BandW20HeartHelper.saveHeartToNet(hrInfoList)
                    modelList.heart = hrInfoList.maxBy { it.recordIndex }?.recordIndex
                }
                if (twsStateInfoList.isNotEmpty()) {
                    // TWS state records only advance the stored index; they are not sent to a save
                    // helper.
                    modelList.tws = twsStateInfoList.maxBy { it.recordIndex }?.recordIndex
                }
                modelList.date = date
                modelList.deviceMac = BluetoothHelper.currentConnect?.address ?: ""
                modelList.userId = Account.getUserId()

                // syncNow is cleared only after the index has been handed to BandDispatcher.
                BandDispatcher.dispatch(arrayOf(modelList))
                setSyncNow(false)
            }

        })
    }

    /**
     * Turns one live reading into five CurrentInfo rows. Types 1 to 5 take step, distance, floor,
     * time and calories in that order; for example, type 3 takes values[2], the floor count.
     */
    private fun currentDataHandler(buffer: ByteArray) {
        if (BluetoothHelper.currentConnect == null) return
        val currentDataInfo = response.byteToCurrentData(buffer)
        val currentDataList = ArrayList<CurrentInfo>()
        val mac = BluetoothHelper.currentConnect!!.address
        (1..5).forEach { type ->
            val values = intArrayOf(
                currentDataInfo.step,
                currentDataInfo.distance,
                currentDataInfo.floor,
                currentDataInfo.time,
                currentDataInfo.calories
            )
            CurrentInfo().apply {
                this.type = type
                value1 = values[type - 1]
                createDate = TimeUtils.getNowMills()
                userId = Account.getUserId()
                deviceMac = mac
                date = TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")
                currentDataList.add(this)
            }
        }
        BandDispatcher.dispatch(CollectionUtils.newArray(currentDataList, CurrentInfo::class.java))
    }
    /**
     * Stores the live training reading as one type-11 row holding its JSON. It then posts the
     * training type as the sticky TransStateEvent state.
     */
    private fun currentTrainingData(buffer: ByteArray){
        if (BluetoothHelper.currentConnect == null) return
        val mac = BluetoothHelper.currentConnect!!.address
        val trainingCurrentInfo = response.byteToTrainCurrent(buffer)
        CurrentInfo().apply {
            type = 11
            json = GsonUtils.toJson(trainingCurrentInfo)
            createDate = TimeUtils.getNowMills()
            userId = Account.getUserId()
            deviceMac = mac
            date = TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")
            BandDispatcher.dispatch(arrayOf(this))
        }
        EventBus.getDefault().postSticky(TransStateEvent(trainingCurrentInfo.type))

    }

    /**
     * Records are collected until one arrives with recordIndex 0xFF. That terminating record is
     * not stored itself; instead every collected record is saved and the list is cleared. If
     * nothing is connected at that point, the list is kept, and trainingCountGet clears it on the
     * next run.
     */
    private fun trainingGet(buffer: ByteArray) {
        val trainingInfo = response.byteToTrainingDetail(buffer)
        if (trainingInfo.recordIndex == 0xFF) {
            if (BluetoothHelper.currentConnect == null) return
            val mac = BluetoothHelper.currentConnect!!.address
            val modelList = ArrayList<W20TrainingModel>()
            for (item in trainingInfoList) {
                W20TrainingModel().apply {
                    deviceMac = mac
                    totalStep = item.totalStep
                    exerciseDis = item.totalDis
                    exerciseKal = item.totalKal
                    exerciseTime = item.duration
                    exerciseType = item.trainingType
                    recordIndex = item.recordIndex
                    startDate = item.time
                    modelList.add(this)
                }
            }
            BandHelper.saveW20Training(modelList)
            trainingInfoList.clear()
            LogUtils.d("详细训练数据获取成功,有 ${modelList.size} 条")
        } else {
            trainingInfoList.add(trainingInfo)
        }
    }

    fun deleteTraining(){
        BluetoothHelper.write(request.deleteTraining())
    }
    /**
     * A count of 0 ends the flow. A positive count clears any leftovers and requests the detail
     * records.
     */
    private fun trainingCountGet(buffer: ByteArray) {
        val trainingCount = response.byteToTrainingCount(buffer)
        LogUtils.d("一共有 $trainingCount 条训练数据")
        if (trainingCount > 0) {
            trainingInfoList.clear()
            BluetoothHelper.write(request.trainingDetailData)
        }
    }

    /**
     * Starts the training flow: the count reply leads to trainingCountGet, which requests details
     * handled by trainingGet.
     */
    fun getTraining(){
        BluetoothHelper.write(request.trainingCount)
    }

    private fun updateImage(bytes:ByteArray){
        if (bytes[1] == 0x00.toByte()){
            imageVersionGet(bytes)
        }else{
            UpgradeImageHelper.instance.doOnCharacteristicChanged(bytes)
        }
    }
    fun changeTrainState(state: Int){

        // Only the state is set; the other two arguments are always 0 here.
        BluetoothHelper.write(request.setTrainingData(state, 0, 0))
    }


    fun getTwsSetting(){
        BluetoothHelper.write(request.twsSetting)
    }

    fun settingTws(state: Int){
        BluetoothHelper.write(request.setTwsSetting(state))
    }
    private fun twsSettingGet(buffer: ByteArray){
        val twsInfo = response.byteToTwsSetting(buffer)
        EventBus.getDefault().post(twsInfo)
    }

    private fun isSyncNow(): Boolean {
        return syncNow
    }

    /**
     * The true event is posted only when syncNow changes from false to true. The false event is
     * posted only when no request is waiting, so during a week request the sync state stays on
     * until the last day finishes, because the queue thread has already taken that day's entry.
     */
    fun setSyncNow(sync: Boolean) {
        if (sync) {
            if (!syncNow) {
                EventBus.getDefault().postSticky(MessageEvent(Common.MessageID.SYNC_STATE, true))
            }
        } else {
            if (sportQueue.isEmpty()) {
                EventBus.getDefault().postSticky(MessageEvent(Common.MessageID.SYNC_STATE, false))
            }
        }
        syncNow = sync
    }
    /**
     * Runs on an EventBus background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun messageNotify(event: MessageEvent) {
        when (event.messageId) {
            Common.MessageID.W20_RESET -> reset()
            Common.MessageID.UPDATE_ELECTRICITY -> getElectricity()
            Common.MessageID.TIMEZONE_CHANGE -> {
                if (BandSetting.isSyncPhoneTime()) {
                    setSystemTimeToBand(TimeUtils.getNowMills(), -1, -1)
                }
            }
            Common.MessageID.PHONE_STATE_CHANGE -> {
                // The stored message-remind JSON is parsed on every phone state change, and only
                // String extras are forwarded.
                val messageRemind = GsonUtils.fromJson(BandSetting.getMessageRemind(), MessageRemindModel::class.java)
                if (messageRemind.phoneCall && event.extra is String) {
                    sendMessageToBand(1, event.extra as String)
                }
            }
            Common.MessageID.SYSTEM_TIME_OVER_HOUR -> {
                // Runs in a coroutine so the 5-second delay does not block the EventBus thread.
                // After the delay it queues today's data for codes 1 and 2, and code 3 only when
                // the hour is 8 through 22 inclusive.
                GlobalScope.launch {
                    if (BandSetting.isSyncPhoneTime()) {
                        setSystemTimeToBand(TimeUtils.getNowMills(), -1, -1)
                    }
                    delay(5000L)
                    val calendar = Calendar.getInstance()
                    getOneDayDataDetailFormBand(calendar.timeInMillis.toDateString(), 1)
                    getOneDayDataDetailFormBand(calendar.timeInMillis.toDateString(), 2)
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    if (hour in 8..22) {
                        getOneDayDataDetailFormBand(calendar.timeInMillis.toDateString(), 3)
                    }
                }
            }
        }
    }

    /**
     * Sticky, so the latest BluetoothEvent arrives on registration. A disconnect clears syncNow
     * and resets the training state to 0, and a new connection rebuilds the response parser.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun BleNotify(event: BluetoothEvent) {
        if (event.state == BluetoothEvent.BleState.DISCONNECTED) {
            setSyncNow(false)
            EventBus.getDefault().postSticky(TransStateEvent(0))
        } else if (event.state == BluetoothEvent.BleState.CONNECTED) {
            response = getResponse()
        }
    }
}

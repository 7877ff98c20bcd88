/*
 * Syncs a wearable's stored history into Google Fit and then copies Google Fit's records back to
 * the server. startSync asks AppHelper for history from the stored last-sync date up to now, and
 * the result returns through onDataLoaded or onDataNotAvailable. onDataLoaded runs three Google
 * Fit uploads: walking merged with running, floors as height, and heart rate. A CountDownLatch of
 * three holds a background thread until those uploads finish or ten seconds pass; the thread then
 * queries Google Fit and posts the records to the server. The last-sync date kept in Setting is
 * the shared state: the walk upload writes it and both the next sync and the server upload read
 * it.
 */
package com.melderel.com.factory.presenter.app.google_fit

import android.app.Activity
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.data.helper.GoogleFitHelper
import com.melderel.com.factory.model.api.app.AllHistoryDataRspModel
import com.melderel.com.factory.model.api.app.SaveDataToGoogleFitModel
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ViewUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.google.android.gms.fitness.data.DataSource as GoogleFitDataSource

class GoogleFitSyncPresenter(view: GoogleFitSyncContract.View, activity: Activity)
    : BasePresenter<GoogleFitSyncContract.View>(view), GoogleFitSyncContract.Presenter, DataSource.Callback<AllHistoryDataRspModel> {

    /**
     * The activity is held weakly so the presenter does not keep it alive; each method that needs
     * it resolves it first and stops if it has been collected.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    override fun checkPermission(): Boolean {
        // With the activity gone, permission is reported as missing rather than checked.
        val activity = weakActivity.get() ?: return false

        return GoogleFitHelper.isHasGoogleFitPermission(activity)
    }

    /**
     * A collected activity and a missing Google sign-in both show the same generic failure on the
     * UI thread, and no history is requested.
     */
    override fun startSync() {
        val activity = weakActivity.get()
        if (activity == null) {
            ViewUtils.runOnUiThread {
                view.showError(R.string.failed)
            }
            return
        } else {
            if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
                ViewUtils.runOnUiThread {
                    view.showError(R.string.failed)
                }
                return
            }

            // The stored date is written by the walk upload's success listener as the start of the
            // last uploaded hour, so each request overlaps that hour again.
            val startDate = Setting.getLastSyncGoogleFitDate()
            val endDate = TimeUtils.getNowMills()

            LogUtils.i("请求的时间段落",TimeUtils.millis2String(startDate),TimeUtils.millis2String(endDate))

            AppHelper.getAllHistoryData(startDate, endDate, this)
        }
    }

    /**
     * A null model is dropped without any view update and without starting the server upload.
     */
    override fun onDataLoaded(allHistoryDataRspModel: AllHistoryDataRspModel?) {
        if (allHistoryDataRspModel == null) return


        // One count per upload branch: walk, floors and heart. Each branch counts down when its
        // insert task completes, or at once when its list is empty.
        val countDownLatch = CountDownLatch(3)
        // The result of await is ignored, so the server upload starts after ten seconds even if
        // some inserts are still running. The start date is read only when the thread is released,
        // not when the thread is created.
        Thread {
            //超过10秒连接超时
            countDownLatch.await(10, TimeUnit.SECONDS)
            uploadHistoryToServer(Setting.getLastSyncGoogleFitDate())
        }.start()


        val walkList = allHistoryDataRspModel.walkList
        if (walkList.isNotEmpty()) {
            val runList = allHistoryDataRspModel.runList

            // Adds the first run record with the same year, month, day and hour into the walk
            // record, changing it in place. For example, 1000 walk steps and 500 run steps at hour
            // 10 upload as 1500.
            val modifyWalkList = walkList.map { walkListBean ->
                for (runListBean in runList) {
                    if (runListBean.recordYear == walkListBean.recordYear &&
                            runListBean.recordMonth == walkListBean.recordMonth &&
                            runListBean.recordDay == walkListBean.recordDay &&
                            runListBean.recordHour == walkListBean.recordHour) {

                        walkListBean.walkStep += runListBean.runStep
                        walkListBean.walkDis += runListBean.runDis
                        walkListBean.walkKal += runListBean.runKal
                        walkListBean.walkTime += runListBean.runTime
                        break
                    }
                }
                walkListBean
            }

            uploadHistoryToGoogleFit(modifyWalkList, countDownLatch)

            // syncing is shown once the uploads have started; the walk insert's listeners later
            // replace it with success or failure.
            ViewUtils.runOnUiThread {
                view.syncing()
            }
        } else {
            // With no walk records, success is shown at once, while floor and heart uploads may
            // still be running.
            countDownLatch.countDown()

            ViewUtils.runOnUiThread {
                view.syncSuccess()
            }
        }

        // The same run records are uploaded again as height, using their floor counts.
        val runList = allHistoryDataRspModel.runList
        if (runList.isNotEmpty()) {
            updateHeightHistoryToGoogleFit(runList, countDownLatch)
        } else {
            countDownLatch.countDown()
        }



        val heartList = allHistoryDataRspModel.heartList
        if (heartList.isNotEmpty()) {
            uploadHeartHistoryToGoogleFit(heartList, countDownLatch)
        } else {
            countDownLatch.countDown()
        }
    }

    /**
     * No latch is created on this path, so nothing is uploaded to the server.
     */
    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread { view.showError(strRes) }
    }

    /**
     * 上传数据到Google Fit
     *
     * @param walkList       运动数据列表
     * @param countDownLatch 用于统计上传结果的倒计时器
     */
    private fun uploadHistoryToGoogleFit(walkList: List<AllHistoryDataRspModel.WalkListBean>, countDownLatch: CountDownLatch) {
        val activity = weakActivity.get() ?: return

        //上传数据
        val appPackageName = activity.packageName

        // The step, distance and calorie sources differ only in data type and stream name. Each
        // data point is bound to its own source.
        val stepDataSource = GoogleFitDataSource.Builder()
                .setAppPackageName(appPackageName)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setStreamName("Wearbuds - step count")
                .setType(GoogleFitDataSource.TYPE_RAW)
                .build()


        val distanceDataSource = GoogleFitDataSource.Builder()
                .setAppPackageName(appPackageName)
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setStreamName("Wearbuds - distance count")
                .setType(GoogleFitDataSource.TYPE_RAW)
                .build()

        val calorieDataSource = GoogleFitDataSource.Builder()
                .setAppPackageName(appPackageName)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setStreamName("Wearbuds - calories count")
                .setType(GoogleFitDataSource.TYPE_RAW)
                .build()

        val stepDataPointList = ArrayList<DataPoint>()
        val distanceDataPointList = ArrayList<DataPoint>()
        val calorieDataPointList = ArrayList<DataPoint>()

        // Holds the latest hour-end among the records; it later becomes the new last-sync date.
        var lastSyncTime = 0L

        walkList.forEach { walkListBean ->

            val dateStr = "20" + walkListBean.recordYear + "-" + walkListBean.recordMonth + "-" + walkListBean.recordDay + " " + walkListBean.recordHour + ":00"
            // The two-digit year gets the prefix 20, and each record covers the hour that ends at
            // recordHour. For example, year 24, hour 10 gives an interval from 09:00 to 10:00 in
            // 2024.
            val startDate = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH") - TimeConstants.HOUR//开始时间为1个小时前
            val endDate = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH")

            lastSyncTime = Math.max(endDate, lastSyncTime)

            //步数
            val stepDataPoint = DataPoint.builder(stepDataSource).setTimeInterval(startDate, endDate, TimeUnit.MILLISECONDS).setField(Field.FIELD_STEPS, walkListBean.walkStep).build()

            stepDataPointList.add(stepDataPoint)

            //里程
            val distance = walkListBean.walkDis.toFloat()
            // walkDis is passed unchanged as a float.
            val distanceDataPoint = DataPoint.builder(distanceDataSource).setTimeInterval(startDate, endDate, TimeUnit.MILLISECONDS).setField(Field.FIELD_DISTANCE, distance).build()

            distanceDataPointList.add(distanceDataPoint)

            //卡路里
            val kal = walkListBean.walkKal.toFloat() / 10
            // The stored calorie value is divided by ten before upload, so 253 becomes 25.3.
            val calorieDataPoint = DataPoint.builder(calorieDataSource).setTimeInterval(startDate, endDate, TimeUnit.MILLISECONDS).setField(Field.FIELD_CALORIES, kal).build()

            calorieDataPointList.add(calorieDataPoint)
        }


        // Step, distance and calorie inserts run in sequence. A failed insert skips the later
        // ones and becomes the final result.
        val insertHistoryTask = GoogleFitHelper
                .insertHistoryToGoogleFit(activity, stepDataSource, stepDataPointList)
                .continueWithTask {
                    // A failed task is passed through unchanged, so it reaches the listeners below
                    // as the chain's failure.
                    if (!it.isSuccessful) it else GoogleFitHelper.insertHistoryToGoogleFit(activity, distanceDataSource, distanceDataPointList)
                }.continueWithTask {
                    if (!it.isSuccessful) it else GoogleFitHelper.insertHistoryToGoogleFit(activity, calorieDataSource, calorieDataPointList)
                }


        // The date is saved only when all three inserts succeed. It is the latest hour-end minus
        // one hour; if the last record ends at 15:00, 14:00 is stored.
        insertHistoryTask.addOnSuccessListener {
            LogUtils.i("上传运动数据到Google fit", "成功")

            ViewUtils.runOnUiThread { view.syncSuccess() }
            // On failure the stored date is left unchanged, so the next sync asks for the same
            // range again.
            Setting.setLastSyncGoogleFitDate(lastSyncTime - TimeConstants.HOUR)
        }.addOnFailureListener { e ->
            LogUtils.e("上传运动数据到Google fit", "失败：" + e.message)

            ViewUtils.runOnUiThread { view.showError(R.string.failed) }
        }.addOnCompleteListener {
            // Runs after both success and failure, so a failed insert still releases the waiting
            // server upload.
            countDownLatch.countDown()
        }
    }

    /**
     * 上传运动数据中的高度（多少层）
     *
     * @param heightList     运动数据列表
     * @param countDownLatch 用于统计上传结果的倒计时器
     */
    private fun updateHeightHistoryToGoogleFit(heightList: List<AllHistoryDataRspModel.RunListBean>, countDownLatch: CountDownLatch) {
        // Unlike the walk upload, this branch shows nothing on the view; its outcome is only
        // logged.
        val activity = weakActivity.get() ?: return

        val appPackageName = activity.packageName
        val heightDataSource = GoogleFitDataSource.Builder()
                .setAppPackageName(appPackageName)
                .setDataType(DataType.TYPE_HEIGHT)
                .setStreamName("Wearbuds - height count")
                .setType(GoogleFitDataSource.TYPE_RAW)
                .build()

        val heightDataPointList = ArrayList<DataPoint>()

        heightList.forEach { runListBean ->

            val dateStr = "20" + runListBean.recordYear + "-" + runListBean.recordMonth + "-" + runListBean.recordDay + " " + runListBean.recordHour + ":00"
            // Uses the same hour window as the walk records: the interval ends at the parsed hour
            // and starts one hour earlier.
            val endTime: Long = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH")

            val startDate = endTime - TimeConstants.HOUR

            //高度（多少层）
            val height = runListBean.climbFloor * 3.0f
            // Floors are stored as height at three units per floor, so 4 floors become 12.0.
            val heightDataPoint = DataPoint
                    .builder(heightDataSource)
                    .setTimeInterval(startDate, endTime, TimeUnit.MILLISECONDS)
                    .setField(Field.FIELD_HEIGHT, height)
                    .build()

            heightDataPointList.add(heightDataPoint)
        }

        // A failure here does not change the view or the last-sync date; it only counts down the
        // latch.
        val insertHistoryTask = GoogleFitHelper.insertHistoryToGoogleFit(activity, heightDataSource, heightDataPointList)
        insertHistoryTask.addOnSuccessListener { LogUtils.i("上传楼层数据到Google fit", "成功") }
                .addOnFailureListener { e -> LogUtils.i("上传楼层数据到Google fit", "失败：" + e.message) }
                .addOnCompleteListener { countDownLatch.countDown() }
    }

    /**
     * 上传运动数据中的心率
     *
     * @param heartList      数据列表
     * @param countDownLatch 用于统计上传结果的倒计时器
     */
    private fun uploadHeartHistoryToGoogleFit(heartList: List<AllHistoryDataRspModel.HeartListBean>, countDownLatch: CountDownLatch) {
        val activity = weakActivity.get() ?: return

        val appPackageName = activity.packageName
        val heartDataSource = GoogleFitDataSource.Builder()
                .setAppPackageName(appPackageName)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setStreamName("Wearbuds - heart count")
                .setType(GoogleFitDataSource.TYPE_RAW)
                .build()

        val heartDataPointList = ArrayList<DataPoint>()

        heartList.forEach { heartListBean ->

            val endTime: Long = heartListBean.timeIndex

            // Each heart sample becomes a 30-second interval that ends at its timeIndex, which is
            // read as milliseconds.
            val startDate = endTime - (1000 * 30).toLong()//开始时间为30秒前

            //心率
            val heartRate = heartListBean.hrValue.toFloat()
            // hrValue is converted to a float and stored as beats per minute.
            val heartDataPoint = DataPoint.builder(heartDataSource).setTimeInterval(startDate, endTime, TimeUnit.MILLISECONDS).setField(Field.FIELD_BPM, heartRate).build()

            heartDataPointList.add(heartDataPoint)
        }

        // As with floors, the outcome is only logged before the latch counts down.
        val insertHistoryTask = GoogleFitHelper.insertHistoryToGoogleFit(activity, heartDataSource, heartDataPointList)
        insertHistoryTask.addOnSuccessListener { LogUtils.i("上传心率数据到Google fit", "成功") }
                .addOnFailureListener { e -> LogUtils.i("上传心率数据到Google fit", "失败：" + e.message) }
                .addOnCompleteListener { countDownLatch.countDown() }
    }

    /**
     * 从Google fit请求数据并上传到服务器
     *
     * @param startTime 开始时间
     */
    fun uploadHistoryToServer(startTime: Long) {
        // The query covers startTime up to the moment this method runs, so it also includes the
        // records just inserted. The server save reports nothing to the view; both outcomes are
        // only logged.
        val endTime = TimeUtils.getNowMills()

        val activity = weakActivity.get() ?: return
        GoogleFitHelper.queryHistoryForGoogleFit(activity, startTime, endTime, object : GoogleFitHelper.OnGoogleFitQueryListener {
            override fun querySuccess(modelList: List<SaveDataToGoogleFitModel>) {
                // modelList.size is logged as the number of records found in that range.
                LogUtils.d("查询Google fit从 " + TimeUtils.millis2String(startTime) + " 到 " + TimeUtils.millis2String(endTime) + " 成功", "一共有" + modelList.size + "条数据")

                //开始上传到服务器
                AppHelper.saveDataToGoogleFit(modelList, object : DataSource.Callback<Any> {
                    override fun onDataLoaded(t: Any) {
                        LogUtils.i("上传Google fit数据到服务器", "成功")
                    }

                    override fun onDataNotAvailable(strRes: Int) {
                        LogUtils.i("上传Google fit数据到服务器", "失败"+ StringUtils.getString(strRes))
                    }
                })
            }
        })
    }
}

/*
 * Connects the app to Google Fit through the signed-in Google account. It requests and checks
 * access, writes sessions and history points, and reads hourly aggregates back. One shared
 * FitnessOptions describes every data type, so the permission request and the permission check
 * always cover the same set. The write and read methods each look up the last signed-in account
 * themselves and throw NullPointerException when there is none. Read results are turned into
 * SaveDataToGoogleFitModel objects by makeModel and delivered through OnGoogleFitQueryListener.
 */
package com.melderel.com.factory.data.helper

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.melderel.com.factory.model.api.app.SaveDataToGoogleFitModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

object GoogleFitHelper {
    /**
     * Write access for eight data types; any type added here becomes part of both the request and
     * the check.
     */
    private val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_SPEED, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
        .build()

    /**
     * The result comes back to the activity's result handler with permissionCode as the request
     * code.
     */
    fun getGoogleFitPermission(activity: Activity, permissionCode: Int) {
        GoogleSignIn.requestPermissions(
            activity,
            permissionCode,
            GoogleSignIn.getLastSignedInAccount(activity),
            fitnessOptions
        )
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    fun getGoogleFitPermission(fragment: Fragment, permissionCode: Int) {
        GoogleSignIn.requestPermissions(
            fragment,
            permissionCode,
            GoogleSignIn.getLastSignedInAccount(fragment.requireContext()),
            fitnessOptions
        )
    }

    fun isHasGoogleFitPermission(context: Context): Boolean {
        // Without a signed-in account there is nothing to check, so false is returned before
        // hasPermissions is called.
        if (GoogleSignIn.getLastSignedInAccount(context) == null)
            return false
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    /**
     * 插入会话
     */
    fun insertSessionsToGoogleFit(
        activity: Activity,
        uniqueName: String,
        fitnessActivity: String,
        recordedTimeMillis: Long,
        recordingEndMillis: Long,
        dataSets: List<DataSet>
    ): Task<Void> {
        // uniqueName is used as both the name and the identifier, so it is the value that tells
        // sessions apart.
        val session: Session = Session.Builder()
            .setName(uniqueName)
            .setDescription("Wearbuds history data")
            .setIdentifier(uniqueName)
            .setActivity(fitnessActivity)
            .setStartTime(recordedTimeMillis, TimeUnit.MILLISECONDS)
            .setEndTime(recordingEndMillis, TimeUnit.MILLISECONDS)
            .build()

        val builder = SessionInsertRequest.Builder()
            .setSession(session)
        // Data sets are attached in list order; an empty list sends a session with no data sets.
        for (dataSet in dataSets) {
            builder.addDataSet(dataSet)
        }

        val insertRequest: SessionInsertRequest = builder.build()
        val googleAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)
        if (googleAccount == null) {
            // The account is checked only after the request is built, and a missing account shows
            // up as a thrown exception rather than as a failed Task.
            throw NullPointerException("谷歌账户未登录")
        }
        return Fitness.getSessionsClient(activity, googleAccount)
            .insertSession(insertRequest)
    }

    /**
     * 插入历史记录数据
     */
    fun insertHistoryToGoogleFit(
        activity: Activity,
        dataSource: DataSource,
        dataPoints: List<DataPoint>
    ): Task<Void> {
        // Checked before the account lookup, so an empty list fails even when an account is signed
        // in.
        if (dataPoints.isEmpty())
            throw NullPointerException("传入的DataPoint数据点为空！")
        val builder: DataSet.Builder = DataSet.builder(dataSource)
        for (dataPoint in dataPoints) {
            builder.add(dataPoint)
        }
        val dataSet: DataSet = builder.build()
        val googleAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)
        if (googleAccount == null) {
            throw NullPointerException("谷歌账户未登录")
        }
        return Fitness.getHistoryClient(activity, googleAccount)
            .insertData(dataSet)
    }

    /**
     * 查询历史记录数据
     */
    fun queryHistoryForGoogleFit(activity: Activity, startTime: Long, endTime: Long, listener: OnGoogleFitQueryListener) {
        // Asks for aggregates of four types in one-hour buckets, e.g. a 09:00 to 12:00 range gives
        // three buckets, each holding one data set per aggregate.
        val readRequest = DataReadRequest.Builder()
            .aggregate(DataType.TYPE_STEP_COUNT_DELTA)      // 步数
            .aggregate(DataType.TYPE_DISTANCE_DELTA)        // 行走距离
            .aggregate(DataType.TYPE_CALORIES_EXPENDED)     // 卡路里 cal
            .aggregate(DataType.TYPE_HEART_RATE_BPM)        // 心率
            .bucketByTime(1, TimeUnit.HOURS)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

        val googleAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)
        if (googleAccount == null) {
            throw NullPointerException("谷歌账户未登录")
        }

        // Only a success listener is attached, so the listener hears nothing when the read fails.
        val task: Task<DataReadResponse> = Fitness.getHistoryClient(activity, googleAccount).readData(readRequest)
        task.addOnSuccessListener {
            val modelList = ArrayList<SaveDataToGoogleFitModel>()

            // 遍历返回
            if (it.buckets.size > 0) {
                for (bucket in it.buckets) {
                    val dataSetList = bucket.dataSets
                    for (dataSet in dataSetList) {
                        for (dataPoint in dataSet.dataPoints) {
                            modelList.add(makeModel(dataPoint))
                        }
                    }
                }
            } else if (it.dataSets.size > 0) {
                for (dataSet in it.dataSets) {
                    for (dataPoint in dataSet.dataPoints) {
                        modelList.add(makeModel(dataPoint))
                    }
                }
            }
            listener.querySuccess(modelList)
        }
    }

    interface OnGoogleFitQueryListener {
        fun querySuccess(modelList: List<SaveDataToGoogleFitModel>)
    }

    /**
     * Maps one point to a type label and a double value; a data type not matched below leaves
     * hdType and hdValue unset but still copies the times.
     */
    private fun makeModel(dataPoint: DataPoint): SaveDataToGoogleFitModel {
        val model = SaveDataToGoogleFitModel()
        when (dataPoint.dataType) {
            DataType.TYPE_DISTANCE_DELTA -> {   // 距离
                model.hdType = "distance"
                model.hdValue = dataPoint.getValue(Field.FIELD_DISTANCE).asFloat().toDouble()
            }
            DataType.TYPE_CALORIES_EXPENDED -> {
                model.hdType = "calories"
                model.hdValue = dataPoint.getValue(Field.FIELD_CALORIES).asFloat().toDouble()
            }
            DataType.TYPE_HEIGHT -> {
                model.hdType = "floor"
                model.hdValue = dataPoint.getValue(Field.FIELD_HEIGHT).asFloat().toDouble()

            }
            DataType.TYPE_STEP_COUNT_DELTA -> {
                model.hdType = "step"
                // Steps are stored as an int, so they are read with asInt and widened to double;
                // the other types are read as floats.
                model.hdValue = dataPoint.getValue(Field.FIELD_STEPS).asInt().toDouble()
            }
            // After aggregation, heart rate arrives as summary points, so only the average field
            // is read and min and max are dropped.
            DataType.AGGREGATE_HEART_RATE_SUMMARY -> {
                model.hdType = "heart"
                model.hdValue = dataPoint.getValue(Field.FIELD_AVERAGE).asFloat().toDouble()
            }

        }
        // Times are read in milliseconds, the same unit as the range passed to the query.
        model.startTime = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
        model.endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS)
        return model
    }
}

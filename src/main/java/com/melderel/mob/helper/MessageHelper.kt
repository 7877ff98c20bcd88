/*
 * Requests an SMS verification code through SMSSDK and hands the outcome to the caller as a Flow
 * of Booleans. getMessageVerificationCode swaps in a fresh LiveData, registers the shared
 * eventHandler and starts the request. The handler then posts true when a code request completes
 * and false on an error, through whichever LiveData is current at that moment. agreeMob submits
 * the policy grant to MobSDK.
 */
package com.melderel.mob.helper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.LogUtils
import com.mob.MobSDK
import kotlinx.coroutines.flow.Flow

object MessageHelper {

    /**
     * A new instance is created for each request, so a new collector of asFlow does not receive
     * an earlier request's result.
     */
    @Volatile
    private var resultLiveData = MutableLiveData<Boolean>()

    /**
     * The handler writes to resultLiveData as it stands when the callback runs, so a reply that
     * arrives after a newer request started goes to the newer Flow.
     */
    val eventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            super.afterEvent(event, result, data)
            when (result) {
                SMSSDK.RESULT_COMPLETE -> {
                    // 获取验证码事件
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        resultLiveData.postValue(true)
                    }
                }
                SMSSDK.RESULT_ERROR -> {
                    resultLiveData.postValue(false)
                    LogUtils.e("短信验证码获取失败", data.toString())
                }
                else -> {
                    (data as Throwable).printStackTrace()
                }
            }
        }
    }

    fun agreeMob(){
        MobSDK.submitPolicyGrantResult(true)
    }

    /**
     * 手机号码获取验证码
     */
    fun getMessageVerificationCode(phoneNum:String):Flow<Boolean> {
        LogUtils.v("需要发送验证码的号码：$phoneNum")
        val liveData = MutableLiveData<Boolean>()
        resultLiveData = liveData
        SMSSDK.registerEventHandler(eventHandler)
        // The country code is fixed to 86.
        SMSSDK.getVerificationCode("86", phoneNum)
        return liveData.asFlow()
    }

}

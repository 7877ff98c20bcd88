package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BandTimer
import com.jeremyliao.liveeventbus.LiveEventBus

// 计时器
internal val BandDataHelperTimerGet = { timer: BandTimer -> LiveEventBus.get("TIMER_GET", BandTimer::class.java).post(timer) }

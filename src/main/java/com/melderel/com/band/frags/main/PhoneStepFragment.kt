/*
 * Shows two phone step figures in a Compose view. One listener is registered for both the step
 * counter and the step detector in onFirstInit, and it is removed in onDestroy. Both figures are
 * Compose state, so each write from the listener redraws InitView. step mirrors the counter's
 * latest raw reading, while allStep adds up detector events received since registration.
 */
package com.melderel.com.band.frags.main

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.galtenia.exercise.R
import com.melderel.com.common.app.ComposeFragment
import com.blankj.utilcode.util.LogUtils

class PhoneStepFragment: ComposeFragment() {

    /**
     * Stays null if the fragment has no activity when onFirstInit runs. Every use goes through a
     * safe call, so no sensor is registered in that case.
     */
    var sensorManager: SensorManager? = null

    /**
     * Backed by mutableStateOf so that changes made in the sensor callback trigger recomposition.
     */
    private var step by mutableStateOf(0)

    private var allStep by mutableStateOf(0)

    val eventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event?.sensor?.type ==  Sensor.TYPE_STEP_COUNTER) {
                    // The step counter reports a running total, so its value replaces step instead
                    // of being added to it.
                    step = event.values[0].toInt()
                    LogUtils.d("TYPE_STEP_COUNTER values: ${event.values[0]}")
            } else if(event?.sensor?.type ==  Sensor.TYPE_STEP_DETECTOR){
                // The step detector reports one event per step with a value of 1.0, so this adds
                // each value to a growing count.
                allStep += event.values[0].toInt()
                LogUtils.d("TYPE_STEP_DETECTOR values: ${event.values[0]}")
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

    }

    @Composable
    override fun InitView() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The first line shows the accumulated detector count and the second the counter's raw
            // total.
            Text("${stringResource(id = R.string.add_phone_steps)}${allStep}")
            Text("${stringResource(id = R.string.phone_steps)}${step}")
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        sensorManager = this.activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensorManager?.apply {
            // getDefaultSensor yields null on devices that lack the sensor type. Each sensor is
            // registered on its own, so one missing sensor does not stop the other.
            registerListener(eventListener,getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_FASTEST)
            registerListener(eventListener,getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the listener without naming a sensor removes it from both sensors it was
        // registered for.
        sensorManager?.unregisterListener(eventListener)
    }
}

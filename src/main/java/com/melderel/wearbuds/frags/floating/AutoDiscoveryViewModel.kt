/*
 * Keeps whether the overlay and location permissions are granted as Compose state, updates that
 * state from permission request results, and reads or writes the stored pop-up setting. Screens
 * call the request methods when the user taps and read the flags to decide what to show.
 */
package com.melderel.wearbuds.frags.floating

import android.Manifest
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.PermissionUtils

class AutoDiscoveryViewModel : ViewModel() {

    /**
     * Both flags are read once, when the view model is created, and only the request callbacks
     * below change them afterwards.
     */
    var drawPermission by mutableStateOf(PermissionUtils.isGrantedDrawOverlays())
    var backgroundLocalPermission by mutableStateOf(PermissionUtils.isGranted("LOCATION"))

    fun requestDrawPermission(){
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback{
            override fun onGranted() {
                drawPermission = true
            }

            override fun onDenied() {
                drawPermission = false
            }

        })
    }

    fun requestBackgroundLocalPermission(){
        // The request runs in two steps: fine and coarse location first, then "LOCATION" only if
        // both are granted. If the first step is not fully granted, backgroundLocalPermission
        // keeps its old value. The inner callback reuses the outer parameter names and shadows
        // them.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .callback { isAllGranted, granted, deniedForever, denied ->
                if (isAllGranted){
                    PermissionUtils.permission("LOCATION")
                        .callback { isAllGranted, granted, deniedForever, denied ->
                            backgroundLocalPermission = isAllGranted
                        }.request()
                }
            }.request()
    }

    /**
     * A null argument only reads the setting, while a non-null one writes it first and then
     * returns the stored value read back.
     */
    fun getOrSetShowFloatingWindow(showFloatingWindow:Boolean? = null):Boolean{
        showFloatingWindow?.let {
            Setting.showFloatingWindow = it
        }
        return Setting.showFloatingWindow
    }
}

/*
 * Shows a map screen under the exercise app bar, with ExerciseModeLayout(1) drawn over the map.
 * Once the map is ready, a fixed marker is placed and the camera moves to it. If fine location
 * permission is granted, the my-location layer is turned on and a LocationUtils listener is
 * registered. Each last-known-location callback then replaces the marker with one titled by the
 * street and zooms in. The lastMarker field is shared by every updateMarker call, and a disposal
 * effect unregisters location updates when the map leaves composition.
 */
package com.galtenia.exercise.args.main

import android.location.Location
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.melderel.com.common.app.ComposeFragment
import com.blankj.utilcode.util.LocationUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class ExerciseFragment : ComposeFragment() {

    @Composable
    override fun InitView() {

        Scaffold(
            modifier = Modifier
                .systemBarsPadding(),
            topBar = exerciseAppBar
        ) {
            // Box draws its children in order, so the mode layout is drawn on top of the map.
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                ,
                contentAlignment = Alignment.TopStart
            ) {
                MyMapView()
                ExerciseModeLayout(1)
            }
        }
    }

    @Composable
    private fun MyMapView() {
        // Keyed on Unit, so the effect runs once while the map stays composed. Disposal stops the
        // location updates registered in the map callback below.
        DisposableEffect(Unit) {
            onDispose { LocationUtils.unregister() }
        }
        // fillMaxWidth plus aspectRatio(1f) makes the map square, with height equal to width.
        MapsView(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f), callback = { mMap ->
            val sydney = LatLng(-34.0, 151.0)
            val markerOptions = MarkerOptions()
                .position(sydney)
                .title("Marker in Sydney")
            updateMarker(mMap, markerOptions)
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney))

            if (ActivityCompat.checkSelfPermission(
                    Utils.getApp(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PermissionChecker.PERMISSION_GRANTED
            ) {
                // The my-location layer and the listener are only set up inside the permission
                // check, so without permission the fixed marker stays.
                mMap.isMyLocationEnabled = true
                LocationUtils.register(10000, 1000,
                    object : LocationUtils.OnLocationChangeListener {
                        override fun getLastKnownLocation(location: Location?) {
                            // A null location falls back to latitude 0.0 and longitude 0.0 rather
                            // than skipping the update.
                            LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                                .apply {
                                    val markerOptions =
                                        MarkerOptions().position(this)
                                            .title(LocationUtils.getStreet(latitude, longitude))
                                    updateMarker(mMap, markerOptions)
                                    // Unlike the fixed marker, which keeps the current zoom, each
                                    // location update moves and zooms the camera to level 16.
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this, 16f))
                                }
                        }

                        // Left empty, so only last-known-location callbacks move the marker.
                        override fun onLocationChanged(location: Location?) {
                        }

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                        }
                    })
            }
        })
    }

    /**
     * Remembers the marker currently shown, so the next update can remove it.
     */
    private var lastMarker: Marker? = null

    // Adds the new marker and removes the one shown before, so only one stays on the map.
    private fun updateMarker(map: GoogleMap, markerOptions: MarkerOptions) {
        // The new marker is added before the old one is removed. On the first call lastMarker is
        // null and nothing is removed.
        val marker = map.addMarker(markerOptions)
        lastMarker?.remove()
        lastMarker = marker
    }
}

package com.galtenia.exercise.args.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback

@Composable
fun MapsView(modifier: Modifier = Modifier, callback: OnMapReadyCallback) {
    // The update block runs after factory and again on recomposition, so getMapAsync may deliver
    // the callback more than once.
    AndroidView(
        factory = { context ->
            val options = GoogleMapOptions().apply {
                // Options only take effect when passed to the MapView constructor; zoom buttons
                // shown, toolbar hidden.
                zoomControlsEnabled(true)
                mapToolbarEnabled(false)
            }

            MapView(context, options).apply {
                // The map view's lifecycle is started right away
                onCreate(null)
                onResume()
            }
        },
        modifier = modifier,
        update = { mapView ->
            mapView.getMapAsync(callback)
        },
        // Leaving the composition (also when the host is destroyed) ends what the factory started.
        onRelease = { mapView ->
            mapView.onPause()
            mapView.onDestroy()
        }
    )
}

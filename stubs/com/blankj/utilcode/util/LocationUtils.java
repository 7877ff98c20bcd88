// Stand-in for LocationUtils of AndroidUtilCode's older releases (dropped from the served
// com.blankj:utilcodex): location updates from Android's LocationManager, and the street of a
// point from Android's Geocoder. Only the members this project calls.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public final class LocationUtils {

    public interface OnLocationChangeListener {
        /** The last known location, given once when listening starts. */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationListener listener;

    private LocationUtils() {
    }

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts location updates (at least minTime ms and minDistance m apart) from the best enabled
     * provider; false when no provider is enabled.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener changeListener) {
        if (changeListener == null) {
            return false;
        }
        LocationManager manager = manager();
        if (manager == null) {
            return false;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String provider = manager.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        unregister();
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            changeListener.getLastKnownLocation(last);
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                changeListener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                changeListener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
        return true;
    }

    public static void unregister() {
        LocationManager manager = manager();
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        listener = null;
    }

    /** The street of the point, or "unknown" when the geocoder has no address for it. */
    public static String getStreet(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(Utils.getApp(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {
            // no geocoder service
        }
        return "unknown";
    }
}

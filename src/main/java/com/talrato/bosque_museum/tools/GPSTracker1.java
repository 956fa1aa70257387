package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device can give a location: GPS or network location turned on.
 */
public class GPSTracker1 {

    private final LocationManager locationManager;

    public GPSTracker1(Context context) {
        // This may be null when the service is missing; isEnabled then reports every provider as
        // off.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** True when the GPS or the network location provider is enabled. */
    public boolean canGetLocation() {
        // Either provider is enough; the answer is false only when both are off or missing.
        return isEnabled(LocationManager.GPS_PROVIDER) || isEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            // A device without that provider counts as the provider being off.
            return false;
        }
    }
}

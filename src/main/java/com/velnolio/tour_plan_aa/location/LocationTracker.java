/*
 * Registers itself with every enabled non-passive provider on the main looper, unless it is
 * already tracking or fine-location permission is missing. Each fix is first written to PrefUtils.
 * It is then uploaded only if a user code is stored and the device is online; a skipped fix is not
 * queued for later. stop unregisters from all providers at once and clears the tracking flag, so
 * start may be called again later.
 */
package com.velnolio.tour_plan_aa.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.common.model.LocationSendInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for location fixes every 5 s; each fix is kept in PrefUtils (latitude, longitude) and
 * sent to gpsData/saveLocationUpdate. Both location services run through it.
 */
class LocationTracker implements LocationListener {

    private static final String TAG = "LocationTracker";
    /**
     * Minimum time between fixes in milliseconds per provider; with a minimum distance of 0, fixes
     * are throttled by time alone.
     */
    private static final long INTERVAL = 5000;
    private final Context context;
    /**
     * Guards against registering twice when start is called repeatedly; stop resets it.
     */
    private boolean tracking;

    LocationTracker(Context context) {
        // Keeps the application context, so the tracker does not hold on to the service that
        // created it.
        this.context = context.getApplicationContext();
    }

    void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns silently without permission, and tracking stays false, so a later start call
        // tries again.
        if (tracking || manager == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only the providers enabled at this moment are used; one enabled later is not picked up
        // until stop and start run again.
        for (String provider : manager.getProviders(true)) {
            // The passive provider only hands on the other providers' fixes.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // Each provider delivers its own fixes, so with two providers enabled, uploads can
                // come from both within one interval.
                manager.requestLocationUpdates(provider, INTERVAL, 0, this, Looper.getMainLooper());
            }
        }
        tracking = true;
    }

    void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
        tracking = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored before the checks below, so the latest position is kept even
        // while offline or before login.
        PrefUtils.setPREF_latitude(context, String.valueOf(location.getLatitude()));
        PrefUtils.setPREF_longitude(context, String.valueOf(location.getLongitude()));
        if (PrefUtils.getreqById(context).isEmpty() || !NetworkUtils.isConnectingToInternet(context)) {
            return;
        }
        LocationSendInfo info = new LocationSendInfo();
        info.setUserCode(PrefUtils.getreqById(context));
        info.setAreaExecId(PrefUtils.getareaExecId(context));
        info.setAreaCode(PrefUtils.getareaCode(context));
        info.setParentCode(PrefUtils.getparentId(context));
        info.setUserDeviceId(PrefUtils.getuserImeiNo(context));
        info.setUserDeviceBatteryStatus(String.valueOf(NetworkUtils.getMyBatteryLevel(context)));
        info.setUserLatitude(String.valueOf(location.getLatitude()));
        info.setUserLongitude(String.valueOf(location.getLongitude()));
        info.setHeading(String.valueOf(location.getBearing()));
        info.setAccuracy(String.valueOf(location.getAccuracy()));
        info.setAltitude(String.valueOf(location.getAltitude()));
        Call<LocationSendInfo> call = ApiClient.getClient().create(ApiInterface.class).saveLocationUpdate(info);
        // Any HTTP status, success or error, arrives in onResponse and is only logged with its
        // code.
        APIHelper.enqueueWithRetry(call, 0, new Callback<LocationSendInfo>() {
            @Override
            public void onResponse(Call<LocationSendInfo> call, Response<LocationSendInfo> response) {
                Log.d(TAG, "location sent: " + response.code());
            }

            @Override
            public void onFailure(Call<LocationSendInfo> call, Throwable t) {
                call.cancel();
                Log.e(TAG, "location not sent: " + t.getMessage());
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * No-op, like its neighbours: provider changes do not re-register the listener.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

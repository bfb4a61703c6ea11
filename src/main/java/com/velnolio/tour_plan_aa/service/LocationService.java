/*
 * Sends the intent's Location back to the caller's ResultReceiver as the text "latitude ,
 * longitude" with result code 0, without reverse geocoding. A missing location is reported with
 * code 1 and the location_unknown string, and a missing receiver ends the request silently.
 */
package com.velnolio.tour_plan_aa.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.velnolio.tour_plan_aa.R;

import java.util.ArrayList;
import java.util.Locale;

public class LocationService extends IntentService {
    private static final String TAG = "FetchAddressIS";
    private ResultReceiver mReceiver;
    private String addressData;
    public LocationService() {
        super(TAG);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("packageName.RECEIVER");
        if (mReceiver == null) {
            // Without a receiver no result can be sent, so the request is dropped without logging.
            return;
        }
        Location location = intent.getParcelableExtra("packageName.LOCATION_DATA_EXTRA");
        if (location == null) {
            String errorMessage = getString(R.string.location_unknown);
            Log.wtf("FetchAddressIS", errorMessage);
            deliverResultToReceiver(1, errorMessage);
            return;
        }
        ArrayList<String> fusedAddr = new ArrayList<>();
        fusedAddr.add(location.getLatitude() + "," + location.getLongitude());
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // For latitude 23.5 and longitude 90.25 the message is "23.5 , 90.25", with both values in
        // Java's default double formatting.
        deliverResultToReceiver(0, String.valueOf(location.getLatitude()+ " , "+location.getLongitude()));

    }

    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        // Unlike LocationMapper's version, only the message is sent, with no LAT or LNG entries.
        bundle.putString("packageName.RESULT_DATA_KEY", message);
        mReceiver.send(resultCode, bundle);
    }
}

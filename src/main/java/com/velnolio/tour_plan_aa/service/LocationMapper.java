/*
 * Reverse-geocodes a Location passed in the intent and reports its first address line, or an error
 * text, to the caller's ResultReceiver. Result code 0 means an address was found and 1 means
 * failure. Every result bundle also carries the coordinates under LAT and LNG. Requests are
 * handled one at a time on the IntentService worker thread.
 */
package com.velnolio.tour_plan_aa.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.velnolio.tour_plan_aa.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationMapper extends IntentService {
    private static final String TAG = "FetchAddressIS";
    private ResultReceiver mReceiver;
    private String addressData;
    /**
     * Set from the current location before geocoding, so failure results carry them too. The
     * missing-location path sends the values left from an earlier request, or 0.0 on a fresh
     * instance.
     */
    private double lng, lat;

    public LocationMapper() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("packageName.RECEIVER");
        // Without a receiver there is nowhere to report, and deliverResultToReceiver would
        // dereference it, so the request is dropped.
        if (mReceiver == null) {
            Log.wtf("FetchAddressIS", "No receiver received. There is nowhere to send the results.");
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
        List<Address> addresses = null;
        String errorMessage = "";

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());


        lng = location.getLongitude();
        lat = location.getLatitude();

        try {
            // A latitude of exactly 0.0 skips the lookup and leaves addresses null, so the result
            // is the "Address not Found" failure.
            if(location.getLatitude() != 0.0)
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ioException) {
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = getString(R.string.service_not_available);
        }
        if (addresses == null || addresses.size() == 0) {
            // An exception's message is kept; only a lookup that returned nothing gets the generic
            // text.
            if (errorMessage.isEmpty()) {
                errorMessage = "Address not Found";
            }
            deliverResultToReceiver(1, errorMessage);
        }
        else {

            try {
                // Looks the location up a second time, and the success result is built from this
                // second list.
                List<Address> addresses1 = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses1 != null && !addresses1.isEmpty()) {
                    Address address = addresses1.get(0);

                    StringBuilder ads = new StringBuilder();

                    // Appends the first address's first line once per result; with a limit of 1,
                    // that is at most one line.
                    for (int i = 0; i < addresses1.size(); i++) {
                        ads.append(address.getAddressLine(0));
                    }
                    addressData = ads.toString();

                }

            } catch (IOException e) {
                e.printStackTrace();
                deliverResultToReceiver(1, getString(R.string.service_not_available));
                return;
            }
            Log.d(TAG, "address found");
            deliverResultToReceiver(0, addressData);
        }
    }

    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName.RESULT_DATA_KEY", message);
        bundle.putDouble("LAT", lat);
        bundle.putDouble("LNG", lng);
        mReceiver.send(resultCode, bundle);
    }
}

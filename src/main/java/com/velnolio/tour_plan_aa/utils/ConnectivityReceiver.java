/*
 * On each received broadcast, shows a short toast when neither the mobile nor the Wi-Fi network
 * reports CONNECTED; the static check can also be called on its own with any list of network
 * types.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};

        if (!isNetworkAbailable(context, networkTypes)) {
            Toast.makeText(context, "No Internet Connection \n Please Check Your Connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at the first listed type whose NetworkInfo is CONNECTED; an empty array, a
     * missing ConnectivityManager or a type with no info gives false, and any exception is printed
     * and treated as offline.
     */
    public static boolean isNetworkAbailable(Context context, int[] networkTypes) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(networkType) : null;
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}

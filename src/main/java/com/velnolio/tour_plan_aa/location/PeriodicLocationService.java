/*
 * Started service that creates a LocationTracker, starts it on every start command and stops it
 * when destroyed. START_STICKY asks the system to re-create the service after a kill, and the
 * tracker's own flag keeps repeated starts from registering twice.
 */
package com.velnolio.tour_plan_aa.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Location tracking before Android O: a started service that tracks until it is stopped.
 */
public class PeriodicLocationService extends Service {

    private LocationTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = new LocationTracker(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        tracker.start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        tracker.stop();
        super.onDestroy();
    }
}

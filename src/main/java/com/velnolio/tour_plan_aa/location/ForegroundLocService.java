/*
 * Bound service that owns one LocationTracker from onCreate to onDestroy. A client gets the
 * instance through the binder and calls startTracking, which creates the notification channel
 * where needed, moves the service to the foreground and then starts the tracker. stopTracking
 * undoes both steps. onStartCommand does nothing except ask the system not to re-create the
 * service after a kill.
 */
package com.velnolio.tour_plan_aa.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.velnolio.tour_plan_aa.R;

/**
 * Location tracking on Android O and later: LoginActivity binds it, and startTracking puts it in
 * the foreground while it tracks.
 */
public class ForegroundLocService extends Service {

    private static final String CHANNEL_ID = "location";
    /**
     * A fixed id, so a repeated startForeground call replaces the same notification instead of
     * adding a second one.
     */
    private static final int NOTIFICATION_ID = 12345;
    private final LocationServiceBinder binder = new LocationServiceBinder();
    private LocationTracker tracker;

    public class LocationServiceBinder extends Binder {
        public ForegroundLocService getService() {
            return ForegroundLocService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = new LocationTracker(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    public void startTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // On O and later a notification needs an existing channel; the channel is created
            // before the builder below uses its id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Location tracking")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // Foreground state is entered before updates are requested, so tracking never runs without
        // the notification.
        startForeground(NOTIFICATION_ID, notification);
        tracker.start();
    }

    public void stopTracking() {
        tracker.stop();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        // Stops the tracker even when stopTracking was never called, so no listener outlives the
        // service.
        tracker.stop();
        super.onDestroy();
    }
}

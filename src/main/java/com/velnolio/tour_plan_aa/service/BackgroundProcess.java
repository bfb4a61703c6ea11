/*
 * Started service that, every three minutes, uploads locally queued records to the tour-plan
 * server and writes the server's reply lists back to the local databases. onStartCommand restarts
 * a Timer whose task posts to a Handler, so database reads and AsyncTask launches run on the
 * thread that started the timer. When online, each tick reads pending images, new product entries
 * and daily notes into fields that the upload tasks read later. It also schedules the data-entry
 * upload one minute later. When offline, it posts a notification whose text depends on the user's
 * id prefix.
 */
package com.velnolio.tour_plan_aa.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundProcess extends Service {


    /**
     * Retrofit client built in onCreate and used only for the daily-notes upload; the other
     * uploads go through HttpHandler.
     */
    private ApiInterface apiInterface;
    /**
     * The current repeating timer, kept so that a restart can replace it and onDestroy can cancel
     * it.
     */
    private Timer timer;

    public BackgroundProcess() { }


    @Override
    public void onCreate() {
        super.onCreate();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including a sticky restart, rebuilds the timer. The intent is never
        // read, so the null intent a sticky restart may deliver is never dereferenced.
        setRepeatingAsyncTask();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients must start the service instead.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the service when the app's task is removed; onDestroy then cancels the timer.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops future ticks only; runnables already posted to the Handler, including a
        // pending delayed data-entry upload, still run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


    /**
     * Batches assigned on each online tick and read again by the upload tasks inside
     * doInBackground, not copied into them. A later tick reassigns these fields, so a task that
     * has not run yet serializes the newer list.
     */
    private List<ImageUploadInfo> presImages  ;
    private List<NewProductInfo> newProductInfos ;
    private List<DailyNotesMstInfo> dailyNotesMstInfos ;
    private List<UploadDataBackground> dataInfoUpload ;

    public void setRepeatingAsyncTask() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // when this is called from onStartCommand; AsyncTask.execute must be called there.
        final Handler handler = new Handler();
        // Cancels any previous timer so that repeated start commands leave only one timer ticking.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the work is posted to the
                // Handler instead of being done here.
                handler.post(() -> {
                    try {

                        if(NetworkUtils.isConnectingToInternet(getApplicationContext())){
                            // The submit methods take this service and return the pending rows; a
                            // list of size 0 means that kind of record is not uploaded on this
                            // tick.
                            presImages = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).submitTakenImageInfos(BackgroundProcess.this);
                            newProductInfos = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).submitNewEntryIfno(BackgroundProcess.this);

                            dailyNotesMstInfos = DailyNotesDatabaseHandler.getInstance(getApplicationContext()).submitDailyNotesImage(BackgroundProcess.this);

                            Log.d("Mtest", "run: ========newProductInfos for new product entry from prescription data entry section=========");
                            Log.d("Mtest", "run: ================="+newProductInfos.size());

                            if(presImages.size()>0){
                                Log.d("Mtest", "run: =========enterd========");
                                new sendImageData().execute();
                            }
                            if(newProductInfos.size()>0){
                                new sendNewEntryInfo().execute();
                            }

                            if(dailyNotesMstInfos.size()>0){
                                sendNewDoctorInfo(dailyNotesMstInfos);
                            }


                            // Each online tick schedules one data-entry upload 60000 ms later; its
                            // batch is read at that moment, not together with the others.
                            handler.postDelayed(() -> {
                                dataInfoUpload = PrescriptionDatabaseHandler.getInstance(getApplicationContext()).submitDataEntry(BackgroundProcess.this);
                                if(dataInfoUpload.size()>0){
                                    new sendDataEntryInfo().execute();
                                }
                            }, 60000);

                        }else {
                            // Ids from PrefUtils.getreqById starting with any of these prefixes
                            // get the generic message, and every other id gets the
                            // prescription-image warning. Because startsWith is used, "SM" also
                            // matches any id that merely begins with SM.
                            if (PrefUtils.getreqById(getApplicationContext()).startsWith("EX") ||
                                    PrefUtils.getreqById(getApplicationContext()).startsWith("ZM")
                                    || PrefUtils.getreqById(getApplicationContext()).startsWith("RSM") ||PrefUtils.getreqById(getApplicationContext()).startsWith("ASM") ||
                                    PrefUtils.getreqById(getApplicationContext()).startsWith("DSM") ||PrefUtils.getreqById(getApplicationContext()).startsWith("SM") ||
                                    PrefUtils.getreqById(getApplicationContext()).startsWith("GM") ) {
                                createNotification(getApplicationContext(),"No Internet Connection","","Please Check your Internet Connection");

                            }else{
                                createNotification(getApplicationContext(),"No Internet Connection","Please Check your Internet Connection","Your Prescription Image may not uploaded to server");
                            }
                        }


                    }catch (Exception e){
                        // Any exception in a tick is logged and not rethrown, so it does not
                        // propagate out of the posted runnable.
                        Log.d("BackgroundService", "run: "+e.getMessage());
                    }
                });
            }
        };
        // The first tick runs with no delay, and later ticks follow at 180000 ms intervals.
        timer.schedule(task, 0,180_000);//3 min
    }

    /**
     * Shows a notification that opens the login screen when tapped.
     * @param context context
     */
    public void createNotification(Context context,String title,String msg,String textBody) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("id", "notification");
        int color = ContextCompat.getColor(context, R.color.WHITISH);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, and
        // FLAG_IMMUTABLE is required on recent Android targets. Tapping the notification opens
        // LoginActivity with id=notification.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Posts on channel "01". msg is used only as the ticker, textBody is the visible text, and
        // auto-cancel is off, so the notification stays after a tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "01")
                .setSmallIcon(R.drawable.ic_signal_cellular_connected_no_internet_0_bar_red_900_24dp)
                .setContentTitle(title)
                .setTicker(msg)
                .setColor(color)
                .setSound(defaultSound)
                .setContentIntent(pendingNotificationIntent)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(textBody);

        // display notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 1 makes each offline tick replace the previous notification instead of
            // adding another.
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Uploads daily notes through Retrofit, passing 1 to APIHelper.enqueueWithRetry, and writes a
     * successful, non-empty reply list back with updateDailyNotes. A null body makes
     * requireNonNull throw; the inner catch prints it, so nothing is updated.
     */
    private void sendNewDoctorInfo(List<DailyNotesMstInfo>updateList) {
        try {
            Call<List<DailyNotesMstInfo>> call = apiInterface.sendDailyNotesData(updateList);
            APIHelper.enqueueWithRetry(call, 1, new Callback<List<DailyNotesMstInfo>>() {
                @Override
                public void onResponse(Call<List<DailyNotesMstInfo>> call, Response<List<DailyNotesMstInfo>> response) {
                    try {
                        if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()){
                            DailyNotesDatabaseHandler.getInstance(getApplicationContext()).updateDailyNotes(response.body());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<List<DailyNotesMstInfo>> call, Throwable t) {
                    // On failure the call is cancelled and no local data is changed.
                    call.cancel();

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Posts dailyNotesMstInfos as JSON through HttpHandler; if the reply parses to a non-empty
     * list, it is written back with updateDailyNotes.
     */
    class sendDailyNotes extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            String url="http://tourplan-server.example:8088/tourplan_ws/upload/uploadDailyNotes2018";
            String jsonData= new Gson().toJson(dailyNotesMstInfos);

            return HttpHandler.requestJsonInPOST(url,jsonData);
        }


        @Override
        protected void onPostExecute(String json) {
            // A null reply leaves local rows unchanged. Malformed JSON is caught as
            // JsonSyntaxException, but no other exception is caught here.
            if (json != null){
                try {
                    Gson gson = new Gson();
                    List<DailyNotesMstInfo> updateList= gson.fromJson(json, new TypeToken<List<DailyNotesMstInfo>>(){}.getType());
                    if ((updateList!=null ? updateList.size() :0) >0) {
                        DailyNotesDatabaseHandler.getInstance(getApplicationContext()).updateDailyNotes(updateList);

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Posts newProductInfos to the new-entry endpoint and applies a non-empty reply list with
     * updateNewDataEntry.
     */
    class sendNewEntryInfo extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            String url="http://tourplan-server.example:8088/tourplan_ws/upload/presNewDataEntrySave2018";
            // Serializes the field when doInBackground runs on the background thread, so the
            // request carries whatever list the latest tick assigned.
            String jsonData= new Gson().toJson(newProductInfos);
            return HttpHandler.requestJsonInPOST(url,jsonData);
        }


        @Override
        protected void onPostExecute(String json) {
            if (json != null){
                try {
                    Gson gson = new Gson();
                    List<NewProductInfo> updateList= gson.fromJson(json, new TypeToken<List<NewProductInfo>>(){}.getType());

                    if (updateList != null && updateList.size()>0) {
                        PrescriptionDatabaseHandler.getInstance(getApplicationContext()).updateNewDataEntry(updateList);
                        PrescriptionDatabaseHandler.getInstance(getApplicationContext()).getAllProductucs().size();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern for dataInfoUpload, which the one-minute delayed runnable fills; the reply list
     * is applied with updateDataEntry.
     */
    class sendDataEntryInfo extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            String url="http://tourplan-server.example:8088/tourplan_ws/upload/presDataEntrySave2018";
            String jsonData= new Gson().toJson(dataInfoUpload);
            return HttpHandler.requestJsonInPOST(url,jsonData);
        }


        @Override
        protected void onPostExecute(String json) {
            if (json != null){
                try {
                    Gson gson = new Gson();
                    List<UploadedProductInfos> updateList= gson.fromJson(json, new TypeToken<List<UploadedProductInfos>>(){}.getType());
                    if ((updateList !=null ?updateList.size() :0) >0) {
                        PrescriptionDatabaseHandler.getInstance(getApplicationContext()).updateDataEntry(updateList);
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Same pattern for presImages, with the reply list applied by updatePresImageData.
     * doInBackground runs off the main thread, while onPostExecute, where the database update
     * happens, runs back on it.
     */
    class sendImageData extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            String url="http://tourplan-server.example:8088/tourplan_ws/upload/uploadPrescription2018";
            String jsonData= new Gson().toJson(presImages);
            return HttpHandler.requestJsonInPOST(url,jsonData);
        }


        @Override
        protected void onPostExecute(String json) {
            if (json != null){
                try {
                    Gson gson = new Gson();
                    List<ImageUploadInfo> updateList= gson.fromJson(json, new TypeToken<List<ImageUploadInfo>>(){}.getType());
                    if ((updateList!=null ? updateList.size():0) >0) {
                        PrescriptionDatabaseHandler.getInstance(getApplicationContext()).updatePresImageData(updateList);

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }



}

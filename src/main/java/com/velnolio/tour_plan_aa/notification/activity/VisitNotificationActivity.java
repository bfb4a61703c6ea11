/*
 * Shows the clients that were not visited the previous day and lets the user submit one reason for
 * that day. On a connected start, a loader fetches the list with yesterday's date and the stored
 * requester ID, and a separate background task sends a read notice. The floating button opens a
 * dialog whose spinner listener fills the shared fields spinnerItem and spinnerReason, and
 * reasonText is visible only for "Others". Submit validates those fields, posts a JSON status in
 * the background, and on a "1" response clears the task and returns to MainActivity. Without a
 * connection, only an alert is shown.
 */
package com.velnolio.tour_plan_aa.notification.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ClientVisitActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.common.model.UserFeedBackStatus;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.notification.adapter.VisitNotifyAdapter;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitNotificationActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * onCreateLoader builds a loader only for this ID, and onLoadFinished destroys it by the same
     * ID.
     */
    private static final int LOADER_VISIT_NOTIFICATION_ID = 39;

    private ProgressBar progressBar;
    private EditText reasonText;
    private Spinner reasonSpinner;
    /**
     * spinnerReason and spinnerItem are written by onItemSelected and read both by the submit
     * click and by sendReasontoServer off the main thread.
     */
    private String spinnerReason;
    private int spinnerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_notification);

        progressBar = findViewById(R.id.progressbar);

        FloatingActionButton floatingActionButton = findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // requireNonNull throws if setSupportActionBar left no action bar.
            Objects.requireNonNull(getSupportActionBar()).setTitle("Non Visited Client List");

            //if you want back button then you have to call setDisplayHomeAsUpEnabled() and setDisplayShowHomeEnabled() from AppCompatActionBar

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setTitle("Non Visited Client List");
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }

        // When offline, neither the list load nor the read notice runs, so the screen stays empty
        // under the alert.
        if (NetworkUtils.isConnectingToInternet(getApplicationContext())){

            // forceLoad starts the fetch at once instead of waiting for the loader to start on its
            // own.
            getLoaderManager().initLoader(LOADER_VISIT_NOTIFICATION_ID, null, this)
                    .forceLoad();

            //send who are seen the notification
            new sendNotificationReadData().execute();

        }else {
            DialogUtils.showDialog(VisitNotificationActivity.this, "No Internet Connectivity", "Please check your internet connection");
        }

    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // Any other ID gets null, so this activity serves only its own loader.
        if (id == LOADER_VISIT_NOTIFICATION_ID){

            progressBar.setVisibility(View.VISIBLE);

            // The list holds yesterday's date first and the requester ID second, and it is passed
            // to DataFetching under the key "notify_visit_status".
            final ArrayList<String> urlList = new ArrayList<>();

            urlList.add(getYesterdayDateString());

            urlList.add(PrefUtils.getreqById(getApplicationContext()));

            return new DataFetching(getApplicationContext(), "notify_visit_status", urlList);
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        progressBar.setVisibility(View.GONE);
        // Destroying the loader means a later initLoader with this ID builds a fresh one instead
        // of redelivering the cached result.
        getLoaderManager().destroyLoader(LOADER_VISIT_NOTIFICATION_ID);

        try {

            // A null or empty response shows a toast, and the list is never attached.
            if (data != null && !data.isEmpty()) {

                List<ClientVisitInfo> infoList = DataConversion.getNonVisitedList(data);

                RecyclerView recyclerView = findViewById(R.id.visitNotificationRecycler);
                VisitNotifyAdapter adapter = new VisitNotifyAdapter(getApplicationContext() ,infoList);
                recyclerView.setLayoutManager(new LinearLayoutManager(VisitNotificationActivity.this));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }else {
                Toast.makeText(VisitNotificationActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the client visit screen is started with the task
        // cleared, so it becomes the only activity. finish closes this one.
        super.onBackPressed();
        Intent mainIntent = new Intent(VisitNotificationActivity.this, ClientVisitActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    public void showDialogLayout(){
        // A new dialog is built on each button tap, and reasonText and reasonSpinner are rebound
        // to its views. The listeners therefore always read the most recently opened dialog.
        Dialog dBuilder = new Dialog( this);

        View nonVisitReason =  getLayoutInflater().inflate(R.layout.non_visit_reason, null);

        dBuilder.setContentView(nonVisitReason);

        reasonText = dBuilder.findViewById(R.id.editReasonText);
        reasonSpinner = dBuilder.findViewById(R.id.reasonSpinner);
        // The adapter is set before the listener, so the spinner starts on the placeholder at
        // index 0.
        notVisited();
        reasonSpinner.setOnItemSelectedListener(this);

        Button closeButton = dBuilder.findViewById(R.id.closeButton);
        Button submitButton = dBuilder.findViewById(R.id.submitButton);

        closeButton.setOnClickListener(view -> dBuilder.dismiss());
        submitButton.setOnClickListener(view -> {
            // Index 0 is the placeholder. When "Others" is chosen, the text box is shown and must
            // not be empty, and isShown is true only while it is visible.
            if (spinnerItem == 0){
                Toast.makeText(VisitNotificationActivity.this, "Please Select Reason", Toast.LENGTH_SHORT).show();
            }else if (reasonText.isShown() && reasonText.getText().toString().length() == 0){
                reasonText.setError("Please Give your Visit Cancel Reason");
            }else {
                // The dialog stays open while the request runs, and only a successful reply leaves
                // the screen.
                new sendReasontoServer().execute();
            }
        });

        dBuilder.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // pos holds the same value, but the code reads the position from the spinner itself.
        spinnerItem = reasonSpinner.getSelectedItemPosition();

        spinnerReason = reasonSpinner.getSelectedItem().toString();

        // Index 13 is "Others" in notVisited's array. This check and the one in sendReasontoServer
        // depend on that position.
        if (spinnerItem == 13){
            reasonText.setVisibility(View.VISIBLE);
        }else {
            reasonText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // The floating button is the only view registered with this listener.
        switch (view.getId()){
            case R.id.fab:
                showDialogLayout();
                break;
        }

    }

    private void notVisited(){
        // Fourteen entries: a placeholder at index 0 and thirteen reasons at 1 to 13.
        String[] status = new String[14];

        status[0] = "Select your Reason";
        status[1] = "Doctors Not Available";
        status[2] = "Clients Not Available";
        status[3] = "Meeting with Senior/Colleague";
        status[4] = "Head Office Meeting";
        status[5] = "Visit to Head Office";
        status[6] = "Weekend";
        status[7] = "General Holidays";
        status[8] = "Leave";
        status[9] = "Illness (User)";
        status[10] = "Personal Issue (User)";
        status[11] = "Family Issue (User)";
        status[12] = "Doctor's in Meeting";
        status[13] = "Others";

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, status);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(statusAdapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it also ends on the client visit screen.
        onBackPressed();
        return true;
    }

    private Date yesterday() {
        // The date is computed from the device clock in the default time zone, one calendar day
        // back.
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    private String getYesterdayDateString() {
        // The pattern gives a two-digit day, a three-letter English month and a four-digit year,
        // separated by hyphens. The loader and the submit task each call this method, so a load
        // and a later submit that fall on opposite sides of midnight send different dates.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        return dateFormat.format(yesterday());
    }

    @SuppressLint("StaticFieldLeak")
    class sendNotificationReadData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            String url = "http://tourplan.example:8088/tourplan_ws/upload/uploadPrescription2018";

            // The read notice posts an empty string with an empty parameter list, and
            // onPostExecute ignores the result, so any failure is silent.
            return HttpHandler.makeServiceCallWithParameter(url, "", new ArrayList<>());

        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    @SuppressLint("StaticFieldLeak")
    class sendReasontoServer extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            // The status carries the requester ID, yesterday's date and the fixed code "sch".
            UserFeedBackStatus status = new UserFeedBackStatus();
            status.setMrCode(PrefUtils.getreqById(getApplicationContext()));
            status.setDate(getYesterdayDateString());
            status.setStatus("sch");
            // Only "Others" sends the typed text. Every other choice sends the spinner label
            // itself, for example "Leave" at index 8.
            if (spinnerItem == 13){
                status.setUserFeedback(reasonText.getText().toString());
            }else {
                status.setUserFeedback(spinnerReason);
            }

            String url = "http://tourplan.example:8088/tourplan_ws/notification/updateUserFeedback";

            // The status is serialized with Gson and sent as the body of a JSON POST.
            return HttpHandler.requestJsonInPOST(url, new Gson().toJson(status));
        }

        @Override
        protected void onPostExecute(String s) {

            // A null response does nothing, so the dialog stays open with no message.
            if (s != null) {

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Success requires the "status" value to equal "1". A missing key or a
                    // non-JSON body throws JSONException and shows the same failure alert.
                    if (jsonObject.getString("status").equals("1")) {

                        Toast.makeText(VisitNotificationActivity.this, "Data Send Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(VisitNotificationActivity.this, MainActivity.class);
                        // Clearing the task makes MainActivity the only activity, so back cannot
                        // return to this list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        DialogUtils.showDialog(VisitNotificationActivity.this, "Data Send Failed", "Please Try Again");
                    }
                } catch (JSONException e) {
                    DialogUtils.showDialog(VisitNotificationActivity.this, "Data Send Failed", "Please Try Again");
                }
            }

        }
    }
}

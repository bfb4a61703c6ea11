/*
 * Shows the user's scheduled client visits for today and lets them record a visit, a not-visit
 * with a reason, or a reschedule to a new date. onStart sets up the location client. onResume gets
 * a device location and then loads today's schedule over Retrofit into the list. Adapter callbacks
 * open dialogs or activities, and each submission goes through setScheduleInfo, which measures the
 * distance between the device and the client. The device coordinates (mLatitude, mLongititude) and
 * the dialog widgets and spinner selection are fields shared between the dialogs, the validation
 * and the loader callbacks. A second, loader-based path builds DataFetching requests in
 * onCreateLoader, and onLoadFinished either fills the list or reports a submit status, which can
 * start a location upload and a notification loader.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.common.activity.ClientVisitEntryForm;
import com.velnolio.tour_plan_aa.common.adapter.ClientVisitAdapter;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.common.model.SampleProvideInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.facility.activity.FacilityDisbursement;
import com.velnolio.tour_plan_aa.facility.dialog.GlobalCustomAlertDialog;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerForReSchedule;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.DistanceCalculator;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.Repository;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.velnolio.tour_plan_aa.utils.ATICommonUtils.isStringEmpty;

/**
 * Implements the four listener interfaces so the fragment itself receives loader results, list row
 * actions, spinner selections and dialog button clicks; onClick and onItemSelected are therefore
 * shared by every dialog it builds.
 */
public class FragmentClientVisit extends Fragment implements LoaderManager.LoaderCallbacks<String>, ClientVisitAdapter.ClientVisitListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String TAG = "FragmentClientVisit";

    /**
     * Created in onStart and used by getLocation and onRequestPermissionsResult, so both rely on
     * onStart having run before them.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    /**
     * Recreated on every onResume; it only removes the update request and does not write the
     * coordinate fields.
     */
    private LocationCallback locationCallback;
    //Location GPS
    private String mLongititude;
    /**
     * Device coordinates as strings, filled only by the last-location success listeners. They stay
     * null until a fix arrives, and the distance code then substitutes "0" for them.
     */
    private String mLatitude;

    private ProgressBar mProgressBar;
    private RelativeLayout rootLayout;
    private TextView titleText;
    private TextView progressMessage;
    private RecyclerView clientVisitRecycler;

    /**
     * Holds whichever dialog was shown last, either the not-visit/reschedule dialog or the non-MPO
     * visit dialog. Close buttons and submit lambdas dismiss through this field, so each new
     * dialog replaces the reference to the previous one.
     */
    private AlertDialog alertDialog;

    private DatabaseHandler db;
    /**
     * clientId and clientName are set in onVisitClick and read later by the gift-visit intent and
     * the notification message built in onCreateLoader.
     */
    private String clientId;
    private String clientName;
    /**
     * Set to 1 by onVisitClick and 0 by onNotVisitClick; the sample-data loader sends it as the
     * visit status.
     */
    private int viistFlag;
    /**
     * Assigned only in onNotVisitClick and read by the sample-data branch of onCreateLoader.
     */
    private String scheduleID;

    /**
     * These dialog widgets are rebound on each showNotVisitedDialog call, so they always point at
     * the most recently inflated dialog.
     */
    private TextView datePicker;
    private Spinner reason;
    private TextView reasonView;
    private TextInputLayout reasonLaout;
    private TextInputEditText reasonText;

    /**
     * Written by onItemSelected. Position 0 counts as "no reason chosen" in
     * isNotVisitAndReScheduleInfoDataProvided.
     */
    private String spinnerValue;
    private int spinnerPosition;
    /**
     * Type codes passed to setScheduleInfo and to the validation method: V for visit, N for not
     * visited, R for reschedule.
     */
    public static final String V = "V";
    public static final String N = "N";
    // Note: this constant hides the generated resource class, so resources are referenced by full name
    public static final String R = "R";

    /**
     * Built in onCreateView and used only by getTodayScheduleInfos; the submit methods create
     * their own ApiInterface from ApiClient.
     */
    private ApiInterface apiInterface;

    /**
     * Prepares the fused location client and a high-accuracy request for onResume's getLocation.
     * The request is used only when no last-known location exists; then updates are asked for at
     * most every 10 s, or every 5 s if other apps already get them.
     */
    @Override
    public void onStart() {
        super.onStart();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Objects.requireNonNull(getActivity()));
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); //5 seconds
    }

    /**
     * Enables the options menu, creates the Retrofit interface before any network call can happen,
     * and inflates the visit list layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return inflater.inflate(com.velnolio.tour_plan_aa.R.layout.activity_client_visit, container, false);
    }

    /**
     * Creates the database handler and binds the list, progress bar, progress text and root layout
     * that the snackbars attach to.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new DatabaseHandler(getActivity());

        clientVisitRecycler = view.findViewById(com.velnolio.tour_plan_aa.R.id.clientVisitRecycler);
        mProgressBar = view.findViewById(com.velnolio.tour_plan_aa.R.id.progressbar);
        progressMessage = view.findViewById(com.velnolio.tour_plan_aa.R.id.progressbarTitel);
        rootLayout = view.findViewById(com.velnolio.tour_plan_aa.R.id.rootLayout);
    }

    /**
     * Runs on every return to the fragment, so the location lookup and the schedule download are
     * repeated each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The callback must exist before getLocation, because getLocation may hand it to
        // requestLocationUpdates when the last location is null.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Any non-null fix in the batch stops further updates; a null result or a batch
                // with no non-null locations leaves the request running.
                for (Location location : locationResult.getLocations()) {
                    if (location != null && mFusedLocationClient != null) {
                        mFusedLocationClient.removeLocationUpdates(locationCallback);
                    }
                }
            }
        };

        getLocation();

        // Without a connection the list is not fetched at all and only an informational dialog is
        // shown.
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity())))
            getTodayScheduleInfos();
        else DialogUtils.showDialog(getActivity(), "No Internet Connection", "Please Check your connectivity");

    }

    /**
     * Handles the answer to the permission request made in getLocation with the same request code
     * 100, then repeats getLocation's last-location logic.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked, which is fine location because it comes first in
            // the requested array; an empty array, as after a cancelled request, counts as denied.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Task<Location> task = mFusedLocationClient.getLastLocation();

                task.addOnSuccessListener(Objects.requireNonNull(getActivity()), location -> {
                    if (location != null) {
                        mLatitude = String.valueOf(location.getLatitude());
                        mLongititude = String.valueOf(location.getLongitude());
                    } else {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                });
            } else {
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The loader id selects the request: CLIENT_VISIT fetches the user's client list,
     * FCM_MSG_SEND_LOADER_ID sends a notification about this user, and any other id sends the
     * visit status as sample data. The progress indicator is shown here and hidden in
     * onLoadFinished.
     */
    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);

        if (id == Constants.CLIENT_VISIT) {
            // Set here and cleared in onLoadFinished, so it brackets the client-list request.
            UserInteraction.setFlag(getActivity());
            ArrayList<String> clientVisitList = new ArrayList<>();
            clientVisitList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "client_visit", clientVisitList);
        } else if (id == Constants.FCM_MSG_SEND_LOADER_ID) {
            // The notification goes to the record the database returns for the current user id,
            // with the text of the message replaced below.
            UserInfo userInfo = db.getNotificationInfoForParent(PrefUtils.getreqById(getActivity()));
            // For example, user "U1", client "Acme" with id "C7" and reason "Closed" give "User U1
            // not visited Client Acme (C7)  for Closed".
            String notMessage = String.format("User %s not visited Client %s (%s)  for %s",
                    PrefUtils.getreqById(getActivity()),
                    clientName, clientId, spinnerValue);
            userInfo.setMessage(notMessage.equals("") ? Objects.requireNonNull(reasonText.getText()).toString() : spinnerValue);
            return new DataFetching(getActivity(), "fcm_msg_send", new Gson().toJson(userInfo));
        } else {
            SampleProvideInfo sampleProvideInfo = new SampleProvideInfo();
            sampleProvideInfo.setScheduleId(scheduleID);
            sampleProvideInfo.setActivities("");
            sampleProvideInfo.setNoOfActivities("");
            sampleProvideInfo.setVisitStatus(String.valueOf(viistFlag));
            // The free-text layout is visible only after "Others" is picked in the spinner, so its
            // text replaces the spinner value in that case.
            if (reasonLaout.isShown())
                sampleProvideInfo.setReason(Objects.requireNonNull(reasonText.getText()).toString());
            else sampleProvideInfo.setReason(spinnerValue);
            return new DataFetching(getActivity(), "send_sample_data", new Gson().toJson(sampleProvideInfo));
        }
    }

    /**
     * Hides the progress indicator and clears the flag for every loader, then destroys both data
     * loaders so that a later initLoader with the same id builds a new request instead of reusing
     * the old result.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.Sample_Provide_Send);
        getActivity().getLoaderManager().destroyLoader(Constants.CLIENT_VISIT);

        // Null or empty data is ignored, so the list and the status message stay unchanged.
        if (!TextUtils.isEmpty(data)) {

            switch (loader.getId()) {
                case Constants.CLIENT_VISIT:

                    // An empty parsed list leaves the recycler with whatever adapter it already
                    // had.
                    List<ClientVisitInfo> clientVisitInfos = DataConversion.getAllClient(data);
                    if (!clientVisitInfos.isEmpty()) {

                        // A new adapter is built for every result; the fragment is passed in as
                        // the row listener.
                        ClientVisitAdapter clientVisitAdapter = new ClientVisitAdapter(clientVisitInfos, FragmentClientVisit.this);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        clientVisitRecycler.setLayoutManager(llm);
                        clientVisitRecycler.setHasFixedSize(true);
                        clientVisitRecycler.setItemAnimator(new DefaultItemAnimator());
                        clientVisitRecycler.setAdapter(clientVisitAdapter);
                        clientVisitAdapter.notifyDataSetChanged();
                    }
                    break;

                case Constants.Sample_Provide_Send:

                    // A true status triggers the follow-up steps in visitInformation; false only
                    // shows a failure snackbar.
                    StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                    visitInformation(statusInfo.isStatus());
                    break;

            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Builds ten entries with index-suffixed id, name, code and product info (custId0 to custId9)
     * and the same date and times for each.
     */
    public List<ClientVisitInfo> fakeClientVisitInfos() {
        List<ClientVisitInfo> clientVisitInfoList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ClientVisitInfo clientVisitInfo = new ClientVisitInfo();
            clientVisitInfo.setCustomerId("custId" + i);
            clientVisitInfo.setCustomerName("custName" + i);
            clientVisitInfo.setScheduleDate("12-02-2019");
            clientVisitInfo.setStartTime("09:00 AM");
            clientVisitInfo.setEndTime("05:30pm");
            clientVisitInfo.setCustomerCode("custCode" + i);
            clientVisitInfo.setProductInfo("proInfo" + i);

            clientVisitInfoList.add(clientVisitInfo);
        }
        return clientVisitInfoList;
    }

    /**
     * Opens the entry form for the tapped client as a new task with clear-top, passing id, name,
     * distance, schedule id and coordinates. Null coordinates are passed through
     * DataConversion.replaceNull. Any exception is only logged, so the form is then not opened.
     */
    @Override
    public void onClientSelected(ClientVisitInfo clientVisitInfo) {
        try {
            Intent intent = new Intent(getActivity(), ClientVisitEntryForm.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String custId = clientVisitInfo.getCustomerId();
            String custName = clientVisitInfo.getCustomerName();
            String scheduleId = clientVisitInfo.getScheduleId();
            String lati = DataConversion.replaceNull(clientVisitInfo.getLatitude());
            String longi = DataConversion.replaceNull(clientVisitInfo.getLongitude());
            intent.putExtra("CLIENT_ID", custId);
            intent.putExtra("CLIENT_NAME", custName);
            intent.putExtra("DISTANCE", clientVisitInfo.getDistance());
            intent.putExtra("SCHEDULE_ID", scheduleId);
            intent.putExtra("LAT", lati);
            intent.putExtra("LNG", longi);
            startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "onClientSelected: " + e.getMessage());
        }
    }

    /**
     * Asks the server for the current user's schedule asynchronously. Retrofit delivers the
     * callbacks on the main thread, which lets them touch the views directly.
     */
    private void getTodayScheduleInfos() {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        Call<List<ClientVisitInfo>> modelObjectCall = apiInterface.todayScheduleInfos(PrefUtils.getreqById(getActivity()));
        modelObjectCall.enqueue(new Callback<List<ClientVisitInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ClientVisitInfo>> call, @NonNull Response<List<ClientVisitInfo>> response) {
                try {
                    // An unsuccessful response or a null body leaves the list as it was and only
                    // hides the progress indicator.
                    if (response.isSuccessful() && response.body() != null) {
                        ClientVisitAdapter clientVisitAdapter = new ClientVisitAdapter(response.body(), FragmentClientVisit.this);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        clientVisitRecycler.setLayoutManager(llm);
                        clientVisitRecycler.setHasFixedSize(true);
                        clientVisitRecycler.setItemAnimator(new DefaultItemAnimator());
                        clientVisitRecycler.setAdapter(clientVisitAdapter);
                        clientVisitAdapter.notifyDataSetChanged();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    progressMessage.setVisibility(View.GONE);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("Client Visit Error :: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.e(TAG, "onResponse: ", e);
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<ClientVisitInfo>> call, @NonNull Throwable t) {
                call.cancel();
                // isAdded is checked first because requireActivity throws when the fragment is
                // detached, which can happen before a late failure arrives.
                if (isAdded()) {
                    Toast.makeText(requireActivity(), com.velnolio.tour_plan_aa.R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                }
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the client for later use, then branches on the saved role: "MPO" in any letter case
     * gets the gift/plain choice dialog, and every other role gets the simple confirmation dialog.
     */
    @Override
    public void onVisitClick(ClientVisitInfo clientVisitInfo) {
        viistFlag = 1;
        clientId = clientVisitInfo.getCustomerId();
        clientName = clientVisitInfo.getCustomerName();

        if (PrefUtils.getuserRole(getActivity()).equalsIgnoreCase("MPO")) mpoVisitAlertDialog(clientVisitInfo);
        else visitDialoguesNonMPH(clientVisitInfo);

    }

    /**
     * Measures how far the device is from the client, with missing client coordinates treated as
     * 0, and offers either a visit with gift, which opens FacilityDisbursement, or a plain visit
     * submitted directly.
     */
    private void mpoVisitAlertDialog(ClientVisitInfo customer) {
        /* Show global dialog for MPO Client Visit */
        double distance = calculateDistanceInMeter((isStringEmpty(customer.getLatitude()) ? "0" : customer.getLatitude()),
                (isStringEmpty(customer.getLongitude()) ? "0" : customer.getLongitude()));

        DistanceCalculator calculator = new DistanceCalculator();

        // The message changes above 50 m. For example, 120.4 m produces the out-of-range text with
        // the value formatted by DistanceCalculator.getValue, while 30 m gives "Your distance is :
        // 30.0 meters." from plain double concatenation.
        String alertMessages = (distance > 50) ?
                 "You are out of range from client address. Your distance is : " + calculator.getValue(distance) + " meters."
                : "Your distance is : " + (distance) + " meters.";

        GlobalCustomAlertDialog dialog = new GlobalCustomAlertDialog();
        dialog.initializeView(com.velnolio.tour_plan_aa.R.layout.custom_dialog_global,
                com.velnolio.tour_plan_aa.R.id.btnPositive,
                com.velnolio.tour_plan_aa.R.id.btnNegative,
                com.velnolio.tour_plan_aa.R.id.tvAlert_Title,
                com.velnolio.tour_plan_aa.R.id.tvAlertMessfe);
        dialog.initMessage("Are you sure to visit with gift?", alertMessages, "Yes,Continue visit", "No,Continue visit");
        dialog.setUserActionListener(new GlobalCustomAlertDialog.UserActionListener() {
                    @Override
                    public void onPositiveClick() {
                        /* go for visit with gift and  send bundle */
                        Intent clientGiftVisit = new Intent(getActivity(), FacilityDisbursement.class);
                        // Client id and name come from the fields set in onVisitClick; schedule id
                        // and coordinates come straight from the tapped row, so empty coordinates
                        // are passed unchanged here.
                        clientGiftVisit.putExtra("CLIENT_ID", clientId);
                        clientGiftVisit.putExtra("CLIENT_NAME", clientName);
                        clientGiftVisit.putExtra("SCH_ID", customer.getScheduleId());
                        clientGiftVisit.putExtra("LAT", customer.getLatitude());
                        clientGiftVisit.putExtra("LNG", customer.getLongitude());
                        startActivity(clientGiftVisit);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        /* go for simple visit */
                        submitVisit(customer);
                        dialog.dismiss();
                    }
                });
        // Uses the activity's support fragment manager, so the dialog is owned by the activity
        // rather than by this fragment.
        dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "dialog");
    }

    /**
     * Stores the schedule id and a visit status of 0 for the sample-data loader, then opens the
     * dialog in not-visited mode.
     */
    @Override
    public void onNotVisitClick(ClientVisitInfo clientVisitInfo) {
        scheduleID = clientVisitInfo.getScheduleId();
        viistFlag = 0;
        showNotVisitedDialog(0, getString(com.velnolio.tour_plan_aa.R.string.confir_for_not), clientVisitInfo);
    }

    /**
     * Opens the same dialog in reschedule mode; the stored visit status and schedule id are left
     * untouched.
     */
    @Override
    public void onScheduleChange(ClientVisitInfo clientVisitInfo) {
        showNotVisitedDialog(1, getString(com.velnolio.tour_plan_aa.R.string.confir_for_re_sche), clientVisitInfo);
    }

    /**
     * Builds the reason dialog for both modes. dialogType 0 shows the not-visit reasons with the
     * date picker hidden; any other value shows the reschedule reasons and the date picker. The
     * shared fields are rebound to this dialog's widgets, and the submit button validates before
     * sending and dismissing.
     */
    public void showNotVisitedDialog(final int dialogType, String headerText, ClientVisitInfo clientVisitInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();

        @SuppressWarnings("ConstantConditions") final View dialogView = inflater.inflate(com.velnolio.tour_plan_aa.R.layout.not_visit_layout, null);
        builder.setView(dialogView);

        reasonLaout = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.editReasonText);
        reasonText = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.editReason);
        datePicker = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.datePicker);
        reason = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.spinner);

        TextView titleText = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.titleText);
        TextView header = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.header);

        ImageButton closeButton = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.closeButton);
        MaterialButton btn_close = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.btn_close);
        MaterialButton notVisitSubmit = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.submitButton);

        // The date picker and both close buttons go to the fragment's onClick; the reason spinner
        // reports to onItemSelected.
        datePicker.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        reason.setOnItemSelectedListener(this);

        if (dialogType == 0) {
            setReasonSpinner(Repository.nonVisitReason);
            datePicker.setVisibility(View.GONE);

            notVisitSubmit.setOnClickListener(view -> {
                if (isNotVisitAndReScheduleInfoDataProvided(N)) {
                    // The reason is the spinner text unless position 0 is selected, in which case
                    // the typed text is used.
                    String reason = spinnerPosition == 0 ? Objects.requireNonNull(reasonText.getText()).toString() : spinnerValue;
                    submitNotVisit(clientVisitInfo, reason);
                    alertDialog.dismiss();
                }
            });

        } else {
            setReasonSpinner(Repository.reSchedule);
            datePicker.setVisibility(View.VISIBLE);

            notVisitSubmit.setOnClickListener(view -> {
                if (isNotVisitAndReScheduleInfoDataProvided(R)) {
                    String reason = spinnerPosition == 0 ? Objects.requireNonNull(reasonText.getText()).toString() : spinnerValue;
                    // The text currently shown in the date picker view is sent as the new schedule
                    // date.
                    reSchedule(clientVisitInfo, reason, datePicker.getText().toString());
                    alertDialog.dismiss();
                }
            });
        }

        header.setText(headerText);
        titleText.setText(String.format("%s :: %s", clientVisitInfo.getCustomerId(), clientVisitInfo.getCustomerName()));

        // The dialog is created after all listeners and texts are set, and the shared field is
        // updated so that the close buttons dismiss this instance.
        alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = com.velnolio.tour_plan_aa.R.style.animation;
        alertDialog.show();
    }

    /**
     * Fills the reason spinner with the given array, using separate row layouts for the closed
     * spinner and its drop-down.
     */
    private void setReasonSpinner(String[] reasonValue) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.layout.spinner_row, reasonValue);
        adapter.setDropDownViewResource(com.velnolio.tour_plan_aa.R.layout.spinner_layout);
        reason.setAdapter(adapter);
    }

    /**
     * Shows a confirmation dialog whose submit button sends a plain visit and dismisses it; its
     * close button is handled by onClick through the shared alertDialog field.
     */
    public void visitDialoguesNonMPH(final ClientVisitInfo clientVisitInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();

        @SuppressWarnings("ConstantConditions") final View dialogView = inflater.inflate(com.velnolio.tour_plan_aa.R.layout.non_mpo_visit_dialog, null);
        builder.setView(dialogView);

        MaterialButton closeButton = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.closeButton);
        MaterialButton submitButton = dialogView.findViewById(com.velnolio.tour_plan_aa.R.id.submitButton);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(v -> {
            submitVisit(clientVisitInfo);
            alertDialog.dismiss();
        });

        alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = com.velnolio.tour_plan_aa.R.style.animation;
        alertDialog.show();
    }

    /**
     * Records the selected position and text, and shows the free-text field only when the text is
     * "Others" in any case. That visibility is what onCreateLoader and the validation read through
     * isShown.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        spinnerPosition = i;
        spinnerValue = adapterView.getSelectedItem().toString();

        if (spinnerValue.equalsIgnoreCase("Others"))
            reasonLaout.setVisibility(View.VISIBLE);
        else reasonLaout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shared click handler: both close buttons dismiss the dialog held in alertDialog, and the
     * date view opens the date picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.velnolio.tour_plan_aa.R.id.btn_close
                || id == com.velnolio.tour_plan_aa.R.id.closeButton) {
            alertDialog.dismiss();
        } else if (id == com.velnolio.tour_plan_aa.R.id.datePicker) {
            showDatepicker();
        }
    }

    /**
     * On success it shows a snackbar, starts the background location upload, and starts and
     * force-loads the notification loader whose request is built in onCreateLoader. On failure it
     * only shows a red snackbar.
     */
    private void visitInformation(boolean val) {

        if (val) {
            DialogUtils.setSnackBar(rootLayout, "Visit Data Submit Successful", ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
            new SendLocationData().execute();
            Objects.requireNonNull(getActivity()).getLoaderManager().initLoader(Constants.FCM_MSG_SEND_LOADER_ID, null, this).forceLoad();
        } else {
            DialogUtils.setSnackBar(rootLayout, "Visit Data Submit Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.sweet_red));
        }
    }

    private void getLocation() {
        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either one is enough to read the location.
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The result arrives asynchronously in onRequestPermissionsResult with request code
            // 100, so no coordinates are set during this call.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    100);
        } else {
            Task<Location> task = mFusedLocationClient.getLastLocation();
            // A null last location, as on a device with no recent fix, starts the update request
            // built in onStart with the callback from onResume.
            task.addOnSuccessListener(getActivity(), location -> {
                if (location != null) {
                    mLatitude = String.valueOf(location.getLatitude());
                    mLongititude = String.valueOf(location.getLongitude());
                } else {
                    mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            });
        }
    }

    /**
     * Passes the date text view to the picker fragment, which the reschedule submit then reads
     * back.
     */
    private void showDatepicker() {
        DatePickerForReSchedule newFragment = new DatePickerForReSchedule(datePicker);
        newFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "mDatePicker");
    }

    /**
     * Shows a themed dialog titled with the message; both buttons only dismiss it.
     */
    private void showDeleteDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.style.AlertDialogTheme);
        builder.setTitle(message);
        String positiveText = getString(android.R.string.ok);
        String negativeText = getString(android.R.string.no);

        builder.setPositiveButton(positiveText,
                (dialog, which) -> dialog.dismiss());

        builder.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends a plain visit built by setScheduleInfo with type V through APIHelper.enqueueWithRetry.
     * A successful response with a body shows the server's message; a non-successful one only
     * hides the progress bar.
     */
    private void submitVisit(ClientVisitInfo clientVisitInfo) {
        mProgressBar.setVisibility(View.VISIBLE);
        ScheduleInfo visitInfo = setScheduleInfo(clientVisitInfo, V, "", "");
        Call<ScheduleInfo> submitVisitResponse = ApiClient.getClient().create(ApiInterface.class).submitVisit(visitInfo);
        APIHelper.enqueueWithRetry(submitVisitResponse,0, new Callback<ScheduleInfo>() {
            @Override
            public void onResponse(@NonNull Call<ScheduleInfo> call, @NonNull Response<ScheduleInfo> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null)
                    DialogUtils.setSnackBar(rootLayout, response.body().getMessage(), ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
            }

            @Override
            public void onFailure(@NonNull Call<ScheduleInfo> call, @NonNull Throwable t) {
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Visit Processing is failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
                Log.e(TAG, "submitVisit onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Same request flow as submitVisit with type N and the chosen reason; no reschedule date is
     * sent.
     */
    private void submitNotVisit(ClientVisitInfo clientVisitInfo, String notVisitReason) {
        mProgressBar.setVisibility(View.VISIBLE);
        ScheduleInfo nVisitInfo = setScheduleInfo(clientVisitInfo, N, notVisitReason, "");
        Call<ScheduleInfo> submitNotVisitResponse = ApiClient.getClient().create(ApiInterface.class).submitNotVisit(nVisitInfo);
        APIHelper.enqueueWithRetry(submitNotVisitResponse,0, new Callback<ScheduleInfo>() {
            @Override
            public void onResponse(@NonNull Call<ScheduleInfo> call, @NonNull Response<ScheduleInfo> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null)
                    DialogUtils.setSnackBar(rootLayout, response.body().getMessage(), ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
            }

            @Override
            public void onFailure(@NonNull Call<ScheduleInfo> call, @NonNull Throwable t) {
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Not Visit Processing is failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
                Log.e(TAG, "submitNotVisit onFailure: " + t.getMessage());
            }
        });


    }

    /**
     * Same flow with type R, the reason and the picked date, posted to the reschedule endpoint.
     */
    private void reSchedule(ClientVisitInfo clientVisitInfo, String reasonValue, String reScheduleDate) {

        mProgressBar.setVisibility(View.VISIBLE);
        ScheduleInfo rVisitInfo = setScheduleInfo(clientVisitInfo, R, reasonValue, reScheduleDate);
        Call<ScheduleInfo> submitReScheduleResponse = ApiClient.getClient().create(ApiInterface.class).reSchedule(rVisitInfo);
        APIHelper.enqueueWithRetry(submitReScheduleResponse,0, new Callback<ScheduleInfo>() {
            @Override
            public void onResponse(@NonNull Call<ScheduleInfo> call, @NonNull Response<ScheduleInfo> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null)
                    DialogUtils.setSnackBar(rootLayout, response.body().getMessage(), ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
            }

            @Override
            public void onFailure(@NonNull Call<ScheduleInfo> call, @NonNull Throwable t) {
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Not Visit Processing is failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), com.velnolio.tour_plan_aa.R.color.green));
                Log.e(TAG, "reSchedule onFailure: " + t.getMessage());

            }
        });

    }

    /**
     * Builds the request body shared by all three submissions. Empty client coordinates become "0"
     * before the distance is computed, and the distance in meters is stored as a string in the
     * DistAreaId field. Type V sets remark, visit flag "1" and the row's schedule date; N and R
     * set the reason, an empty cause id, flag "0" and the given date, which is "" for N. Any other
     * type leaves these fields unset.
     */
    private ScheduleInfo setScheduleInfo(ClientVisitInfo clientVisitInfo, String type, String reason, String reScheduleDate) {

        String customerLatitude, customerLongitude;
        customerLatitude = isStringEmpty(clientVisitInfo.getLatitude()) ? "0" : clientVisitInfo.getLatitude();
        customerLongitude = isStringEmpty(clientVisitInfo.getLongitude()) ? "0" : clientVisitInfo.getLongitude();

        double distance = calculateDistanceInMeter(customerLatitude, customerLongitude);

        /* Set user LatLong */
        UserInfo userLocationInfo = new UserInfo();
        // The device coordinates may still be null here if no location has arrived yet.
        userLocationInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        userLocationInfo.setUserLatitude(mLatitude);
        userLocationInfo.setUserLongitude(mLongititude);

        /* Set user Visit/Not-Visit information */
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setScheduleId(clientVisitInfo.getScheduleId());
        scheduleInfo.setCustLatitude(customerLatitude);
        scheduleInfo.setCustLongitute(customerLongitude);
        scheduleInfo.setDistAreaId(String.valueOf(distance));
        scheduleInfo.setUserInfo(userLocationInfo);
        scheduleInfo.setUserCode(PrefUtils.getreqById(getActivity()));

        if (type.equalsIgnoreCase(V)) {
            scheduleInfo.setRemarks("Non MPO visit");
            scheduleInfo.setVisitFlag("1");
            scheduleInfo.setScheduleDate(clientVisitInfo.getScheduleDate());

        } else if (type.equalsIgnoreCase(N) || type.equalsIgnoreCase(R)) {
            scheduleInfo.setReason(reason);
            scheduleInfo.setCauseId("");
            scheduleInfo.setVisitFlag("0");
            scheduleInfo.setScheduleDate(reScheduleDate);
        }

        // The actual-visit flag depends only on the 50 m limit: 50.0 m gives "1" and 50.1 m gives
        // "0". A distance of 0 returned on error or offline also gives "1".
        if (distance > 50) {
            scheduleInfo.setActualVisitFlag("0");
        } else {
            scheduleInfo.setActualVisitFlag("1");
        }

        return scheduleInfo;
    }

    /**
     * Returns the great-circle distance in meters from the device to the given point, converting
     * the kilometers result by multiplying by 1000, so 0.12 km becomes 120 m. It returns 0 when
     * offline or when any coordinate fails to parse as a double, and missing device coordinates
     * are taken as 0.
     */
    private double calculateDistanceInMeter(String lati, String longi) {
        double distance = 0;
        try {
            if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
                String latitudeOrg = isStringEmpty(mLatitude) ? "0" : mLatitude;
                String longitudeOrg = isStringEmpty(mLongititude) ? "0" : mLongititude;
                DistanceCalculator distanceCalculator = new DistanceCalculator();
                distance = distanceCalculator.greatCircleInKilometers(Double.parseDouble(latitudeOrg), Double.parseDouble(longitudeOrg), Double.parseDouble(lati), Double.parseDouble(longi)) * 1000;
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, "calculateDistanceInMeter: " + e.getMessage());
        }

        return distance;
    }

    /**
     * Checks in a fixed order and stops at the first problem. The date must be picked when its
     * view is visible, meaning reschedule mode with the text still equal to the select_date
     * string. A reason must be chosen (position not 0). If the free-text field is visible, it must
     * not be empty. The argument only chooses the wording of that last error.
     */
    private boolean isNotVisitAndReScheduleInfoDataProvided(String nVisitOrRSValue) {

        if ((datePicker.isShown()) && (datePicker.getText().toString().equalsIgnoreCase(getString(com.velnolio.tour_plan_aa.R.string.select_date)))) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Select Date");
            datePicker.requestFocus();
            return false;
        }
        if ((spinnerPosition == 0)) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Select Your Reason");
            return false;
        }
        if (reasonLaout.isShown() && isStringEmpty(reasonText.getText())) {
            if (nVisitOrRSValue.equalsIgnoreCase(N))
                reasonLaout.setError("Please Give Details for not visit");
            else if (nVisitOrRSValue.equalsIgnoreCase(R))
                reasonLaout.setError("Please Give Details for schedule change");

            reasonLaout.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends the area executive id, the latitude and longitude stored in preferences (not the
     * fragment's fields) and the battery level as form parameters on a background thread; the
     * server response is ignored.
     */
    private class SendLocationData extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> headerList = new ArrayList<String>();
            // getActivity is called off the main thread; if the fragment has detached by then,
            // requireNonNull on the battery line throws inside the background task.
            headerList.add(PrefUtils.getareaExecId(getActivity()));
            headerList.add(PrefUtils.getPREF_latitude(getActivity()));
            headerList.add(PrefUtils.getPREF_longitude(getActivity()));
            headerList.add(String.valueOf(NetworkUtils.getMyBatteryLevel(Objects.requireNonNull(getActivity()))));
            return HttpHandler.makeServiceCallWithParameter("http://gps.tourplan.example:8088/tourplan_ws/gpsData/getDeviceData",
                    "areaExecId=%s&latitude=%s&longitude=%s&others=%s", headerList);
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}

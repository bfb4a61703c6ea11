/*
 * Drives the sign-in screen: it requests phone, location and storage permissions, keeps a Play
 * services location client and a started-and-bound foreground location service, and on button
 * press sends the typed credentials plus device identifiers to the login endpoint. A successful
 * reply is copied field by field into PrefUtils and a device-information record is posted. The
 * activation and update flags in the reply then decide between opening MainActivity with tracking
 * started, an update or maintenance dialog, or an inactive-user message. UserInteraction's flag is
 * set when an attempt starts and is cleared in the response and failure callbacks. A daily
 * repeating alarm to BackGroundBroadcastReceiver is registered at most once per calendar day,
 * keyed on a stored date string.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.library.LoadingButton;
import com.velnolio.tour_plan_aa.common.model.DeviceInfo;
import com.velnolio.tour_plan_aa.common.model.StatusMsg;
import com.velnolio.tour_plan_aa.common.model.UserLoginInfo;
import com.velnolio.tour_plan_aa.location.ForegroundLocService;
import com.velnolio.tour_plan_aa.location.PeriodicLocationService;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.service.BackGroundBroadcastReceiver;
import com.velnolio.tour_plan_aa.service.BackgroundProcess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as its own click listener for the sign-in button and as the connection callbacks of
 * mGoogleApiClient, whose three callbacks do nothing.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LoginActivity";
    private TextInputLayout userLayout, passLayout;
    private TextInputEditText userName, password;
    private LoadingButton mLoginButton;
    private TextView warningText, tvVersion;


    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;

    private ApiInterface apiInterface;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Both request codes are 1; they are kept apart because one is matched in
     * onRequestPermissionsResult and the other is passed to startResolutionForResult, which
     * reports through activity results instead.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Set only from onServiceConnected and cleared on disconnect; it stays null until the bind
     * started in onCreate completes, so any code that uses it must run after that point or check
     * for null.
     */
    public ForegroundLocService foregroundService;
    /**
     * Set true when tracking starts through the foreground service on Android O and later, and
     * reset by stopLocationButtonClick.
     */
    public boolean mTracking = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The connection is filtered by class-name suffix so that only a ForegroundLocService
            // binder is cast to LocationServiceBinder; any other component is ignored rather than
            // failing the cast.
            if (name.getClassName().endsWith("ForegroundLocService")) {
                ForegroundLocService.LocationServiceBinder binder = (ForegroundLocService.LocationServiceBinder) service;
                foregroundService = binder.getService();
                Log.d(TAG, "onServiceConnected: " + "GPS Ready");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (name.getClassName().endsWith("ForegroundLocService")) {
                foregroundService = null;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // mGoogleApiClient is built in onCreate, which runs before onStart, so it is non-null
        // here. When Play services are missing or unusable the error dialog is shown with request
        // code 0 and the client is not connected for this start.
        if (result == ConnectionResult.SUCCESS) {
            mGoogleApiClient.connect();
        } else {
            googleAPI.showErrorDialogFragment(this, result, 0);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the connect in onStart; disconnect is still called when onStart showed the
        // error dialog instead of connecting.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinds through the Application context because the bind in onCreate used that same
        // context; unbinding must go through the context that bound.
        getApplication().unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws; the
        // fullscreen flag and always-hidden keyboard are set around it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Permissions are requested before views are bound; the answer arrives later in
        // onRequestPermissionsResult, so nothing else in onCreate waits for it.
        generatePermissionList();
        findViewById();

        // Three bands: API 17 and lower show the warning in red, API 18 to 20 show it in its
        // layout colour, API 21 and up hide it.
        if (Build.VERSION.SDK_INT <= 17) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setTextColor(Color.RED);
        } else if (Build.VERSION.SDK_INT < 21) {
            warningText.setVisibility(View.VISIBLE);
        } else {
            warningText.setVisibility(View.GONE);
        }

        tvVersion.setText("Version: 2.0.2");

        // The location service is started as well as bound, so unbinding in onDestroy does not by
        // itself end its started state; the binding fills foregroundService asynchronously through
        // serviceConnection.
        Intent intent = new Intent(getApplication(), ForegroundLocService.class);
        getApplication().startService(intent);
        getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Must run before onResume, since checkLocationSettings adds mLocationRequest to the
        // settings request it builds.
        createLocationRequest();

        // create service
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        // In onCreate()
        Intent intentF = new Intent(this, BackgroundProcess.class);
        startService(intentF);

        // Keeps scheduleDeleteItem to once per calendar day: the stored date is compared with
        // today formatted in the same dd-MMM-yyyy pattern and US locale, and scheduleDeleteItem
        // stores today before registering the alarm, so later launches that day skip this.
        if (!PrefUtils.getScheduleDeleteDate(getApplicationContext()).equals(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(Calendar.getInstance().getTime()))) {
            scheduleDeleteItem();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the live permission state rather than grantResults and reports only the first
        // missing one, phone state before storage; a denied location permission produces no
        // message.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Need phone state Permission", Toast.LENGTH_SHORT).show();
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Need external storage Permission", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on every resume, so coming back from the system resolution dialog
        // triggers another check.
        checkLocationSettings();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopLocationButtonClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_button) {
            // An empty user ID or password marks the matching field with an error and returns
            // before any loading state, flag or network call starts.
            if (TextUtils.isEmpty(Objects.requireNonNull(userName.getText()).toString())) {
                userLayout.setError("Please Input your User ID");
                userLayout.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(Objects.requireNonNull(password.getText()).toString())) {
                passLayout.setError("Please Input your Password");
                passLayout.requestFocus();
                return;
            }

            // setUserLoginInfo has already started the button spinner and set the interaction flag
            // before it can return null, so the null branch must undo both.
            UserLoginInfo loginInfo = setUserLoginInfo();
            if (loginInfo == null) {
                UserInteraction.clearFlag(this);
                mLoginButton.loadingFailed();
                mLoginButton.setResetAfterFailed(true);
                Toast.makeText(this, "Need phone state Permission", Toast.LENGTH_SHORT).show();
                return;
            }
            getLoginInfo(loginInfo);
        }
    }

    /**
     * Builds the login request from the text fields, package info and telephony data. It returns
     * null only when READ_PHONE_STATE is not granted; by then the trimmed user name is already
     * saved to PrefUtils, so it is still prefilled next time.
     */
    private UserLoginInfo setUserLoginInfo() {
        String packageName = null;
        String versionName = null;
        PackageInfo pInfo;
        mLoginButton.startLoading();
        UserInteraction.setFlag(this);

        // If the package lookup fails, package and version names stay null and are sent as null.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UserLoginInfo userLoginInfo = new UserLoginInfo();
        userLoginInfo.setUserId(Objects.requireNonNull(userName.getText()).toString().trim());
        PrefUtils.setUserName(getApplicationContext(), userName.getText().toString().trim());
        userLoginInfo.setUserPassword(Objects.requireNonNull(password.getText()).toString().trim());
        userLoginInfo.setPackageName(packageName);
        userLoginInfo.setVersionName(versionName);

        String imeiNumber = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else if (mTelephonyManager != null) {
            try {
                // getImei exists from API 26, older releases use getDeviceId; either call may
                // throw, in which case the error is logged, the IMEI stays null and the remaining
                // fields are still filled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imeiNumber = mTelephonyManager.getImei();
                } else {
                    imeiNumber = mTelephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                Log.e(TAG, "setUserLoginInfo: " + e.getMessage());
            }
            String simOperatorName = mTelephonyManager.getSimOperatorName();
            userLoginInfo.setSimOperator(simOperatorName == null ? "" : simOperatorName);
            // Model reads as brand, model and manufacturer in brackets; the OS version reads as
            // the API level then the release, for example "30 (11)".
            userLoginInfo.setDeviceModel(Build.BRAND + " " + Build.MODEL + " (" + Build.MANUFACTURER + ")");
            userLoginInfo.setOsVersion(Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")");
        }
        userLoginInfo.setUserImeiNo(imeiNumber);
        // The flag is one of the string codes produced by getBiometricFlag.
        userLoginInfo.setBiometricFlag(getBiometricFlag());

        return userLoginInfo;
    }

    /**
     * Asks the settings client whether the device's location settings satisfy mLocationRequest.
     * Only RESOLUTION_REQUIRED is acted on, by launching the system dialog with
     * REQUEST_CHECK_SETTINGS; other failure codes, such as settings that cannot be changed, fall
     * through the switch, and success needs no action.
     */
    protected void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> {
            try {
                // getResult rethrows the task's failure as ApiException, which is how a settings
                // problem reaches the switch below.
                task.getResult(ApiException.class);
            } catch (ApiException ex) {
                switch (ex.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The status code alone does not guarantee a ResolvableApiException,
                            // so a failed cast is caught together with a failed intent send and
                            // both are only logged.
                            ResolvableApiException resolvableApiException = (ResolvableApiException) ex;
                            resolvableApiException.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException | ClassCastException e) {
                            Log.e(TAG, "checkLocationSettings: " + e.getMessage());
                        }
                        break;
                }
            }
        });
    }

    /**
     * High-accuracy updates every 5 seconds, accepted as often as every 2.5 seconds; in this class
     * the request only feeds the settings check.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(2500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    /**
     * Required by GoogleApiClient.ConnectionCallbacks; nothing in this class depends on the client
     * being connected.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Adds the permission to the list whenever it is not granted, but returns true only when it is
     * missing and the system says no rationale is to be shown. A granted permission is neither
     * added nor counted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return false;
    }

    /**
     * All missing permissions go out in one request with REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS;
     * when every one is already granted no request is made.
     */
    private void generatePermissionList() {
        AtomicReference<List<String>> permissions = new AtomicReference<>(new ArrayList<String>());
        List<String> permissionsNeeded = new ArrayList<String>();

        if (addPermission(permissionsNeeded, Manifest.permission.READ_PHONE_STATE)) {
            permissions.get().add("Phone State");
        }

        if (addPermission(permissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.get().add("Location");
        }

        if (addPermission(permissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.get().add("STORAGE");
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[0]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Opens MainActivity as the root of a fresh task, which clears this login screen from the back
     * stack, then starts tracking. Below Android O a PeriodicLocationService is started; from O on
     * tracking runs through the bound ForegroundLocService, so foregroundService must be non-null
     * by the time login succeeds.
     */
    private void startActivityLocationService() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Start location service based on OS version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, PeriodicLocationService.class));
        } else {
            foregroundService.startTracking();
            mTracking = true;
        }
    }

    /**
     * Null-checked so it can run from onBackPressed even when the service never bound.
     */
    public void stopLocationButtonClick() {
        mTracking = false;
        if (foregroundService != null)
            foregroundService.stopTracking();
    }

    //Initial Widgets with ID.
    private void findViewById() {
        // This no-argument method shares the platform name; the calls inside resolve to the typed
        // findViewById(int) overload.
        userLayout = findViewById(R.id.userNameLayout);
        passLayout = findViewById(R.id.passLayout);

        userName = findViewById(R.id.userName);
        tvVersion = findViewById(R.id.tv_version);

        password = findViewById(R.id.password);

        warningText = findViewById(R.id.warning_text);

        // A user name saved by an earlier attempt is filled in with the cursor at its end and
        // focus on the password, so a returning user types only the password.
        if (!TextUtils.isEmpty(PrefUtils.getUserName(getApplicationContext()))) {
            userName.setText(PrefUtils.getUserName(getApplicationContext()));
            userName.setSelection(Objects.requireNonNull(userName.getText()).length());
            password.requestFocus();
        }
        password.addTextChangedListener(new GenericTextWatcher(password));

        // The button routes to onClick, which acts only for R.id.sign_in_button.
        mLoginButton = findViewById(R.id.sign_in_button);
        mLoginButton.setOnClickListener(this);
    }

    /**
     * Non-cancelable dialog whose single button opens the store page for this package through a
     * market: URI; if no app can handle that intent, startActivity throws and the error is only
     * logged.
     */
    private void showUpdateDialog() {
        // Create out AlterDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_update));
        builder.setMessage(getString(R.string.update));
        builder.setPositiveButton(getString(R.string.update_now), (arg0, arg1) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
            } catch (Exception error) {
                Log.e(TAG, "showUpdateDialog: " + error.getMessage());
            }
        });

        AlertDialog show = builder.create();
        show.setCancelable(false);
        show.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(show.getWindow()).getAttributes().windowAnimations = R.style.animation;
        show.show();

    }

    /**
     * Stores today's date first so onCreate skips this on later launches the same day. Because the
     * PendingIntent uses a fixed request code and the same intent each time, a repeated call
     * targets the same PendingIntent and AlarmManager replaces the earlier alarm rather than
     * adding another.
     */
    private void scheduleDeleteItem() {
        try {

            PrefUtils.setScheduleDeleteDate(getApplicationContext(), new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(Calendar.getInstance().getTime()));

            // Construct an intent that will execute the AlarmReceiver
            Intent intent = new Intent(this, BackGroundBroadcastReceiver.class);
            // Create a PendingIntent to be triggered when the alarm goes off
            final PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    234324243, intent, PendingIntent.FLAG_IMMUTABLE);
            long firstMillis = 2000; // first run of alarm is immediate
            int intervalMillis = 86400000; // as of now 24 hrs alarm will go off
            AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            if (alarm != null) {
                // setInexactRepeating lets the system batch deliveries, so actual firing times can
                // drift from the nominal interval.
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis, intervalMillis, pIntent);
            }

        } catch (Exception e) {
            Log.e(TAG, "scheduleDeleteItem: " + e.getMessage());
        }
    }

    /**
     * Sends the login request; every outcome is handled in the callbacks below, and the outer
     * catch only logs errors raised while creating or enqueuing the call.
     */
    private void getLoginInfo(UserLoginInfo loginInfo) {
        try {
            Call<UserLoginInfo> call = apiInterface.userLogin(loginInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<UserLoginInfo>() {
                @Override
                public void onResponse(Call<UserLoginInfo> call, Response<UserLoginInfo> response) {
                    try {
                        // A non-successful status or an empty body is treated as bad credentials.
                        if (response.isSuccessful() && response.body() != null) {
                            UserLoginInfo loginResult = response.body();
                            UserInteraction.clearFlag(LoginActivity.this);
                            // Every returned field is persisted before insertDeviceInfo runs; this
                            // order matters because bindDeviceInfo reads reqById back from
                            // PrefUtils for the usercode.
                            PrefUtils.setUserID(getApplicationContext(), loginResult.getUserId());
                            PrefUtils.setareaExecId(getApplicationContext(), loginResult.getAreaExecId());
                            PrefUtils.setreqById(getApplicationContext(), loginResult.getReqById());
                            PrefUtils.setareaCode(getApplicationContext(), loginResult.getAreaCode());
                            PrefUtils.setparentId(getApplicationContext(), loginResult.getParentId());
                            PrefUtils.setuserImeiNo(getApplicationContext(), loginResult.getUserImeiNo());
                            PrefUtils.setmktGroup(getApplicationContext(), loginResult.getMktGroup());
                            PrefUtils.setuserRole(getApplicationContext(), loginResult.getUserRole());
                            PrefUtils.setactivationFlag(getApplicationContext(), loginResult.getActivationFlag());
                            PrefUtils.setneedVersionUpdate(getApplicationContext(), loginResult.getNeedVersionUpdate());

                            PrefUtils.setPrescriptionFlag(getApplicationContext(), loginResult.getImgrFg());

                            // insert Device information
                            insertDeviceInfo();

                            // Activation "1" continues to the update check and "0" shows the
                            // inactive message; any other value matches no case, so no dialog or
                            // button change follows. A null flag makes the string switch throw
                            // NullPointerException, which the catch below logs.
                            switch (loginResult.getActivationFlag()) {
                                case "1":
                                    mLoginButton.loadingSuccessful();

                                    // Update flag "0" proceeds to MainActivity. For "1", a
                                    // maintenance message appears when the installed version is
                                    // strictly newer than the server's, otherwise the update
                                    // dialog. Example: installed 1.5.0 against server 1.4.9 gives
                                    // the maintenance message; installed 1.4.0 against 1.5.0, or
                                    // equal versions, give the update dialog.
                                    switch (loginResult.getNeedVersionUpdate()) {

                                        case "0":
                                            startActivityLocationService();
                                            break;
                                        case "1":
                                            mLoginButton.setResetAfterFailed(true);
                                            if (isAppsUpdated(loginResult.getServerAppVersion())) {
                                                showDialog("Maintenance Break", "We working on server for new version. please wait....");
                                            } else {
                                                showUpdateDialog();
                                            }
                                            break;
                                    }
                                    break;
                                case "0":
                                    mLoginButton.setResetAfterFailed(true);
                                    DialogUtils.showDialog(LoginActivity.this, "You are not active user!", "Please contact with your supervisor");
                                    break;
                            }
                        } else {
                            DialogUtils.showDialog(LoginActivity.this, "Access Denied!", "Please use valid Credentials.");
                            mLoginButton.loadingFailed();
                            mLoginButton.setResetAfterFailed(true);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                    }

                    // Cleared after the try so the flag is released even when processing inside it
                    // threw.
                    UserInteraction.clearFlag(LoginActivity.this);
                }

                @Override
                public void onFailure(Call<UserLoginInfo> call, Throwable t) {
                    // A network or conversion failure clears the flag and resets the button so the
                    // user can retry.
                    call.cancel();
                    UserInteraction.clearFlag(LoginActivity.this);
                    DialogUtils.showDialog(LoginActivity.this, "Server Connectivity ", "Server Connectivity Failed.");
                    mLoginButton.loadingFailed();
                    mLoginButton.setResetAfterFailed(true);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "getLoginInfo:  " + e.getMessage());
        }
    }

    /**
     * Maps canAuthenticate to a string code: "1" can authenticate, "2" hardware unavailable, "3"
     * nothing enrolled, and "0" for no hardware or any status not listed.
     */
    private String getBiometricFlag() {
        String flag = "0";
        BiometricManager biometricManager = BiometricManager.from(this);
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d(TAG, "App can authenticate using biometrics.");
                flag = "1";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e(TAG, "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e(TAG, "Biometric features are currently unavailable.");
                flag = "2";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e(TAG, "The user hasn't associated " +
                        "any biometric credentials with their account.");
                flag = "3";
                break;
        }
        return flag;
    }

    /**
     * Fire-and-forget: the server reply is only logged, and neither success nor failure changes
     * the login flow that called it.
     */
    private void insertDeviceInfo() {
        try {
            Call<StatusMsg> call = apiInterface.insertDeviceInfo(bindDeviceInfo());
            APIHelper.enqueueWithRetry(call, 0, new Callback<StatusMsg>() {
                @Override
                public void onResponse(Call<StatusMsg> call, Response<StatusMsg> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            String message = response.body().getMessage();
                            Log.d(TAG, message);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, " insertDeviceInfo onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<StatusMsg> call, Throwable t) {
                    call.cancel();
                    Log.e(TAG, "insertDeviceInfo onFailure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "insertDeviceInfo:  " + e.getMessage());
        }
    }

    /**
     * Collects Build fields, the ANDROID_ID and the stored reqById into a DeviceInfo. Any
     * exception is logged and the partly filled object is still returned, so the request carries
     * whatever was set before the failure.
     */
    private DeviceInfo bindDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            String mPass = "";
            String mUser = "";

            mUser = (userName.getText() == null) ? "" : userName.getText().toString().trim();
            mPass = (password.getText() == null) ? "" : password.getText().toString().trim();

            // The pseudo ID is the decimal String.hashCode of device, model, build fingerprint and
            // the trimmed user name and password joined together, so it differs for one device
            // under different credentials and can be negative.
            String m_szDevIDShort =
                    Build.DEVICE + Build.MODEL + Build.FINGERPRINT + mUser + mPass;

            String m_szAndroidID =
                    Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);

            deviceInfo.setBoard(Build.BOARD);
            deviceInfo.setDevice(Build.DEVICE);
            deviceInfo.setDisplay(Build.DISPLAY);
            deviceInfo.setHostId(Build.HOST);
            deviceInfo.setBuildid(Build.ID);
            deviceInfo.setManufacturer(Build.MANUFACTURER);
            deviceInfo.setBrand(Build.BRAND);
            deviceInfo.setModelNo(Build.MODEL);
            deviceInfo.setProduct(Build.PRODUCT);
            deviceInfo.setTags(Build.TAGS);
            deviceInfo.setDeviceType(Build.TYPE);
            deviceInfo.setFingerprint(Build.FINGERPRINT);
            deviceInfo.setBuildtime(String.valueOf(Build.TIME));
            deviceInfo.setBuilduser(Build.USER);

            deviceInfo.setPseudoid(String.valueOf(m_szDevIDShort.hashCode()));
            deviceInfo.setAndroidid(m_szAndroidID);
            deviceInfo.setUsercode(PrefUtils.getreqById(getApplicationContext()));

        } catch (Exception error) {
            Log.e(TAG, "bindDeviceInfo: " + error.getMessage());
        }
        return deviceInfo;
    }

    /**
     * Plain message dialog with one OK button that only dismisses it; used here for the
     * maintenance notice.
     */
    public void showDialog(String header, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyDialogTheme);
        builder.setTitle(header);
        builder.setMessage(message);

        builder.setPositiveButton(LoginActivity.this.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());

        builder.create().show();

    }

    /**
     * Returns true only when both version strings parse as three dot-separated numbers and the
     * installed version is strictly newer than serverVersionName. removeDot serves as the format
     * check, its -1 rejecting malformed input before comparison; a failed package lookup also
     * yields false.
     */
    private boolean isAppsUpdated(String serverVersionName) {
        boolean result = false;
        String localVersionName;
        PackageInfo pInfo;
        int localVersion, onlineVersion;

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            localVersionName = pInfo.versionName;

            onlineVersion = removeDot(serverVersionName);
            localVersion = removeDot(localVersionName);

            if (onlineVersion != -1 && localVersion != -1) {
                if (isNewerVersion(localVersionName, serverVersionName)) {
                    result = true;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Compares the first three numeric parts left to right and returns, at the first difference,
     * whether local is larger. Example: local 1.10.0 against online 1.9.5 ties on 1, then 10 beats
     * 9, giving true. Equal versions give false, and so do fewer than three parts or non-numeric
     * parts, through the caught exception.
     */
    private boolean isNewerVersion(String local, String online) {
        try {
            String[] l = local.split("\\.");
            String[] o = online.split("\\.");
            for (int i = 0; i < 3; i++) {
                int c = Integer.compare(Integer.parseInt(l[i]), Integer.parseInt(o[i]));
                if (c != 0) {
                    return c > 0;
                }
            }
        } catch (Exception error) {
            Log.e(TAG, "isNewerVersion: " + error.getMessage());
        }
        return false;
    }

    /**
     * Joins the first three dot-separated parts and parses the result, so 1.4.0 becomes 140; null,
     * fewer than three parts or non-digit text give -1, and parts after the third are ignored.
     */
    private int removeDot(String version) {
        if (version != null) {
            try {
                String[] versionCode = version.split("\\.");
                return Integer.parseInt(versionCode[0] + versionCode[1]
                        + versionCode[2]);
            } catch (Exception error) {
                Log.e(TAG, "removeDot: " + error.getMessage());
            }
        }
        return -1;
    }

    /**
     * Holds the field it watches; only the password field has any behaviour.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (view.getId() == R.id.password) {
                // Exactly six characters hides the keyboard and keeps focus on the password; since
                // the test is equality, typing a seventh character does nothing and it fires again
                // only when the length returns to six.
                if (text.length() == 6) {

                    UserInteraction.hiedInputKeyboard(getApplicationContext(), password);
                    password.requestFocus();

                }
            }
        }
    }

}

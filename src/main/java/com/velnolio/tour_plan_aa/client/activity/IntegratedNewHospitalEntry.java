/*
 * Runs a form screen that creates a new hospital record or, in update mode, loads an existing one,
 * edits it and sends it back to the server. onCreate binds the views, fetches hospital types into
 * the searchable spinner and, when FLAG is "UPDATE", fetches the stored record and fills the form.
 * Location flows from the fused client's last fix into the LocationMapper service, and back
 * through AddressResultReceiver, which sets lat/lng and shows a geocoded address. Each image tap
 * sets flag before the camera opens, so the capture result lands in the right slot as Base64. The
 * save button runs checkValidation, builds a Hospital and posts it; on success the form is cleared
 * and CustomerProfileActivity is opened.
 */
package com.velnolio.tour_plan_aa.client.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.DoctorUtilityInfo;
import com.velnolio.tour_plan_aa.client.model.Hospital;
import com.velnolio.tour_plan_aa.client.model.HospitalInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.service.LocationMapper;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * The activity is its own click, spinner-selection and checkbox listener; findViewById() registers
 * it on every view, so each handler switches on the view id.
 */
public class IntegratedNewHospitalEntry extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {


    /**
     * OPDValue holds the bed count and IPDValue the chamber count, as shown by the Hospital
     * setters they feed in checkValidation.
     */
    private EditText hospitalName, hospitalAddress, editAvgPatient, hospitalPhone, hospitalMobile, hotLine, OPDValue, IPDValue;
    private CheckBox opd, ipd, pharmacy;
    private TextView mLatLng;
    /**
     * Coordinates kept as strings because the Hospital setters take strings; they stay null until
     * the receiver or a loaded record sets them, and are nulled again after a successful save.
     */
    private String lat, lng;
    /**
     * "1"/"0" flags toggled only by onCheckedChanged and sent to the server unchanged.
     */
    private String OPD = "0", IPD = "0", Pharmacyflag = "0";
    private ApiInterface apiInterface;
    private ProgressBar progressbar;
    private ObjectAnimator objectanimator;
    /**
     * Base64 copies of the three images; the first two start as "" and the visiting card as null,
     * and a successful save restores those starting values.
     */
    private ImageView ivOne, ivTwo, ivVisitingCard;
    private String imageFilePath,
            imageStringOne = "",
            imageStringTwo = "",
            visitingStringCard;
    /**
     * flag picks the slot for the next camera result (0 first image, 1 second, any other value the
     * visiting card); isUpdateFlag is 1 in update mode and 0 for a new entry.
     */
    private int flag,isUpdateFlag;
    private SearchableSpinner hospitalType;
    /**
     * -1 means no hospital type has been chosen yet, and checkValidation refuses to submit while
     * it stays -1.
     */
    private int hospitalTypePosition = -1;
    private String hopitalTypeName;
    /**
     * Read from the intent extras; getHospitalPharmacyInfo may overwrite it with the server's
     * value before it is sent back.
     */
    private String hospitalUniqueID;
    private String hospitalId;
    /**
     * Passed back unchanged to CustomerProfileActivity when leaving this screen.
     */
    private String listLoadFlag;

    private ImageButton mLocationButton;

    private AddressResultReceiver mResultReceiver;
    private Location mLastLocation;
    /**
     * Starts true so the first last-known fix triggers a lookup; the receiver sets it false after
     * its first result, so later fixes no longer start the service on their own.
     */
    private boolean mAddressRequested = true;
    private FusedLocationProviderClient mFusedLocationClient;

    // Code used in requesting runtime permissions.
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1;


    /**
     * Runs each time the activity becomes visible, so a fix is attempted again after returning
     * from another screen; without permission the request's answer arrives in
     * onRequestPermissionsResult.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getAddress();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrated_new_hospital_entry);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Must exist before getDoctorUtilityInfo below, which enqueues a call on it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Has to run before getDoctorUtilityInfo, which shows progressbar, and before any handler
        // touches the bound fields.
        findViewById();

        // The Handler is created on the main thread, so onReceiveResult runs there and may update
        // mLatLng directly.
        mResultReceiver = new AddressResultReceiver(new Handler());

        // Client for the last known location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        getDoctorUtilityInfo();

        Bundle bundle = getIntent().getExtras();
        // A start without extras throws here; FLAG is likewise required by the requireNonNull on
        // the update check.
        Objects.requireNonNull(bundle);
        String flag = bundle.getString("FLAG");
        hospitalUniqueID = bundle.getString("U_CUSTOMER_ID");
        hospitalId = bundle.getString("CUSTOMER_ID");
        listLoadFlag =  bundle.getString("ListLoadFlag");

        Hospital hospital = new Hospital();

        // "UPDATE" is matched case-insensitively; any other FLAG value opens an empty new-entry
        // form.
        if (Objects.requireNonNull(flag).equalsIgnoreCase("UPDATE")) {
            isUpdateFlag = 1;
            toolbar.setTitle("Update Hospital Information");
            hospital.setHospitalUniqueId(hospitalUniqueID);
            hospital.setUdHospitalId(hospitalId);
            // The lookup request carries both ids plus the user role and code stored in PrefUtils.
            hospital.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            hospital.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            getHospitalPharmacyInfo(hospital);
        } else {
            isUpdateFlag = 0;
            toolbar.setTitle("New Hospital Entry Form");
        }
    }


    /**
     * Two request codes arrive here: REQUEST_PERMISSIONS_REQUEST_CODE (1) for location and 100 for
     * the camera request made in isPermissionGranted. Each request asks for one permission, so
     * only grantResults[0] is checked. A denied location request is silent; a denied camera
     * request shows a toast. On a camera grant the capture starts at once, using the flag already
     * set by the tap that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getAddress();
            }
        } else if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Anything other than a successful capture, including results for other request codes, shows
     * the cancel toast. On success the file at imageFilePath (set by createImageFile) is
     * compressed, the compressed path is decoded, and the bitmap is both displayed and
     * Base64-encoded into the slot chosen by flag; flag 2 falls to the visiting-card branches in
     * both chains.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {

            ImageCompressor imageCompressor = new ImageCompressor();
            String imagePath = imageCompressor.compressImage(imageFilePath, this);
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);

            if (flag == 0) {
                ivOne.setImageBitmap(myBitmap);
            } else if (flag == 1) {
                ivTwo.setImageBitmap(myBitmap);
            } else {
                ivVisitingCard.setImageBitmap(myBitmap);
            }

            if (flag == 0) {
                imageStringOne = DataConversion.getBase64String(myBitmap);
            } else if (flag == 1) {
                imageStringTwo = DataConversion.getBase64String(myBitmap);
            } else {
                visitingStringCard = DataConversion.getBase64String(myBitmap);
            }
        } else {
            DialogUtils.showToast(this, "cancelled image capture");
        }
    }

    /**
     * After the default back handling, CustomerProfileActivity is started with listLoadFlag;
     * String.valueOf turns a missing flag into the text "null".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(IntegratedNewHospitalEntry.this, CustomerProfileActivity.class);
        intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
        startActivity(intent);
    }


    /**
     * Each image case sets flag before the permission check, so a capture that only starts after a
     * permission grant still goes into the tapped slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageOne:
                flag = 0;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.imageTwo:
                flag = 1;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.visitingCard:
                flag = 2;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.fab:
                checkValidation();
                break;

            case R.id.locationButton:
                // Sends whatever mLastLocation holds to the service, which is null if no
                // last-known fix has arrived yet.
                startIntentService();
                break;
        }
    }

    /**
     * The adapter items are HospitalInfo objects set in getDoctorUtilityInfo, so the selected item
     * can be cast to read its type name for the request.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.hospitalType:
                hospitalTypePosition = hospitalType.getSelectedItemPosition();
                if (hospitalTypePosition >= 0) {
                    HospitalInfo hospitalInfo = (HospitalInfo)
                            adapterView.getItemAtPosition(position);
                    hopitalTypeName = hospitalInfo.getHospitalTypeName();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //do nothing
    }


    /**
     * Ticking OPD or IPD shows its count field and focuses it; unticking hides it. checkValidation
     * and the request builder both test isShown(), so visibility decides whether a count is
     * required and sent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttons, boolean isChecked) {
        switch (buttons.getId()) {
            case R.id.opd:
                if (isChecked) {
                    OPD = "1";
                    OPDValue.setVisibility(View.VISIBLE);
                    OPDValue.requestFocus();
                } else {
                    OPD = "0";
                    OPDValue.setVisibility(View.GONE);
                }
                break;
            case R.id.ipd:
                if (isChecked) {
                    IPD = "1";
                    IPDValue.setVisibility(View.VISIBLE);
                    IPDValue.requestFocus();
                } else {
                    IPD = "0";
                    IPDValue.setVisibility(View.GONE);
                }
                break;
            case R.id.pharmacy:
                if (isChecked) {
                    Pharmacyflag = "1";
                } else {
                    Pharmacyflag = "0";
                }

                break;
            default:
                break;
        }
    }

    /**
     * On API 23 and above, a missing CAMERA permission is requested with code 100 and false is
     * returned; the camera then opens from onRequestPermissionsResult. Below API 23 permissions
     * are granted at install time, so it returns true.
     */
    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            return false;
        } else {
            return true;
        }
    }

    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With no app able to handle the capture intent nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Uri photoUri;
            // Up to Lollipop a plain file Uri is passed; later versions use a FileProvider content
            // Uri whose authority is the package name plus ".provider", which must match a
            // provider declared for the app.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera writes the full image into photoUri, so onActivityResult reads the file
            // rather than the returned intent.
            startActivityForResult(cameraIntent, Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    private File createImageFile() throws IOException {
        // Names the file "IMG_" + timestamp + "_", and createTempFile adds random digits and
        // ".jpg", so two captures within one second still get distinct files.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timestamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Saved so onActivityResult can find the file the camera wrote; each capture replaces it.
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * This no-argument method overloads Activity.findViewById(int); it binds every field and
     * registers listeners and must run before anything else touches those fields.
     */
    private void findViewById() {
        TextView texOne, texTwo, texThree;
        texOne = findViewById(R.id.texImageOne);
        texTwo = findViewById(R.id.texImageTwo);
        texThree = findViewById(R.id.texImageThree);
        texOne.setText(getString(R.string.hospitalImage));
        texTwo.setText(getString(R.string.hospitalImage));
        texThree.setText(getString(R.string.vanydoc));


        hospitalName = findViewById(R.id.hospitalName);
        hospitalType = findViewById(R.id.hospitalType);
        hospitalAddress = findViewById(R.id.hospitalAddress);
        mLatLng = findViewById(R.id.latLng);
        mLocationButton = findViewById(R.id.locationButton);
        hospitalPhone = findViewById(R.id.hospitalPhone);
        hospitalMobile = findViewById(R.id.hospitalMobile);
        hotLine = findViewById(R.id.hotLine);
        ivOne = findViewById(R.id.imageOne);
        ivTwo = findViewById(R.id.imageTwo);
        ivVisitingCard = findViewById(R.id.visitingCard);
        opd = findViewById(R.id.opd);
        ipd = findViewById(R.id.ipd);
        OPDValue = findViewById(R.id.OPDValue);
        IPDValue = findViewById(R.id.IPDValue);
        pharmacy = findViewById(R.id.pharmacy);
        editAvgPatient = findViewById(R.id.editAvgPatient);
        progressbar = findViewById(R.id.progressbar);
        FloatingActionButton saveValue = findViewById(R.id.fab);

        mLocationButton.setOnClickListener(this);
        saveValue.setOnClickListener(this);
        ivOne.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivVisitingCard.setOnClickListener(this);
        hospitalType.setOnItemSelectedListener(this);
        opd.setOnCheckedChangeListener(this);
        ipd.setOnCheckedChangeListener(this);
        pharmacy.setOnCheckedChangeListener(this);
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which is flagged on its field or
     * shown as a toast. Address and phone are rejected only when their text equals the
     * service_not_available string, so an empty value passes those two checks. The location check
     * needs the geocoded address text in mLatLng. The visiting card must hold an image; the other
     * two images are optional.
     */
    private void checkValidation() {
        if (hospitalName.getText().toString().length() == 0) {
            hospitalName.setError("Please Input Hospital Name");
            hospitalName.requestFocus();
        } else if (hospitalTypePosition == -1) {
            DialogUtils.showToast(this, "Please Select Hospital Type");
        } else if (hospitalAddress.getText().toString().equalsIgnoreCase(getString(R.string.service_not_available))) {
            hospitalAddress.setError("Please Input Hospital Address");
            hospitalAddress.requestFocus();
        } else if (mLatLng.getText().toString().length() == 0) {
            mLatLng.setError("Please Input Location");
            mLatLng.requestFocus();
        } else if (hospitalPhone.getText().toString().equalsIgnoreCase(getString(R.string.service_not_available))) {
            hospitalPhone.setError("Please Input Hospital Phone No");
            hospitalPhone.requestFocus();
        } else if (!checkOpdIpe()) {
            DialogUtils.showToast(this, "Please Check OPD & IPD Information");
        } else if (OPDValue.isShown() && OPDValue.getText().toString().length() == 0) {
            OPDValue.setError("Please give  Bed Number");
            OPDValue.requestFocus();
        } else if (IPDValue.isShown() && IPDValue.getText().toString().length() == 0) {
            IPDValue.setError("Please Give  chamber no");
            IPDValue.requestFocus();
        } else if (ivVisitingCard.getDrawable() == null) {
            DialogUtils.showToast(this, "Please Take Visiting Card Image");
        } else {
            // Stays visible until one of sendHospitalInfo's callbacks hides it.
            progressbar.setVisibility(View.VISIBLE);
            Hospital hospital = new Hospital();

            // A new entry sends "0" for both ids; update mode sends the ids from the intent or the
            // loaded record.
            if (isUpdateFlag != 0) {
                hospital.setHospitalUniqueId(hospitalUniqueID);
            } else {
                hospital.setHospitalUniqueId("0");
            }

            if (isUpdateFlag != 0) {
                hospital.setUdHospitalId(hospitalId);
            } else {
                hospital.setUdHospitalId("0");
            }

            hospital.setHospitalAbbr("");
            // The type code sent is fixed at "3"; only the type name comes from the spinner.
            hospital.setHospitalType("3");
            hospital.setHospitalTypeName(hopitalTypeName);
            hospital.setHospitalName(hospitalName.getText().toString());
            hospital.setHospitalAddress(hospitalAddress.getText().toString());
            hospital.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));
            hospital.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            hospital.setLatitude(lat);
            hospital.setLongitude(lng);
            hospital.setImageOne(imageStringOne);
            hospital.setImageTwo(imageStringTwo);
            hospital.setVisitingCard(visitingStringCard);
            hospital.setPhoneNo(hospitalPhone.getText().toString());
            hospital.setMobileNo(hospitalMobile.getText().toString());
            hospital.setWebAddress("");
            hospital.setHospitalEmail("");

            if (hotLine.getText().toString().length() == 0) {
                hospital.setHospitalHotline("");
            } else {
                hospital.setHospitalHotline(hotLine.getText().toString());
            }

            // A count is sent only when its checkbox is ticked and the field is visible; otherwise
            // "0" goes out.
            if (OPDValue.isShown()) {
                hospital.setNoOfTotalBed(OPDValue.getText().toString());
            } else {
                hospital.setNoOfTotalBed("0");
            }

            if (IPDValue.isShown()) {
                hospital.setNoOfChamber(IPDValue.getText().toString());
            } else {
                hospital.setNoOfChamber("0");
            }


            hospital.setHospitalOpdFlag(OPD);
            hospital.setHospitalIpdFlag(IPD);
            // OT and emergency flags and the info id are sent as "0" in every request built here.
            hospital.setHospitalOtFlag("0");
            hospital.setHospitalEmergencyFlag("0");
            hospital.setPharmecyFlag(Pharmacyflag);
            hospital.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            hospital.setHospitalInfoId("0");
            sendHospitalInfo(hospital);
        }
    }

    private boolean checkOpdIpe() {
        return opd.isChecked() || ipd.isChecked();
    }

    private void rotate() {
        objectanimator.setDuration(3000);
        objectanimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectanimator.start();
    }


    /**
     * Checks fine location only, while getAddress also accepts coarse location.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Request the permission only when no rationale needs to be shown.
        if (!shouldProvideRationale) {
            // When a rationale would be due, nothing is requested and no explanation is shown, so
            // no fix is taken on this start.
            ActivityCompat.requestPermissions(IntegratedNewHospitalEntry.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * Loads the hospital types that fill the spinner; until they arrive the spinner is empty and
     * no type can be picked.
     */
    private void getDoctorUtilityInfo() {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<DoctorUtilityInfo> doctorUtilityInfoCall = apiInterface.getDoctorInfos();
            APIHelper.enqueueWithRetry(doctorUtilityInfoCall, 2, new Callback<DoctorUtilityInfo>() {
                @Override
                public void onResponse(@NonNull Call<DoctorUtilityInfo> call, @NonNull Response<DoctorUtilityInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);

                            // A null body throws here; the catch only logs, so the progress bar is
                            // already hidden and the spinner stays empty.
                            List<HospitalInfo> hospitalInfos = Objects.requireNonNull(response.body()).getHospitalTypeInfos();

                            // ArrayAdapter shows each HospitalInfo through its toString() text.
                            ArrayAdapter<HospitalInfo> arrayAdapter = new ArrayAdapter<>
                                    (IntegratedNewHospitalEntry.this,
                                            R.layout.spinner_layout,
                                            hospitalInfos);
                            arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
                            hospitalType.setTitle("Select Hospital Type");
                            hospitalType.setAdapter(arrayAdapter);
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Doctor Info not Available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DoctorUtilityInfo> call, @NonNull Throwable t) {
                    // On failure the call is cancelled, the progress bar hidden, and a toast
                    // shown; the spinner stays without items.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Doctor Info not Available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the built record. On success it shows the server's message, clears the form, updates
     * the local database in update mode and opens CustomerProfileActivity; a failed response only
     * hides progress and shows a toast.
     */
    private void sendHospitalInfo(Hospital hospital) {
        try {
            Call<Hospital> hospitalCall = apiInterface.sendHospitalInfo(hospital);
            APIHelper.enqueueWithRetry(hospitalCall, 2, new Callback<Hospital>() {
                @Override
                public void onResponse(@NonNull Call<Hospital> call, @NonNull Response<Hospital> response) {

                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showDialog(IntegratedNewHospitalEntry.this, "Hospital Submission!",
                                    Objects.requireNonNull(response.body()).getMessage());
                            hospitalName.setText("");
                            hospitalPhone.setText("");
                            hotLine.setText("");
                            editAvgPatient.setText("");
                            // Resetting the spinner goes through onItemSelected, which refreshes
                            // hospitalTypePosition and the type name.
                            hospitalType.setSelection(0);
                            // Count fields still visible are set back to the values just sent; the
                            // setChecked(false) calls below then run onCheckedChanged, which hides
                            // both fields and resets OPD, IPD and Pharmacyflag to "0".
                            if (OPDValue.isShown()) {
                                OPDValue.setText(hospital.getNoOfTotalBed());
                            }
                            if (IPDValue.isShown()) {
                                IPDValue.setText(hospital.getNoOfChamber());
                            }
                            opd.setChecked(false);
                            ipd.setChecked(false);
                            pharmacy.setChecked(false);
                            ivOne.setImageDrawable(null);
                            ivTwo.setImageDrawable(null);
                            ivVisitingCard.setImageDrawable(null);
                            imageStringOne = "";
                            imageStringTwo = "";
                            visitingStringCard = null;
                            lat = null;
                            lng = null;
                            mLatLng.setText("");

                            // Update mode only: the local record is updated with the unique id
                            // that was sent and the hospitalId from the intent.
                            if (isUpdateFlag != 0) {
                                DatabaseHandler databaseHandler = new DatabaseHandler(getApplicationContext());
                                databaseHandler.updateHcpInfo(hospital.getHospitalUniqueId(), hospitalId);
                            }
                            Intent intent = new Intent(IntegratedNewHospitalEntry.this, CustomerProfileActivity.class);
                            intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                            startActivity(intent);
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Hospital submission failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Hospital> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    // A transport failure leaves the form filled, so the user can press save
                    // again.
                    DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Client Type Not Found");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the server's copy of the record. Each list item overwrites the fields
     * set by the one before, so the last item wins; an empty list leaves the form blank.
     */
    @SuppressLint("SetTextI18n")
    private void getHospitalPharmacyInfo(Hospital hospital) {

        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<List<Hospital>> hospitalCall = apiInterface.getHospitalPharmacyINfo(hospital);
            APIHelper.enqueueWithRetry(hospitalCall, 2, new Callback<List<Hospital>>() {
                @Override
                public void onResponse(@NonNull Call<List<Hospital>> call, @NonNull Response<List<Hospital>> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);

                            List<Hospital> hospitalList = Objects.requireNonNull(response.body());
                            for (Hospital hospitalImge : hospitalList) {
                                // Replaces the intent's unique id, so the later update sends the
                                // server's value.
                                hospitalUniqueID = hospitalImge.getHospitalUniqueId();
                                hospitalName.setText(hospitalImge.getHospitalName());
                                hospitalPhone.setText(hospitalImge.getPhoneNo());
                                hospitalMobile.setText(hospitalImge.getMobileNo());
                                editAvgPatient.setText("");
                                hospitalAddress.setText(hospitalImge.getHospitalAddress());

                                // Any flag value other than "0" ticks the box; a null flag throws,
                                // and the catch logs it and leaves the remaining fields unfilled.
                                if (!hospitalImge.getPharmecyFlag().equalsIgnoreCase("0")) {
                                    pharmacy.setChecked(true);
                                }

                                // setChecked runs onCheckedChanged first, which sets OPD to "1"
                                // and shows the field that setText fills next.
                                if (!hospitalImge.getHospitalOpdFlag().equalsIgnoreCase("0")) {
                                    opd.setChecked(true);
                                    OPDValue.setText(hospitalImge.getNoOfTotalBed());
                                }

                                if (!hospitalImge.getHospitalIpdFlag().equalsIgnoreCase("0")) {
                                    ipd.setChecked(true);
                                    IPDValue.setText(hospitalImge.getNoOfChamber());
                                }

                                // The Base64 string is kept as well as displayed, so saving
                                // without a new capture resends the same image.
                                if (hospitalImge.getImageOne().length() != 0) {
                                    byte[] decodedString = Base64.decode(hospitalImge.getImageOne().getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    ivOne.setImageBitmap(decodedByte);
                                    imageStringOne = hospitalImge.getImageOne();
                                }

                                if (hospitalImge.getImageTwo().length() != 0) {
                                    byte[] decodedString = Base64.decode(hospitalImge.getImageTwo().getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    ivTwo.setImageBitmap(decodedByte);
                                    imageStringTwo = hospitalImge.getImageTwo();
                                }

                                if (hospitalImge.getVisitingCard().length() != 0) {
                                    byte[] decodedString = Base64.decode(hospitalImge.getVisitingCard().getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    ivVisitingCard.setImageBitmap(decodedByte);
                                    visitingStringCard = hospitalImge.getVisitingCard();
                                }

                                // Missing coordinates become "0", which geocodes the point 0,0; a
                                // non-numeric value throws in parseDouble and is caught below.
                                lat = hospitalImge.getLatitude() == null ?
                                        "0" : hospitalImge.getLatitude();
                                lng = hospitalImge.getLongitude() == null ?
                                        "0" : hospitalImge.getLongitude();
                                mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));
                            }

                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Doctor Info send failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Hospital>> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(IntegratedNewHospitalEntry.this, "Doctor Info send failed");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Continues if either fine or coarse location is granted. The listeners are tied to this
     * activity, so Play services removes them when it stops.
     */
    private void getAddress() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // No last known location yet
                if (location == null) {
                    return;
                }
                // Store the location in the field mLastLocation
                mLastLocation = location;
                if (mAddressRequested) {
                    startIntentService();
                }
            }
        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "getLastLocation:onFailure", e);
                    }
                });
    }

    private void startIntentService() {
        // The location and the receiver travel as extras under these literal keys; the service's
        // answer comes back through AddressResultReceiver.onReceiveResult.
        Intent intent = new Intent(this, LocationMapper.class);
        intent.putExtra("packageName.LOCATION_DATA_EXTRA", mLastLocation);
        intent.putExtra("packageName.RECEIVER", mResultReceiver);
        startService(intent);
    }

    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (null != addresses) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "getCompleteAddressString: " + e.getMessage());
        }
        return strAdd;
    }

    /**
     * Inner class, so results can write the activity's lat, lng and mLatLng directly; resultCode
     * is ignored.
     */
    private class AddressResultReceiver extends ResultReceiver {


        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // Bundle.getDouble gives 0.0 for a missing key, so a result without coordinates
                // becomes "0.0"; a null bundle throws and is only logged.
                lat = String.valueOf(resultData.getDouble("LAT"));
                lng = String.valueOf(resultData.getDouble("LNG"));
                mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));
                mAddressRequested = false; // no further automatic lookups after the first result
            } catch (Exception e) {
                Log.e(TAG, "onReceiveResult: " + e.getMessage());
            }
        }
    }

}

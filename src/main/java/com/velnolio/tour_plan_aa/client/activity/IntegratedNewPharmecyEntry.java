/*
 * Collects a pharmacy record and submits it to the server as a Hospital object, both for new
 * entries and for editing an existing record. The record covers name, address, phones, location,
 * up to three camera photos and optional chamber and doctor counts. onCreate reads the intent
 * extras; in update mode it starts two requests in parallel: one loads the stored record into the
 * form, the other loads per-column permission rows. Those rows set each field's visibility and
 * enabled state and the flags that checkValidationWhenUpdate consults. A photo tap records a slot
 * index, the camera writes to a temp file, and onActivityResult compresses and Base64-encodes it
 * into that slot. The location button sends the last fused location to LocationMapper, whose reply
 * through AddressResultReceiver sets lat and lng and a geocoded address. The floating button
 * validates, builds a Hospital with bindHospitalData() and posts it; on success the form is
 * cleared and CustomerProfileActivity is opened.
 */
package com.velnolio.tour_plan_aa.client.activity;

import android.Manifest;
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.DrugPermission;
import com.velnolio.tour_plan_aa.client.model.DrugPermissionReq;
import com.velnolio.tour_plan_aa.client.model.Hospital;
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
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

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

public class IntegratedNewPharmecyEntry extends AppCompatActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Built in onCreate with a Handler on the main thread, so onReceiveResult runs on the main
     * thread and may update mLatLng directly.
     */
    private AddressResultReceiver mResultReceiver;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    /**
     * Starts true and becomes false after the first address result is fully handled; from then on
     * getAddress only refreshes mLastLocation and no longer starts LocationMapper.
     */
    private boolean mAddressRequested = true;

    private TextInputEditText pharmacyName;
    private TextInputEditText pharmacyAddress;
    private TextInputEditText pharmacyPhone;
    private TextInputEditText pharmacyMobile;

    private TextInputLayout pharmacyNameLayout;
    private TextInputLayout pharmacyAddressLayout;
    private TextInputLayout pharmacyPhoneLayout;
    private TextInputLayout pharmacyMobileLayout;

    private LinearLayout opdLayout;
    private TextView mLatLng;
    private ImageButton mLocationButton;

    private ApiInterface apiInterface;

    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivVisitingCard;
    /**
     * Absolute path of the temp file most recently made by createImageFile; onActivityResult
     * compresses whatever this points to, so only the latest capture's file is tracked.
     */
    private String imageFilePath;

    /**
     * Slot for the next camera result: 0 fills image one, 1 fills image two, any other value fills
     * the visiting card. onClick sets it before the camera opens and onActivityResult reads it;
     * the local String flag in onCreate is a separate variable.
     */
    private int flag;

    private EditText drugLicencse;
    private CheckBox chamberExist;
    private EditText noOfChamber;
    private EditText noOfDoctor;
    private EditText editAvgPatient;

    /**
     * Kept as text; filled by AddressResultReceiver or by a loaded record, sent by
     * bindHospitalData(), and set back to null after a successful submission.
     */
    private String lat;
    private String lng;
    /**
     * Handed back unchanged to CustomerProfileActivity under LIST_LOAD_FLAG; String.valueOf turns
     * a missing extra into the text "null".
     */
    private String listLoadFlag;
    /**
     * 1 in update mode, 0 for a new entry; it selects the validation routine, the ids sent in
     * bindHospitalData() and whether the local database is updated after success.
     */
    private int isUpdateFlag;
    private String pharmacyUniqueID;
    private String pharmacyId;
    /**
     * Base64 JPEG text for each photo slot; the two images default to "" and the visiting card to
     * null, and the success handler restores exactly these defaults.
     */
    private String imageOne = "";
    private String imageTwo = "";
    private String visitingCard;

    private ProgressBar progressbar;

    private RelativeLayout imgOneLayout;
    private RelativeLayout imgTwoLayout;
    private RelativeLayout imgVCardLayout;

    //Config
    private String pharmaNameValidFG;
    /**
     * These and pharmaNameValidFG hold the validation flag of each permission row. They are set
     * only by applyPermissionOnFiled, so in new-entry mode they stay null and checkValidation
     * never reads them.
     */
    private String pharmaAddressValidFG;
    private String pharmaLocValidFG;
    private String pharmaPhoneValidFG;
    private String pharmaMobValidFG;
    private String pharmaImg1ValidFG;
    private String pharmaImg2ValidFG;
    private String pharmaVCardValidFG;

    public static final String LIST_LOAD_FLAG = "ListLoadFlag";
    /**
     * Only this value of a validation flag makes the matching field required in update mode.
     */
    public static final String ACTIVE_FG = "1";
    /**
     * Request code for the location permission; the camera permission uses the literal 100, and
     * onRequestPermissionsResult tells them apart by these two codes.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a denied location permission is requested again each time the
        // screen returns to the foreground, subject to the rationale check in requestPermissions.
        if (!checkPermissions()) {
            requestPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrated_new_pharmecy_entry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The API client must exist before the update branch below, which fires two requests at
        // once.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Must run before the update branch because it fills pharmacyUniqueID and pharmacyId,
        // which both requests below use.
        String flag = getBundleData();


        mResultReceiver = new AddressResultReceiver(new Handler());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Views are bound before any request starts, because getHospitalPharmacyInfo shows the
        // progress bar immediately and both callbacks write into these views.
        findViewById();

        Hospital hospital;
        // "UPDATE" is matched ignoring case; a missing FLAG extra or any other value opens an
        // empty new-entry form.
        if (flag != null && flag.equalsIgnoreCase("UPDATE")) {
            isUpdateFlag = 1;
            toolbar.setTitle("Update Pharmacy Information");

            hospital = new Hospital();
            hospital.setHospitalUniqueId(pharmacyUniqueID);
            hospital.setUdHospitalId(pharmacyId);
            hospital.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            hospital.setUserCode(PrefUtils.getreqById(getApplicationContext()));

            // The record load and the permission load run in parallel with no ordering between
            // them; each callback touches different state, so either may finish first.
            getHospitalPharmacyInfo(hospital);

            DrugPermissionReq req = new DrugPermissionReq();
            req.setProfId(PrefUtils.getreqById(getApplication()));
            req.setPerformBy(PrefUtils.getreqById(getApplication()));
            req.setUdPerformBy(PrefUtils.getreqById(getApplication()));
            req.setUdCustId(pharmacyId);
            req.setTableName("BO_REQS_HCP");
            req.setCrudType("U");

            getCRUDPermissions(req);
        } else {
            isUpdateFlag = 0;
            toolbar.setTitle("New Pharmacy Entry Form");
        }
    }

    /**
     * Reads all four extras at once. Objects.requireNonNull throws NullPointerException when the
     * intent carries no extras at all, while a single missing key just yields null for that field.
     */
    private String getBundleData() {
        Bundle extras = getIntent().getExtras();
        String flag = Objects.requireNonNull(extras).getString("FLAG");

        pharmacyUniqueID = Objects.requireNonNull(extras).getString("U_CUSTOMER_ID");
        Log.d(TAG, "getBundleData: pharmacyUniqueID : " + pharmacyUniqueID);

        pharmacyId = Objects.requireNonNull(extras).getString("CUSTOMER_ID");
        Log.d(TAG, "getBundleData: pharmacyId : " + pharmacyId);

        listLoadFlag = Objects.requireNonNull(extras).getString(LIST_LOAD_FLAG);

        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted location permission is only logged. For code 100, a granted camera permission
        // opens the camera at once; flag was already set by the tap that triggered the request, so
        // the photo lands in the tapped slot.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult: permission granted");
            }
        } else if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera capture is handled; a cancelled capture or any other request
        // code shows the cancelled toast. Example: tapping image two sets flag to 1, so the
        // compressed file is shown in ivTwo and its Base64 text goes into imageTwo.
        if (requestCode == Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The compressor returns a new path, and the bitmap is decoded from that compressed
            // file rather than from the raw capture.
            String imgPath = new ImageCompressor().compressImage(imageFilePath, this);

            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (flag == 0) {
                ivOne.setImageBitmap(bitmap);
                imageOne = DataConversion.getBase64String(bitmap);
            } else if (flag == 1) {
                ivTwo.setImageBitmap(bitmap);
                imageTwo = DataConversion.getBase64String(bitmap);
            } else {
                ivVisitingCard.setImageBitmap(bitmap);
                visitingCard = DataConversion.getBase64String(bitmap);
            }
        } else {
            DialogUtils.showToast(this, "cancelled image capture");
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; CustomerProfileActivity is then started explicitly so it
        // receives the list load flag again.
        super.onBackPressed();
        Intent intent = new Intent(this, CustomerProfileActivity.class);
        intent.putExtra(LIST_LOAD_FLAG, String.valueOf(listLoadFlag));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locationButton:
                getAddress();
                break;

            case R.id.fab:
                // Update mode uses the permission-driven checks; a new entry uses the fixed checks
                // where every base field is required.
                if (isUpdateFlag == 1) {
                    checkValidationWhenUpdate();
                } else {
                    checkValidation();
                }
                break;

            case R.id.imageOne:
                // The slot is set before the permission check so that a later grant in
                // onRequestPermissionsResult still fills this slot.
                flag = 0;
                if (isPermissionGranted())
                    openCameraIntent();
                break;
            case R.id.imageTwo:
                flag = 1;
                if (isPermissionGranted())
                    openCameraIntent();
                break;
            case R.id.visitingCard:
                flag = 2;
                if (isPermissionGranted())
                    openCameraIntent();
                break;
        }
    }

    /**
     * From Android M on, the CAMERA runtime permission is checked; if it is missing, a request
     * with code 100 is made and false is returned, leaving onRequestPermissionsResult to open the
     * camera. Below M, permissions are granted at install, so it returns true.
     */
    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, 100);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Does nothing unless some app can handle ACTION_IMAGE_CAPTURE. If the temp file cannot be
     * created the error is logged and the camera is not opened. EXTRA_OUTPUT makes the camera
     * write the full image to the file, so onActivityResult reads imageFilePath instead of the
     * returned intent.
     */
    private void openCameraIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Log.e(TAG, "openCameraIntent: " + e.getMessage());
                return;
            }
            // API 21 and lower get a plain file Uri; newer versions get a content Uri from the
            // FileProvider registered under packageName + ".provider", which must match the
            // manifest authority.
            Uri pictureUri = Build.VERSION.SDK_INT <= 21 ? Uri.fromFile(photoFile) :
                    FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            startActivityForResult(captureIntent, Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Creates a unique JPEG in the app's external Pictures directory, named "IMG_" plus a
     * yyyyMMdd_HHmmss timestamp, with random digits added by createTempFile. Its side effect of
     * setting imageFilePath is what later links the capture result to this file.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Receives the reply from LocationMapper. LAT and LNG are read as doubles, and
     * Bundle.getDouble gives 0.0 for a missing key. The values are stored as text and parsed back
     * for reverse geocoding; resultCode is not consulted.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                lat = String.valueOf(resultData.getDouble("LAT"));
                lng = String.valueOf(resultData.getDouble("LNG"));

                // getCompleteAddressString catches its own errors and returns "" on failure, so
                // mLatLng can end up empty here, which then fails the location check during
                // validation.
                mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));

                // Cleared only after the text is set, so an exception above keeps later location
                // taps starting the service again.
                mAddressRequested = false;
            } catch (Exception e) {
                // A null resultData or a parse error lands here; lat and lng may already hold new
                // values at that point.
                Log.e(TAG, "onReceiveResult: " + e.getMessage());
            }
        }
    }

    /**
     * Binds every view, sets the three photo captions and registers this activity as the listener
     * for the checkbox, the radio group, the floating button, the location button and the three
     * image slots. This no-argument method is separate from Activity.findViewById(int).
     */
    private void findViewById() {
        progressbar = findViewById(R.id.progressbar);

        TextView imgOne = findViewById(R.id.texImageOne);
        TextView texImageTwo = findViewById(R.id.texImageTwo);
        TextView visitingText = findViewById(R.id.texImageThree);

        imgOne.setText("Pharmacy Image One");
        texImageTwo.setText("Pharmacy Image Two");
        visitingText.setText("Visiting Card/Cash Memo");

        RadioGroup rdMType = findViewById(R.id.radioPharmacyType);
        pharmacyName = findViewById(R.id.pharmacyName);
        pharmacyAddress = findViewById(R.id.pharmacyAddress);
        pharmacyPhone = findViewById(R.id.telephoneNo);
        pharmacyMobile = findViewById(R.id.mobileNumber);
        opdLayout = findViewById(R.id.opdLayout);
        mLatLng = findViewById(R.id.latLng);
        mLocationButton = findViewById(R.id.locationButton);
        ivOne = findViewById(R.id.imageOne);
        ivTwo = findViewById(R.id.imageTwo);
        ivVisitingCard = findViewById(R.id.visitingCard);

        drugLicencse = findViewById(R.id.drugLicence);
        chamberExist = findViewById(R.id.chamberExist);
        noOfChamber = findViewById(R.id.noOfChamber);
        noOfDoctor = findViewById(R.id.noOfDoctor);
        editAvgPatient = findViewById(R.id.editAvgPatient);

        pharmacyNameLayout = findViewById(R.id.pharmacyNameLayout);
        pharmacyAddressLayout = findViewById(R.id.pharmacyAddressLayout);
        pharmacyMobileLayout = findViewById(R.id.mobileNumberLayout);
        pharmacyPhoneLayout = findViewById(R.id.telephoneNoLayout);

        imgOneLayout = findViewById(R.id.img_one_layout);
        imgTwoLayout = findViewById(R.id.img_two_layout);
        imgVCardLayout = findViewById(R.id.img_three_layout);

        chamberExist.setOnCheckedChangeListener(this);
        rdMType.setOnCheckedChangeListener(this);
        FloatingActionButton fab = findViewById(R.id.fab);

        mLocationButton.setOnClickListener(this);
        fab.setOnClickListener(this);
        ivOne.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivVisitingCard.setOnClickListener(this);
    }

    /**
     * Each field is checked only when its permission flag equals "1" and its view is shown, so
     * fields that stateChanger set to GONE are never required. The first failure shows an error,
     * focuses the field and stops, so at most one error appears per tap.
     */
    private void checkValidationWhenUpdate() {

        //Pharmacy Name
        if (pharmaNameValidFG != null && pharmaNameValidFG.equals(ACTIVE_FG) &&
                pharmacyNameLayout.isShown()) {
            if (pharmacyName.getText() == null || pharmacyName.getText().toString().length() == 0) {
                pharmacyNameLayout.setError("Please Input Pharmacy Name");
                pharmacyName.requestFocus();
                return;
            }
        }

        //Pharmacy address
        if (pharmaAddressValidFG != null && pharmaAddressValidFG.equals(ACTIVE_FG) &&
                pharmacyAddressLayout.isShown()) {
            // Fails only when the text is null or equals the R.string.service_not_available text,
            // compared ignoring case.
            if (pharmacyAddress.getText() == null ||
                    pharmacyAddress.getText().toString().equalsIgnoreCase(getString(R.string.service_not_available))) {
                pharmacyAddressLayout.setError("Please Input Pharmacy Address");
                pharmacyAddress.requestFocus();
                return;
            }
        }

        //Pharmacy location
        if (pharmaLocValidFG != null && pharmaLocValidFG.equals(ACTIVE_FG) &&
                mLocationButton.isShown()) {
            // The location counts as present when mLatLng holds text, and that text comes only
            // from a successful reverse geocode.
            if (mLatLng.getText().toString().length() == 0) {
                mLatLng.setError("Please Input Location");
                mLatLng.requestFocus();
                return;
            }
        }

        //Pharmacy telephone no
        if (pharmaPhoneValidFG != null && pharmaPhoneValidFG.equals(ACTIVE_FG) &&
                pharmacyPhoneLayout.isShown()) {
            if (pharmacyPhone.getText() == null || pharmacyPhone.getText().toString().length() == 0) {
                pharmacyPhoneLayout.setError("Please Input Pharmacy telephone Number");
                pharmacyPhone.requestFocus();
                return;
            }
        }

        //Pharmacy Mobile no
        if (pharmaMobValidFG != null && pharmaMobValidFG.equals(ACTIVE_FG) &&
                pharmacyMobileLayout.isShown()) {
            if (pharmacyMobile.getText() == null || pharmacyMobile.getText().toString().length() == 0) {
                pharmacyMobileLayout.setError("Please Input Pharmacy Mobile Number");
                pharmacyMobile.requestFocus();
                return;
            }
        }

        //Pharmacy IMAGE 1
        if (pharmaImg1ValidFG != null && pharmaImg1ValidFG.equals(ACTIVE_FG) &&
                imgOneLayout.isShown()) {
            // Presence is judged by the ImageView drawable, which is set by a capture or by a
            // loaded record and cleared after a successful submission.
            if (ivOne.getDrawable() == null) {
                DialogUtils.showToast(this, "Please Take Pharmacy Image");
                return;
            }
        }

        //Pharmacy IMAGE 2
        if (pharmaImg2ValidFG != null && pharmaImg2ValidFG.equals(ACTIVE_FG) &&
                imgTwoLayout.isShown()) {
            if (ivTwo.getDrawable() == null) {
                DialogUtils.showToast(this, "Please Take Pharmacy Image");
                return;
            }
        }

        //Pharmacy Visiting Card
        if (pharmaVCardValidFG != null && pharmaVCardValidFG.equals(ACTIVE_FG) &&
                imgVCardLayout.isShown()) {
            // Besides its layout, the visiting card ImageView itself must be shown for this check
            // to apply.
            if (ivVisitingCard.isShown() && ivVisitingCard.getDrawable() == null) {
                DialogUtils.showToast(this, "Please Take Visiting Card Image");
                return;
            }
        }

        //Validation Field Check
        if (noOfChamber.isShown() && noOfChamber.getText().toString().length() == 0) {
            // isShown is false whenever the field or any ancestor is hidden, so the chamber and
            // doctor counts are required only while visible; this block and the next are the same
            // as in checkValidation.
            noOfChamber.setError("Please input No of doctor");
            noOfChamber.requestFocus();
            return;
        }

        if (noOfDoctor.isShown() && noOfDoctor.getText().toString().length() == 0) {
            noOfDoctor.setError("Please Input No of doctor");
            noOfDoctor.requestFocus();
            return;
        }

        // The progress bar is also shown inside sendHospitalInfo; showing it here covers the time
        // spent building the request.
        progressbar.setVisibility(View.VISIBLE);
        sendHospitalInfo(bindHospitalData());
    }

    /**
     * New-entry checks: name, address, geocoded location, telephone and mobile are always
     * required, photos are not, and the counts are required only while visible. The first failure
     * stops the method with one error shown.
     */
    private void checkValidation() {
        if (pharmacyName.getText() == null || pharmacyName.getText().toString().length() == 0) {
            pharmacyNameLayout.setError("Please Input Pharmacy Name");
            pharmacyName.requestFocus();
            return;
        }

        if (pharmacyAddress.getText() == null || pharmacyAddress.getText().
                toString().equalsIgnoreCase(getString(R.string.service_not_available))) {
            pharmacyAddressLayout.setError("Please Input Pharmacy Address");
            pharmacyAddress.requestFocus();
            return;
        }

        if (mLatLng.getText().toString().length() == 0) {
            mLatLng.setError("Please Input Location");
            mLatLng.requestFocus();
            return;
        }

        if (pharmacyPhone.getText() == null || pharmacyPhone.getText().toString().length() == 0) {
            pharmacyPhoneLayout.setError("Please Input Pharmacy telephone Number");
            pharmacyPhone.requestFocus();
            return;
        }

        if (pharmacyMobile.getText() == null || pharmacyMobile.getText().toString().length() == 0) {
            pharmacyMobileLayout.setError("Please Input Pharmacy Mobile Number");
            pharmacyMobile.requestFocus();
            return;
        }

        if (noOfChamber.isShown() && noOfChamber.getText().toString().length() == 0) {
            noOfChamber.setError("Please input No of doctor");
            noOfChamber.requestFocus();
            return;
        }

        if (noOfDoctor.isShown() && noOfDoctor.getText().toString().length() == 0) {
            noOfDoctor.setError("Please Input No of doctor");
            noOfDoctor.requestFocus();
            return;
        }

        progressbar.setVisibility(View.VISIBLE);
        sendHospitalInfo(bindHospitalData());
    }

    /**
     * Builds the request from the form. A new entry sends "0" for both ids; an update sends
     * pharmacyUniqueID, which a loaded record may have replaced, and pharmacyId. Type is fixed to
     * "1"/"Pharmacy", and hotline and all service flags are fixed to "0".
     */
    private Hospital bindHospitalData() {
        Hospital hospital = new Hospital();
        if (isUpdateFlag != 0) {
            hospital.setHospitalUniqueId(pharmacyUniqueID);
        } else {
            hospital.setHospitalUniqueId("0");
        }

        if (isUpdateFlag != 0) {
            hospital.setUdHospitalId(pharmacyId);
        } else {
            hospital.setUdHospitalId("0");
        }

        hospital.setHospitalAbbr("");
        hospital.setHospitalType("1");
        hospital.setHospitalTypeName("Pharmacy");
        hospital.setHospitalName(pharmacyName.getText() == null ? "" : pharmacyName.getText().toString());
        hospital.setHospitalAddress(pharmacyAddress.getText() == null ? "" : pharmacyAddress.getText().toString());

        hospital.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));
        hospital.setUserCode(PrefUtils.getreqById(getApplicationContext()));

        hospital.setLatitude(lat);
        hospital.setLongitude(lng);
        hospital.setImageOne(imageOne);
        hospital.setImageTwo(imageTwo);
        hospital.setVisitingCard(visitingCard);
        hospital.setPhoneNo(pharmacyPhone.getText() == null ? "" : pharmacyPhone.getText().toString());
        hospital.setMobileNo(pharmacyMobile.getText() == null ? "" : pharmacyMobile.getText().toString());
        hospital.setHospitalHotline("0");
        hospital.setNoOfTotalBed("0");

        // The doctor count goes into the total-bed field, overwriting the "0" set just above.
        // Example: checked with chamber "2" and doctor "3" sends NoOfChamber "2" and NoOfTotalBed
        // "3"; unchecked sends "0" for both, whatever the fields contain.
        if (chamberExist.isChecked()) {
            hospital.setNoOfChamber(noOfChamber.getText().toString());
            hospital.setNoOfTotalBed(noOfDoctor.getText().toString());
        } else {
            hospital.setNoOfChamber("0");
            hospital.setNoOfTotalBed("0");
        }

        hospital.setHospitalOpdFlag("0");
        hospital.setHospitalIpdFlag("0");
        hospital.setHospitalOtFlag("0");
        hospital.setHospitalEmergencyFlag("0");
        hospital.setPharmecyFlag("0");

        hospital.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
        hospital.setHospitalInfoId("0");

        return hospital;
    }

    /**
     * Only fine location is checked here, while getAddress accepts either fine or coarse.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests fine location only when the system says no rationale is needed; otherwise it
     * returns without requesting and shows nothing.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (!shouldProvideRationale) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * The chamber checkbox shows or hides opdLayout. setChecked calls made while a loaded record
     * is bound also trigger this, so a loaded record with counts reveals the layout.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chamberExist:
                if (isChecked) {
                    opdLayout.setVisibility(View.VISIBLE);
                } else {
                    opdLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * UserInteraction.setFlag is cleared on every response and on failure.
     */
    private void sendHospitalInfo(Hospital hospital) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(this);

            Call<Hospital> call = apiInterface.sendHospitalInfo(hospital);
            // Retrofit delivers these callbacks on the main thread, which is why they update views
            // directly.
            APIHelper.enqueueWithRetry(call, 2, new Callback<Hospital>() {

                @Override
                public void onResponse(Call<Hospital> call, Response<Hospital> response) {
                    try {
                        // On success the whole form and the image and location state are reset,
                        // the local record is updated in update mode, and the profile screen is
                        // opened.
                        if (response.isSuccessful()) {
                            UserInteraction.clearFlag(IntegratedNewPharmecyEntry.this);
                            progressbar.setVisibility(View.GONE);

                            pharmacyName.setText("");
                            pharmacyPhone.setText("");
                            pharmacyMobile.setText("");
                            editAvgPatient.setText("");
                            noOfChamber.setText("");
                            noOfDoctor.setText("");
                            pharmacyAddress.setText("");
                            ivOne.setImageDrawable(null);
                            ivTwo.setImageDrawable(null);
                            ivVisitingCard.setImageDrawable(null);
                            imageOne = "";
                            imageTwo = "";
                            visitingCard = null;
                            lat = null;
                            lng = null;
                            mLatLng.setText("");

                            // The unique id comes from the request object captured from the
                            // enclosing call, paired with the id from the intent.
                            if (isUpdateFlag != 0) {
                                new DatabaseHandler(getApplicationContext()).
                                        updateHcpInfo(hospital.getHospitalUniqueId(), pharmacyId);
                            }
                            Intent intent = new Intent(IntegratedNewPharmecyEntry.this, CustomerProfileActivity.class);
                            intent.putExtra(LIST_LOAD_FLAG, String.valueOf(listLoadFlag));
                            startActivity(intent);
                            // A null body makes requireNonNull throw after the profile screen has
                            // already been started; the catch below only logs it, so no dialog
                            // appears.
                            DialogUtils.showDialog(IntegratedNewPharmecyEntry.this, "Pharmacy Submission!", Objects.requireNonNull(response.body()).getMessage());
                        } else {
                            UserInteraction.clearFlag(IntegratedNewPharmecyEntry.this);
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(IntegratedNewPharmecyEntry.this, "Pharmacy submission failed");
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: " + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<Hospital> call, Throwable t) {
                    // Transport failure: the call is cancelled, the progress bar hidden and the
                    // user flag cleared before the toast, leaving the form intact for another
                    // attempt.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    UserInteraction.clearFlag(IntegratedNewPharmecyEntry.this);
                    DialogUtils.showToast(IntegratedNewPharmecyEntry.this, "Client Type Not Found");
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "sendHospitalInfo: " + ex.getMessage());
        }
    }

    /**
     * Runs only in update mode. Any non-null body is applied, so an empty list is accepted and
     * changes nothing, which leaves all validation flags null and reduces update validation to the
     * two count checks.
     */
    private void getCRUDPermissions(final DrugPermissionReq drugPermissionReq) {
        Call<List<DrugPermission>> movieReqCall = apiInterface.getCRUDPermissions(drugPermissionReq);

        APIHelper.enqueueWithRetry(movieReqCall, 0, new Callback<List<DrugPermission>>() {
            @Override
            public void onResponse(@NonNull Call<List<DrugPermission>> call, @NonNull Response<List<DrugPermission>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    applyPermissionOnFiled(response.body());
                } else {
                    DialogUtils.showDialog(IntegratedNewPharmecyEntry.this, "No Data Found",
                            "No Permission Info Found");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DrugPermission>> call, @NonNull Throwable t) {
                call.cancel();
                DialogUtils.showDialog(IntegratedNewPharmecyEntry.this, "No Data Found",
                        "No Permission Info Found");
            }
        });
    }

    /**
     * Matches each row's column name to one view, applies its enabled and visibility state and
     * stores its validation flag. Unknown column names are ignored, and a repeated column name
     * overwrites the earlier flag.
     */
    private void applyPermissionOnFiled(List<DrugPermission> drugPermissionList) {
        if (drugPermissionList != null) {
            for (DrugPermission item : drugPermissionList) {
                switch (item.getColumnName()) {
                    case "HCARE_NAME":
                        stateChanger(item, pharmacyNameLayout);
                        pharmaNameValidFG = item.getValidationFG();
                        break;

                    case "HCPADDR_FG":
                        stateChanger(item, pharmacyAddressLayout);
                        pharmaAddressValidFG = item.getValidationFG();
                        break;

                    case "GEO_LOC_FG":
                        // The location button is a single view, so stateChanger disables it
                        // directly instead of disabling children.
                        stateChanger(item, mLocationButton);
                        pharmaLocValidFG = item.getValidationFG();
                        break;

                    case "HCP_PHONES":
                        stateChanger(item, pharmacyPhoneLayout);
                        pharmaPhoneValidFG = item.getValidationFG();
                        break;

                    case "HCP_MOBILE":
                        stateChanger(item, pharmacyMobileLayout);
                        pharmaMobValidFG = item.getValidationFG();
                        break;

                    case "HCPIMG1_FG":
                        stateChanger(item, imgOneLayout);
                        pharmaImg1ValidFG = item.getValidationFG();
                        break;

                    case "HCPIMG2_FG":
                        stateChanger(item, imgTwoLayout);
                        pharmaImg2ValidFG = item.getValidationFG();
                        break;

                    case "VSTCARD_FG":
                        stateChanger(item, imgVCardLayout);
                        pharmaVCardValidFG = item.getValidationFG();
                        break;
                }
            }
        }
    }

    /**
     * A crud flag of "1" enables the view; any other value disables a plain view, or each direct
     * child of a layout but not deeper descendants. A visibility flag of "1" shows the view and
     * anything else sets it to GONE, which also removes it from update validation. Example: crud
     * "0" with visibility "1" keeps the name layout visible but its children unusable.
     */
    private void stateChanger(DrugPermission permission, View view) {
        try {
            if (permission.getCrudFG().equalsIgnoreCase("1")) {
                view.setEnabled(true);
            } else {
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        ((ViewGroup) view).getChildAt(i).setEnabled(false);
                        Log.d(TAG, "stateChanger: ******* if = " + permission.getColumnDescription());
                    }

                } else {
                    Log.d(TAG, "stateChanger: ******* else = " + permission.getColumnDescription());
                    view.setEnabled(false);
                }

            }

            if (permission.getVisibilityAccessFG().equalsIgnoreCase("1"))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        } catch (Exception ex) {
            // A null flag throws inside equalsIgnoreCase and lands here; later steps such as the
            // visibility change are then skipped for that row.
            Log.e(TAG, "stateChanger: " + ex.getMessage());
        }
    }

    /**
     * Loads the stored record for editing. A non-empty list is bound into the form, an empty list
     * shows a toast, and an unsuccessful or bodiless response shows nothing. The progress bar is
     * hidden after the try so every response path clears it.
     */
    private void getHospitalPharmacyInfo(final Hospital hospitalReq) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<List<Hospital>> hospitalPharmacyCall = apiInterface.getHospitalPharmacyINfo(hospitalReq);
            APIHelper.enqueueWithRetry(hospitalPharmacyCall, 2, new Callback<List<Hospital>>() {
                @Override
                public void onResponse(Call<List<Hospital>> call, Response<List<Hospital>> response) {
                    try {
                        List<Hospital> hospitalList = response.body();
                        if (response.isSuccessful() && hospitalList != null) {

                            if (!hospitalList.isEmpty()) {
                                bindHospitalData(hospitalList);

                            } else {
                                DialogUtils.showToast(IntegratedNewPharmecyEntry.this, "Pharmacy Info not available");
                            }

                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "getHospitalPharmacyInfo onResponse: " + ex.getMessage());
                    }
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<Hospital>> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(IntegratedNewPharmecyEntry.this, "Pharmacy Info not available");
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "getHospitalPharmacyInfo: " + ex.getMessage());
        }
    }

    /**
     * Writes every record in turn, so with several records the last one wins. pharmacyUniqueID is
     * replaced by the record's id, which a later submission sends back. Non-empty Base64 images
     * are decoded for display and also kept, so an unchanged photo is resent as it came.
     */
    private void bindHospitalData(final List<Hospital> hospitalList) {

        for (Hospital hospital : hospitalList) {

            pharmacyUniqueID = hospital.getHospitalUniqueId();
            pharmacyName.setText(hospital.getHospitalName());
            pharmacyPhone.setText(hospital.getPhoneNo());
            pharmacyMobile.setText(hospital.getMobileNo());
            // The licence field is filled from the record's chamber count value, as the code
            // stands.
            drugLicencse.setText(hospital.getNoOfChamber());
            pharmacyAddress.setText(hospital.getHospitalAddress());

            if (!hospital.getImageOne().equals("")) {
                byte[] decodedBitmap = Base64.decode(hospital.getImageOne().getBytes(), Base64.DEFAULT);
                ivOne.setImageBitmap(BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length));
                imageOne = hospital.getImageOne();
            }

            if (!hospital.getImageTwo().equals("")) {
                byte[] decodedBitmap = Base64.decode(hospital.getImageTwo().getBytes(), Base64.DEFAULT);
                ivTwo.setImageBitmap(BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length));
                imageTwo = hospital.getImageTwo();
            }

            if (!hospital.getVisitingCard().equals("")) {
                byte[] decodedBitmap = Base64.decode(hospital.getVisitingCard().getBytes(), Base64.DEFAULT);
                ivVisitingCard.setImageBitmap(BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length));
                visitingCard = hospital.getVisitingCard();
            }

            //chamber exist
            if (hospital.getNoOfChamber().equals("0") && hospital.getNoOfTotalBed().equals("0")) {
                chamberExist.setChecked(false);
            } else {
                chamberExist.setChecked(true);
                noOfChamber.setText(hospital.getNoOfChamber());
                noOfDoctor.setText(hospital.getNoOfTotalBed());
            }

            // A missing coordinate becomes "0" so parseDouble does not fail; then 0,0 is
            // reverse-geocoded and mLatLng shows whatever address that gives, or "".
            lat = hospital.getLatitude() == null ? "0" : hospital.getLatitude();
            lng = hospital.getLongitude() == null ? "0" : hospital.getLongitude();

            mLatLng.setText("");
            mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));
        }

    }

    /**
     * Returns silently unless fine or coarse location is granted. getLastLocation may yield null
     * when no recent fix exists, and then nothing happens. Listeners bound to this activity are
     * removed when it stops.
     */
    private void getAddress() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location == null) {
                            return;
                        }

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

    /**
     * The extras go under these literal keys, so the service must read exactly the same strings to
     * get the location and the receiver.
     */
    private void startIntentService() {
        Intent intent = new Intent(this, LocationMapper.class);
        intent.putExtra("packageName.LOCATION_DATA_EXTRA", mLastLocation);
        intent.putExtra("packageName.RECEIVER", mResultReceiver);
        startService(intent);
    }

    /**
     * Runs the Geocoder on the calling thread and asks for one result. Each address line is
     * followed by "\n", so the text ends with a newline. An empty result list makes get(0) throw,
     * and the error is caught like an IOException, so any failure returns "".
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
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
}

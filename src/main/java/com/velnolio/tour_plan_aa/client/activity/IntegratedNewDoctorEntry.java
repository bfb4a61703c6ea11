/*
 * Collects a doctor's details on one form and posts them to the server, either as a new record or
 * as a change to a record loaded at start. In update mode two requests run at once, one for the
 * lookup lists and one for the doctor. Either may finish first, so both end by calling
 * selectLoadedValues, which picks the saved designation and category once both are present. Photos
 * go from the camera into a temporary file, are compressed and are kept as Base64 text in
 * profileImage, chamberImage or visitingCard. The position goes from the fused location client to
 * the LocationMapper service and comes back through AddressResultReceiver into lat and lng. When
 * Submit is pressed, checkValidation reads all of this shared state and hands one
 * ClientNewDoctorInfo to sendDoctorInfo.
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
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.fragment.DoctorDegreeDialogFragment;
import com.velnolio.tour_plan_aa.client.model.ClientNewDoctorInfo;
import com.velnolio.tour_plan_aa.client.model.DoctorCatType;
import com.velnolio.tour_plan_aa.client.model.DoctorDegree;
import com.velnolio.tour_plan_aa.client.model.DoctorDesignation;
import com.velnolio.tour_plan_aa.client.model.DoctorSpeciality;
import com.velnolio.tour_plan_aa.client.model.DoctorUtilityInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.service.LocationMapper;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.client.adapter.HospitalSearchAdapter;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageBase64;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Doctor entry form of the customer profile list: a new doctor (FLAG "NEW") or an update of an
 * existing one (FLAG "UPDATE" with U_CUSTOMER_ID / CUSTOMER_ID). Degrees, specialities,
 * designations and category types come from doctor/getDoctorUtilityInfo, an update loads the
 * doctor from doctor/getDoctorInfos, and Submit sends doctor/submitDoctorInfo. Photos (profile,
 * chamber, visiting card) and the GPS position follow IntegratedNewHospitalEntry. After a
 * successful submit the customer profile list is opened again with the incoming ListLoadFlag.
 */
public class IntegratedNewDoctorEntry extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "IntegratedNewDoctorEnt";
    /**
     * Request code for the location permission; onRequestPermissionsResult uses it to tell that
     * request apart from the camera one.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Serves as both the camera permission request code and the camera activity request code; they
     * arrive in separate callbacks, so sharing the value does not mix them up.
     */
    private static final int CAMERA_REQUEST_CODE = 100;

    private EditText doctorName, otherDegree, otherSpeciality, registrationNo, doctorAddress,
            chamberAddress, contactNo, mobileNo, email;
    /**
     * mLatLng shows the geocoded address, or the raw coordinates when no address is found.
     */
    private TextView degree, speciality, mLatLng;
    /** The doctor's chamber hospital, picked from the synced hospitals (HospitalSearchAdapter). */
    private AutoCompleteTextView hospital;
    /**
     * Id of the hospital last picked from the suggestion list; typing in the box without picking
     * leaves it unchanged, and "" is sent when nothing was picked.
     */
    private String hospitalId = "";
    /**
     * Wraps the other-degree and other-speciality inputs; this class never changes its visibility
     * itself, only the picker dialog it is handed to does.
     */
    private TextInputLayout othersLayout;
    private Spinner designation, catType;
    private ImageView ivProfile, ivChamber, ivVisitingCard;
    private ProgressBar progressbar;

    private ApiInterface apiInterface;
    /**
     * These start empty so the picker and spinners work before, or without, a utility response;
     * getDoctorUtilityInfo swaps in the server lists when they are non-null.
     */
    private ArrayList<DoctorDegree> degreeList = new ArrayList<>();
    private ArrayList<DoctorSpeciality> specialityList = new ArrayList<>();
    private List<DoctorDesignation> designationList = new ArrayList<>();
    private List<DoctorCatType> catTypeList = new ArrayList<>();
    /** Values of the loaded doctor (update mode), selected once the lookup lists arrive. */
    private String loadedDesignation, loadedCatType;

    /**
     * Absolute path of the latest temporary camera file, set just before the camera starts and
     * read back in onActivityResult.
     */
    private String imageFilePath;
    /**
     * Base64 text of each photo sent with the submit; "" means no photo.
     */
    private String profileImage = "", chamberImage = "", visitingCard = "";
    /**
     * Which photo the pending capture is for: 0 profile, 1 chamber, anything else visiting card.
     * It is kept across the permission request.
     */
    private int imageFlag;
    /**
     * Coordinates as text, set by the receiver or by the loaded doctor; while still null they are
     * sent as "0".
     */
    private String lat, lng;

    /**
     * isUpdate decides whether the submit carries the two ids below or "0"; doctorUniqueId may be
     * replaced by the id inside the loaded record.
     */
    private boolean isUpdate;
    private String doctorUniqueId, doctorId, listLoadFlag;

    private AddressResultReceiver mResultReceiver;
    private Location mLastLocation;
    /**
     * True until the receiver handles its first result; while it is true, each last-known location
     * found in getAddress starts an address lookup.
     */
    private boolean mAddressRequested = true;
    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrated_new_doctor_entry);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The API interface and the views must exist before the requests below, because their
        // callbacks use both.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        bindViews();

        // A Handler made here is bound to the main thread, so receiver results arrive where views
        // may be changed.
        mResultReceiver = new AddressResultReceiver(new Handler());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Extras are required: starting this screen without them throws a NullPointerException
        // here.
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
        // Any other FLAG, in any letter case, or a missing one, gives a new entry.
        isUpdate = "UPDATE".equalsIgnoreCase(bundle.getString("FLAG"));
        doctorUniqueId = bundle.getString("U_CUSTOMER_ID");
        doctorId = bundle.getString("CUSTOMER_ID");
        listLoadFlag = bundle.getString("ListLoadFlag");

        // Runs in both modes; in update mode it races the doctor request below.
        getDoctorUtilityInfo();
        if (isUpdate) {
            toolbar.setTitle("Update Doctor Information");
            // The lookup request carries both ids from the extras plus the user's code and role
            // from preferences.
            ClientNewDoctorInfo info = new ClientNewDoctorInfo();
            info.setDoctorId(doctorUniqueId);
            info.setUdDoctorId(doctorId);
            info.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
            info.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            getDoctorInfo(info);
        } else {
            toolbar.setTitle("New Doctor Entry Form");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: without fine location permission it asks again, and a grant comes
        // back through onRequestPermissionsResult, which then calls getAddress.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        } else {
            getAddress();
        }
    }

    private void bindViews() {
        doctorName = findViewById(R.id.doctorEntryName);
        degree = findViewById(R.id.doctorEntryDegree);
        speciality = findViewById(R.id.doctorEntrySpeciality);
        othersLayout = findViewById(R.id.doctorEntryOthersLayout);
        otherDegree = findViewById(R.id.doctorEntryOtherDegree);
        otherSpeciality = findViewById(R.id.doctorEntryOtherSpeciality);
        designation = findViewById(R.id.doctorEntryDesignation);
        catType = findViewById(R.id.doctorEntryCatType);
        registrationNo = findViewById(R.id.doctorEntryRegNo);
        doctorAddress = findViewById(R.id.doctorEntryAddress);
        chamberAddress = findViewById(R.id.doctorEntryChamberAddress);
        contactNo = findViewById(R.id.doctorEntryContact);
        mobileNo = findViewById(R.id.doctorEntryMobile);
        email = findViewById(R.id.doctorEntryEmail);
        hospital = findViewById(R.id.doctorEntryHospital);
        // Suggestions come from the hospitals stored on the device and are read once, when the
        // views are bound.
        HospitalSearchAdapter hospitalAdapter = new HospitalSearchAdapter(this, R.layout.medicine_item_layout,
                new DatabaseHandler(this).getAllHospitals());
        // Suggestions appear after a single typed character.
        hospital.setThreshold(1);
        hospital.setAdapter(hospitalAdapter);
        // Only a click on a suggestion sets hospitalId; the clicked item is cast to HospitalInfo.
        hospital.setOnItemClickListener((parent, view, position, id) ->
                hospitalId = ((HospitalInfo) parent.getItemAtPosition(position)).getHospitalId());
        mLatLng = findViewById(R.id.doctorEntryLatLng);
        ImageButton locationButton = findViewById(R.id.doctorEntryLocationButton);
        ivProfile = findViewById(R.id.doctorEntryProfileImage);
        ivChamber = findViewById(R.id.doctorEntryChamberImage);
        ivVisitingCard = findViewById(R.id.doctorEntryVisitingCard);
        progressbar = findViewById(R.id.doctorEntryProgress);
        FloatingActionButton submit = findViewById(R.id.doctorEntrySubmit);

        degree.setOnClickListener(this);
        speciality.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        ivChamber.setOnClickListener(this);
        ivVisitingCard.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.doctorEntryDegree) {
            showPicker(1);
        } else if (id == R.id.doctorEntrySpeciality) {
            showPicker(2);
        } else if (id == R.id.doctorEntryLocationButton) {
            // Starts an address lookup with the last known location, which is still null if no fix
            // has arrived yet.
            startIntentService();
        } else if (id == R.id.doctorEntryProfileImage) {
            // 0, 1 and 2 select which photo field onActivityResult fills.
            takePicture(0);
        } else if (id == R.id.doctorEntryChamberImage) {
            takePicture(1);
        } else if (id == R.id.doctorEntryVisitingCard) {
            takePicture(2);
        } else if (id == R.id.doctorEntrySubmit) {
            checkValidation();
        }
    }

    /** flag 1 = degrees, otherwise specialities (DoctorDegreeDialogFragment's FLAG). */
    private void showPicker(int flag) {
        // Both lists are passed every time, whichever one is asked for; if the utility response
        // has not arrived, they are the empty starting lists.
        Bundle args = new Bundle();
        args.putParcelableArrayList("DEGREE_LIST", degreeList);
        args.putParcelableArrayList("SPECIALITY_LIST", specialityList);
        args.putInt("FLAG", flag);
        // The dialog receives the form's views and writes the chosen values into them directly, so
        // no result comes back to this activity.
        DoctorDegreeDialogFragment dialogFragment = new DoctorDegreeDialogFragment(othersLayout,
                degree, otherDegree, speciality, otherSpeciality);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "DoctorDegreeDialogFragment");
    }

    private void checkValidation() {
        // Checks run in this order and stop at the first failure, so only one error shows at a
        // time. Registration, chamber address, contact, email, hospital, photos and location are
        // optional.
        if (doctorName.getText().toString().trim().length() == 0) {
            doctorName.setError("Please Input Doctor Name");
            doctorName.requestFocus();
        } else if (pickedText(degree, otherDegree).length() == 0) {
            DialogUtils.showToast(this, "Please Select Degree");
        } else if (pickedText(speciality, otherSpeciality).length() == 0) {
            DialogUtils.showToast(this, "Please Select Speciality");
        } else if (doctorAddress.getText().toString().trim().length() == 0) {
            doctorAddress.setError("Please Input Doctor Address");
            doctorAddress.requestFocus();
        } else if (mobileNo.getText().toString().trim().length() == 0) {
            mobileNo.setError("Please Input Mobile No");
            mobileNo.requestFocus();
        } else {
            ClientNewDoctorInfo info = new ClientNewDoctorInfo();
            // A new entry sends "0" for both ids.
            info.setDoctorId(isUpdate ? doctorUniqueId : "0");
            info.setUdDoctorId(isUpdate ? doctorId : "0");
            info.setDoctorName(doctorName.getText().toString().trim());
            info.setDoctorDegree(pickedText(degree, otherDegree));
            info.setDoctorSpeciality(pickedText(speciality, otherSpeciality));
            // getSelectedItemPosition gives -1 when the spinner is empty, and the bounds check
            // turns that into "". For example, with no designations loaded, the designation goes
            // out as "".
            int designationPosition = designation.getSelectedItemPosition();
            info.setDoctorDesignation(designationPosition >= 0 && designationPosition < designationList.size()
                    ? designationList.get(designationPosition).getDesignationId() : "");
            int catTypePosition = catType.getSelectedItemPosition();
            info.setDoctorCatType(catTypePosition >= 0 && catTypePosition < catTypeList.size()
                    ? catTypeList.get(catTypePosition).getCatTypeId() : "");
            info.setDoctorRegistrationNo(registrationNo.getText().toString().trim());
            info.setDoctorAddress(doctorAddress.getText().toString().trim());
            info.setDoctorChamberAddress(chamberAddress.getText().toString().trim());
            info.setDoctorContactNo(contactNo.getText().toString().trim());
            info.setDoctorMobileNo(mobileNo.getText().toString().trim());
            info.setDoctorEmail(email.getText().toString().trim());
            info.setHospitalId(hospitalId);
            // Coordinates never go out as null: unset ones become "0".
            info.setLatitude(lat == null ? "0" : lat);
            info.setLongitude(lng == null ? "0" : lng);
            info.setProfileImage(profileImage);
            info.setChamberImage(chamberImage);
            info.setVisitingCard(visitingCard);
            info.setCustomerType("2");
            info.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
            info.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));
            info.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            // The form is not cleared here; clearForm runs only after a successful response.
            sendDoctorInfo(info);
        }
    }

    /**
     * The picker writes the chosen names, comma separated, into the TextView, or "Others" with
     * the other-field shown; then the typed other value is used.
     */
    private String pickedText(TextView picked, EditText other) {
        // The text is trimmed and compared ignoring case, so " others " also switches to the typed
        // value; an empty other field gives "".
        String text = picked.getText().toString().trim();
        if (text.equalsIgnoreCase("Others")) {
            return other.getText().toString().trim();
        }
        return text;
    }

    private void getDoctorUtilityInfo() {
        // Shown here and hidden in both callbacks; in update mode the doctor request uses the same
        // bar.
        progressbar.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(apiInterface.getDoctorInfos(), 2, new Callback<DoctorUtilityInfo>() {
            @Override
            public void onResponse(@NonNull Call<DoctorUtilityInfo> call, @NonNull Response<DoctorUtilityInfo> response) {
                progressbar.setVisibility(View.GONE);
                DoctorUtilityInfo utilityInfo = response.body();
                // A failed status or an empty body leaves the lists and spinners as they were and
                // only shows a toast.
                if (!response.isSuccessful() || utilityInfo == null) {
                    DialogUtils.showToast(IntegratedNewDoctorEntry.this, "Doctor Info not Available");
                    return;
                }
                // Each list is replaced only when the server sent it, so a missing part keeps its
                // empty list.
                if (utilityInfo.getDoctorDegreeInfos() != null) {
                    degreeList = utilityInfo.getDoctorDegreeInfos();
                }
                if (utilityInfo.getSpecialityInfos() != null) {
                    specialityList = utilityInfo.getSpecialityInfos();
                }
                if (utilityInfo.getDesignationInfos() != null) {
                    designationList = utilityInfo.getDesignationInfos();
                }
                if (utilityInfo.getDesignationCatInfos() != null) {
                    catTypeList = utilityInfo.getDesignationCatInfos();
                }
                // Adapters are rebuilt over the new lists; each spinner row shows the item's
                // toString.
                ArrayAdapter<DoctorDesignation> designationAdapter = new ArrayAdapter<>(IntegratedNewDoctorEntry.this,
                        android.R.layout.simple_spinner_item, designationList);
                designationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                designation.setAdapter(designationAdapter);
                ArrayAdapter<DoctorCatType> catTypeAdapter = new ArrayAdapter<>(IntegratedNewDoctorEntry.this,
                        android.R.layout.simple_spinner_item, catTypeList);
                catTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                catType.setAdapter(catTypeAdapter);
                // Covers the case where the doctor record arrived first and its designation and
                // category were waiting for these lists.
                selectLoadedValues();
            }

            @Override
            public void onFailure(@NonNull Call<DoctorUtilityInfo> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.showToast(IntegratedNewDoctorEntry.this, "Doctor Info not Available");
            }
        });
    }

    private void selectLoadedValues() {
        // The null check sits in the loop condition, so a missing loaded value skips the loop.
        // There is no break: with duplicate ids the last match is selected, and with no match the
        // spinner keeps its current item, which is the first one after a new adapter is set.
        for (int i = 0; loadedDesignation != null && i < designationList.size(); i++) {
            if (loadedDesignation.equals(designationList.get(i).getDesignationId())) {
                designation.setSelection(i);
            }
        }
        for (int i = 0; loadedCatType != null && i < catTypeList.size(); i++) {
            if (loadedCatType.equals(catTypeList.get(i).getCatTypeId())) {
                catType.setSelection(i);
            }
        }
    }

    private void getDoctorInfo(ClientNewDoctorInfo request) {
        progressbar.setVisibility(View.VISIBLE);
        // The request object was built in onCreate with both ids, the user code and the role.
        APIHelper.enqueueWithRetry(apiInterface.getDoctorInfo(request), 2, new Callback<List<ClientNewDoctorInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ClientNewDoctorInfo>> call, @NonNull Response<List<ClientNewDoctorInfo>> response) {
                progressbar.setVisibility(View.GONE);
                List<ClientNewDoctorInfo> doctors = response.body();
                // Only the first record of the list is shown; an empty list counts as not
                // available.
                if (!response.isSuccessful() || doctors == null || doctors.isEmpty()) {
                    DialogUtils.showToast(IntegratedNewDoctorEntry.this, "Doctor Info not Available");
                    return;
                }
                showDoctor(doctors.get(0));
            }

            @Override
            public void onFailure(@NonNull Call<List<ClientNewDoctorInfo>> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.showToast(IntegratedNewDoctorEntry.this, "Doctor Info not Available");
            }
        });
    }

    private void showDoctor(ClientNewDoctorInfo doctor) {
        // A non-null id from the server replaces the one from the extras, and the submit and the
        // local database update then use it.
        if (doctor.getDoctorId() != null) {
            doctorUniqueId = doctor.getDoctorId();
        }
        doctorName.setText(doctor.getDoctorName());
        // Degree and speciality go straight into the picker text views, so a saved text shows as
        // picked, and pickedText returns it as is unless it reads "Others".
        degree.setText(doctor.getDoctorDegree());
        speciality.setText(doctor.getDoctorSpeciality());
        registrationNo.setText(doctor.getDoctorRegistrationNo());
        doctorAddress.setText(doctor.getDoctorAddress());
        chamberAddress.setText(doctor.getDoctorChamberAddress());
        contactNo.setText(doctor.getDoctorContactNo());
        mobileNo.setText(doctor.getDoctorMobileNo());
        email.setText(doctor.getDoctorEmail());
        // The hospital box's text is not filled; only hospitalId carries the saved hospital into
        // the submit.
        if (doctor.getHospitalId() != null) {
            hospitalId = doctor.getHospitalId();
        }
        // Kept in fields because the spinners may still be empty; selectLoadedValues applies them
        // now if the lists are in, and again when the lists arrive.
        loadedDesignation = doctor.getDoctorDesignation();
        loadedCatType = doctor.getDoctorCatType();
        selectLoadedValues();
        // An image that does not decode becomes "", so text that could not be shown is not resent
        // with the submit.
        profileImage = showImage(ivProfile, doctor.getProfileImage());
        chamberImage = showImage(ivChamber, doctor.getChamberImage());
        visitingCard = showImage(ivVisitingCard, doctor.getVisitingCard());
        // lat and lng take the saved values even when they fail to parse; in that case only the
        // label stays unchanged, and the texts still go out with the submit.
        lat = doctor.getLatitude();
        lng = doctor.getLongitude();
        if (lat != null && lng != null) {
            try {
                // The label shows the geocoded address, or "lat, lng" when no address is found.
                mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));
            } catch (NumberFormatException e) {
                Log.e(TAG, "showDoctor: " + e.getMessage());
            }
        }
    }

    /** Shows a Base64 image and returns the text to keep for the submit ("" when none). */
    private String showImage(ImageView imageView, String base64) {
        Bitmap bitmap = ImageBase64.decodeBase64(base64, this);
        if (bitmap == null) {
            return "";
        }
        imageView.setImageBitmap(bitmap);
        return base64;
    }

    private void sendDoctorInfo(ClientNewDoctorInfo info) {
        progressbar.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(apiInterface.setndDoctorInfo(info), 2, new Callback<ClientNewDoctorInfo>() {
            @Override
            public void onResponse(@NonNull Call<ClientNewDoctorInfo> call, @NonNull Response<ClientNewDoctorInfo> response) {
                progressbar.setVisibility(View.GONE);
                // A failed status or an empty body shows a failure dialog and keeps the form
                // filled for another try.
                if (!response.isSuccessful() || response.body() == null) {
                    DialogUtils.showDialog(IntegratedNewDoctorEntry.this, "Doctor Submission!", "Doctor Info send failed");
                    return;
                }
                DialogUtils.showDialog(IntegratedNewDoctorEntry.this, "Doctor Submission!", response.body().getMessage());
                // Only updates touch the local database, passing both ids; a new doctor is not
                // written there.
                if (isUpdate) {
                    new DatabaseHandler(getApplicationContext()).updateHcpInfo(doctorUniqueId, doctorId);
                }
                // Clearing leaves lat, lng and the spinner selections as they are.
                clearForm();
                Intent intent = new Intent(IntegratedNewDoctorEntry.this, CustomerProfileActivity.class);
                // String.valueOf turns a missing flag into the text "null".
                intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                startActivity(intent);
            }

            @Override
            public void onFailure(@NonNull Call<ClientNewDoctorInfo> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.showToast(IntegratedNewDoctorEntry.this, "Doctor Info send failed");
            }
        });
    }

    private void clearForm() {
        doctorName.setText("");
        degree.setText("");
        speciality.setText("");
        otherDegree.setText("");
        otherSpeciality.setText("");
        registrationNo.setText("");
        doctorAddress.setText("");
        chamberAddress.setText("");
        contactNo.setText("");
        mobileNo.setText("");
        email.setText("");
        hospital.setText("");
        hospitalId = "";
        ivProfile.setImageDrawable(null);
        ivChamber.setImageDrawable(null);
        ivVisitingCard.setImageDrawable(null);
        profileImage = "";
        chamberImage = "";
        visitingCard = "";
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the profile list is then started afresh with the same
        // list flag.
        super.onBackPressed();
        Intent intent = new Intent(IntegratedNewDoctorEntry.this, CustomerProfileActivity.class);
        intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
        startActivity(intent);
    }

    // ---- photos (as IntegratedNewHospitalEntry) ----

    private void takePicture(int flag) {
        // Stored before any permission request, so the camera callback after a grant still knows
        // which photo is wanted.
        imageFlag = flag;
        // Below API 23 the permission is granted at install, so the camera opens straight away.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            return;
        }
        openCameraIntent();
    }

    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app can handle the intent, nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        File photoFile;
        try {
            // The timestamp plus the random suffix from createTempFile keeps file names apart; the
            // file goes in the app's own external pictures folder.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            photoFile = File.createTempFile("IMG_" + timestamp + "_", ".jpg", storageDir);
            imageFilePath = photoFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera writes the full-size photo to that file instead of returning it in the result
        // intent, which is why onActivityResult reads imageFilePath.
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The compressed copy, not the raw capture, is decoded and Base64-encoded, and that
            // text is what the submit sends.
            String imagePath = new ImageCompressor().compressImage(imageFilePath, this);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // If decoding fails, the earlier photo and its text stay in place.
            if (bitmap == null) {
                return;
            }
            String base64 = DataConversion.getBase64String(bitmap);
            // For example, a capture started from the chamber image has imageFlag 1 and lands in
            // ivChamber and chamberImage.
            if (imageFlag == 0) {
                ivProfile.setImageBitmap(bitmap);
                profileImage = base64;
            } else if (imageFlag == 1) {
                ivChamber.setImageBitmap(bitmap);
                chamberImage = base64;
            } else {
                ivVisitingCard.setImageBitmap(bitmap);
                visitingCard = base64;
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            DialogUtils.showToast(this, "cancelled image capture");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android returns when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A denied location request does nothing here; the next onStart asks again.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE && granted) {
            getAddress();
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (granted) {
                openCameraIntent();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---- location (as IntegratedNewHospitalEntry) ----

    private void getAddress() {
        // Either fine or coarse permission is enough to read the last location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    // With no last known location, for example on a device without a recent fix,
                    // nothing changes.
                    if (location == null) {
                        return;
                    }
                    mLastLocation = location;
                    // This applies only until the first address result; after that, later starts
                    // just refresh mLastLocation.
                    if (mAddressRequested) {
                        startIntentService();
                    }
                })
                .addOnFailureListener(this, e -> Log.w(TAG, "getLastLocation:onFailure", e));
    }

    private void startIntentService() {
        // The location and the receiver travel as extras under these keys; results come back on
        // the receiver, not as a return value.
        Intent intent = new Intent(this, LocationMapper.class);
        intent.putExtra("packageName.LOCATION_DATA_EXTRA", mLastLocation);
        intent.putExtra("packageName.RECEIVER", mResultReceiver);
        startService(intent);
    }

    private String getCompleteAddressString(double latitude, double longitude) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one address; if Geocoder throws, for example with no backend or
            // network, the catch below falls back to the coordinates.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
                // the fallback applies; otherwise each line ends with a newline.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "getCompleteAddressString: " + e.getMessage());
        }
        // For example, no address for 1.5, 2.25 gives the text "1.5, 2.25".
        return strAdd.isEmpty() ? latitude + ", " + longitude : strAdd;
    }

    /**
     * Gets the LocationMapper answer on the main thread through the Handler made in onCreate.
     */
    private class AddressResultReceiver extends ResultReceiver {

        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // Missing LAT or LNG keys read as 0.0, so lat and lng become "0.0". A null bundle
                // throws, and the exception is only logged, leaving mAddressRequested true.
                lat = String.valueOf(resultData.getDouble("LAT"));
                lng = String.valueOf(resultData.getDouble("LNG"));
                mLatLng.setText(getCompleteAddressString(Double.parseDouble(lat), Double.parseDouble(lng)));
                // Set last, so a failure above keeps automatic lookups running on the next start.
                mAddressRequested = false;
            } catch (Exception e) {
                Log.e(TAG, "onReceiveResult: " + e.getMessage());
            }
        }
    }
}

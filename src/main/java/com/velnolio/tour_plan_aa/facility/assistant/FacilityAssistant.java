/*
 * Runs a form that records one facility receiver against customers stored on the device, then
 * posts the record to the server. The GIVER_ID extra picks one of three layouts: assistant-style
 * fields with a single-choice spinner, a hospital department with a hospital spinner, or a
 * society-style form with a multi-select token view. The visible layout then drives prefill,
 * validation and the payload. Customer choices come from the local database through
 * getTagWiseData, keyed on GIVER_NAME, with a placeholder row at index 0. Each camera tap sets
 * imageFlag and captures to the file at imageFilePath, and onActivityResult stores the compressed
 * Base64 picture in actualImage or visitCard. When FLAG is UPDATE, the existing record is fetched
 * first to prefill the form, and the required-picture checks are skipped on submit.
 */
package com.velnolio.tour_plan_aa.facility.assistant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.ClientNewDoctorInfo;
import com.velnolio.tour_plan_aa.client.model.FacilityGiverInfo;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.facility.chips.ContactsCompletionView;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tokenautocomplete.TokenCompleteTextView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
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
 * The activity is its own click, spinner-selection and token listener, so every tap, pick and
 * token change routes back into the shared fields declared below.
 */
public class FacilityAssistant extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener,
        TokenCompleteTextView.TokenListener<CustomerInfo>
{
    /**
     * Holds the Base64 of the last picture taken with imageFlag 0. The same string is copied into
     * actualImage, which is the value actually submitted. It is reset to empty after a successful
     * submit.
     */
    private String imageOne = "";
    private TextInputLayout assistatntDesgination, doctorAssistant_name,
            tiDeptPhone, phonePersonal, ti_name, ti_society_phone, otherEdit, dept_name, deptDoctors,
            ti_no_nurse;
    private TextInputEditText assistantName, phone, designation, edit_speciality, edit_email;
    private TextInputEditText sedit_email, name, sphone;
    private TextInputLayout editSpecialityHint;
    private LinearLayout rootLayout;
    private LinearLayout doctorAssistant, societyLayout, departMeantLayout;
    private ImageView profilePic, departmentPicture, societyPic, visitingCard, societyVcard;
    private ProgressBar progressbar;
    /**
     * actualImage holds the Base64 of the last face or place picture (imageFlag 0, 1 or 3), and
     * visitCard holds the last card picture (imageFlag 2 or 4). Both go straight into the
     * submitted FacilityGiverInfo and stay null until a picture of that kind is taken.
     */
    private String actualImage, visitCard;
    private EditText deptName, dept_phone, noOfDoctor, edit_no_nurse;
    private TextView hintVisiting, hint, socityhint, deptTitle;
    /**
     * GIVER_NAME and GIVER_ID come from the launching intent: GIVER_ID picks the layout and
     * GIVER_NAME picks the customer lists. clientCode is either the code chosen in a spinner or
     * the comma-joined codes of the society tokens, and it is sent as the HCP number.
     */
    private String GIVER_NAME, GIVER_ID, clientCode;
    private SearchableSpinner searchClient, searchHospital;
    /**
     * A value of -1 means no real customer has been chosen. onItemSelected only overwrites it for
     * positions above 0, so the placeholder row never counts. Both spinners write this one field.
     */
    private int spinnerPosition = -1;
    private ApiInterface apiInterface;
    private ContactsCompletionView searchView;
    /**
     * Client codes of the tokens currently in searchView, in the order they were added. The
     * society layout needs at least one before it can submit.
     */
    private List<String> selectedCustomerId;
    /**
     * flag is the FLAG extra, and UPDATE switches the screen to edit mode. userUId and userId
     * identify the record to load, and userId is also sent back as the record id when updating.
     */
    private String flag, userUId, userId, userType;
    /**
     * imageFlag names the view the next camera result belongs to: 0 profilePic, 1
     * departmentPicture, 2 visitingCard, 3 societyPic, 4 societyVcard. updateFlag is set to 1 only
     * in getUserData. After that, the required-picture checks are skipped and the submit is marked
     * as an update.
     */
    private int imageFlag, updateFlag = 0;
    /**
     * Absolute path of the file the camera writes into. createImageFile sets it before the camera
     * opens and onActivityResult reads it back, so it must survive recreation of the activity.
     */
    private String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can run while this activity is destroyed, so the pending file path and
        // the target are restored first. Without them the result file could not be found, or the
        // picture would default to profilePic.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
            imageFlag = savedInstanceState.getInt("imageFlag", 0);
        }
        setContentView(R.layout.activity_facility_assistant);
        UserInteraction.hideSoftKeyboard(FacilityAssistant.this);
        // The API client and the token list are created before any view work, because showView,
        // getUserData and the token callbacks use them.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        selectedCustomerId = new ArrayList<>();
        // Views must be bound before showView configures them.
        findViewById();
        // Any exception in this block is caught and printed, and the screen stays open without the
        // prefill step. Examples are a null extras bundle, a null FLAG reaching requireNonNull, or
        // a null GIVER_ID reaching the switch in showView.
        try {
            GIVER_NAME = getIntent().getStringExtra("GIVER_NAME");
            GIVER_ID = getIntent().getStringExtra("GIVER_ID");
            ArrayList<CustomerInfo> customer = getIntent().getParcelableArrayListExtra("CUSTOMER");
            Bundle infoBundle = getIntent().getExtras();
            flag = getIntent().getStringExtra("FLAG");
            userUId = getIntent().getStringExtra("U_CUSTOMER_ID");
            userId = getIntent().getStringExtra("CUSTOMER_ID");
            userType = infoBundle.getString("CUSTOMER_TYPE");
            // The layout is chosen before the prefill, because getDoctorRequestInfo decides which
            // fields to fill by checking which layout is shown.
            showView(GIVER_ID, customer);
            if (Objects.requireNonNull(flag).equalsIgnoreCase("UPDATE")) {
                Toast.makeText(this, "" + userId, Toast.LENGTH_SHORT).show();
               getUserData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserData() {
        ClientNewDoctorInfo newDoctorInfo = new ClientNewDoctorInfo();
        // The UPDATE check is repeated so this method only acts in edit mode. The lookup request
        // combines the two record ids from the intent with the user role and code stored in
        // PrefUtils.
        if (Objects.requireNonNull(flag).equalsIgnoreCase("UPDATE")) {
            updateFlag = 1;
            newDoctorInfo.setReqCustomerId(userUId);
            newDoctorInfo.setUdDoctorId(userId);
            newDoctorInfo.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            newDoctorInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
            getDoctorRequestInfo(newDoctorInfo);
        }
    }

    /**
     * Fetches the stored record and copies it into whichever layout is visible. Customers are
     * matched by comparing each one's client code with the record's hospital number, ignoring
     * case.
     */
    private void getDoctorRequestInfo(ClientNewDoctorInfo newDoctorInfo) {
        try {
            // The progress bar stays visible until onResponse or onFailure hides it.
            progressbar.setVisibility(View.VISIBLE);
            Call<List<ClientNewDoctorInfo>> call = apiInterface.getDoctorInfo(newDoctorInfo);
            APIHelper.enqueueWithRetry(call, 2, new Callback<List<ClientNewDoctorInfo>>() {
                @Override
                public void onResponse(Call<List<ClientNewDoctorInfo>> call, Response<List<ClientNewDoctorInfo>> response) {
                    try {
                        progressbar.setVisibility(View.GONE);
                        // An unsuccessful response leaves the form empty with no message. A
                        // successful response with a null body makes requireNonNull throw, and the
                        // catch below swallows it. If several records come back, each one
                        // overwrites the fields and the last one wins.
                        if (response.isSuccessful()) {

                            for (ClientNewDoctorInfo info : Objects.requireNonNull(response.body())) {
                                // A fresh list is built through getTagWiseData for each record.
                                // The adapter's list was built the same way from the same
                                // GIVER_NAME, so index n here is row n in the spinner, with the
                                // placeholder at 0 in both. For example, if the match is the third
                                // real customer, indexOf returns 3 and row 3 is selected.
                                List<CustomerInfo> customerInfos = getTagWiseData("Select Doctor");
                                // isShown is true only when the view and all its ancestors are
                                // visible, so exactly the branch for the layout chosen in showView
                                // runs. checkValidation uses the same order.
                                if (doctorAssistant.isShown()) {
                                    // Concatenating with an empty string turns a null getter
                                    // result into the text null in the field.
                                    assistantName.setText("" + info.getDoctorName());
                                    phone.setText("" + info.getDoctorContactNo());
                                    designation.setText("" + info.getDoctorDesignation());
                                    edit_speciality.setText("" + info.getDoctorDegree());
                                    edit_email.setText("" + info.getDoctorAddress());
                                    for (CustomerInfo customInfo : customerInfos) {
                                        if (customInfo != null && customInfo.getClientCode() != null && customInfo.getClientCode().equalsIgnoreCase(info.getUdHospitalNo())) {
                                            int index = customerInfos.indexOf(customInfo);
                                            // Selecting through the spinner lets its selection
                                            // listener record spinnerPosition and clientCode, just
                                            // as a user pick would. Without that, validation would
                                            // treat the customer as unchosen.
                                            searchClient.setSelection(index);
                                        }
                                    }
                                } else if (departMeantLayout.isShown()) {
                                    deptName.setText("" + info.getDoctorName());
                                    dept_phone.setText("" + info.getDoctorContactNo());
                                    noOfDoctor.setText("" + info.getNoOfDoctor());
                                    edit_no_nurse.setText("" + info.getNoOfNurse());
                                    edit_email.setText("" + info.getDoctorAddress());
                                    for (CustomerInfo customInfo : customerInfos) {
                                        if (customInfo != null && customInfo.getClientCode() != null && customInfo.getClientCode().equalsIgnoreCase(info.getUdHospitalNo())) {
                                            int index = customerInfos.indexOf(customInfo);
                                            // Same matching as above, but against the department
                                            // layout's hospital spinner.
                                            searchHospital.setSelection(index);
                                        }
                                    }
                                } else if (societyLayout.isShown()) {
                                    name.setText("" + info.getDoctorName());
                                    sphone.setText("" + info.getDoctorContactNo());
                                    sedit_email.setText("" + info.getDoctorAddress());
                                    for (CustomerInfo customInfo : customerInfos) {
                                        if (customInfo != null && customInfo.getClientCode() != null && customInfo.getClientCode().equalsIgnoreCase(info.getUdHospitalNo())) {
                                            // Society records are restored as tokens instead of a
                                            // spinner row. Every customer whose code matches is
                                            // added.
                                            searchView.addObject(customInfo);
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ClientNewDoctorInfo>> call, Throwable t) {
                    // On failure the form stays empty and editable. Only the progress bar is
                    // hidden and a toast is shown.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);

                    DialogUtils.showToast(FacilityAssistant.this, "Doctor Info not Available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate. Only the camera bookkeeping is written to
        // the bundle.
        outState.putString("imageFilePath", imageFilePath);
        outState.putInt("imageFlag", imageFlag);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled capture or a different request code, falls
        // through to the toast in the else branch.
        if (requestCode == Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            ImageCompressor imageCompressor = new ImageCompressor();
            // The full-size file at imageFilePath is compressed first, and the compressed copy is
            // decoded to a bitmap. The Base64 of that bitmap is what gets submitted; decoding it
            // back to bytes only feeds Glide for display.
            String compressedImagePath = imageCompressor.compressImage(imageFilePath, FacilityAssistant.this);
            Bitmap compressedImage = BitmapFactory.decodeFile(compressedImagePath);
            // imageFlag routes the picture to its target. For example, a tap on visitingCard set
            // it to 2, so the image lands in visitCard and is shown in visitingCard.
            switch (imageFlag) {
                case 0:
                    imageOne = DataConversion.getBase64String(compressedImage);
                    byte[] bytes = Base64.decode(imageOne, Base64.DEFAULT);
                    // imageOne and actualImage hold the same string here; actualImage is the one
                    // that is submitted.
                    actualImage = imageOne;
                    Glide.with(this)
                            .load(bytes)
                            .apply(RequestOptions.circleCropTransform())
                            .into(profilePic);
                    break;
                case 1:
                    String image = DataConversion.getBase64String(compressedImage);
                    byte[] bytess = Base64.decode(image, Base64.DEFAULT);
                    // Department, profile and society pictures all share actualImage, so the
                    // latest capture of any of them replaces the earlier one.
                    actualImage = image;
                    Glide.with(this)
                            .load(bytess)
                            .apply(RequestOptions.circleCropTransform())
                            .into(departmentPicture);
                    break;
                case 2:
                    visitCard = DataConversion.getBase64String(compressedImage);
                    byte[] imageBytes = Base64.decode(visitCard, Base64.DEFAULT);
                    // Card pictures are shown uncropped, unlike the circle-cropped portraits.
                    Glide.with(this)
                            .load(imageBytes)
                            .into(visitingCard);
                    break;
                case 3:
                    actualImage = DataConversion.getBase64String(compressedImage);
                    byte[] byte2 = Base64.decode(actualImage, Base64.DEFAULT);
                    Glide.with(this)
                            .load(byte2)
                            .apply(RequestOptions.circleCropTransform())
                            .into(societyPic);
                    break;
                case 4:
                    visitCard = DataConversion.getBase64String(compressedImage);
                    byte[] byte3 = Base64.decode(visitCard, Base64.DEFAULT);
                    Glide.with(this)
                            .load(byte3)
                            .into(societyVcard);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "cancelled image capture", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in isPermissionGranted. Only the first result is
        // checked because exactly one permission is asked for.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // imageFlag was set by the tap that requested the permission, so the picture
                // goes to that target.
                openCameraIntent();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Check Validation
     */
    private void checkValidation() {
        if (updateFlag != 1) {
            // New records must carry the picture required for their GIVER_ID. A picture counts as
            // taken once Glide has set a drawable on its view. Id 3 checks departmentPicture, ids
            // 7 to 9 check societyPic, and the rest check profilePic. Ids outside 1 to 10 need no
            // picture.
            switch (GIVER_ID) {
                case "1":
                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Pharmacy Assistant Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        profilePic.requestFocus();
                        return;
                    }
                    break;
                case "2":

                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Nurse Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }

                    break;
                case "3":
                    if (departmentPicture.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Department Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                case "4":
                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Clinic / Diagnostic Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                case "5":
                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Cheque Giver Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                case "6":
                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Doctor Assistant Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        profilePic.requestFocus();
                        return;
                    }
                    break;
                case "7":
                    if (societyPic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Society Office Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                case "8":
                    if (societyPic.getDrawable() == null) {
                        DialogUtils.showToast(getApplicationContext(), "Please Take Society Office Picture");
                        return;
                    }
                    break;
                case "9":
                    if (societyPic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Security Office Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                case "10":

                    if (profilePic.getDrawable() == null) {
                        DialogUtils.setSnackBar(rootLayout, "Please Take Facility Receiver Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // Field checks follow the visible layout and stop at the first failure, which gets an
        // inline error and focus. Each field that passes has any earlier error cleared, so stale
        // messages disappear on the next attempt.
        if (doctorAssistant.isShown()) {
            // A value of -1 means neither spinner has moved off its placeholder.
            if (spinnerPosition == -1) {
                DialogUtils.setSnackBar(rootLayout, "Please Select customer", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                return;
            }
            if (TextUtils.isEmpty(Objects.requireNonNull(assistantName.getText()).toString().trim())) {
                showErrorMessage(doctorAssistant_name, "Please Give Name");
                return;
            } else {
                doctorAssistant_name.setErrorEnabled(false);
            }

            String phoneNumber = Objects.requireNonNull(phone.getText()).toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showErrorMessage(phonePersonal, "Please Give Phone Number");
                return;
            } else if (isPhoneNumberValid(Objects.requireNonNull(phone.getText()).toString()
                    .trim(), phonePersonal)) return;
            else {
                phonePersonal.setErrorEnabled(false);
            }


            if (TextUtils.isEmpty(Objects.requireNonNull(designation.getText()).toString().trim())) {
                showErrorMessage(assistatntDesgination, "Please Give Designation");
                return;
            } else {
                assistatntDesgination.setErrorEnabled(false);
            }
            if (TextUtils.isEmpty(Objects.requireNonNull(edit_speciality.getText()).toString().trim())) {
                showErrorMessage(editSpecialityHint, "Please Give Speciality");
                return;
            } else {
                editSpecialityHint.setErrorEnabled(false);
            }
            // The visiting card picture is required only for new records.
            if (updateFlag != 1) {
                if (visitingCard.getDrawable() == null) {
                    DialogUtils.setSnackBar(rootLayout, "Please Take  Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                    return;
                }
            }


        } else if (departMeantLayout.isShown()) {
            if (spinnerPosition == -1) {
                DialogUtils.setSnackBar(rootLayout, "Please Select customer", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                return;
            }
            String deptTitleName = deptName.getText().toString().trim();
            if (TextUtils.isEmpty(deptTitleName)) {
                showErrorMessage(dept_name, "Please Give Department Name");
                return;
            } else {
                dept_name.setErrorEnabled(false);
            }
            String phone = dept_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showErrorMessage(tiDeptPhone, "Please Give Phone Number");
                return;
            } else {
                if (isPhoneNumberValid(phone, tiDeptPhone)) return;
                else {
                    tiDeptPhone.setErrorEnabled(false);
                }
            }

            if (TextUtils.isEmpty(noOfDoctor.getText().toString().trim())) {
                showErrorMessage(deptDoctors, "Please Give Number of Doctors");
                return;
            } else {
                deptDoctors.setErrorEnabled(false);
            }
            if (TextUtils.isEmpty(edit_no_nurse.getText().toString().trim())) {
                showErrorMessage(ti_no_nurse, "Please Give Number of Nurse");
                return;
            } else {
                ti_no_nurse.setErrorEnabled(false);
            }
        } else if (societyLayout.isShown()) {
            // customer
            if (selectedCustomerId.isEmpty()) {
                DialogUtils.setSnackBar(rootLayout, "Please Select Client Name", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                return;
            }
            if (TextUtils.isEmpty(Objects.requireNonNull(name.getText()).toString().trim())) {
                showErrorMessage(ti_name, "Please Give Name");
                return;
            } else {
                ti_name.setErrorEnabled(false);
            }
            String phone = Objects.requireNonNull(sphone.getText()).toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showErrorMessage(ti_society_phone, "Please Give Phone Number");
                return;
            } else {
                if (isPhoneNumberValid(phone, ti_society_phone)) return;
                else {
                    ti_society_phone.setErrorEnabled(false);
                }
            }
            if (updateFlag != 1) {
                if (societyVcard.getDrawable() == null) {
                    DialogUtils.setSnackBar(rootLayout, "Please Take Society Office Visiting Card Picture", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.sweet_red));
                    return;
                }
            }
        }

        // The payload is built only after every check for the visible layout has passed. In update
        // mode, actualImage and visitCard stay null unless a new picture was taken.
        FacilityGiverInfo facilityInfo = new FacilityGiverInfo();

        // GIVER_NAME goes into the UId slot. The speciality is always sent empty, and clientCode
        // carries either the spinner choice or the joined token codes.
        facilityInfo.setFacilityGiverUId(GIVER_NAME);
        facilityInfo.setFacilitySpeciality("");
        facilityInfo.setUserHcpNo(clientCode);
        // The same stored code from PrefUtils is sent as both the MPO code and the creator.
        facilityInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
        facilityInfo.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));
        facilityInfo.setCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        facilityInfo.setFacilityImage(actualImage);
        facilityInfo.setFacilityVisitCard(visitCard);
        // The department branch is chosen by GIVER_ID rather than by which layout is visible. Its
        // visit card is sent empty, overriding any card captured earlier, and the two counts come
        // from the number fields.
        if (GIVER_ID.equalsIgnoreCase("3")) {
            facilityInfo.setFacilityGiverName(deptName.getText().toString());
            facilityInfo.setFacilityMobileNo(dept_phone.getText().toString());
            facilityInfo.setFacilityEmail("");
            facilityInfo.setFacilityDegree("");
            facilityInfo.setFacilityImage(actualImage);
            facilityInfo.setFacilityVisitCard("");
            facilityInfo.setNoOfDoctor(noOfDoctor.getText().toString());
            facilityInfo.setNoOfNurse(edit_no_nurse.getText().toString());
        } else if (societyLayout.isShown()) {
            facilityInfo.setFacilityGiverName(Objects.requireNonNull(name.getText()).toString());
            facilityInfo.setFacilityDegree("");
            facilityInfo.setFacilityMobileNo(Objects.requireNonNull(sphone.getText()).toString());
            facilityInfo.setFacilityEmail(Objects.requireNonNull(sedit_email.getText()).toString());
            // Forms other than the department send zero for both counts.
            facilityInfo.setNoOfDoctor("0");
            facilityInfo.setNoOfNurse("0");
        } else {
            facilityInfo.setFacilityGiverName(Objects.requireNonNull(assistantName.getText()).toString());
            facilityInfo.setFacilityDegree(Objects.requireNonNull(edit_speciality.getText()).toString());
            facilityInfo.setFacilityEmail(Objects.requireNonNull(edit_email.getText()).toString());
            facilityInfo.setFacilityMobileNo(Objects.requireNonNull(phone.getText()).toString());
            facilityInfo.setNoOfDoctor("0");
            facilityInfo.setNoOfNurse("0");
        }
        // Updates use the same endpoint. They are marked with the update flag and carry the id of
        // the loaded record.
        if (updateFlag == 1) {
            facilityInfo.setUpdateFlag("update");
            facilityInfo.setDilaId(userId);
        }
        progressbar.setVisibility(View.VISIBLE);
        submitFacilityGiverInfo(facilityInfo);
    }

    /**
     * Puts the message on the TextInputLayout and moves focus there, so the user lands on the
     * field that failed.
     */
    private void showErrorMessage(TextInputLayout textInputLayout, String name) {
        textInputLayout.setError(name);
        textInputLayout.requestFocus();
    }

    // Returns true (and shows an error) when the number is not exactly 11 characters long.
    private boolean isPhoneNumberValid(String phoneNumber, TextInputLayout textInputLayout) {
        // For example, a 10-character entry returns true and shows the error, while an
        // 11-character entry returns false. Only the length is compared; the characters themselves
        // are not checked.
        if (phoneNumber.length() > 11 || phoneNumber.length() < 11) {
            showErrorMessage(textInputLayout, "Please provide a valid Phone Number");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the camera can be used right away. Below Android 6.0 the permission is
     * granted at install time, so it returns true. Otherwise, if not yet granted, it opens the
     * system prompt with request code 1 and returns false, and onRequestPermissionsResult opens
     * the camera later if the user allows it.
     */
    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Maps GIVER_ID to a layout, a title and picture hints, and fills the matching picker. Ids 1,
     * 2, 4, 5, 6 and 10 use searchClient, id 3 uses searchHospital, and ids 7, 8 and 9 use the
     * token view searchView. Every picker shows getTagWiseData output, so its first row is a
     * placeholder. An id outside 1 to 10 matches no case and leaves the views as inflated.
     */
    private void showView(String ID, List<CustomerInfo> client) {
        switch (ID) {
            case "1":
                otherEdit.setVisibility(View.GONE);
                societyLayout.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).setTitle("Pharmacy Assistant");
                searchClient.setTitle("Select Pharmacy");
                hint.setText("Pharmacy Assistant Picture");
                editSpecialityHint.setHint("Degree");
                ArrayAdapter<CustomerInfo> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Pharmacy"));
                adapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(adapter);


                break;
            case "2":
                societyLayout.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                departMeantLayout.setVisibility(View.GONE);
                Objects.requireNonNull(getSupportActionBar()).setTitle("Hospital Nurse");
                searchClient.setTitle("Select Hospital");
                hint.setText("Hospital Nurse Picture");
                editSpecialityHint.setHint("Degree");
                ArrayAdapter<CustomerInfo> hospitalNurseadapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Hospital"));
                hospitalNurseadapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(hospitalNurseadapter);

                break;
            case "3":
                societyLayout.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.GONE);
                departMeantLayout.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).setTitle("Hospital Department");
                searchHospital.setTitle("Select Hospital");
                deptTitle.setText("Department Picture");
                ArrayAdapter<CustomerInfo> deptspinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Hospital"));
                deptspinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchHospital.setAdapter(deptspinnerAdapter);

                break;
            case "4":
                societyLayout.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.VISIBLE);
                otherEdit.setVisibility(View.GONE);
                editSpecialityHint.setHint("Degree");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Clinic / Diagnostic");
                hint.setText("Facility Receiver Picture");
                ArrayAdapter<CustomerInfo> clinicspinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Item"));
                clinicspinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(clinicspinnerAdapter);

                break;
            case "5":
                societyLayout.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.VISIBLE);
                otherEdit.setVisibility(View.GONE);
                hintVisiting.setText("Cheque Picture");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Others Facility");
                hint.setText("Facility Receiver Picture");
                // For id 5 the speciality field is relabelled Purpose and the card picture is
                // labelled as a cheque. Their values still travel in the degree and visit-card
                // slots of the payload.
                editSpecialityHint.setHint("Purpose");
                ArrayAdapter<CustomerInfo> othersAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select item"));
                othersAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(othersAdapter);
                break;
            case "6":
                societyLayout.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).setTitle("Doctor Assistant");
                searchClient.setTitle("Select Doctor");
                hint.setText("Doctor Assistant Picture");
                editSpecialityHint.setHint("Degree");
                ArrayAdapter<CustomerInfo> doctorAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Doctor"));
                doctorAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(doctorAdapter);


                break;
            case "7":
                societyLayout.setVisibility(View.VISIBLE);
                doctorAssistant.setVisibility(View.GONE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                editSpecialityHint.setHint("Degree");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Society Of Pharmacy");
                socityhint.setText("Facility Receiver Picture");

                ArrayAdapter<CustomerInfo> societyPharmaAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Item"));
                societyPharmaAdapter.setDropDownViewResource(R.layout.spinner_layout);
                // The society layouts bind the list to the token view, so picks arrive through
                // onTokenAdded instead of onItemSelected.
                searchView.setAdapter(societyPharmaAdapter);


                break;
            case "8":
                societyLayout.setVisibility(View.VISIBLE);
                doctorAssistant.setVisibility(View.GONE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                editSpecialityHint.setHint("Degree");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Society of Doctor");
                socityhint.setText("Facility Receiver Picture");
                ArrayAdapter<CustomerInfo> societyDoctorAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData(""));
                societyDoctorAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchView.setAdapter(societyDoctorAdapter);

                break;
            case "9":
                societyLayout.setVisibility(View.VISIBLE);
                doctorAssistant.setVisibility(View.GONE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.GONE);
                otherEdit.setVisibility(View.GONE);
                editSpecialityHint.setHint("Degree");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Security Guard or Ansar");
                socityhint.setText("Facility Receiver Picture");
                ArrayAdapter<CustomerInfo> ansarAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData(""));
                ansarAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchView.setAdapter(ansarAdapter);
                break;
            case "10":
                societyLayout.setVisibility(View.GONE);
                doctorAssistant.setVisibility(View.VISIBLE);
                departMeantLayout.setVisibility(View.GONE);
                searchClient.setVisibility(View.VISIBLE);
                otherEdit.setVisibility(View.GONE);
                editSpecialityHint.setHint("Degree of doctor");
                Objects.requireNonNull(getSupportActionBar()).setTitle("Herbal & Unani");
                hint.setText("Facility Receiver Picture");
                ArrayAdapter<CustomerInfo> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, getTagWiseData("Select Item"));
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
                searchClient.setAdapter(spinnerAdapter);
                break;
        }
    }

    /**
     * Binds every view the activity uses. It also wires this activity as the single listener for
     * the picture taps, the submit button, both spinners and the token view.
     */
    private void findViewById() {
        rootLayout = findViewById(R.id.rootLayout);
        doctorAssistant = findViewById(R.id.doctorAssistant);
        doctorAssistant_name = findViewById(R.id.doctorAssistant_name);
        dept_name = findViewById(R.id.dept_name);
        deptDoctors = findViewById(R.id.deptDoctors);
        ti_no_nurse = findViewById(R.id.ti_no_nurse);
        ti_name = findViewById(R.id.name);
        ti_society_phone = findViewById(R.id.ti_society_phone);
        tiDeptPhone = findViewById(R.id.ti_dept_phone);
        phonePersonal = findViewById(R.id.phonePersonal);
        assistatntDesgination = findViewById(R.id.assistatntDesgination);
        editSpecialityHint = findViewById(R.id.assistantSpeciality);
        name = findViewById(R.id.sName);
        otherEdit = findViewById(R.id.otherEdit);
        sphone = findViewById(R.id.sPhone);
        sedit_email = findViewById(R.id.sEmail);
        searchView = findViewById(R.id.multiSearch);
        societyLayout = findViewById(R.id.society);
        societyVcard = findViewById(R.id.societvisitingCard);
        societyPic = findViewById(R.id.societyPic);
        progressbar = findViewById(R.id.progressbar);
        departMeantLayout = findViewById(R.id.hospitalDept);
        hintVisiting = findViewById(R.id.hintVisiting);
        progressbar = findViewById(R.id.progressbar);
        hint = findViewById(R.id.hint);
        socityhint = findViewById(R.id.socityhint);
        deptTitle = findViewById(R.id.deptTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // When a toolbar is present it becomes the action bar with an up arrow. showView later
        // reaches the action bar through requireNonNull to set the title.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        searchClient = findViewById(R.id.search_client);
        searchHospital = findViewById(R.id.search_hospital);
        otherEdit = findViewById(R.id.otherEdit);
        profilePic = findViewById(R.id.profilePic);
        departmentPicture = findViewById(R.id.DeptprofilePic);
        visitingCard = findViewById(R.id.visitingCard);
        assistantName = findViewById(R.id.assistantName);
        phone = findViewById(R.id.phone);
        designation = findViewById(R.id.designation);
        edit_speciality = findViewById(R.id.edit_spciality);
        edit_email = findViewById(R.id.edit_email);
        deptName = findViewById(R.id.deptName);
        dept_phone = findViewById(R.id.dept_phone);
        noOfDoctor = findViewById(R.id.noOfDoctor);
        edit_no_nurse = findViewById(R.id.edit_no_nurse);
        FloatingActionButton fab = findViewById(R.id.fab);
        profilePic.setOnClickListener(this);
        societyPic.setOnClickListener(this);
        societyVcard.setOnClickListener(this);
        departmentPicture.setOnClickListener(this);
        visitingCard.setOnClickListener(this);
        fab.setOnClickListener(this);
        searchClient.setOnItemSelectedListener(this);
        searchHospital.setOnItemSelectedListener(this);
        searchView.setTokenListener(this);
        // Token view settings: a tap selects a token, duplicate customers are refused, at most 15
        // tokens are allowed, collapsing is enabled, and suggestions appear after one typed
        // character.
        searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        searchView.allowDuplicates(false);
        searchView.setTokenLimit(15);
        searchView.allowCollapse(true);
        searchView.setThreshold(1);


    }

    /**
     * Asks a camera app to write its full-size photo into a new file, instead of returning a
     * thumbnail. If no camera app can handle the intent, nothing happens. If the file cannot be
     * created, the launch is abandoned after printing the error.
     */
    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
            } catch (IOException exception) {
                exception.printStackTrace();
                return;
            }
            Uri photoURI;
            // On releases above Lollipop the file is shared as a content URI from FileProvider.
            // Its authority must match a provider declared for this package, otherwise
            // getUriForFile throws. Older releases pass a plain file URI.
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                photoURI = FileProvider.getUriForFile(FacilityAssistant.this, getPackageName() + ".provider", photoFile);
            } else {
                photoURI = Uri.fromFile(photoFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, Constants.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }

    /**
     * Creates an empty jpg with a unique name of the form IMG_ followed by the time pattern, an
     * underscore and a random part, in the app's external pictures directory. It records the path
     * in imageFilePath for onActivityResult. If getExternalFilesDir returns null, createTempFile
     * falls back to the default temporary directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onClick(View view) {
        // Each picture view first sets imageFlag to its own target, so the camera result lands in
        // that view even when it arrives after a permission prompt. The floating button runs
        // validation, which submits when every check passes.
        switch (view.getId()) {
            case R.id.profilePic:
                imageFlag = 0;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.fab:
                checkValidation();
                break;
            case R.id.DeptprofilePic:
                imageFlag = 1;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.visitingCard:
                imageFlag = 2;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.societyPic:
                imageFlag = 3;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.societvisitingCard:
                imageFlag = 4;
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.search_client:
                // Position 0 is the placeholder row from getTagWiseData, so it is ignored. For
                // example, choosing the first real customer gives position 1, which becomes
                // spinnerPosition, and that customer's code becomes clientCode.
                if (i > 0) {
                    CustomerInfo info = (CustomerInfo) adapterView.getSelectedItem();
                    spinnerPosition = adapterView.getSelectedItemPosition();
                    clientCode = info.getClientCode();
                }
                break;
            // Both spinners write the same two fields, so whichever changed last decides what is
            // submitted.
            case R.id.search_hospital:
                if (i > 0) {
                    CustomerInfo info = (CustomerInfo) adapterView.getSelectedItem();
                    spinnerPosition = adapterView.getSelectedItemPosition();
                    clientCode = info.getClientCode();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts the payload once. The UserInteraction flag stays set for the life of the request and
     * is cleared on both the response and the failure path.
     */
    private void submitFacilityGiverInfo(FacilityGiverInfo client) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(FacilityAssistant.this);
            Call<FacilityGiverInfo> call = apiInterface.submitFacilityGiverInfo(client);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityGiverInfo>() {
                @Override
                public void onResponse(Call<FacilityGiverInfo> call, Response<FacilityGiverInfo> response) {
                    try {
                        // On success the server message is shown as a toast. A positive reference
                        // count keeps the screen open and shows a dialog with the count; otherwise
                        // the activity closes. A null count is treated as 0. An unsuccessful
                        // response only hides the progress bar and clears the flag.
                        if (response.isSuccessful() && response.body() != null) {
                            imageOne = "";
                            FacilityGiverInfo custInfo = response.body();
                            DialogUtils.showToast(getApplicationContext(), custInfo.getMessage());
                            int refFound = (null == custInfo.getTotalRefFound()) ? 0 : custInfo.getTotalRefFound();
                            if (refFound > 0) {
                                DialogUtils.showDialog(FacilityAssistant.this, "Previous Reference Alert", "Previously Reference Found :: " + refFound);
                            } else {
                                finish();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run after the try block, so the progress bar and the flag are cleared
                    // even when reading the body throws.
                    progressbar.setVisibility(View.GONE);
                    UserInteraction.clearFlag(FacilityAssistant.this);
                }

                @Override
                public void onFailure(Call<FacilityGiverInfo> call, Throwable t) {
                    UserInteraction.clearFlag(FacilityAssistant.this);
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    // The order of these checks matters. SocketTimeoutException and
                    // ConnectException are both subclasses of IOException, so testing IOException
                    // first would hide their specific messages.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(FacilityAssistant.this, "Connection TimeOut, Please Retry", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof ConnectException) {
                        Toast.makeText(FacilityAssistant.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
                    } else if (t instanceof IOException) {
                        Toast.makeText(FacilityAssistant.this, "Unexpected end of stream", Toast.LENGTH_SHORT).show();
                        Toast.makeText(FacilityAssistant.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FacilityAssistant.this, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.search_client:
                break;

        }
    }

    @Override
    public void onTokenAdded(CustomerInfo token) {
        // clientCode is rebuilt from the list's toString with the brackets stripped. For example,
        // codes A1 and B2 give "A1, B2", separated by a comma and a space.
        selectedCustomerId.add(token.getClientCode());
        clientCode = selectedCustomerId.toString().replaceAll("\\[", "").replaceAll("]", "");
    }

    @Override
    public void onTokenRemoved(CustomerInfo token) {
        Log.e("Remove Token", "" + token + token.getClientCode());
        Log.e("Remove Token", "" + selectedCustomerId.toString());
        // remove with an object argument drops the first equal code. The token view refuses
        // duplicates, so this is the code of the token just removed.
        selectedCustomerId.remove(token.getClientCode());
        clientCode = selectedCustomerId.toString().replaceAll("\\[", "").replaceAll("]", "");
    }

    /**
     * Builds the picker list for GIVER_NAME from hospitals, pharmacies, doctors, or a
     * concatenation of them in the order shown. A placeholder named selectTitle is then inserted
     * at index 0. An unlisted GIVER_NAME yields only the placeholder, and a null one throws in the
     * switch. Each call reads the database again, and getDoctorRequestInfo relies on the order
     * matching the adapter's.
     */
    private List<CustomerInfo> getTagWiseData(String selectTitle) {
        List<CustomerInfo> customerInfos = new ArrayList<>();
        CustomerInfo customer = new CustomerInfo();
        customer.setClientName(selectTitle);
        switch (GIVER_NAME) {
            case "CD":
            case "DU":
                customerInfos = mergeHospital();
                break;
            case "NS":
                customerInfos = mergeHospital();
                break;
            case "CP":
            case "PS":
                customerInfos = pharmacyList();
                break;
            case "DA":
            case "SD":
                customerInfos = doctorList();
                break;
            case "HU":
                customerInfos = doctorList();
                customerInfos.addAll(pharmacyList());
                break;
            case "SG":
                customerInfos = mergeHospital();
                customerInfos.addAll(pharmacyList());
                customerInfos.addAll(doctorList());
                break;
            case "SP":
                customerInfos = pharmacyList();
                break;
            default:
                break;
        }
        // The placeholder has only a name set. onItemSelected skips position 0, so its unset code
        // is never submitted.
        customerInfos.add(0, customer);
        return customerInfos;
    }

    /**
     * Reads every stored customer and keeps those whose client type is "2", in database order.
     */
    private List<CustomerInfo> doctorList() {
        List<CustomerInfo> customerInfos = new ArrayList<>();
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        for (CustomerInfo info : databaseHandler.getAllCustomersInfos()) {
            if (info.getClientType().equalsIgnoreCase("2")) {
                customerInfos.add(info);
            }
        }
        return customerInfos;
    }

    /**
     * Same filter as doctorList, keeping client type "1".
     */
    private List<CustomerInfo> pharmacyList() {
        List<CustomerInfo> customerInfos = new ArrayList<>();
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        for (CustomerInfo info : databaseHandler.getAllCustomersInfos()) {
            if (info.getClientType().equalsIgnoreCase("1")) {
                customerInfos.add(info);
            }
        }
        return customerInfos;
    }

    /**
     * Hospitals come from a separate table, so each one is copied into a CustomerInfo with its id
     * as the client code and type "3". This lets hospitals share adapters and code matching with
     * the customer lists.
     */
    private List<CustomerInfo> mergeHospital() {
        List<CustomerInfo> hospitalInfos = new ArrayList<>();
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        for (HospitalInfo info : databaseHandler.getAllHospitals()) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setClientCode(info.getHospitalId());
            customerInfo.setClientName(info.getHospitalName());
            customerInfo.setClientType("3");
            hospitalInfos.add(customerInfo);
        }
        return hospitalInfos;
    }

}

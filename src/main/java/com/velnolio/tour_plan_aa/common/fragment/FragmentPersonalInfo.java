/*
 * Drives a personal-information form inside a Fragment: it fills lookup spinners from the server,
 * captures three images (NID, photo, signature) from the camera or gallery, validates every field,
 * and posts one EmployeeInfo record. The view setup in findViewById must run first, because it
 * creates the ApiInterface and wires the click and item-selected listeners that the rest rely on.
 * The shared field flag carries which image is being captured from onClick through the permission
 * callback into onActivityResult. The spinner ids that onItemSelected stores are read later by
 * setDataForSubmission, and a successful submit resets the form through clearAllField.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.BloodGroupInfo;
import com.velnolio.tour_plan_aa.common.model.ContactInfo;
import com.velnolio.tour_plan_aa.common.model.DesignationInfo;
import com.velnolio.tour_plan_aa.common.model.DistrictInfo;
import com.velnolio.tour_plan_aa.common.model.EmployeeFinancialInfo;
import com.velnolio.tour_plan_aa.common.model.EmployeeInfo;
import com.velnolio.tour_plan_aa.common.model.GenderInfo;
import com.velnolio.tour_plan_aa.common.model.LookupInfo;
import com.velnolio.tour_plan_aa.common.model.MaritalStatusInfo;
import com.velnolio.tour_plan_aa.common.model.ReligionInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the form's camera/gallery picking, validation, submission and lookup-list loading. The
 * spinners read their choices from the lookup lists loaded on resume until they are in place.
 */
public class FragmentPersonalInfo extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Request codes for startActivityForResult; onActivityResult compares requestCode against them
     * to tell a gallery pick from a camera capture.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Target image of the pending capture: 1 means the NID image, 2 the user photo, 3 the
     * signature, and 0 means no target yet. onClick sets it before launching the picker, and
     * onActivityResult reads it when the result comes back.
     */
    private int flag = 0;

    /**
     * Id of the selected designation, written by onItemSelected and sent as the user role; it
     * stays null until the userRole spinner first reports a selection.
     */
    private String roleString;
    private SearchableSpinner homeDist;
    private EditText officialPhone, mpoName, fatherName, phonePersonal, nid, bAccNO, bName, branch,
            taxCircle, taxReturn, tinID, areaCode, parentCode;
    private TextView join, dob, userCode;
    private Spinner maritalStatus, bloodGroup, gender, religion, userRole;
    private ImageView ivSignature, ivNID, ivPhoto;
    /**
     * Ids of the chosen lookup entries, set in onItemSelected; when a spinner sits on its
     * placeholder row the value is "0".
     */
    private String bloodString, genderString, religionString, mStatusString;

    private ApiInterface apiInterface;
    private ProgressBar progressbar;
    /**
     * Base64 text of the three captured images as sent to the server; each stays null until an
     * image is picked for that slot.
     */
    private String nidImage, userImage, signImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_personal_info, container, false);
    }

    /**
     * Views and listeners are bound here, before onResume runs, because onResume immediately reads
     * bloodGroup's adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(view);
    }

    /**
     * Turns a camera or gallery result into a bitmap, shows it in the ImageView chosen by flag,
     * and stores its Base64 text in the matching image field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result returns here, including a cancelled gallery pick, so the current
        // image and its Base64 text stay as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Canceled image capture", Toast.LENGTH_SHORT).show();
            return;
        }
        // A gallery result carries a content Uri that is decoded at full size and encoded with
        // DataConversion.getBase64String, not with getCompressedBase64.
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Objects.requireNonNull(getActivity());
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);

                    // Worked case: tapping gallery_nid sets flag to 1, so the picked bitmap lands
                    // in ivNID and nidImage; with flag 0 nothing is stored.
                    if (flag == 1) {
                        ivNID.setImageBitmap(bitmap);
                        nidImage = DataConversion.getBase64String(bitmap);
                    } else if (flag == 2) {
                        ivPhoto.setImageBitmap(bitmap);
                        userImage = DataConversion.getBase64String(bitmap);
                    } else if (flag == 3) {
                        ivSignature.setImageBitmap(bitmap);
                        signImage = DataConversion.getBase64String(bitmap);
                    }
                } catch (IOException e) {
                    // A Uri that cannot be read leaves the previous image and its Base64 text
                    // unchanged.
                    e.printStackTrace();
                }
            }

        } else if (requestCode == CAMERA) {
            // ACTION_IMAGE_CAPTURE without an output Uri returns a small thumbnail bitmap under
            // the "data" extra, which is then JPEG-compressed before encoding.
            Bitmap bitmap = (Bitmap) Objects.requireNonNull(Objects.requireNonNull(data).getExtras()).get("data");
            if (flag == 1) {
                ivNID.setImageBitmap(bitmap);
                nidImage = getCompressedBase64(Objects.requireNonNull(bitmap));
            } else if (flag == 2) {
                ivPhoto.setImageBitmap(bitmap);
                userImage = getCompressedBase64(Objects.requireNonNull(bitmap));
            } else if (flag == 3) {
                ivSignature.setImageBitmap(bitmap);
                signImage = getCompressedBase64(Objects.requireNonNull(bitmap));
            }
        }
    }

    /**
     * Completes the camera-permission request made in isPermissionGranted. On grant it launches
     * the camera for the target that onClick already stored in flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one passed to requestPermissions, and only CAMERA was
        // requested, so only the first result is checked. An empty result array, which happens
        // when the request is interrupted, does nothing.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhotoFromCamera();
            } else {
                Toast.makeText(getActivity(), "Some Permission is Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lookup lists are fetched on resume only while the spinners have no adapters yet, so a
        // return from the camera or gallery keeps the user's selections.
        if (bloodGroup.getAdapter() == null) {
            getLookupInfo();
        }
    }

    /**
     * Creates the Retrofit ApiInterface used by both network calls, binds every view, pre-fills
     * parentCode, areaCode and userCode from PrefUtils, and registers this fragment as the only
     * click and item-selected listener.
     */
    private void findViewById(View v) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        parentCode = v.findViewById(R.id.parentCode);
        progressbar = v.findViewById(R.id.progressbar);
        // These three pre-filled values are set only here, so once clearAllField empties them they
        // stay blank until the view is created again.
        parentCode.setText(PrefUtils.getparentId(getActivity()));

        areaCode = v.findViewById(R.id.areaCode);
        areaCode.setText(PrefUtils.getareaCode(getActivity()));

        /*---------------------- part-1 -----------------------------*/
        userCode = v.findViewById(R.id.userCode);
        userCode.setText(PrefUtils.getreqById(getActivity()));
        userRole = v.findViewById(R.id.userRole);

        officialPhone = v.findViewById(R.id.officialPhone);
        join = v.findViewById(R.id.join);
        /*---------------------- part-2 -----------------------------*/
        mpoName = v.findViewById(R.id.mpoName);
        fatherName = v.findViewById(R.id.fatherName);
        phonePersonal = v.findViewById(R.id.phonePersonal);
        nid = v.findViewById(R.id.nid);
        dob = v.findViewById(R.id.dob);
        bloodGroup = v.findViewById(R.id.bloodGroup);
        gender = v.findViewById(R.id.gender);
        religion = v.findViewById(R.id.religion);
        maritalStatus = v.findViewById(R.id.maritalStatus);
        homeDist = v.findViewById(R.id.homeDist);

        /*---------------------- part-3 -----------------------------*/
        bAccNO = v.findViewById(R.id.bAccNO);
        bName = v.findViewById(R.id.bName);
        branch = v.findViewById(R.id.branch);
        taxCircle = v.findViewById(R.id.taxCircle);
        taxReturn = v.findViewById(R.id.taxReturn);
        tinID = v.findViewById(R.id.tinID);

        /*---------------------- part-4 -----------------------------*/
        ivSignature = v.findViewById(R.id.ivSignature);
        ivNID = v.findViewById(R.id.ivNID);
        ivPhoto = v.findViewById(R.id.ivPhoto);

        Button galleryPhoto = v.findViewById(R.id.gallery_photo);
        Button galleryNID = v.findViewById(R.id.gallery_nid);
        Button gallerySig = v.findViewById(R.id.gallery_sig);
        FloatingActionButton fab = v.findViewById(R.id.fab);

        // All clickable views share this fragment as listener; onClick separates them by view id.
        join.setOnClickListener(this);
        dob.setOnClickListener(this);
        fab.setOnClickListener(this);
        ivSignature.setOnClickListener(this);
        ivNID.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        galleryPhoto.setOnClickListener(this);
        galleryNID.setOnClickListener(this);
        gallerySig.setOnClickListener(this);

        // Every spinner reports to onItemSelected, which records the chosen entry's id in the
        // matching String field.
        homeDist.setOnItemSelectedListener(this);
        userRole.setOnItemSelectedListener(this);
        bloodGroup.setOnItemSelectedListener(this);
        gender.setOnItemSelectedListener(this);
        religion.setOnItemSelectedListener(this);
        maritalStatus.setOnItemSelectedListener(this);
    }

    /**
     * Only the first empty field in the else-if chain is reported, so the user sees one message
     * per tap. The userCode check above stands apart: it shows a toast and stops before the
     * chain. The dialog opens only when every check passes.
     */
    private void validationCheck() {
        if (userCode.getText().toString().length() == 0) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Select User Code");
            return;
        }
        if (officialPhone.getText().toString().length() == 0) {
            officialPhone.setError("Please Input Your Official Mobile Number");
        } else if (mpoName.getText().toString().length() == 0) {
            mpoName.setError("Please Input Your Name");
        } else if (fatherName.getText().toString().length() == 0) {
            fatherName.setError("Please Input Your Father Name");
        } else if (phonePersonal.getText().toString().length() == 0) {
            phonePersonal.setError("Please Input Your Mobile Number");
        } else if (nid.getText().toString().length() == 0) {
            nid.setError("Please Input Your NID Number");
        } else if (areaCode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Please Input Your Area Code", Toast.LENGTH_LONG).show();
        } else if (bloodGroup.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Blood Group", Toast.LENGTH_LONG).show();
        } else if (userRole.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Designation", Toast.LENGTH_LONG).show();
        } else if (homeDist.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Home District", Toast.LENGTH_LONG).show();
        } else if (gender.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Gender", Toast.LENGTH_LONG).show();
        } else if (maritalStatus.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Marital Status", Toast.LENGTH_LONG).show();
        } else if (parentCode.getText().toString().length() == 0) {
            parentCode.setError("Please Input Your Parent Code");
        } else if (bAccNO.getText().toString().length() == 0) {
            bAccNO.setError("Please Input Your Bank Account Number");
        } else if (bName.getText().toString().length() == 0) {
            bName.setError("Please Input Your Bank Name");
        } else if (branch.getText().toString().length() == 0) {
            branch.setError("Please Input Your Branch Name");
        } else if (taxCircle.getText().toString().length() == 0) {
            taxCircle.setError("Please Input Your Tax Circle Name");
        } else if (taxReturn.getText().toString().length() == 0) {
            taxReturn.setError("Please Input Your Tax Return SL Number");
        } else if (tinID.getText().toString().length() == 0) {
            tinID.setError("Please Input Your TIN Number");
        } else if (religion.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Religion", Toast.LENGTH_LONG).show();
        } else if (ivPhoto.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please Capture Your Photo", Toast.LENGTH_LONG).show();
        } else if (ivSignature.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please Capture Your Sign Image", Toast.LENGTH_LONG).show();
        } else if (ivNID.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please Capture Your NID Image", Toast.LENGTH_LONG).show();
        } else if (dob.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Date of Birth", Toast.LENGTH_LONG).show();
        } else if (join.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Please Select Your Date of Joining", Toast.LENGTH_LONG).show();
        } else {
            confirmAlertDialog();
        }
    }

    // show date picker dialog
    public void showDatePicker(String str){
        // The chooser string is passed under the "bundle" key: "join" for the joining date and an
        // empty string for the date of birth, and DateofBirtDatePicker reads it from its
        // arguments.
        DateofBirtDatePicker newFragment = new DateofBirtDatePicker();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", str);
        newFragment.setArguments(bundle);
        newFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "timePicker");
    }

    public void choosePhotoFromGallery() {
        // Gallery picks go straight to the picker with no camera-permission check; the result
        // comes back to onActivityResult with request code GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        // Callers must set flag and have camera permission first; the result arrives in
        // onActivityResult with request code CAMERA.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Called only after validationCheck passes. The dialog cannot be dismissed by tapping outside
     * it, so the user must choose: Confirm triggers submitPersonalInfo, while Not Now closes the
     * dialog and sends nothing.
     */
    private void confirmAlertDialog() {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Confirm to Submit Your Information!")
                .setCancelable(false)
                .setPositiveButton("Confirm", (dialog, id) -> submitPersonalInfo())
                .setNegativeButton("Not Now", (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Encodes a bitmap as JPEG at quality 50 and returns it as Base64. Base64.DEFAULT wraps the
     * text with line breaks, so a 3000-byte JPEG gives 4000 characters plus newlines.
     */
    private String getCompressedBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Resets the form after a successful submission. Text fields are emptied, spinners return to
     * the placeholder at position 0, and the images are removed so validation demands new
     * captures.
     */
    private void clearAllField() {
        userCode.setText("");
        mpoName.setText("");
        fatherName.setText("");
        phonePersonal.setText("");
        nid.setText("");
        bAccNO.setText("");
        bName.setText("");
        branch.setText("");
        taxCircle.setText("");
        taxReturn.setText("");
        tinID.setText("");
        areaCode.setText("");
        // Moving a spinner back to 0 lets onItemSelected report the placeholder, which sets the
        // stored id back to "0" when the selection actually changes.
        userRole.setSelection(0);
        officialPhone.setText("");
        join.setText("");
        dob.setText("");
        homeDist.setSelection(0);
        bloodGroup.setSelection(0);
        gender.setSelection(0);
        religion.setSelection(0);
        parentCode.setText("");
        maritalStatus.setSelection(0);
        // Resource id 0 leaves each ImageView without a drawable, the state that validationCheck
        // treats as not captured.
        ivSignature.setImageResource(0);
        ivNID.setImageResource(0);
        ivPhoto.setImageResource(0);
    }

    /**
     * Returns true when the camera may be used now. When permission is missing it starts the
     * system request and returns false, and onRequestPermissionsResult later launches the camera
     * on grant. Before API 23, permissions are granted at install, so it returns true.
     */
    private boolean isPermissionGranted() {
        // check if Build Version is greater than or equal to Marshmallow
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 is the value onRequestPermissionsResult checks for.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows the progress bar, builds the request body, and sends it through
     * APIHelper.enqueueWithRetry. The callbacks hide the progress bar again and report the
     * outcome.
     */
    private void submitPersonalInfo() {
        try {
            progressbar.setVisibility(View.VISIBLE);

            // setDataForSubmission can return null, when none of the three phone permissions is
            // granted, and that value is passed on as the body.
            EmployeeInfo body = setDataForSubmission();

            APIHelper.enqueueWithRetry(
                    apiInterface.submitPersonalInfo(body),
                    2,
                    new Callback<StatusInfo>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusInfo> call, @NonNull Response<StatusInfo> response) {
                            try {
                                // A reply without a body or with an error code only hides the
                                // progress bar and shows no message.
                                if (response.isSuccessful() && response.body() != null) {
                                    progressbar.setVisibility(View.GONE);
                                    // The server's status flag decides the outcome: on true the
                                    // form is cleared and success is shown, while on false the
                                    // entered data stays for another try.
                                    if (response.body().isStatus()) {
                                        clearAllField();
                                        DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Data Send Successfully");
                                    } else {
                                        DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Data Send Failed");
                                    }
                                } else {
                                    progressbar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusInfo> call, @NonNull Throwable t) {
                            // Reached when the call still fails after enqueueWithRetry. Unlike
                            // onResponse, it checks that the fragment is still attached before
                            // showing the toast.
                            call.cancel();
                            progressbar.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                DialogUtils.showToast(getActivity(), "Data Submission Failed");
                            }
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the form into one EmployeeInfo with nested UserInfo, EmployeeFinancialInfo and
     * ContactInfo objects, and adds the device's line number and device id. Spinner values come
     * from the ids recorded by onItemSelected, not from reading the spinners again. Home district
     * is the exception: its displayed text is read directly.
     */
    private EmployeeInfo setDataForSubmission() {
        EmployeeInfo employeeInfo = new EmployeeInfo();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
            // The early return happens only when all three permissions are missing; if any one is
            // granted, building continues.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            // The line number is null when no TelephonyManager is available, and that null is sent
            // as the SIM number.
            String myMobileNo = telephonyManager != null ? telephonyManager.getLine1Number() : null;
            String deviceImei = null;
            // getDeviceId can throw SecurityException without READ_PHONE_STATE; catching it here
            // leaves the device id null while the rest of the record is still filled.
            try {
                deviceImei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            /*---------------- Part-2 ---------------*/
            employeeInfo.setName(mpoName.getText().toString());
            employeeInfo.setFatherName(fatherName.getText().toString());
            employeeInfo.setDateOfBirth(dob.getText().toString());
            // These ids reflect the last onItemSelected call for each spinner, and equal "0" if
            // the placeholder is selected.
            employeeInfo.setBloodGroup(bloodString);
            employeeInfo.setGender(genderString);
            employeeInfo.setReligion(religionString);
            employeeInfo.setMaritalStatus(mStatusString);
            /*------------- Part-1 ---------------*/
            UserInfo userInfo = new UserInfo();
            userInfo.setUserCode(userCode.getText().toString());
            userInfo.setDateOfJoin(join.getText().toString());
            userInfo.setRole(roleString);
            userInfo.setAreaCode(areaCode.getText().toString());
            userInfo.setParentId(parentCode.getText().toString());
            employeeInfo.setUserInfo(userInfo);
            /*------------- Part-3 ---------------*/
            EmployeeFinancialInfo employeeFinancialInfo = new EmployeeFinancialInfo();
            employeeFinancialInfo.setBankName(bName.getText().toString());
            employeeFinancialInfo.setBankBranchName(branch.getText().toString());
            employeeFinancialInfo.setBankAccountNo(bAccNO.getText().toString());
            employeeFinancialInfo.setTaxCircleZone(taxCircle.getText().toString());
            employeeFinancialInfo.setTinNo(tinID.getText().toString());
            employeeFinancialInfo.setTaxReturnSlNo(taxReturn.getText().toString());
            employeeInfo.setEmployeeFinancialInfo(employeeFinancialInfo);
            /*--------------- Part-2 ---------------*/
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setMobileNo(officialPhone.getText().toString());
            contactInfo.setNid(nid.getText().toString());
            contactInfo.setEmergencyContactNo(phonePersonal.getText().toString());
            // ArrayAdapter shows each item through toString, so this sends the same district text
            // the spinner displays, not its id.
            contactInfo.setHomeDistrict(homeDist.getSelectedItem().toString());
            contactInfo.setSimNumber(myMobileNo);
            contactInfo.setDeviceImei(deviceImei);
            // The user's own code is read from PrefUtils again, so it stays set even when the
            // userCode view has been cleared.
            contactInfo.setUserOwnCode(PrefUtils.getreqById(getActivity()));
            employeeInfo.setContactInfo(contactInfo);
            /*--------------- Part-4 ---------------*/
            employeeInfo.setEmployeeImage(userImage);
            employeeInfo.setEmployeeSignature(signImage);
            employeeInfo.setEmployeeNid(nidImage);

        } catch (Exception e) {
            // Any failure while filling fields is only logged, and the partly filled object is
            // still returned and sent.
            e.printStackTrace();
        }
        return employeeInfo;
    }

    /**
     * Fetches every lookup list in one call and uses only the first LookupInfo in the response. It
     * puts a placeholder row with id "0" at the top of each list, then gives each list to its
     * spinner through an ArrayAdapter. Since the adapters are set here, onResume does not fetch
     * again while they exist.
     */
    private void getLookupInfo() {
        try {
            progressbar.setVisibility(View.VISIBLE);

            APIHelper.enqueueWithRetry(
                    apiInterface.getLookupInfo(),
                    new Callback<List<LookupInfo>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<LookupInfo>> call, @NonNull Response<List<LookupInfo>> response) {
                            try {
                                // An empty list goes to the else branch; a null body makes
                                // requireNonNull throw, which the surrounding catch only logs.
                                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                                    progressbar.setVisibility(View.GONE);
                                    // Example: server blood groups [A+, O+] become [Select Your
                                    // Blood Group, A+, O+], so position 1 is A+ and position 0 is
                                    // what validationCheck rejects.
                                    response.body().get(0).getBloodGroupInfos().add(0, new BloodGroupInfo("0", "Select Your Blood Group"));
                                    response.body().get(0).getDesignationInfos().add(0, new DesignationInfo("0", "Select Your Designation"));
                                    response.body().get(0).getDistrictInfos().add(0, new DistrictInfo("0", "Select Your Home District"));
                                    response.body().get(0).getGenderInfos().add(0, new GenderInfo("0", "Select Your Gender"));
                                    response.body().get(0).getmStatusInfos().add(0, new MaritalStatusInfo("0", "Select Your Marital Status"));
                                    response.body().get(0).getReligionInfos().add(0, new ReligionInfo("0", "Select Your Religion"));

                                    // Each adapter wraps the same mutable list that received the
                                    // placeholder, so the spinner rows match those lists entry for
                                    // entry.
                                    ArrayAdapter<BloodGroupInfo> adapterBG = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getBloodGroupInfos());
                                    bloodGroup.setAdapter(adapterBG);
                                    adapterBG.notifyDataSetChanged();

                                    ArrayAdapter<DesignationInfo> adapterUR = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getDesignationInfos());
                                    userRole.setAdapter(adapterUR);
                                    adapterUR.notifyDataSetChanged();

                                    ArrayAdapter<DistrictInfo> adapterDis = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getDistrictInfos());
                                    homeDist.setAdapter(adapterDis);
                                    adapterDis.notifyDataSetChanged();

                                    ArrayAdapter<GenderInfo> adapterG = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getGenderInfos());
                                    gender.setAdapter(adapterG);
                                    adapterG.notifyDataSetChanged();

                                    ArrayAdapter<MaritalStatusInfo> adapterMS = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getmStatusInfos());
                                    maritalStatus.setAdapter(adapterMS);
                                    adapterMS.notifyDataSetChanged();

                                    ArrayAdapter<ReligionInfo> adapterR = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, response.body().get(0).getReligionInfos());
                                    religion.setAdapter(adapterR);
                                    adapterR.notifyDataSetChanged();
                                } else {
                                    // The spinners keep no adapter here, so the next onResume
                                    // tries the fetch again.
                                    progressbar.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Data Not Loading", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<LookupInfo>> call, @NonNull Throwable t) {
                            // Unlike the submit callback, this one calls getActivity without a
                            // null check, so it expects the fragment to still be attached.
                            call.cancel();
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Data Loading Failed");
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each tap by view id. Tapping an image view first sets flag and captures with the
     * camera, while the gallery buttons set the same flag values and open the picker without a
     * permission check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join:
                showDatePicker("join");
                break;
            case R.id.dob:
                // An empty string marks the date-of-birth case, as opposed to "join".
                showDatePicker("");
                break;
            case R.id.fab:
                validationCheck();
                break;
            case R.id.ivSignature:
                // If permission is missing, the camera starts later from
                // onRequestPermissionsResult, which still sees this flag value.
                flag = 3;
                if (isPermissionGranted()) {
                    takePhotoFromCamera();
                }
                break;
            case R.id.ivNID:
                flag = 1;
                if (isPermissionGranted()) {
                    takePhotoFromCamera();
                }
                break;
            case R.id.ivPhoto:
                flag = 2;
                if (isPermissionGranted()) {
                    takePhotoFromCamera();
                }
                break;
            // Gallery buttons use the same flag numbers as the image taps, so a photo taken by
            // camera and one picked from the gallery fill the same slot.
            case R.id.gallery_photo:
                flag = 2;
                choosePhotoFromGallery();
                break;
            case R.id.gallery_nid:
                flag = 1;
                choosePhotoFromGallery();
                break;
            case R.id.gallery_sig:
                flag = 3;
                choosePhotoFromGallery();
                break;
        }
    }

    /**
     * Casts the selected item to the info type that spinner's adapter holds and stores its id in
     * the matching field for setDataForSubmission. The home-district case only reads the id, and
     * submission takes the district from the spinner's selected item instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.homeDist:
                DistrictInfo disCodeInfo = (DistrictInfo) adapterView.getItemAtPosition(position);
                disCodeInfo.getDistrictId();
                break;
            case R.id.bloodGroup:
                // The cast relies on getLookupInfo giving this spinner an ArrayAdapter of
                // BloodGroupInfo; the other cases pair each spinner with its own type the same
                // way.
                BloodGroupInfo bloodGroupInfo = (BloodGroupInfo) adapterView.getItemAtPosition(position);
                bloodString = bloodGroupInfo.getBloodGroupId();
                break;
            case R.id.religion:
                ReligionInfo religionInfo = (ReligionInfo) adapterView.getItemAtPosition(position);
                religionString = religionInfo.getReligionId();
                break;
            case R.id.maritalStatus:
                MaritalStatusInfo maritalStatusInfo = (MaritalStatusInfo) adapterView.getItemAtPosition(position);
                mStatusString = maritalStatusInfo.getmStatusId();
                break;
            case R.id.userRole:
                DesignationInfo designationInfo = (DesignationInfo) adapterView.getItemAtPosition(position);
                roleString = designationInfo.getDesignationId();
                break;
            case R.id.gender:
                GenderInfo genderInfo = (GenderInfo) adapterView.getItemAtPosition(position);
                genderString = genderInfo.getGenderId();
                break;
        }
    }

    /**
     * Left empty, so each stored id keeps its last value when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

/*
 * Runs a full-screen dialog in which a user requests printed material for a customer whose id
 * comes from the DOCTOR_ID argument. On start it loads print items from the server, lists the
 * top-level ones in the parent spinner and, based on the chosen index, shows the quantity and
 * photo section for one kind of material. Tapping a photo slot records the slot in imageFlag,
 * checks camera permission and starts the camera, which writes to a temp file; the result is
 * compressed, previewed and kept as a Base64 string. Submitting checks the visible fields in
 * order, builds one FacilityCategoryInfo and posts it. For a customer other than the user, it also
 * posts the return benefits chosen in a follow-up dialog, linked to the requisition id the server
 * returns.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.commons.DoctorReturnBenefit;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.button.MaterialButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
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
 * The fragment is its own click, item-selection and check-change listener, so each callback
 * switches on the view id to tell widgets apart. All state lives in fields shared by those
 * callbacks and the asynchronous network responses.
 */
public class PrintingRequestSend extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * There are eight photo slots. setImageToView maps imageFlag 0 to 7 onto them in this order:
     * vCardImage, vCardImageTwo, presImage, fileImage, fileImage1, fileImage2, fileImage3,
     * othersImage.
     */
    private ImageView vCardImage, presImage, fileImage, fileImage1, fileImage2, fileImage3, othersImage, vCardImageTwo;
    private Spinner parentSpinner, monthSpinner;
    /**
     * imageFlag remembers which slot the pending camera shot belongs to and is kept through the
     * permission prompt. spinnerPosition is the parent spinner index; it picks both the visible
     * section and the fields bindFacilityCategoryInfoData reads.
     */
    private int imageFlag = 0, spinnerPosition = 0;
    private OnSuccessListener listener;
    private LinearLayout mVcardLayout1, mVcardLayout2, mNLayout1, mFileLayout1, mFileLayout2, mOtLayout1;
    private TextView otLayout2;
    private EditText vCardQty, notpadQty, filqty, oqty;
    /**
     * These hold the Base64 JPEG strings of captured photos, the item ids of the current parent or
     * sub selection, and the customer id from the arguments.
     */
    private String mVcardImage, mPresImage, mFileImage, mFileImageOne, mFileImageTwo, mFileImageThree, mOthersImage, mVcardImageTwo, mmItemID, udItemID,
            customerID;
    /**
     * Two-digit month from DateTimeUtils; it stays null until the month spinner reports a
     * selection.
     */
    private String monthValue;
    private ApiInterface apiInterface;
    private ProgressBar progressbar;
    private CheckBox doctorCheck, mpoCheck, amCheck, zmCheck;
    /**
     * Recipient flags sent to the server as "1" or "0". onCheckedChanged keeps them in step with
     * the four check boxes.
     */
    private String doctorCheckText = "0", mpoCheckText = "0", amCheckText = "0", zmCheckText = "0";
    /**
     * Absolute path of the temp file handed to the camera. createImageFile sets it and
     * onActivityResult reads it back.
     */
    private String imageFilePath;
    /**
     * Request code for the camera activity result. The permission request also passes 100, but
     * permission results and activity results arrive through different callbacks, so the two do
     * not collide.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Full server item list, parents and children together. getSubList reads from it, so it is
     * empty until getPrintItemInfo succeeds.
     */
    private List<FacilityCategoryInfo> allList = new ArrayList<>();
    private SearchableSpinner subSpinner;
    private RelativeLayout mOtLayout3, nRLayout2;

    /**
     * Request type codes. bindFacilityCategoryInfoData writes the literal "C", which equals
     * CREATE.
     */
    private static final String CREATE = "C", UPDATE = "U", DELETE = "D", APPROVE = "A";

    /**
     * Callback for the host, fired after a save the server accepts. Register it with
     * init(OnSuccessListener) before the dialog can save.
     */
    public interface OnSuccessListener {
        void onSuccessfulSave();
    }

    /**
     * Maps each box state to "1" or "0"; ids not in the switch are ignored. The flags are read
     * only when the request is built, so they reflect the boxes at the moment of sending.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.doctor_check:
                if (isChecked) {
                    doctorCheckText = "1";
                } else
                    doctorCheckText = "0";
                break;
            case R.id.mpo_check:
                if (isChecked) {
                    mpoCheckText = "1";
                } else
                    mpoCheckText = "0";
                break;
            case R.id.am_check:
                if (isChecked) {
                    amCheckText = "1";
                } else
                    amCheckText = "0";
                break;
            case R.id.zm_check:
                if (isChecked) {
                    zmCheckText = "1";
                } else
                    zmCheckText = "0";
                break;
            default:
                break;
        }
    }

    /**
     * Call this before a save can complete. The success path calls listener.onSuccessfulSave(),
     * and a null listener throws there. The surrounding catch swallows that error, so the server
     * message dialog is never shown.
     */
    public void init(OnSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull turns a missing dialog or window into an immediate exception here, not a
        // later null dereference when the slide animation is set.
        Window window = Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow());
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every id that init(View) and onViewCreated look up, or the
        // matching field stays null.
        return inflater.inflate(R.layout.fragment_doctor_gift, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Adjust-pan shifts the activity window so the focused quantity field stays above the
        // keyboard, instead of resizing the layout.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onViewCreated(view, savedInstanceState);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Arguments are required: without a bundle requireNonNull throws. A missing DOCTOR_ID
        // leaves customerID null, and later requireNonNull checks on it throw.
        Bundle bundle = Objects.requireNonNull(getArguments());
        customerID = bundle.getString("DOCTOR_ID");
        // init must run before setListener and loadMonth, because both dereference the widget
        // fields it fills.
        init(view);
        setListener();
        MaterialButton save = view.findViewById(R.id.sendButton);
        ImageButton close = view.findViewById(R.id.closeButton);
        DateTimeUtils.loadMonth(monthSpinner, getActivity());

        close.setOnClickListener(this);
        save.setOnClickListener(this);
        // The fetch starts last, so the widgets and listeners are ready when the asynchronous
        // response fills parentSpinner.
        getPrintItemInfo();
    }

    /**
     * Every listener is this fragment; the photo slots, check boxes and all three spinners route
     * through the id switches below.
     */
    private void setListener() {
        doctorCheck.setOnCheckedChangeListener(this);
        mpoCheck.setOnCheckedChangeListener(this);
        amCheck.setOnCheckedChangeListener(this);
        zmCheck.setOnCheckedChangeListener(this);

        vCardImage.setOnClickListener(this);
        vCardImageTwo.setOnClickListener(this);
        presImage.setOnClickListener(this);
        fileImage.setOnClickListener(this);
        fileImage1.setOnClickListener(this);
        fileImage3.setOnClickListener(this);
        fileImage2.setOnClickListener(this);
        othersImage.setOnClickListener(this);

        monthSpinner.setOnItemSelectedListener(this);
        parentSpinner.setOnItemSelectedListener(this);
        subSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Only looks up views. Section visibility stays as the layout defines it until the parent
     * spinner reports a selection.
     */
    private void init(View view) {
        subSpinner = view.findViewById(R.id.subSpinner);
        progressbar = view.findViewById(R.id.progressbar);
        vCardImage = view.findViewById(R.id.vCardImage);
        vCardImageTwo = view.findViewById(R.id.vCardImageTwo);
        presImage = view.findViewById(R.id.pres_image);
        fileImage = view.findViewById(R.id.fileImage);
        fileImage1 = view.findViewById(R.id.fileImage1);
        fileImage2 = view.findViewById(R.id.fileImage2);
        fileImage3 = view.findViewById(R.id.fileImage3);
        othersImage = view.findViewById(R.id.others_image);
        parentSpinner = view.findViewById(R.id.parentSpinner);
        monthSpinner = view.findViewById(R.id.monthSpinner);
        otLayout2 = view.findViewById(R.id.otLayout2);
        doctorCheck = view.findViewById(R.id.doctor_check);
        mpoCheck = view.findViewById(R.id.mpo_check);
        amCheck = view.findViewById(R.id.am_check);
        zmCheck = view.findViewById(R.id.zm_check);

        mVcardLayout1 = view.findViewById(R.id.vCardLayout);
        mVcardLayout2 = view.findViewById(R.id.vLayout2);
        mNLayout1 = view.findViewById(R.id.nLayout1);
        nRLayout2 = view.findViewById(R.id.nRLayout2);
        mFileLayout1 = view.findViewById(R.id.fLayout1);
        mFileLayout2 = view.findViewById(R.id.fLayout2);
        mOtLayout1 = view.findViewById(R.id.otLayout1);
        mOtLayout3 = view.findViewById(R.id.otLayout3);

        filqty = view.findViewById(R.id.fileQty);
        notpadQty = view.findViewById(R.id.notQty);
        vCardQty = view.findViewById(R.id.vQty);
        oqty = view.findViewById(R.id.Oqty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the resize is
        // skipped. Otherwise the window is stretched to full width and height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = Objects.requireNonNull(dialog.getWindow());
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code passed by isPermissionGranted. On grant the camera opens at once for the
        // slot already stored in imageFlag, so the user does not have to tap the photo again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request code, or a cancelled capture, shows the cancelled toast. On success
        // the photo is read from imageFilePath rather than from the intent, because EXTRA_OUTPUT
        // told the camera to write to that file.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ImageCompressor imageCompressor = new ImageCompressor();
            // The preview and the Base64 string both come from the path compressImage returns, not
            // from the original capture file.
            String compressedPath = imageCompressor.compressImage(imageFilePath, getActivity());
            Bitmap bitmap = BitmapFactory.decodeFile(compressedPath);
            setImageToView(bitmap);
        } else {
            Toast.makeText(getActivity(), "Image Capture Cancelled!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at once if the camera permission is held or the SDK is below 23, where
     * permissions are granted at install. Otherwise it starts the runtime request and returns
     * false, leaving onRequestPermissionsResult to open the camera.
     */
    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. A failure shows either an inline
     * error with focus moved to the field, or a toast. isShown is true only when the view and all
     * its ancestors are visible, so only the section revealed by the spinners is checked. A photo
     * counts as taken when its ImageView holds a drawable.
     */
    private void checkValidation() {
        String vCardQtyString = vCardQty.getText().toString().trim();
        String notPadQtyString = notpadQty.getText().toString().trim();
        String fileQtyString = filqty.getText().toString().trim();
        String othersQtyString = oqty.getText().toString().trim();

        if (vCardQty.isShown() && TextUtils.isEmpty(vCardQtyString)) {
            vCardQty.setError("Please Give Visiting Card Quantity");
            vCardQty.requestFocus();
        } else if (mVcardLayout2.isShown() && vCardImage.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take V. card Image One");
        } else if (mVcardLayout2.isShown() && vCardImageTwo.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take V. card Image Two");

        } else if (notpadQty.isShown() && TextUtils.isEmpty(notPadQtyString)) {
            notpadQty.setError("Please Give NotePad Quantity");
            notpadQty.requestFocus();
        } else if (mNLayout1.isShown() && presImage.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take Prescription Pad Image");
        } else if (filqty.isShown() && TextUtils.isEmpty(fileQtyString)) {
            filqty.setError("Please Give File Quantity");
            filqty.requestFocus();
        } else if (mFileLayout2.isShown() && fileImage.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take file Image One");
        } else if (mFileLayout2.isShown() && fileImage1.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take file Image Two");
        } else if (mFileLayout2.isShown() && fileImage2.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take file Image Three");
        } else if (mFileLayout2.isShown() && fileImage3.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please take file Image Four");

        } else if (oqty.isShown() && TextUtils.isEmpty(othersQtyString)) {
            oqty.setError("Please Give Others Quantity");
            oqty.requestFocus();
        } else if (othersImage.isShown() && othersImage.getDrawable() == null) {
            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Take Others Image");


        } else
            // A request for someone other than the current user needs a return benefit first
            if (!Objects.requireNonNull(customerID).equals(PrefUtils.getreqById(getActivity()))) {
                // The benefit dialog's callback sends the requisition only when at least one
                // benefit was chosen. An empty list sends nothing and shows no message.
                DoctorReturnBenefit.showDoctorReturnBenefitDialog(getActivity(), list -> {
                    Log.d("TAG", "onClick: " + list.size());
                    if (!list.isEmpty())
                        sendPrintingMaterials(bindFacilityCategoryInfoData(), list);
                });
            } else {
                // The user's own request carries no benefits, so an empty list is passed.
                // sendPrintingMaterials also skips the benefit post for this case.
                sendPrintingMaterials(bindFacilityCategoryInfoData(), new ArrayList<>());
            }


    }

    /**
     * Builds the request from the current selection. Ids and month come from fields the spinners
     * set, and the switch on spinnerPosition picks the quantity field and the Base64 strings for
     * image slots one to four. An index above 3 matches no case, so quantity and images one to
     * four stay unset. Fields this screen does not collect are sent as "0" or empty strings.
     */
    private FacilityCategoryInfo bindFacilityCategoryInfoData() {
        FacilityCategoryInfo info = new FacilityCategoryInfo();
        info.setCgPrintMaterialReqId("0");
        info.setAreaCustomerId("0");
        info.setMpoCustomerId("0");
        // The customer goes in as the market customer code. The user's own id from PrefUtils is
        // sent below as both the MPO code and the creator.
        info.setMktCustomerCode(customerID);
        info.setUdItemNo(udItemID);
        info.setMmItemId(mmItemID);
        info.setFacilityYYMM(monthValue);

        // Cases follow the parent spinner index. For example, index 2 sends the visiting card
        // quantity with its two photos and blanks images three and four, while index 0 sends all
        // four file photos.
        switch (spinnerPosition) {
            case 2:
                info.setItemQty(vCardQty.getText().toString());
                info.setImageOne(mVcardImage);
                info.setImageTwo(mVcardImageTwo);
                info.setImageThree("");
                info.setImageFour("");
                break;
            case 1:
                info.setItemQty(notpadQty.getText().toString());
                info.setImageOne(mPresImage);
                info.setImageTwo("");
                info.setImageThree("");
                info.setImageFour("");
                break;
            case 0:
                info.setItemQty(filqty.getText().toString());
                info.setImageOne(mFileImage);
                info.setImageTwo(mFileImageOne);
                info.setImageThree(mFileImageTwo);
                info.setImageFour(mFileImageThree);
                break;
            case 3:
                info.setItemQty(oqty.getText().toString().trim());
                info.setImageOne(mOthersImage);
                info.setImageTwo("");
                info.setImageThree("");
                info.setImageFour("");
                break;
        }

        info.setImageFive("");
        info.setImageSix("");
        info.setEmployeeId("0");
        info.setMpoCode(PrefUtils.getreqById(getActivity()));
        info.setWorkAreaCode("0");
        info.setRequestType("C");
        info.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
        info.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        info.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        info.setCustomerFlag(doctorCheckText);
        info.setMpoFlag(mpoCheckText);
        info.setAmFlag(amCheckText);
        info.setZmFlag(zmCheckText);

        return info;
    }

    /**
     * Stores the photo in the slot chosen by imageFlag. The bitmap goes to the ImageView, which
     * checkValidation tests, and its Base64 form goes to the string bindFacilityCategoryInfoData
     * sends. A flag outside 0 to 7 drops the photo.
     */
    private void setImageToView(Bitmap myBitmap) {
        switch (imageFlag) {
            case 0:
                vCardImage.setImageBitmap(myBitmap);
                mVcardImage = getBase64String(myBitmap);
                break;
            case 1:
                vCardImageTwo.setImageBitmap(myBitmap);
                mVcardImageTwo = getBase64String(myBitmap);
                break;
            case 2:
                presImage.setImageBitmap(myBitmap);
                mPresImage = getBase64String(myBitmap);
                break;
            case 3:
                fileImage.setImageBitmap(myBitmap);
                mFileImage = getBase64String(myBitmap);
                break;
            case 4:
                fileImage1.setImageBitmap(myBitmap);
                mFileImageOne = getBase64String(myBitmap);
                break;
            case 5:
                fileImage2.setImageBitmap(myBitmap);
                mFileImageTwo = getBase64String(myBitmap);
                break;
            case 6:
                fileImage3.setImageBitmap(myBitmap);
                mFileImageThree = getBase64String(myBitmap);
                break;
            case 7:
                othersImage.setImageBitmap(myBitmap);
                mOthersImage = getBase64String(myBitmap);
                break;
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, then as Base64 with the DEFAULT flag, which
     * wraps the output with line breaks every 76 characters.
     */
    public static String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE. The output file is created first, so
     * imageFilePath is set before the camera starts. If creating it throws IOException, the error
     * is printed and the camera is not launched.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                Uri photoURI = null;
                // Up to Lollipop a plain file Uri is passed. Later versions get a content Uri from
                // FileProvider, whose authority, package name plus ".provider", must match the
                // provider declared in the manifest.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    photoURI = Uri.fromFile(photoFile);
                } else {
                    photoURI = FileProvider.getUriForFile(Objects.requireNonNull(getActivity()),
                            getActivity().getPackageName() + ".provider", photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The prefix is IMG_ followed by the local time as yyyyMMdd_HHmmss and an underscore.
     * createTempFile adds unique digits before .jpg, so two shots in the same second still get
     * separate files in the app's external Pictures directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = Objects.requireNonNull(getActivity()).getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Clears every quantity field and photo preview. Because checkValidation looks at the
     * drawables, the next request must retake its photos.
     */
    private void resetData() {
        mOthersImage = "";
        oqty.setText("");
        filqty.setText("");
        vCardQty.setText("");
        notpadQty.setText("");
        vCardImage.setImageDrawable(null);
        vCardImageTwo.setImageDrawable(null);
        presImage.setImageDrawable(null);
        othersImage.setImageDrawable(null);
        fileImage2.setImageDrawable(null);
        fileImage.setImageDrawable(null);
        fileImage1.setImageDrawable(null);
        fileImage3.setImageDrawable(null);
    }

    /**
     * Keeps top-level items, those whose parent id is empty or "0", in server order; their indexes
     * become spinnerPosition. getParentItemId must not return null here, because isEmpty is called
     * on it.
     */
    private List<FacilityCategoryInfo> getFilteredList(List<FacilityCategoryInfo> list) {
        List<FacilityCategoryInfo> newList = new ArrayList<>();
        for (FacilityCategoryInfo item : list) {
            if (item.getParentItemId().isEmpty() || item.getParentItemId().equals("0")) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Collects from allList the items whose parent id equals "32". An empty allList gives an empty
     * sub spinner.
     */
    private List<FacilityCategoryInfo> getSubList() {
        List<FacilityCategoryInfo> list = new ArrayList<>();
        for (FacilityCategoryInfo info : allList) {
            if (info.getParentItemId().equals("32")) {
                list.add(info);
            }
        }
        return list;
    }


    /**
     * Close dismisses the dialog and empties allList. Each photo tap first stores its slot in
     * imageFlag, then opens the camera only if permission is already held. Exceptions from either
     * step are printed and ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton:
                checkValidation();
                break;
            case R.id.closeButton:
                dismiss();
                allList.clear();
                break;
            case R.id.vCardImage:
                imageFlag = 0;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.vCardImageTwo:
                imageFlag = 1;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pres_image:
                imageFlag = 2;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fileImage:
                imageFlag = 3;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fileImage1:
                imageFlag = 4;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fileImage2:
                imageFlag = 5;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fileImage3:
                imageFlag = 6;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.others_image:
                imageFlag = 7;
                try {
                    if (isPermissionGranted()) {
                        openCameraIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.parentSpinner:
                // getSelectedItemPosition equals the position argument here. The item ids are
                // taken even for index 3, and a later sub spinner pick replaces them.
                spinnerPosition = parentSpinner.getSelectedItemPosition();
                FacilityCategoryInfo info = (FacilityCategoryInfo) parent.getItemAtPosition(position);
                mmItemID = info.getMmItemId();
                udItemID = info.getUd_itemno();
                if (spinnerPosition == 2) {
                    mVcardLayout2.setVisibility(View.VISIBLE);
                    mVcardLayout1.setVisibility(View.VISIBLE);
                    mFileLayout1.setVisibility(View.GONE);
                    mFileLayout2.setVisibility(View.GONE);
                    mNLayout1.setVisibility(View.GONE);
                    nRLayout2.setVisibility(View.GONE);
                    mOtLayout1.setVisibility(View.GONE);
                    mOtLayout3.setVisibility(View.GONE);
                    subSpinner.setVisibility(View.GONE);
                } else if (spinnerPosition == 1) {
                    mVcardLayout2.setVisibility(View.GONE);
                    mVcardLayout1.setVisibility(View.GONE);
                    mFileLayout1.setVisibility(View.GONE);
                    mFileLayout2.setVisibility(View.GONE);
                    mOtLayout1.setVisibility(View.GONE);
                    mOtLayout3.setVisibility(View.GONE);
                    mNLayout1.setVisibility(View.VISIBLE);
                    nRLayout2.setVisibility(View.VISIBLE);
                    subSpinner.setVisibility(View.GONE);
                } else if (spinnerPosition == 0) {
                    mVcardLayout2.setVisibility(View.GONE);
                    mVcardLayout1.setVisibility(View.GONE);
                    mNLayout1.setVisibility(View.GONE);
                    nRLayout2.setVisibility(View.GONE);
                    mOtLayout1.setVisibility(View.GONE);
                    mOtLayout3.setVisibility(View.GONE);
                    mFileLayout1.setVisibility(View.VISIBLE);
                    mFileLayout2.setVisibility(View.VISIBLE);
                    subSpinner.setVisibility(View.GONE);
                } else if (spinnerPosition == 3) {
                    mVcardLayout2.setVisibility(View.GONE);
                    mVcardLayout1.setVisibility(View.GONE);
                    mNLayout1.setVisibility(View.GONE);
                    nRLayout2.setVisibility(View.GONE);
                    mFileLayout1.setVisibility(View.GONE);
                    mFileLayout2.setVisibility(View.GONE);

                    mOtLayout1.setVisibility(View.GONE);
                    mOtLayout3.setVisibility(View.GONE);
                    // The others section stays hidden until the sub spinner reports a selection.
                    subSpinner.setVisibility(View.VISIBLE);
                    setSubSpinnerData();

                }
                else {
                    subSpinner.setVisibility(View.VISIBLE);

                    mVcardLayout2.setVisibility(View.GONE);
                    mVcardLayout1.setVisibility(View.GONE);
                    mNLayout1.setVisibility(View.GONE);
                    nRLayout2.setVisibility(View.GONE);
                    mFileLayout1.setVisibility(View.GONE);
                    mFileLayout2.setVisibility(View.GONE);
                    mOtLayout1.setVisibility(View.GONE);
                    mOtLayout3.setVisibility(View.GONE);
                }
                break;
            case R.id.monthSpinner:
                // The chosen month's display text is converted to the two-digit form that
                // bindFacilityCategoryInfoData sends as the facility month.
                monthValue = monthSpinner.getSelectedItem().toString();
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(monthValue);
                break;
            case R.id.subSpinner:
                // Picking a sub item shows the others section, labels it with the item name, and
                // replaces the parent's item ids with the sub item's, so the request names that
                // item.
                FacilityCategoryInfo info1 = (FacilityCategoryInfo) parent.getItemAtPosition(position);
                mVcardLayout2.setVisibility(View.GONE);
                mVcardLayout1.setVisibility(View.GONE);
                mNLayout1.setVisibility(View.GONE);
                nRLayout2.setVisibility(View.GONE);
                mFileLayout1.setVisibility(View.GONE);
                mFileLayout2.setVisibility(View.GONE);
                mOtLayout1.setVisibility(View.VISIBLE);
                mOtLayout3.setVisibility(View.VISIBLE);
                mmItemID = info1.getMmItemId();
                udItemID = info1.getUd_itemno();
                otLayout2.setText(String.format("Others :: %s", info1.getItems_name()));
                break;
        }


    }

    /**
     * Rebuilds the adapter from allList each time index 3 is chosen. ArrayAdapter shows each item
     * through its toString in spinner_row.
     */
    private void setSubSpinnerData() {
        Context context = Objects.requireNonNull(getActivity());
        List<FacilityCategoryInfo> subList = getSubList();
        ArrayAdapter<FacilityCategoryInfo> adapter = new ArrayAdapter<>(
                context, R.layout.spinner_row, subList);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        subSpinner.setAdapter(adapter);
    }

    /**
     * Shows the progress bar and posts the request. Only a successful response with a body closes
     * the dialog, resets the form, notifies the listener and shows the server message. Any other
     * response leaves the dialog open with its input intact.
     */
    private void sendPrintingMaterials(FacilityCategoryInfo info, List<DilHcpMedPharmTime> list) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<FacilityCategoryInfo> call = apiInterface.submitPrintingRequisition(info);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NotNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {
                    try {
                        FacilityCategoryInfo body = response.body();
                        if (response.isSuccessful() && body != null) {
                            // insertFlag is a boxed value, so it is null-checked before the
                            // comparison with 1.
                            if (body.getInsertFlag() != null && body.getInsertFlag() == 1) {
                                // The benefits are posted as a second request with the new
                                // requisition id. This handler does not wait for that request
                                // before dismissing.
                                if (!Objects.requireNonNull(customerID).equals(PrefUtils.getreqById(getActivity()))) {
                                    sendBenefitFromDoctor(list, body.getCgPrintMaterialReqId());
                                }
                            }
                            dismiss();
                            resetData();
                            listener.onSuccessfulSave();
                            Context context = Objects.requireNonNull(getActivity());
                            DialogUtils.showDialog(context, "Printing Requisition", Objects.requireNonNull(response.body()).getMessage());


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try in every response, so the bar is hidden even when the
                    // body is missing or a step threw.
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NotNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showDialog(getActivity(), "Printing Requisition", "Medicine Entry Failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates each chosen benefit in place with the requisition type "PM", the new requisition id,
     * the user and the customer, and zeroes the fields this flow does not use. It then posts the
     * whole list in one call. A null id becomes 0. A non-numeric id makes Long.parseLong throw
     * before anything is sent; that exception reaches the catch in sendPrintingMaterials' response
     * handler and skips its dismiss and listener steps.
     */
    private void sendBenefitFromDoctor(List<DilHcpMedPharmTime> benefitList, String requisitionMstId) {
        List<DilHcpMedPharmTime> list = new ArrayList<>();
        for (DilHcpMedPharmTime benefit : benefitList) {
            benefit.setRequisitionType("PM");
            benefit.setRequisitionMstID(Long.parseLong(requisitionMstId == null ? "0" : requisitionMstId));
            benefit.setUserCode(PrefUtils.getreqById(getActivity()));
            benefit.setUserRole(PrefUtils.getuserRole(getActivity()));
            benefit.setDilHcpReqId("0");
            benefit.setReqCustomerId("0");
            benefit.setDoctorId("0");
            benefit.setUdDoctorId(customerID);
            benefit.setDurationTypeId("");
            benefit.setFrequencyId("0");
            benefit.setNoOfDurationQty("0");
            benefit.setMonthTotalPresQty("0");
            benefit.setPharmacyFlag("0");
            list.add(benefit);
        }

        try {
            Call<String> call = apiInterface.submitDilDoctorPrsRxReqTime(list);
            APIHelper.enqueueWithRetry(call, 0, new Callback<String>() {
                @Override
                public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {
                    // Only hides the bar; the response content is not checked. A transport failure
                    // shows a toast instead.
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Doctor RX Medicine send failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done here; the last item ids and month keep their values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches all print items each time the view is created. On a non-empty success with the
     * fragment still attached, it stores the full list and fills the parent spinner with the
     * top-level items. For the user's own id it then forces index 2, the visiting card section,
     * and disables the spinner.
     */
    private void getPrintItemInfo() {
        Call<List<FacilityCategoryInfo>> call = apiInterface.getPrintItemInfo();
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful()) {
                    // getActivity is checked because the response can arrive after the dialog was
                    // dismissed and the fragment detached.
                    if (getActivity() != null && response.body() != null && !response.body().isEmpty()) {
                        allList = response.body();
                        Context context = Objects.requireNonNull(getActivity());
                        List<FacilityCategoryInfo> list = getFilteredList(response.body());
                        ArrayAdapter<FacilityCategoryInfo> adapter = new ArrayAdapter<>(
                                context, R.layout.spinner_row, list);
                        adapter.setDropDownViewResource(R.layout.spinner_row);
                        parentSpinner.setAdapter(adapter);

                        if (Objects.requireNonNull(customerID).equals(PrefUtils.getreqById(getActivity()))) {
                            // Changing the selection fires onItemSelected, which shows the
                            // visiting card layouts and records that item's ids.
                            parentSpinner.setSelection(2);
                            parentSpinner.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {
                call.cancel();
                // requireNonNull makes this throw if the fragment is already detached when the
                // failure arrives.
                DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Food medicine data not found");
            }
        });
    }
}

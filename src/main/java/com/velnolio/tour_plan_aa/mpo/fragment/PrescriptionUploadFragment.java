/*
 * Lets a user attach prescriptions to a chosen doctor and department and store the record locally,
 * either as camera photos or as a typed total count, depending on the prescription flag read from
 * preferences. On view creation it requests the camera permission if needed and loads the
 * department list through a loader, and onResume fills the doctor autocomplete from the customer
 * table. A capture writes to a temp file whose path is held in imageFilePath; onActivityResult
 * then compresses that file, converts it to Base64 and appends it to imageList, which the image
 * adapter displays. The upload button validates the doctor, the department and the mode-specific
 * input, builds an ImageUploadInfo and inserts it through PrescriptionDatabaseHandler, then resets
 * the form.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CustomerAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.adapter.PrescriptionImageAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DepartmentInfo;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionUploadFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener {
    private static final String TAG = "PrescriptionUploadFragm";
    private static final int GALLERY_SELECT_IMAGE_REQUEST_CODE = 300;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    private FloatingActionMenu mFloatingMenu;
    private RecyclerView mRecyclerView;
    private AutoCompleteTextView clientCode;
    private Spinner departmentSpinner;
    private PrescriptionImageAdapter mAdapter;
    /**
     * Holds the Base64 of the most recent capture; an empty string means no image has been
     * captured since the last save, which the upload check relies on in image mode.
     */
    private String compressedImage = "";
    /**
     * Shared with mAdapter, which displays it; cleared after a successful save.
     */
    private List<PresChildInfo> imageList = new ArrayList<>();
    private CustomerAutoCompletedAdapter autoCompletedAdapter;
    private List<DepartmentInfo> departmentInfoList = new ArrayList<>();
    /**
     * clientId and customerName are set together in onItemClick, and the text field must match
     * them exactly before a save is allowed; presFlag "1" selects image mode and "0" selects
     * quantity mode.
     */
    private String clientId, departmentId, presFlag, imageFilePath, customerName;
    /**
     * Both the original camera file and its compressed copy are recorded here, so a successful
     * save in image mode can delete all of them.
     */
    private List<String> capturedFiles = new ArrayList<>();
    /**
     * Index of the selected department; 0 is the inserted "Select Department" placeholder, so 0
     * blocks a save.
     */
    private int spinnerPosition;
    private DatabaseHandler db;
    private TextInputEditText presQty;
    private TextInputLayout presQtyLayout;

    public PrescriptionUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A builder with no detections set replaces the VM policy, so no StrictMode VM checks,
        // such as exposure of file URIs, are reported for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.prescription_upload_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        generatePermissionList();

        db = new DatabaseHandler(getActivity());
        mFloatingMenu = view.findViewById(R.id.fab_menu);
        departmentSpinner = view.findViewById(R.id.departmentID);
        FloatingActionButton cameraButton = view.findViewById(R.id.fab_camera);
        FloatingActionButton uploadButton = view.findViewById(R.id.fab_upload);
        mRecyclerView = view.findViewById(R.id.prescriptionImage);
        clientCode = view.findViewById(R.id.clientCode);
        presQtyLayout = view.findViewById(R.id.prescription_qty_layout);
        presQty = view.findViewById(R.id.prescription_qty);

        presFlag = PrefUtils.getPrescriptionFlag(Objects.requireNonNull(getActivity()));

        // "0" shows the quantity field; any other value hides it, and the screen then works only
        // with photos.
        if (presFlag.equalsIgnoreCase("0")) {
            presQtyLayout.setVisibility(View.VISIBLE);
        } else {
            presQtyLayout.setVisibility(View.GONE);
        }

        clientCode.setOnItemClickListener(PrescriptionUploadFragment.this);
        cameraButton.setOnClickListener(PrescriptionUploadFragment.this);
        uploadButton.setOnClickListener(PrescriptionUploadFragment.this);
        departmentSpinner.setOnItemSelectedListener(PrescriptionUploadFragment.this);
        // The adapter is built over imageList itself, so later additions to that list are what it
        // shows after notifyData.
        mAdapter = new PrescriptionImageAdapter(getActivity(), imageList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Starts the department request; onCreateLoader treats every id other than
        // PRESCRIPTION_IMAGE_UPLOAD as a department-list request.
        getLoaderManager().initLoader(Constants.GET_DEPARTMENT_LIST, null, this).forceLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so that customers added to the table in the meantime appear; a
        // null result leaves the previous adapter in place.
        List<CustomerInfo> customerInfoList = db.getAllCustomersInfo();

        if (customerInfoList != null) {
            // Suggestions appear after one typed character.
            clientCode.setThreshold(1);
            autoCompletedAdapter = new CustomerAutoCompletedAdapter(getActivity(), R.layout.prescription_upload_fragment, R.id.productCode, customerInfoList);
            clientCode.setAdapter(autoCompletedAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Initializing Permissions
            Map<String, Integer> perms = new HashMap<>();

            // Camera counts as granted unless a result says otherwise
            perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // grantResults is index-aligned with permissions, and each result overwrites the
            // seeded value; for example, permissions {CAMERA} with grantResults
            // {PERMISSION_DENIED} replaces the seed and triggers the toast.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Some Permission is Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();

        // Result code is RESULT_OK only if the user captures an Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // imageFilePath was set by createImageFile just before the camera was
                    // launched, so it names the file the camera wrote to; it is recorded before
                    // compression, so it is listed even if compression throws.
                    capturedFiles.add(imageFilePath);
                    ImageCompressor imageCompressor = new ImageCompressor();
                    // The compressed copy is a separate file and is also recorded, so both can be
                    // removed after the save.
                    String filePath1 = imageCompressor.compressImage(imageFilePath, activity);
                    capturedFiles.add(filePath1);
                    Bitmap thePic = BitmapFactory.decodeFile(filePath1);

                    PresChildInfo child = new PresChildInfo();
                    // The image travels as a Base64 string, and keeping it in compressedImage also
                    // marks that at least one photo exists.
                    compressedImage = DataConversion.getBase64String(thePic);
                    child.setImgUrl(compressedImage);
                    // The pattern yyyyMMddHHmmssSSS gives a 17-digit timestamp down to
                    // milliseconds.
                    String time_stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
                    child.setDateTaken(time_stamp);

                    mRecyclerView.removeAllViews();
                    imageList.add(child);
                    mAdapter.notifyData(imageList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to process captured image", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "cancelled image capture", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every result, including cancelled captures, so the floating menu does not stay
        // open after returning from the camera.
        if (mFloatingMenu.isOpened())
            mFloatingMenu.close(true);
    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == Constants.PRESCRIPTION_IMAGE_UPLOAD) {
            // Set before both kinds of request; onLoadFinished clears it when either one finishes.
            UserInteraction.setFlag(getActivity());
            ImageUploadInfo imageUploadInfo = new ImageUploadInfo();
            Gson gson = new Gson();
            imageUploadInfo.setClientId(clientId);
            // The upload request carries the client, the area values, the department and the
            // images in imageList, serialized by Gson into one JSON string.
            imageUploadInfo.setExeCode(PrefUtils.getareaExecId(Objects.requireNonNull(getActivity())));
            imageUploadInfo.setAreaCode(PrefUtils.getareaCode(getActivity()));
            imageUploadInfo.setMrCode(PrefUtils.getreqById(getActivity()));
            imageUploadInfo.setDepartmentId(departmentId);
            imageUploadInfo.setPresImages(imageList);

            return new DataFetching(getActivity(), "image_upload", gson.toJson(imageUploadInfo));
        } else {
            UserInteraction.setFlag(getActivity());
            // Any other id, including GET_DEPARTMENT_LIST, requests the department list.
            return new DataFetching(getActivity(), "get_department_item_list");
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        // Cleared first, so it is reset even when data is null or the response cannot be parsed.
        UserInteraction.clearFlag(getActivity());
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.PRESCRIPTION_IMAGE_UPLOAD);
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.GET_DEPARTMENT_LIST);
        if (data != null) {
            switch (loader.getId()) {
                case Constants.GET_DEPARTMENT_LIST:
                    departmentInfoList = new Gson().fromJson(data, new TypeToken<ArrayList<DepartmentInfo>>() {
                    }.getType());
                    // Gson returns null for an empty body, so the size falls back to 0 and the
                    // "Data Not Available" toast is shown.
                    int size = departmentInfoList != null ? departmentInfoList.size() : 0;

                    if (size > 0) {
                        // The placeholder at index 0 shifts every department by one, so spinner
                        // position k maps straight to departmentInfoList.get(k) in onItemSelected,
                        // and position 0 means nothing is chosen; the spinner shows each entry
                        // through its toString.
                        departmentInfoList.add(0, new DepartmentInfo("0", "Select Department"));
                        ArrayAdapter<DepartmentInfo> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, departmentInfoList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                        departmentSpinner.setAdapter(adapter);
                    } else {
                        DialogUtils.showToast(getActivity(), "Data Not Available");
                    }
                    break;

                case Constants.PRESCRIPTION_IMAGE_UPLOAD:
                    try {
                        JSONObject object = new JSONObject(data);
                        // getString throws JSONException when "status" is absent; that case is
                        // only printed, and no dialog is shown.
                        String status = object.getString("status");

                        // Only "true", in any letter case, counts as success; any other status
                        // shows the failure dialog.
                        if (status.equalsIgnoreCase("True")) {
                            DialogUtils.showDialog(getActivity(), "Data Upload Successful", "Prescription Data Upload Successful");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Upload Failed", "Prescription Data Upload Failed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_camera:
                openCameraIntent();
                break;

            case R.id.fab_gallery:
                choosePhotoFromGallery();
                break;

            case R.id.fab_upload:
                // The field must hold exactly the "name (id)" text written by onItemClick, so
                // typing or editing after choosing a suggestion fails this check; for example,
                // choosing name "Alpha" with id "17" requires the text "Alpha (17)".
                if (clientCode.getText().toString().length() == 0 || clientId == null
                        || !clientCode.getText().toString().equals(customerName + " (" + clientId + ")"))
                    clientCode.setError("Please Select Doctor");
                else if (spinnerPosition == 0) {
                    DialogUtils.showToast(getActivity(), "Please Select Department");
                } else if (presFlag.equalsIgnoreCase("0") && Objects.requireNonNull(presQty.getText()).toString().trim().length() == 0
                        || Objects.requireNonNull(presQty.getText()).toString().equalsIgnoreCase("0")) {
                    presQtyLayout.setErrorEnabled(true);
                    presQtyLayout.setError("Please Enter Total Prescription");
                    presQty.requestFocus();
                } else if (compressedImage.length() == 0 && presFlag.equalsIgnoreCase("1")) {
                    DialogUtils.showToast(getActivity(), "Please Select Prescription");
                } else {
                    // This timestamp marks the save itself, separate from each image's capture
                    // time.
                    String time_stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
                    ImageUploadInfo info = new ImageUploadInfo();
                    info.setClientId(clientId);
                    info.setExeCode(PrefUtils.getparentId(Objects.requireNonNull(getActivity())));
                    info.setAreaCode(PrefUtils.getareaCode(getActivity()));
                    info.setMrCode(PrefUtils.getreqById(getActivity()));
                    info.setDepartmentId(departmentId);
                    info.setDateTaken(time_stamp);
                    info.setClientName(customerName);

                    // Image mode sends the captured list, while quantity mode sends the single
                    // placeholder child from noImageList, so the record always carries at least
                    // one child.
                    if (presFlag.equalsIgnoreCase("1")) {
                        info.setPresImages(imageList);
                    } else {
                        info.setPresImages(noImageList());
                    }

                    if (presFlag.equalsIgnoreCase("0")) {
                        // The typed quantity is kept as text; image mode always stores "0".
                        info.setTotalPrescription(presQty.getText() != null ? presQty.getText().toString() : "0");
                    } else {
                        info.setTotalPrescription("0");
                    }

                    // The mode flag is saved with the record itself.
                    info.setImgrFg(presFlag);

                    PrescriptionDatabaseHandler dbHandler = PrescriptionDatabaseHandler.getInstance(Objects.requireNonNull(getActivity()));

                    // insertPresImage reports success as a boolean; on failure the form, images
                    // and files are all kept, so the user can try again.
                    if (dbHandler.insertPresImage(info)) {
                        DialogUtils.showDialog(getActivity(), getString(R.string.image_saved), "Prescription Image Saved Successfully");
                        imageList.clear();
                        compressedImage = "";
                        // Returning the spinner to the placeholder brings spinnerPosition back to
                        // 0 through onItemSelected, so the next save needs a new department
                        // choice.
                        departmentSpinner.setSelection(0);
                        if (clientCode.getText() != null) {
                            clientCode.getText().clear();
                        }
                        mRecyclerView.removeAllViews();

                        if (presFlag.equalsIgnoreCase("1")) {
                            // Files are deleted only after the record is stored; the record holds
                            // Base64 copies of the images, not the file paths.
                            for (String path : capturedFiles) {
                                deleteFiles(path);
                            }
                            capturedFiles.clear();
                        } else {
                            presQty.setText(null);
                        }
                    } else {
                        DialogUtils.showDialog(getActivity(), "Image Submission", "Prescription Image Save Failed");
                    }
                }
                break;
        }
    }

    /**
     * Builds the one-child list used in quantity mode: an empty image string and the current
     * millisecond timestamp.
     */
    private List<PresChildInfo> noImageList() {
        List<PresChildInfo> noImageList = new ArrayList<>();
        PresChildInfo child = new PresChildInfo();

        child.setImgUrl("");
        String time_stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        child.setDateTaken(time_stamp);

        noImageList.add(child);

        return noImageList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter check confirms that the click came from the doctor field's suggestion
            // list.
            if (parent.getAdapter() == clientCode.getAdapter()) {
                CustomerInfo info = new CustomerInfo();
                info.setAreaCode(autoCompletedAdapter.getItem(position).getClientCode());
                // The client code becomes clientId, and the name with the code in parentheses is
                // written back, so onClick can compare the field text against it.
                clientId = autoCompletedAdapter.getItem(position).getClientCode();

                autoCompletedAdapter.getItem(position).getClientType();
                customerName = autoCompletedAdapter.getItem(position).getClientName();
                clientCode.setText(customerName + " (" + clientId + ")");
            }
        } catch (Exception e) {
            // setText is the last step, so on any error the field text stays as it was, and the
            // error is only logged.
            Log.e(TAG, "onItemClick: " + e.getMessage());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.departmentID:
                // The selected position and the callback's position are the same here;
                // departmentId is read from the list at that index, which lines up because of the
                // placeholder added in onLoadFinished, and the placeholder gives "0".
                spinnerPosition = departmentSpinner.getSelectedItemPosition();
                departmentId = departmentInfoList.get(position).getDepartmentId();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Starts the system image picker under GALLERY_SELECT_IMAGE_REQUEST_CODE.
     */
    public void choosePhotoFromGallery() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, GALLERY_SELECT_IMAGE_REQUEST_CODE);
    }

    /**
     * Adds CAMERA to the list when it is not granted and returns whether a rationale should be
     * shown; when the permission is already granted it adds nothing and returns true.
     */
    private boolean addPermission(List<String> permissiosList) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissiosList.add(android.Manifest.permission.CAMERA);
            result = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA);
        }

        return result;
    }

    /**
     * Requests the permission on the activity only when addPermission put it in the list, so an
     * already granted camera causes no prompt.
     */
    public void generatePermissionList() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();

        if (!addPermission(permissionsList))
            permissionsNeeded.add("Camera");

        if (permissionsList.size() > 0)
            ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no camera app can handle the intent or when the temp file cannot be
        // created.
        if (pictureIntent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            if (photoFile != null) {
                final int x = Build.VERSION.SDK_INT;
                Uri photoURI;

                // API 21 and lower get a plain file URI; newer versions get a content URI from
                // FileProvider, whose authority is the package name plus ".provider" and must
                // match the provider declared for the app.
                if (x <= 21) {
                    photoURI = Uri.fromFile(photoFile);
                } else {
                    photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile);
                }

                // The camera writes the full image to this URI instead of returning a thumbnail,
                // which is why onActivityResult reads the file at imageFilePath rather than the
                // returned intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // This is the app-specific external pictures directory; createTempFile adds a unique
        // number between the prefix and ".jpg", so captures within the same second do not collide.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path for compression and later deletion
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    public void deleteFiles(String filePath) {
        // A null path becomes empty, which names no existing file, so no command runs.
        if (filePath == null)
            filePath = "";

        File f = new File(filePath);
        if (f.exists()) {
            // Removal runs rm -r as a separate process; an IOException from starting it is caught
            // and ignored.
            String cmd = "rm -r " + filePath;
            Runtime run = Runtime.getRuntime();
            try {
                run.exec(cmd);
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }
}

/*
 * Captures photos of daily notes with the camera, shows them in a list and saves them as one batch
 * to the local notes database. A camera tap checks the permission, then starts the capture intent
 * with a file this fragment created. The result handler compresses that file, encodes it as Base64
 * and adds it to the pending list. The upload tap wraps the list in a master record with user
 * details and a timestamp, inserts it, and on success empties the list.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.DailyActivityImageAdapter;
import com.velnolio.tour_plan_aa.common.model.DailyNotesChdInfo;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FragmentNotesActivity extends Fragment implements View.OnClickListener  {

    private RecyclerView mRecyclerView;
    private FloatingActionMenu mFloatingMenu;

    /**
     * Pending captures not yet saved. The adapter is built on this same list, and each capture
     * appends to it.
     */
    private List<DailyNotesChdInfo> mChildInfoList;

    /**
     * imageFilePath is set by createImageFile and read when the camera returns. compressedImage
     * keeps only the latest Base64 image and is used to check whether anything was captured.
     */
    private String imageFilePath, compressedImage;

    private DailyActivityImageAdapter mAdapter;


    /**
     * The same code is used both for the permission request and for the camera activity result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.activity_daily, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new empty list is created each time the view is created, so captures from a destroyed
        // view are not carried over.
        mChildInfoList = new ArrayList<>();

        com.github.clans.fab.FloatingActionButton mCameraFab =
                view.findViewById(R.id.fab_camera);
        com.github.clans.fab.FloatingActionButton mUploadFab =
                view.findViewById(R.id.fab_upload);


        mRecyclerView = view.findViewById(R.id.dailyNoteImage);
        mFloatingMenu = view.findViewById(R.id.fab_menu);


        mCameraFab.setOnClickListener(this);
        mUploadFab.setOnClickListener(this);


        mAdapter = new DailyActivityImageAdapter(getActivity(),mChildInfoList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            // The camera opens only if the single requested permission was granted. An empty
            // result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED

            ) {

                openCameraIntent();


            } else {
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result leads to the cancelled toast below, including a capture the user backed
        // out of.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            ImageCompressor imageCompressor = new ImageCompressor();
            // The full-size photo at imageFilePath is compressed first. The smaller file is then
            // decoded and Base64-encoded for storage.
            String filepath = imageCompressor.compressImage(imageFilePath, getActivity());

            Bitmap bitmap = BitmapFactory.decodeFile(filepath);

            DailyNotesChdInfo dailyNotesChdInfo = new DailyNotesChdInfo();

            compressedImage = DataConversion.getBase64String(bitmap);
            dailyNotesChdInfo.setNoteImage(compressedImage);
            // The capture time down to milliseconds becomes the entry's label in the form "Image
            // <time>.jpg".
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                    Locale.getDefault()).format(new Date());
            dailyNotesChdInfo.setEntryTimestamp("Image "+date+".jpg");


            mRecyclerView.removeAllViews();

            // The new entry is appended to the shared list and the adapter is refreshed with it.
            mChildInfoList.add(dailyNotesChdInfo);
            mAdapter.notifyData(mChildInfoList);

        } else {
            Toast.makeText(getActivity(), "Cancelled Image Capture", Toast.LENGTH_SHORT).show();
        }

        // The floating menu is closed after any result, whether the capture succeeded or not.
        if (mFloatingMenu.isOpened()) {
            mFloatingMenu.close(true);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fab_camera:

                // When the permission is missing, isPermissionGranted starts a request instead.
                // The camera then opens from onRequestPermissionsResult.
                if (isPermissionGranted()) {
                    openCameraIntent();
                }
                break;
            case R.id.fab_upload:

                // replaceNull lets a null compressedImage pass the length check. The batch is
                // saved only after at least one capture since the last successful save.
                if(DataConversion.replaceNull(compressedImage).length()==0){

                    DialogUtils.showToast(Objects.requireNonNull(getActivity()),"Please Capture Notes Image!");

                }else{

                    String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                            Locale.getDefault()).format(new Date());

                    // The master record gets its own timestamp at save time, separate from the
                    // time stamped on each capture.
                    DailyNotesMstInfo dailyNotesMstInfo=new DailyNotesMstInfo();
                    dailyNotesMstInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    dailyNotesMstInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    dailyNotesMstInfo.setEntryTimestampMst(date);
                    dailyNotesMstInfo.setDailyNotesChdInfos(mChildInfoList);
                    DailyNotesDatabaseHandler mDatabase = DailyNotesDatabaseHandler.getInstance(getActivity());
                    // On failure the pending list and compressedImage are kept, so the user can
                    // tap upload again.
                    boolean isSave=mDatabase.insertDailyNotesImage(dailyNotesMstInfo);
                    if(isSave){

                        DialogUtils.showDialog(getActivity(),getString(R.string.image_saved),"Daily Notes Saved Successfully");
                        // After a successful save the list, the latest image and the displayed
                        // rows are all reset, so the next tap needs a new capture.
                        mChildInfoList.clear();
                        compressedImage = null;
                        mAdapter.notifyData(mChildInfoList);
                        mRecyclerView.removeAllViews();

                    }else{

                        DialogUtils.showDialog(getActivity(),"Image Saved","Daily Notes Image Saved Failed");
                    }


                }
                break;

        }


    }

    /**
     * Nothing happens when no app can handle the capture intent. The photo is written to the file
     * created here, not returned in the result intent.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            File imageFile = null;
            // If the file cannot be created, the error is printed and the camera is not started.
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Uri imageUri;
            // API 21 and lower get a plain file URI. Newer versions get a content URI from
            // FileProvider, whose authority (package name plus ".provider") must match a provider
            // the app declares.
            if (Build.VERSION.SDK_INT <= 21) {
                imageUri = Uri.fromFile(imageFile);
            } else {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    private File createImageFile() throws IOException {
        String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + "_";
        File storageDir = Objects.requireNonNull(getActivity()).getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile adds a unique part between the "IMG_<time>_" prefix and ".jpg". The file
        // goes in the app-specific pictures directory.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);


        // The path is stored in a field because the camera result does not carry it back.
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }


    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                // This starts an asynchronous request and returns false, so the caller does
                // nothing yet. The outcome arrives in onRequestPermissionsResult.
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }


}

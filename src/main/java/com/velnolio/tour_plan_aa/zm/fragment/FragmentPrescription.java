/*
 * Shows image and prescription status records for a chosen field user and date range, and opens a
 * tapped record's images in a full-screen swipeable viewer. The three spinners are filled from the
 * local DatabaseHandler according to the role prefix stored in PrefUtils. Choosing a ZM refills
 * the AM spinner and choosing an AM refills the MPO spinner, clearing the lower choices each time.
 * The search button copies the most specific chosen code into userCode and goes through
 * startLoader, which checks connectivity before requesting the list. Tapping a row stores its id
 * in parentId, fetches that prescription into uploadedItemInfos, and then builds the pager dialog
 * that reads that list. Each request sets the UserInteraction flag and shows the progress bar, and
 * every callback path clears the flag again, including when the fragment has been detached.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.exe.fragment.DatePickerForSchedulStatus;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.adapter.ZmImageAdapter;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmReportImageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for all three spinners, for the two date fields and search button, and for
 * row taps coming back from ZmImageAdapter.
 */
public class FragmentPrescription extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, ZmImageAdapter.ZmOnClickListener {

    private Spinner spinnerZm, spinnerAm, spinnerMpo;
    private TextView fromDate, toDate;
    private ProgressBar progressbar;
    private RecyclerView recyclerView;

    /**
     * Code sent with the status request. It is null until the search button sets it, so the first
     * load from onViewCreated falls back to PrefUtils.getreqById.
     */
    private String userCode;
    /**
     * Starts as an empty string rather than null, so a search with no ZM chosen still reaches the
     * ZM branch in onClick. The empty code then makes the request fall back to
     * PrefUtils.getreqById.
     */
    private String userCodeZm = "";
    /**
     * Null means no AM is chosen under the current ZM. onItemSelected resets it when the ZM
     * changes.
     */
    private String userCodeAm;
    private String userCodeMpo;

    private DatabaseHandler db;
    private ApiInterface apiInterface;
    /**
     * Id of the tapped row. onItemClick sets it just before getPrescriptionViewInfos reads it.
     */
    private String parentId;
    /**
     * Replaced on each successful prescription response and read by TouchImageAdapter. It must
     * therefore be set before showCustomDialog creates the pager.
     */
    private ArrayList<UploadedItemInfo> uploadedItemInfos;

    /**
     * These placeholders serve as both the label and the code of a spinner's first entry. onClick
     * compares the stored codes against them to tell that nothing real is chosen.
     */
    private static final String SELECT_ZM = "Select ZM";
    private static final String SELECT_AM = "Select AM";
    private static final String SELECT_MPO = "Select MPO";
    private static final String DATA_NOT_AVAILABLE = "Data Not Available";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";

    public FragmentPrescription() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Created here, before onViewCreated runs the first startLoader, which needs this client.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return inflater.inflate(R.layout.fragment_zm_image_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened before loadSpinnerData, which reads every spinner list from it.
        db = new DatabaseHandler(requireActivity());
        spinnerAm = view.findViewById(R.id.spinnerAm);
        spinnerMpo = view.findViewById(R.id.spinnerMpo);
        spinnerZm = view.findViewById(R.id.spinnerZm);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        recyclerView = view.findViewById(R.id.zmRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        ImageButton searchButton = view.findViewById(R.id.searchButton);

        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);
        spinnerMpo.setOnItemSelectedListener(this);

        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Spinners are filled before the first load. With userCode still null, that load uses the
        // PrefUtils code and the default dates.
        loadSpinnerData();
        startLoader();
    }

    /**
     * Builds the request from the two date TextViews and the current code, then shows the result
     * list or a toast. A new adapter is made for each non-empty response.
     */
    private void getImageStatusForMktUsers() {
        // Captured up front so the callbacks can still clear the flag after detach, when
        // requireActivity would throw.
        Activity activity = requireActivity();
        UserInteraction.setFlag(activity);
        progressbar.setVisibility(View.VISIBLE);
        String visitDate1 = fromDate.getText().toString();
        String visitDate2 = toDate.getText().toString();
        String requestUserCode = userCode;
        // An empty code counts as missing, which covers the empty userCodeZm case described above.
        if (requestUserCode == null || requestUserCode.isEmpty()) {
            requestUserCode = PrefUtils.getreqById(requireActivity());
        }
        // Without a picked date, yesterday is used
        if (visitDate1.equalsIgnoreCase("From Date")) {
            // The default is matched while the TextView still shows its label text. For example, a
            // run on the first day of a year yields the last day of the previous year, because
            // DAY_OF_YEAR arithmetic rolls the year.
            visitDate1 = getCalculatedDate("yyyy-MM-dd", -1);
        }
        if (visitDate2.equalsIgnoreCase("To Date")) {
            visitDate2 = getCalculatedDate("yyyy-MM-dd", -1);
        }
        Call<List<ZmReportImageInfo>> call = apiInterface.getImageStatusForMktUsers(requestUserCode, visitDate1, visitDate2);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ZmReportImageInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ZmReportImageInfo>> call, @NonNull Response<List<ZmReportImageInfo>> response) {
                // A detached fragment must not touch its views or requireActivity. The request is
                // only ended by clearing the flag on the captured activity.
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    List<ZmReportImageInfo> zmReportInfoList = response.body();
                    if (!zmReportInfoList.isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Passing the fragment as listener routes row taps to onItemClick.
                        ZmImageAdapter zmImageAdapter = new ZmImageAdapter(requireActivity(), zmReportInfoList, FragmentPrescription.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(zmImageAdapter);
                        zmImageAdapter.notifyDataSetChanged();
                    } else {
                        // Hides the list from a previous search so stale rows do not remain under
                        // the toast.
                        recyclerView.setVisibility(View.GONE);
                        DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                    }
                } else {
                    // An unsuccessful or empty-bodied response shows the same toast but leaves any
                    // earlier list visible.
                    DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                }
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }

            @Override
            public void onFailure(@NonNull Call<List<ZmReportImageInfo>> call, @NonNull Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }
        });
    }

    /**
     * Fetches the images for parentId. On success it opens the pager dialog; otherwise it shows a
     * dialog or toast.
     */
    private void getPrescriptionViewInfos() {
        Activity activity = requireActivity();
        UserInteraction.setFlag(activity);
        progressbar.setVisibility(View.VISIBLE);
        Call<UploadedItemInfo> call = apiInterface.getPrescriptionViewInfos(parentId);
        APIHelper.enqueueWithRetry(call, 0, new Callback<UploadedItemInfo>() {
            @Override
            public void onResponse(@NonNull Call<UploadedItemInfo> call, @NonNull Response<UploadedItemInfo> response) {
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The pager pages through the prescription's images.
                    uploadedItemInfos = response.body().getImageList() == null ? new ArrayList<>()
                            : new ArrayList<>(response.body().getImageList());
                    // The dialog opens even when the list is empty, and then shows no pages.
                    showCustomDialog();
                } else {
                    DialogUtils.showDialog(requireActivity(), "No Data Found", "No Prescription Info Found");
                }
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }

            @Override
            public void onFailure(@NonNull Call<UploadedItemInfo> call, @NonNull Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fromDate) {
            // An empty value under key "bundle" distinguishes this picker from the toDate call
            // below.
            showDatetime("");
        } else if (id == R.id.toDate) {
            showDatetime("toDate");
        } else if (id == R.id.searchButton) {
            // The most specific selected user wins: MPO, then AM, then ZM
            if (userCodeMpo != null && !userCodeMpo.equals(SELECT_MPO)) {
                userCode = userCodeMpo;
                startLoader();
            } else if (userCodeAm != null && !userCodeAm.equals(SELECT_AM)) {
                userCode = userCodeAm;
                startLoader();
            } else if (userCodeZm != null && !userCodeZm.equals(SELECT_ZM)) {
                userCode = userCodeZm;
                startLoader();
            } else {
                Toast.makeText(requireActivity(), "Please Select User Code!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * An inner class so it reads the fragment's current uploadedItemInfos. The list is read at
     * getCount time, not copied.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uploadedItemInfos.size();
        }

        /**
         * Decodes the entry's Base64 text (flag 0, the default alphabet) into a bitmap inside a
         * zoomable view. An empty string or any exception gives null, and no view is added.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            try {
                TouchImageView img = new TouchImageView(container.getContext());
                String base64img = uploadedItemInfos.get(position).getImgUrl();
                if (base64img.length() > 0) {
                    byte[] bytes = Base64.decode(base64img, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    img.setImageBitmap(bitmap);
                    // The pager needs the page view attached to the container. Returning the same
                    // object lets isViewFromObject match it.
                    container.addView(img, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    img = null;
                }
                return img;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Reverses the addView in instantiateItem. The object is the view returned there.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId();
        if (spinnerId == R.id.spinnerZm) {
            // The cast relies on the adapter set for this spinner holding ZmInfo. The AM and MPO
            // branches rely on the same for their types.
            ZmInfo zmInfo = (ZmInfo) parent.getItemAtPosition(position);
            userCodeZm = zmInfo.getUserCode();
            // An AM or MPO picked under the previous ZM no longer applies.
            userCodeAm = null;
            userCodeMpo = null;
            List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
            // The placeholder is added only with two or more entries. For example, 3 AMs give 4
            // items with "Select AM" first, while a single AM sits at position 0 and is chosen
            // directly.
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(SELECT_AM, SELECT_AM));
            }
            // An empty list leaves the previous adapter in place.
            if (!amInfoList.isEmpty()) {
                ArrayAdapter<AmInfo> regionalArrayAdapter = new ArrayAdapter<>(requireActivity(),
                        android.R.layout.simple_spinner_dropdown_item, amInfoList);

                spinnerAm.setAdapter(regionalArrayAdapter);
                regionalArrayAdapter.notifyDataSetChanged();
            }
            // Moves the lower spinners back to their first entry after the AM list changes.
            spinnerAm.setSelection(0);
            spinnerMpo.setSelection(0);
        } else if (spinnerId == R.id.spinnerAm) {
            AmInfo amInfo = (AmInfo) parent.getItemAtPosition(position);
            userCodeAm = amInfo.getUserCode();
            // An MPO picked under the previous AM no longer applies.
            userCodeMpo = null;
            List<ZmMpoInfo> zmMpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
            // Same rule as the AM list: a single MPO is chosen directly, and two or more get the
            // "Select MPO" header.
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            }
            if (!zmMpoInfoList.isEmpty()) {
                ArrayAdapter<ZmMpoInfo> regionalArrayAdapter = new ArrayAdapter<>(requireActivity(),
                        android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);

                spinnerMpo.setAdapter(regionalArrayAdapter);
                regionalArrayAdapter.notifyDataSetChanged();
            }
        } else if (spinnerId == R.id.spinnerMpo) {
            ZmMpoInfo zmMpoInfo = (ZmMpoInfo) parent.getItemAtPosition(position);
            userCodeMpo = zmMpoInfo.getUserCode();
        }
    }

    @Override
    public void onItemClick(ZmReportImageInfo zmReportImageInfo) {
        // Stores the row's id before fetching, since getPrescriptionViewInfos reads it from the
        // field.
        parentId = zmReportImageInfo.getClientFeedbackMstId();
        getPrescriptionViewInfos();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The role prefix decides which lists are loaded. The first branch covers GM, SM, DSM, ASM and
     * SZM, and any role not matched falls through to the final MPO-only branch.
     */
    private void loadSpinnerData() {
        List<ZmInfo> zmDataList = new ArrayList<>();
        List<AmInfo> amDataList = new ArrayList<>();
        List<ZmMpoInfo> mpoDataList = new ArrayList<>();
        String employeeId = PrefUtils.getreqById(requireActivity());
        String userRole = PrefUtils.getuserRole(requireActivity());
        if (userRole.startsWith("GM") || userRole.startsWith("SM") || userRole.startsWith("DSM") ||
                userRole.startsWith("ASM") || userRole.startsWith("SZM")) {
            // Full lists for these roles. Each list with one entry or fewer shows its own sync
            // toast, so up to three toasts can appear.
            zmDataList = db.getZmList();
            amDataList = db.getAmList();
            mpoDataList = db.getMpoList();
            if (zmDataList.size() > 1) {
                zmDataList.add(0, new ZmInfo(SELECT_ZM, SELECT_ZM));
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amDataList.size() > 1) {
                amDataList.add(0, new AmInfo(SELECT_AM, SELECT_AM));
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (mpoDataList.size() > 1) {
                mpoDataList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        } else if (userRole.startsWith("RSM")) {
            // Each level is derived from the one above: ZMs under the employee, AMs under those
            // ZMs, then MPOs under those AMs.
            zmDataList = db.getMktUsersZm(employeeId);
            amDataList = db.getMktUsersAmListByZmList(zmDataList);
            mpoDataList = db.getMktUsersMpoListByAmList(amDataList);
            if (zmDataList.size() > 1) {
                zmDataList.add(0, new ZmInfo(SELECT_ZM, SELECT_ZM));
            }
            if (amDataList.size() > 1) {
                amDataList.add(0, new AmInfo(SELECT_AM, SELECT_AM));
            }
            if (mpoDataList.size() > 1) {
                mpoDataList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            }
        } else if (userRole.startsWith("ZM")) {
            UserInfo userInfo = db.getMktUserInfos(employeeId);
            // The ZM list holds only the user's own entry. Its size is then 1, so the placeholder
            // check below never adds "Select ZM".
            zmDataList.add(0, new ZmInfo(employeeId, userInfo.getUserFullName()));
            amDataList = db.getMktUsersAm(employeeId);
            mpoDataList = db.getMktUsersMpoListByAmList(amDataList);
            if (zmDataList.size() > 1) {
                zmDataList.add(0, new ZmInfo(SELECT_ZM, SELECT_ZM));
            }
            if (amDataList.size() > 1) {
                amDataList.add(0, new AmInfo(SELECT_AM, SELECT_AM));
            }
            if (mpoDataList.size() > 1) {
                mpoDataList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            }
        } else if (userRole.startsWith("AM")) {
            UserInfo userInfo = db.getMktUserInfos(employeeId);
            // The ZM list stays empty here, so spinnerZm gets no adapter and only the user's own
            // AM entry and their MPOs are offered.
            amDataList.add(0, new AmInfo(employeeId, userInfo.getUserFullName()));
            mpoDataList = db.getMktUsersMpo(employeeId);
            if (zmDataList.size() > 1) {
                zmDataList.add(0, new ZmInfo(SELECT_ZM, SELECT_ZM));
            }
            if (amDataList.size() > 1) {
                amDataList.add(0, new AmInfo(SELECT_AM, SELECT_AM));
            }
            if (mpoDataList.size() > 1) {
                mpoDataList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            }
        } else {
            UserInfo userInfo = db.getMktUserInfos(employeeId);
            // Only the user's own entry is offered, so the MPO placeholder is never added.
            mpoDataList.add(0, new ZmMpoInfo(employeeId, userInfo.getUserFullName()));
            if (mpoDataList.size() > 1) {
                mpoDataList.add(0, new ZmMpoInfo(SELECT_MPO, SELECT_MPO));
            }
        }
        // Empty lists skip setAdapter, leaving that spinner without entries.
        if (!zmDataList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmArrayAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_dropdown_item, zmDataList);
            spinnerZm.setAdapter(zmArrayAdapter);
            zmArrayAdapter.notifyDataSetChanged();
        }
        if (!amDataList.isEmpty()) {
            ArrayAdapter<AmInfo> regionalArrayAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_dropdown_item, amDataList);

            spinnerAm.setAdapter(regionalArrayAdapter);
            regionalArrayAdapter.notifyDataSetChanged();
        }
        if (!mpoDataList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> regionalArrayAdapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_spinner_dropdown_item, mpoDataList);

            spinnerMpo.setAdapter(regionalArrayAdapter);
            regionalArrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the status list load goes through this connectivity check. The prescription fetch on
     * row tap does not.
     */
    private void startLoader() {
        if (NetworkUtils.isConnectingToInternet(requireActivity())) {
            getImageStatusForMktUsers();
        } else {
            Toast.makeText(requireActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only reports missing connectivity and issues no request.
     */
    private void startImageLoader() {
        if (!NetworkUtils.isConnectingToInternet(requireActivity())) {
            Toast.makeText(requireActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the date picker with the tag "datePicker". The argument string is the only thing that
     * differs between the from and to fields.
     */
    private void showDatetime(String bundelValue) {
        DatePickerForSchedulStatus newFragment = new DatePickerForSchedulStatus();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", bundelValue);
        newFragment.setArguments(bundle);
        newFragment.show(Objects.requireNonNull(requireActivity()).getSupportFragmentManager(),
                "datePicker");
    }

    /**
     * Creates a new full-screen dialog on each call. The pager adapter built here reads
     * uploadedItemInfos as it stands now.
     */
    private void showCustomDialog() {
        Dialog dialogBank = new Dialog(requireActivity(), R.style.FullScreenDialog);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.uploaded_prescription, null, false);
        dialogBank.setContentView(view);
        if (dialogBank.getWindow() != null) {
            dialogBank.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        ExtendedViewPager viewPager = view.findViewById(R.id.view_pager_data);
        viewPager.setAdapter(new TouchImageAdapter());
        dialogBank.show();
    }

    /**
     * Shifts today by the given number of days and formats the result in Locale.US. For example,
     * ("yyyy-MM-dd", -1) returns yesterday as year-month-day digits.
     */
    public String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}

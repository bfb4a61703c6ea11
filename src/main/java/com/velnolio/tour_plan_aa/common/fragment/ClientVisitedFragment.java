/*
 * Runs the disbursement screen for one client visit. It reads the client, schedule and client
 * coordinates from the fragment arguments, lets the user build a submission list of received
 * items, and then submits the visit. The send button and the menu item both call calculateDistance
 * when a connection is available. That method compares the last accepted device location with the
 * client location and shows a warning above 50 meters before the confirmation dialog. Confirming
 * starts the Sample_Provide_Send loader, and a successful StatusInfo triggers a background
 * location post, a notification loader and a relaunch of the client visit activity. Five toggle
 * buttons share the flag field to keep one category open in the bottom sheet.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ClientVisitActivity;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;
import com.velnolio.tour_plan_aa.common.model.SampleProvideInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.facility.adapter.DisbursementAdapter;
import com.velnolio.tour_plan_aa.facility.adapter.DisbursementSubmissionAdapter;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.DistanceCalculator;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.Repository;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ClientVisitedFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<String>,
        DisbursementAdapter.DoctorVisitHourListener, DisbursementSubmissionAdapter.OnItemSelectListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Log tag used by every Log call in this fragment and in its inner task.
     */
    private static final String TAG = "ClientVisitedFragment";
    /**
     * Title shared by every confirmation dialog, whether it opens directly from showDialog or
     * after the out-of-range warning.
     */
    public static final String CONFIRM_SUBMISSION = "Confirm Submission";
    private RecyclerView mRecyclerView;
    private ProgressBar progressbar;
    private EditText qty;
    private SearchableSpinner productSearch;
    private DatabaseHandler db;

    /**
     * Position of the selected product in productSearch, set in onItemSelected. The add button
     * treats 0 as "no product chosen".
     */
    private int spinnerPositon = 0;
    private String productCode;
    private String productName, clientId, clientName, scheduleID;
    /**
     * When set to 1, addDialog asks for an amount instead of a quantity. It is never changed from
     * 0 within this fragment.
     */
    private int categoryFlag = 0;
    private View mainView;
    private RecyclerView submissionRecycler;
    /**
     * Items queued for submission. The same list instance is handed to
     * DisbursementSubmissionAdapter, so edits here show after the adapter is notified. It is also
     * checked to word the confirmation message and is cleared after a successful submit.
     */
    private List<ReceivedItemInfo> submissionLIst;
    /**
     * mLatitude and mLongitude hold the client position taken from the arguments. mCurrentLat and
     * mCurrentLng hold the device position and stay null until getAddress accepts a fix.
     */
    private String mLatitude, mLongitude, mCurrentLng, mCurrentLat;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;

    LinearLayout clientVisitBottomSheet;
    private DisbursementSubmissionAdapter submissionAdapter;

    private ToggleButton category, foodMedicine, togglePrinting, generalMatrix, printMatrix;
    /**
     * Records which category toggle is open: 0 means none, and 1 to 5 map to category,
     * foodMedicine, togglePrinting, generalMatrix and printMatrix, as set in onCheckedChanged.
     */
    private int flag = 0;
    private TextView disburseTitle;

    /**
     * A location fix is requested on every start, so mCurrentLat and mCurrentLng may refresh each
     * time the screen returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        getAddress();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the send menu item appears.
        setHasOptionsMenu(true);
        getActivity().setTitle("Disbursement");
        mainView = inflater.inflate(R.layout.client_visited, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring waits until the view exists, because viewInit looks up every widget through
        // mainView.
        viewInit();

    }

    /**
     * Creates the database handle and location client, reads the visit arguments, binds the
     * widgets and attaches this fragment as their listener. getArguments() must be non-null and
     * carry the keys read below, or this method throws.
     */
    private void viewInit() {
        db = new DatabaseHandler(getActivity());
        //collect current location data
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        submissionLIst = new ArrayList<>();

        //get Target Data
        clientId = getArguments().getString("CLIENT_ID");
        clientName = getArguments().getString("CLIENT_NAME");
        scheduleID = getArguments().getString("SCH_ID");
        mLatitude = getArguments().getString("LAT");
        mLongitude = getArguments().getString("LNG");

        FloatingActionButton send = mainView.findViewById(R.id.sendButton);
        ImageButton add = mainView.findViewById(R.id.buttonAdd);
        qty = mainView.findViewById(R.id.productQty);
        progressbar = mainView.findViewById(R.id.progressbar);

        mRecyclerView = mainView.findViewById(R.id.availableRecycler);
        submissionRecycler = mainView.findViewById(R.id.submissionRecycler);
        productSearch = mainView.findViewById(R.id.productSearch);

        clientVisitBottomSheet = mainView.findViewById(R.id.bottom_sheet);
        disburseTitle = mainView.findViewById(R.id.disburse_title);

        //initial Bottom sheet as hidden
        controlBottomSheet(BottomSheetBehavior.STATE_HIDDEN);

        category = mainView.findViewById(R.id.category);
        foodMedicine = mainView.findViewById(R.id.foodMedicine);
        togglePrinting = mainView.findViewById(R.id.toggle_printing);
        generalMatrix = mainView.findViewById(R.id.generalMatrix);
        printMatrix = mainView.findViewById(R.id.printMatrix);

        category.setOnCheckedChangeListener(this);
        foodMedicine.setOnCheckedChangeListener(this);
        togglePrinting.setOnCheckedChangeListener(this);
        generalMatrix.setOnCheckedChangeListener(this);
        printMatrix.setOnCheckedChangeListener(this);


        send.setOnClickListener(this);
        productSearch.setOnItemSelectedListener(this);
        add.setOnClickListener(this);


        // Binds the submission adapter to the same submissionLIst instance that later add and
        // delete calls change.
        setupRecyclerViewData(submissionLIst);


    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.client_visit_menu, menu);
    }

    /**
     * The send menu item follows the same path as the floating send button. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == R.id.send_menu) {
            sendDisbursement();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendButton: {
                // Without a connection the tap does nothing and no dialog is shown.
                if (NetworkUtils.isConnectingToInternet(getActivity())) {
                    calculateDistance();
                }
                break;
            }

            case R.id.buttonAdd: {

                // A spinner position of 0 means no product is chosen, and an empty quantity field
                // is rejected before any object is built.
                if (spinnerPositon == 0) {
                    DialogUtils.showToast(getActivity(), "Please Select Product");
                } else if (qty.getText().toString().length() == 0) {
                    qty.setError("Please input Quantity");
                } else {
                    try {
                        UploadedProductInfos infos = new UploadedProductInfos();
                        infos.setProductCode(productCode);
                        infos.setProductQty(qty.getText().toString());
                        // The quantity field is cleared only after the info object has been
                        // filled. Any exception is caught and logged, so the field then keeps its
                        // text.
                        infos.setUserCode(PrefUtils.getreqById(getActivity()));
                        qty.setText("");
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: button add: " + e.getMessage());
                    }
                }

                break;
            }
        }
    }

    /**
     * Turns the four stored coordinate strings into doubles and gets the great-circle distance in
     * kilometers. It multiplies by 1000 to get meters and passes the result to showDialog. A
     * coordinate that ATICommonUtils.isStringEmpty reports as empty counts as 0.0. A string that
     * cannot be parsed is logged, and no dialog appears.
     */
    private void calculateDistance() {
        double currentLat, currentLng, clientLat, clientLng, distanceInMeters;
        try {
            currentLat = ATICommonUtils.isStringEmpty(mCurrentLat) ? 0.00 : Double.parseDouble(mCurrentLat);
            currentLng = ATICommonUtils.isStringEmpty(mCurrentLng) ? 0.00 : Double.parseDouble(mCurrentLng);
            clientLat = ATICommonUtils.isStringEmpty(mLatitude) ? 0.00 : Double.parseDouble(mLatitude);
            clientLng = ATICommonUtils.isStringEmpty(mLongitude) ? 0.00 : Double.parseDouble(mLongitude);
            DistanceCalculator d = new DistanceCalculator();
            // Worked example: a distance of 0.035 km becomes 35 meters, which goes straight to
            // confirmation. A distance of 0.12 km becomes 120 meters, which triggers the
            // out-of-range warning.
            distanceInMeters = 1000 * d.greatCircleInKilometers(currentLat, currentLng, clientLat, clientLng);
            showDialog(distanceInMeters);
        } catch (NumberFormatException e) {
            Log.e(TAG, "calculateDistance: " + e.getMessage());
        }
    }

    /**
     * The menu route into the same distance check that the send button uses.
     */
    private void sendDisbursement() {
        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            calculateDistance();
        }

    }

    /**
     * The limit is 50 meters and the check is strict, so exactly 50 still counts as in range.
     * Either branch ends at submitDialog, because the warning's OK button also opens it. The
     * message wording depends only on whether submissionLIst is empty.
     */
    private void showDialog(double distance_in_meters) {
        DistanceCalculator dc = new DistanceCalculator();
        if (distance_in_meters > 50) {
            String message = "You are out of range from client address. Your distance is : ";
            // The distance text is wrapped in a red font tag, and warningDialog renders the
            // message through Html.fromHtml.
            warningDialog(getActivity(), "Warning!", message + getColoredSpanned(dc.getValue(distance_in_meters)) + " meters.");

        } else {
            if (submissionLIst.isEmpty()) {
                submitDialog(getActivity(), CONFIRM_SUBMISSION, "Are you sure to Submit Visit without Sample Information?");
            } else {
                submitDialog(getActivity(), CONFIRM_SUBMISSION, "Are you sure to Submit Visit Information?");
            }
        }
    }

    /**
     * Returns HTML markup rather than a span. It only shows in color because the caller passes the
     * message through Html.fromHtml.
     */
    private String getColoredSpanned(String text) {
        return "<font color=#FF0000>" + text + "</font>";
    }


    /**
     * The spinner items must be ProductInfo objects, or this cast throws. Both productCode and
     * spinnerPositon are refreshed on every selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.productSearch: {
                productCode = ((ProductInfo) productSearch.getSelectedItem()).getProductCode();
                spinnerPositon = productSearch.getSelectedItemPosition();
                break;
            }

        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Called by DisbursementAdapter when an available item is picked. The item is appended, and
     * the submission adapter gets the new list along with the tapped index.
     */
    @Override
    public void onItemClick(ReceivedItemInfo receivedItemInfo, int index) {
        submissionLIst.add(receivedItemInfo);
        submissionAdapter.notifyData(submissionLIst, index);
    }

    /**
     * index is the row in submissionLIst, and receivedProductIndex is the matching cell in the
     * available grid. After the removal, rows from index onward are rebound so their positions
     * stay correct.
     */
    @Override
    public void onDeleteClick(ReceivedItemInfo receivedItemInfo, int index, int receivedProductIndex) {
        submissionLIst.remove(index);
        submissionAdapter.notifyItemRemoved(index);
        submissionAdapter.notifyItemRangeChanged(index, submissionLIst.size());
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, such as
        // one scrolled off screen. In that case the cell's enabled state and colors are left as
        // they are.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(receivedProductIndex);
        if (viewHolder == null) {
            return;
        }
        // Re-enables the grid cell and resets its two labels to a white background with the dark
        // green text color, so the item can be picked again.
        viewHolder.itemView.setEnabled(true);
        TextView productQty = viewHolder.itemView.findViewById(R.id.productQTY);
        productQty.setBackgroundColor(Color.WHITE);
        productQty.setTextColor(Color.parseColor("#063C08"));
        TextView productName = viewHolder.itemView.findViewById(R.id.productName);
        productName.setBackgroundColor(Color.WHITE);
        productName.setTextColor(Color.parseColor("#063C08"));
    }

    /**
     * Exits unless at least one of fine or coarse location permission is granted. It reads the
     * last known location asynchronously, so mCurrentLat and mCurrentLng may still be null when
     * the user taps send.
     */
    private void getAddress() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), location -> {
                    if (location == null) {
                        return;
                    }
                    // A fix is kept only if it reports no accuracy or an accuracy of 5 meters or
                    // better. For example, a 12-meter fix is ignored and the previous coordinates
                    // remain.
                    if (location.hasAccuracy() && location.getAccuracy() > 5) {
                        return;
                    }
                    mLastLocation = location;
                    mCurrentLat = String.valueOf(location.getLatitude());
                    mCurrentLng = String.valueOf(mLastLocation.getLongitude());
                })
                .addOnFailureListener(getActivity(), e -> Log.w(TAG, "getLastLocation:onFailure", e));
    }


    /**
     * Shows the out-of-range warning with a red title and an HTML message. OK moves on to the same
     * confirmation dialog as the in-range path, and cancel only dismisses.
     */
    public void warningDialog(Context c, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
        // set title
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
        ssBuilder.setSpan(
                foregroundColorSpan,
                0,
                title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        alertDialog.setTitle(ssBuilder);
        // set message
        alertDialog.setMessage(Html.fromHtml(message));
        alertDialog.setPositiveButton(c.getString(android.R.string.ok), (dialog, i) -> {
            if (submissionLIst.isEmpty()) {
                submitDialog(getActivity(), CONFIRM_SUBMISSION, "Are you sure to Submit Visit without Sample Information?");
            } else {
                submitDialog(getActivity(), CONFIRM_SUBMISSION, "Are you sure to Submit Visit Information?");
            }
        });
        alertDialog.setNegativeButton("cancel", (dialog, i) -> dialog.dismiss());

        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // getButton returns the buttons only after show() has created the dialog, so these color
        // changes must come after show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#009688"));
        negativeButton.setTextColor(Color.parseColor("#F08080"));
    }


    /**
     * Builds the submission adapter around the given list with this fragment as the item listener,
     * and attaches it with a vertical linear layout.
     */
    private void setupRecyclerViewData(List<ReceivedItemInfo> infos) {
        submissionAdapter = new DisbursementSubmissionAdapter(getActivity(), infos, this);
        submissionRecycler.setHasFixedSize(true);
        submissionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        submissionRecycler.setAdapter(submissionAdapter);
        submissionAdapter.notifyDataSetChanged();
    }


    /**
     * The OK button starts the submit loader with Constants.Sample_Provide_Send. forceLoad makes
     * it fetch right away instead of waiting for a content change. "Not Now" only dismisses.
     */
    public void submitDialog(Context c, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c, R.style.MyDialogTheme);
        // set title
        alertDialog.setTitle(title);
        // set message
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(c.getString(android.R.string.ok), (dialog, i) -> {
            getLoaderManager().initLoader(Constants.Sample_Provide_Send, null, this).forceLoad();
        });
        alertDialog.setNegativeButton("Not Now", (dialog, i) -> dialog.dismiss());
        alertDialog.create().show();
    }


    /**
     * Both branches show the progress bar and call UserInteraction.setFlag before returning a
     * DataFetching loader. onLoadFinished reverses both steps.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        // The visit payload carries only the schedule id and visit status "1", with empty
        // activity, reason and count fields, serialized as JSON for "send_sample_data".
        if (id == Constants.Sample_Provide_Send) {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(getActivity());
            SampleProvideInfo provideInfo = new SampleProvideInfo();
            provideInfo.setScheduleId(scheduleID);
            provideInfo.setActivities("");
            provideInfo.setReason("");
            provideInfo.setNoOfActivities("");
            provideInfo.setVisitStatus("1");
            return new DataFetching(getActivity(), "send_sample_data", new Gson().toJson(provideInfo));
        } else {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(getActivity());
            UserInfo userInfo = db.getNotificationInfoForParent(PrefUtils.getreqById(getActivity()));
            userInfo.setMessage("User " + PrefUtils.getreqById(getActivity()) + " visited now Client " + clientName + " (" + clientId + ")" + " ");
            return new DataFetching(getActivity(), "fcm_msg_send", new Gson().toJson(userInfo));
        }


    }

    /**
     * Runs for both loaders. It destroys both ids so that a later initLoader with the same id
     * starts a fresh load, then hides the progress bar and clears the interaction flag. Only a
     * non-empty response from the submit loader is parsed, so the notification loader's result is
     * ignored.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.Sample_Provide_Send);
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.FCM_MSG_SEND_LOADER_ID);
        progressbar.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());

        if (!TextUtils.isEmpty(data) && loader.getId() == Constants.Sample_Provide_Send) {
            try {
                StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                if (statusInfo != null) {
                    // The success path runs in this order: confirm, empty the submission list,
                    // post the device location in the background, start the notification loader,
                    // then relaunch ClientVisitActivity. If StatusInfo parses as null, no dialog
                    // is shown.
                    if (statusInfo.isStatus()) {
                        DialogUtils.showDialog(getActivity(), "Visit Confirmation", "Visit Data Submit Successful");
                        submissionLIst.clear();
                        submissionAdapter.notifyDataSetChanged();
                        SendLocationData sendLocationData = new SendLocationData();
                        sendLocationData.execute();
                        Objects.requireNonNull(getActivity()).getLoaderManager().initLoader(Constants.FCM_MSG_SEND_LOADER_ID, null, this).forceLoad();
                        startActivity();
                    } else {
                        DialogUtils.showDialog(getActivity(), "Visit Failed", "Visit Data Submit Failed");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onLoadFinished: " + e.getMessage());
                DialogUtils.showDialog(getActivity(), "Visit Failed", "Visit Data Submit Failed");
            }
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Opens ClientVisitActivity with CLEAR_TOP, so an existing instance in the task comes to the
     * front. It then finishes the host activity.
     */
    private void startActivity() {
        Intent intent = new Intent(getActivity(), ClientVisitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Objects.requireNonNull(getActivity()).finish();

    }

    /**
     * Rebuilds the four-column grid of available items from Repository.getReceivedList(), with
     * this fragment as the listener for picks.
     */
    private void setAvailableData() {
        DisbursementAdapter disbursementAdapter = new DisbursementAdapter(getActivity(), Repository.getReceivedList(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(disbursementAdapter);
        disbursementAdapter.notifyDataSetChanged();
    }


    /**
     * Posts the area executive id, the current device coordinates and the battery level as form
     * parameters. onPostExecute ignores the response.
     */
    class SendLocationData extends AsyncTask<String, String, String> {

        /**
         * Field initializers run in the constructor, so these values are read on the calling
         * thread before the task is executed.
         */
        private final String areaExecId = PrefUtils.getareaExecId(getActivity());
        private final String batteryLevel = String.valueOf(NetworkUtils.getMyBatteryLevel(getActivity()));

        @Override
        protected String doInBackground(String... strings) {

            ArrayList<String> params = new ArrayList<>();
            String formateParameter = "areaExecId=%s&latitude=%s&longitude=%s&others=%s";


            // The order must match the placeholders in formateParameter: area id, latitude,
            // longitude, then battery level in the others slot.
            params.add(areaExecId);
            params.add(mCurrentLat);
            params.add(mCurrentLng);
            params.add(batteryLevel);

            return HttpHandler.makeServiceCallWithParameter("http://tracking.example:8088/tourplan_ws/gpsData/getDeviceData", formateParameter, params);
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Shows a quantity dialog whose confirm button appends a ReceivedItemInfo for the current
     * productCode and productName. An empty value only shows a toast, and the dialog stays open.
     */
    private void addDialog() {
        Dialog addDialog = new Dialog(getActivity());
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDialog.setContentView(R.layout.qty_layout);
        Objects.requireNonNull(addDialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        EditText qty = addDialog.findViewById(R.id.productQTY);

        ImageButton cross = addDialog.findViewById(R.id.closeButton);
        Button addProduct = addDialog.findViewById(R.id.addProduct);

        // When categoryFlag is 1 the input is labelled as an amount, and otherwise it uses the
        // quantity hint resource.
        if (categoryFlag == 1) {
            qty.setHint("Amount");
        } else
            qty.setHint(getString(R.string.hint_qty));
        cross.setOnClickListener(view -> {
            addDialog.dismiss();
        });
        addProduct.setOnClickListener(v -> {
            ReceivedItemInfo info = new ReceivedItemInfo();
            if (TextUtils.isEmpty(qty.getText().toString())) {
                DialogUtils.showToast(getActivity(), "PLease input Value");
            } else {
                info.setProductId(productCode);
                info.setProductName(productName);
                info.setFractionQty(qty.getText().toString());
                submissionLIst.add(info);
                addDialog.dismiss();
            }
        });
        // The slide animation is set on the window attributes just before show() so it applies
        // when the dialog opens.
        Objects.requireNonNull(addDialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        addDialog.show();
    }

    /**
     * Each change first closes the category recorded in flag. It then opens the sheet for the
     * toggle that fired and records its number in flag, but only if that toggle is now checked.
     * Unchecking a toggle therefore leaves flag at 0 and the sheet gone.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        toggleChecker();
        int id = compoundButton.getId();
        if (id == R.id.category && category.isChecked()) {
            controlBottomSheetState(category, "Facility Available");
            flag = 1;
        } else if (id == R.id.foodMedicine && foodMedicine.isChecked()) {
            controlBottomSheetState(foodMedicine, "Food Medicine Available");
            flag = 2;
        } else if (id == R.id.toggle_printing && togglePrinting.isChecked()) {
            controlBottomSheetState(togglePrinting, "Printing Available");
            flag = 3;
        } else if (id == R.id.generalMatrix && generalMatrix.isChecked()) {
            controlBottomSheetState(generalMatrix, "Promotional Gift Item Available");
            flag = 4;
        } else if (id == R.id.printMatrix && printMatrix.isChecked()) {
            controlBottomSheetState(printMatrix, "Promotional Printing Item Available");
            flag = 5;
        }
    }

    /**
     * The parameter names are generic: any category toggle and its sheet title are passed in. A
     * checked toggle expands the sheet under that title, and an unchecked one hides it.
     */
    private void controlBottomSheetState(ToggleButton togglePrinting, String printing) {
        if (togglePrinting.isChecked()) {
            disburseTitle.setText(printing);
            controlBottomSheet(BottomSheetBehavior.STATE_EXPANDED);
            toggleControl(togglePrinting);
        } else {
            controlBottomSheet(BottomSheetBehavior.STATE_HIDDEN);
        }
    }


    /**
     * Unchecks the toggle whose number is held in flag, sets the sheet to GONE and resets flag to
     * 0. The caller then records the new choice.
     */
    private void toggleChecker() {
        if (flag == 1)
            category.setChecked(false);
        else if (flag == 2)
            foodMedicine.setChecked(false);
        else if (flag == 3)
            togglePrinting.setChecked(false);
        else if (flag == 4)
            generalMatrix.setChecked(false);
        else if (flag == 5)
            printMatrix.setChecked(false);
        clientVisitBottomSheet.setVisibility(View.GONE);
        flag = 0;
    }

    /**
     * Unchecks category, foodMedicine, togglePrinting and generalMatrix, then checks the given
     * toggle. Each setChecked that changes state reports back through onCheckedChanged.
     */
    private void toggleControl(ToggleButton toggle) {
        category.setChecked(false);
        foodMedicine.setChecked(false);
        togglePrinting.setChecked(false);
        generalMatrix.setChecked(false);
        toggle.setChecked(true);
    }

    /**
     * Always makes the sheet visible and plays the slide-up animation first, even when the
     * requested state is hidden. The sheet must be hideable before STATE_HIDDEN is set.
     */
    private void controlBottomSheet(int expanded) {
        clientVisitBottomSheet.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.up_from_bottom);
        clientVisitBottomSheet.startAnimation(bottomUp);
        BottomSheetBehavior<LinearLayout> sheetBehavior = BottomSheetBehavior.from(clientVisitBottomSheet);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(expanded);
        sheetBehavior.setFitToContents(true);
        // Each call installs a fresh callback that replaces the previous one. Every slide event
        // rebuilds the available-items grid through setAvailableData, and each state change forces
        // a relayout and redraw of the sheet.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                clientVisitBottomSheet.requestLayout();
                clientVisitBottomSheet.invalidate();
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                setAvailableData();
            }
        });
    }
}

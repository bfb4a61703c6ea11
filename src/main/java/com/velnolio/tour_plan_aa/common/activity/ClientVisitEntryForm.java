/*
 * Records the outcome of a scheduled client visit and sends it to the server. The visit is marked
 * visited, with a list of sample products, or not visited, with a reason. On send, the current
 * location fix is compared against the client's coordinates, and the allowed distance and the
 * radio choice decide which confirmation dialog appears. Confirming starts the loader
 * Constants.Sample_Provide_Send, which posts a SampleProvideInfo as JSON. On success,
 * onLoadFinished clears the list, posts the location in the background and starts the
 * Constants.FCM_MSG_SEND_LOADER_ID loader. That loader sends a notification whose wording depends
 * on the visitStatus, flag and reason fields set earlier.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.SampleProvideInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductSearchAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.SampleProductAddAdapter;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, loader, radio, spinner and list-item listener, so each callback
 * below switches on a view id or loader id to tell its sources apart.
 */
public class ClientVisitEntryForm extends AppCompatActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, SampleProductAddAdapter.OnItemClickListener {

    private static final String TAG = ClientVisitEntryForm.class.getSimpleName();
    private Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private AutoCompleteTextView sampleSearch;
    private EditText qty;
    private RecyclerView mRecyclerView;
    private RadioButton rbNonVisited, rbVisited;
    private SampleProductAddAdapter sampleProductAddAdapter;
    /**
     * Client id, name and schedule id come from the launching Intent in onCreate; the schedule id
     * goes into every submitted payload and the name and id go into the notification text.
     */
    private String clientId;
    private String clientName;
    private String scheduleID;
    /**
     * Client coordinates as strings from the Intent extras "LAT" and "LNG"; onClick treats an
     * empty string or "0" as special but still parses them.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Allowed radius from the "DISTANCE" extra, compared against the rounded value of distance()
     * times 1000, not against a metre count.
     */
    private String mDistance;
    /**
     * 0 when the Visited radio is checked and 1 for Non Visited; onCreateLoader builds the sample
     * payload only when this is not 1.
     */
    private int visitStatus = 0;
    /**
     * Sample products added with the add button; it is the same list handed to the adapter, sent
     * in the payload and cleared after a successful submit.
     */
    private List<UploadedProductInfos> infos = new ArrayList<>();
    /**
     * 1 when the spinner reason is "Others", so the free-text field supplies the reason instead of
     * spinnerValue.
     */
    private int reasonFlag = 0;
    /**
     * Becomes 1 once the visited payload is built and stays 0 for a non-visited submit; the
     * notification loader picks its message from it.
     */
    private int flag = 0;
    /**
     * Latest fix as strings, filled asynchronously by getAddress(); they stay null until a
     * last-known location has been delivered, and onClick refuses to send while they are null.
     */
    private String mCurrentLat;
    private String mCurrentLng;
    private TextView progressTitle;
    private ProgressBar progressbar;
    private LinearLayout idEntry, reasonLayout, spinnerLayout;
    private CardView headerView;
    private Spinner reasonSpinner;
    private EditText edit_reason;
    /**
     * Text of the selected reason; it is only set in onItemSelected, so it has no value until the
     * spinner reports a selection.
     */
    private String spinnerValue;
    private DatabaseHandler db;


    /**
     * Asks for a fix as soon as the screen starts, because the click handler's own getAddress()
     * call cannot deliver its result in time for that same click.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getAddress();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_visit_entry_form);
        // The opened database supplies the product list for the search box; the separate
        // DatabaseHandler is used later to look up whom to notify.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        db = new DatabaseHandler(getApplicationContext());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // A null list leaves the search box without an adapter, so no suggestions appear but typed
        // codes can still be added.
        List<ProductInfo> mList = databaseAccess.getProductList();
        sampleSearch = (AutoCompleteTextView) findViewById(R.id.productSearch);
        qty = (EditText) findViewById(R.id.productQty);
        ImageButton addBtn = (ImageButton) findViewById(R.id.buttonAdd);
        mRecyclerView = (RecyclerView) findViewById(R.id.sampleProductRecycler);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        idEntry = (LinearLayout) findViewById(R.id.sampleEntryLayout);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        headerView = (CardView) findViewById(R.id.headerLayout);
        spinnerLayout = (LinearLayout) findViewById(R.id.reasonSpinnerLayout);
        reasonSpinner = (Spinner) findViewById(R.id.reasonSpinner);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        progressTitle = (TextView) findViewById(R.id.progressbarTitel);

        FloatingActionButton send_info = (FloatingActionButton) findViewById(R.id.sendButton);
        send_info.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        reasonSpinner.setOnItemSelectedListener(this);


        TextView t1 = (TextView) findViewById(R.id.clientID);
        TextView t2 = (TextView) findViewById(R.id.clientName);
        // All visit identifiers and coordinates come only from these extras; a missing extra stays
        // null, and the send path parses LAT, LNG and DISTANCE.
        Intent intent = getIntent();
        clientId = intent.getStringExtra("CLIENT_ID");
        mDistance = intent.getStringExtra("DISTANCE");
        t1.setText(clientId);
        clientName = intent.getStringExtra("CLIENT_NAME");
        t2.setText(clientName);
        scheduleID = intent.getStringExtra("SCHEDULE_ID");
        mLatitude = intent.getStringExtra("LAT");
        mLongitude = intent.getStringExtra("LNG");
        RadioGroup grp = (RadioGroup) findViewById(R.id.radioClientCatagory);
        rbVisited = (RadioButton) findViewById(R.id.visited);
        rbNonVisited = (RadioButton) findViewById(R.id.non_visited);
        grp.setOnCheckedChangeListener(this);

        if (mList != null) {
            ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter(this, R.layout.medicine_item_layout, mList);
            // With a threshold of 1, suggestions appear after the first typed character.
            sampleSearch.setThreshold(1);
            sampleSearch.setAdapter(productSearchAdapter);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Client Visit Entry");
        }
    }

    /**
     * Rebuilds the adapter over the same infos list on every resume, so products added before the
     * activity was paused are shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupRecyclerViewData(infos);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds one of three requests from the loader id and the form's state. For the submit id, the
     * form is sent either as a visited payload with products or as a not-visited payload with a
     * reason. For the notification id, a message is built for the parent user returned by the
     * database. The progress views are shown and the interaction flag is set before any of these,
     * and onLoadFinished undoes both.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        progressTitle.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(this);
        if (id == Constants.Sample_Provide_Send || id == Constants.FCM_MSG_SEND_LOADER_ID) {
            // Visited case: visitStatus 0 sends visit status "1" with the product list and empty
            // reason fields.
            if (visitStatus != 1 && id != Constants.FCM_MSG_SEND_LOADER_ID) {
                SampleProvideInfo sampleProvideInfo = new SampleProvideInfo();
                sampleProvideInfo.setScheduleId(scheduleID);
                sampleProvideInfo.setActivities("");
                sampleProvideInfo.setReason("");
                sampleProvideInfo.setNoOfActivities("");
                sampleProvideInfo.setVisitStatus("1");
                sampleProvideInfo.setProductInfos(infos);
                // Setting flag here is what makes the later notification say "visited now"; the
                // not-visited branch leaves it at 0.
                flag = 1;
                return new DataFetching(getApplicationContext(), "send_sample_data", new Gson().toJson(sampleProvideInfo));
            } else {
                if (id != Constants.FCM_MSG_SEND_LOADER_ID) {
                    SampleProvideInfo sampleProvideInfo = new SampleProvideInfo();
                    sampleProvideInfo.setScheduleId(scheduleID);
                    sampleProvideInfo.setActivities("");
                    sampleProvideInfo.setNoOfActivities("");
                    sampleProvideInfo.setVisitStatus("0");
                    // Not visited: the reason comes from the text box when "Others" was chosen,
                    // otherwise from the spinner text, and no product list is attached.
                    if (reasonFlag == 1) {
                        sampleProvideInfo.setReason(edit_reason.getText().toString());
                    } else {
                        sampleProvideInfo.setReason(spinnerValue);
                    }
                    return new DataFetching(this, "send_sample_data", new Gson().toJson(sampleProvideInfo));
                } else {
                    // Both messages start with the user id read from preferences. A not-visited
                    // message ends with the same reason choice as the payload, e.g. "User X not
                    // visited Client Y (Z)  for Leave".
                    if (flag == 0) {
                        UserInfo mUserInfo = db.getNotificationInfoForParent(PrefUtils.getreqById(getApplicationContext()));
                        String mag = "User " + PrefUtils.getreqById(getApplicationContext()) + " not visited Client " + clientName + " (" + clientId + ")  for " + (reasonFlag == 1 ? edit_reason.getText().toString() : spinnerValue);
                        mUserInfo.setMessage(mag);
                        return new DataFetching(getApplicationContext(), "fcm_msg_send", new Gson().toJson(mUserInfo));

                    } else if(flag== 1){
                        UserInfo mUserInfo = db.getNotificationInfoForParent(PrefUtils.getreqById(getApplicationContext()));
                        String mag =  "User "+PrefUtils.getreqById(getApplicationContext())+" visited now Client "+ clientName+" ("+clientId+") ";
                        mUserInfo.setMessage(mag);
                        return new DataFetching(getApplicationContext(), "fcm_msg_send", new Gson().toJson(mUserInfo));
                    }
                }
            }
        }
        // Any loader id other than 19 or 33 ends here without a loader.
        return null;
    }

    /**
     * Handles the reply of whichever loader finished. A null reply from either one tears down both
     * loaders and hides the progress views. For the submit loader, the JSON is parsed into a
     * StatusInfo. A true status triggers the follow-up work and closes the screen, and a false
     * status or a parse error shows a failure dialog.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        if (data != null) {
            int id = loader.getId();
            if (id == Constants.Sample_Provide_Send) {
                StatusInfo mStatusInfo;
                boolean openList = true;
                try {
                    mStatusInfo = new Gson().fromJson(data, StatusInfo.class);
                    if (mStatusInfo != null) {
                        if (mStatusInfo.isStatus()) {
                            DialogUtils.showDialog(this, "Visit Confirmation", "Visit Data Submit Successful");
                            // The list is cleared before the background task and notification
                            // start; neither of them reads it.
                            infos.clear();
                            sampleProductAddAdapter.notifyDataSetChanged();
                            new sendLocationData().execute();
                            // The notification loader reads flag, reasonFlag and the reason
                            // widgets, so it must start before those fields change; finish() then
                            // closes this screen while the loader and the location task still run.
                            getLoaderManager().initLoader(Constants.FCM_MSG_SEND_LOADER_ID, null, this).forceLoad();
                            finish();
                        } else {
                            DialogUtils.showDialog(this, "Visit Failed", "Visit Data Submit Failed");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openList = false;
                    DialogUtils.showDialog(this, "Visit Failed", "Visit Data Submit Failed");
                }
                // Destroying the loader matters because initLoader with an existing id reuses that
                // loader without calling onCreateLoader, so a later submit would not rebuild the
                // payload.
                getLoaderManager().destroyLoader(Constants.Sample_Provide_Send);
                progressTitle.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(ClientVisitEntryForm.this);
                // This runs after finish() and also when the status is false, so every parsed
                // result for loader 19 opens the visit list.
                if (openList) {
                    Intent intent1 = new Intent(ClientVisitEntryForm.this, ClientVisitActivity.class);
                    startActivity(intent1);
                }
            } else if (id == Constants.FCM_MSG_SEND_LOADER_ID) {
                getLoaderManager().destroyLoader(Constants.FCM_MSG_SEND_LOADER_ID);
                progressTitle.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(ClientVisitEntryForm.this);
            }
        } else {
            // A null reply cannot be matched to one request, so both ids are destroyed to let the
            // next submit or notification create a fresh loader.
            getLoaderManager().destroyLoader(Constants.Sample_Provide_Send);
            getLoaderManager().destroyLoader(Constants.FCM_MSG_SEND_LOADER_ID);
            progressTitle.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            UserInteraction.clearFlag(ClientVisitEntryForm.this);
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * The add button validates and appends one product. The send button runs the location checks
     * and opens one of the dialogs. With no network connection the send button does nothing and
     * shows no message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonAdd:
                // Both fields must be non-empty; only the first empty one gets an error mark, and
                // nothing is added.
                if (sampleSearch.getText().toString().length() == 0) {
                    sampleSearch.setError("Please input Product Code");

                } else if (qty.getText().toString().length() == 0) {
                    qty.setError("Please input Quantity");

                } else {
                    try {
                        UploadedProductInfos uploadedProductInfos = new UploadedProductInfos();
                        uploadedProductInfos.setProductCode(sampleSearch.getText().toString());
                        uploadedProductInfos.setProductQty(qty.getText().toString());
                        // The user code comes from preferences, read with the activity context or,
                        // if that gives null, with the application context.
                        if (PrefUtils.getreqById(this) != null) {
                            uploadedProductInfos.setUserCode(PrefUtils.getreqById(this));
                        } else {
                            uploadedProductInfos.setUserCode(PrefUtils.getreqById(getApplicationContext()));
                        }
                        // The adapter is told about the new list, then both inputs are cleared for
                        // the next entry.
                        infos.add(uploadedProductInfos);
                        sampleProductAddAdapter.notifyData(infos);
                        sampleSearch.setText("");
                        qty.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.sendButton:
                if (NetworkUtils.isConnectingToInternet(getApplicationContext())) {
                    // This request answers later, so the null check below sees the fix from an
                    // earlier request, made in onStart or on a previous click.
                    getAddress();
                    if (mCurrentLat != null && mCurrentLng != null) {
                        try {
                            // Every branch of this nesting runs the same comparison, so the empty
                            // and "0" checks do not change the outcome. A coordinate that fails to
                            // parse ends in the catch below, which only prints the trace, so no
                            // dialog opens.
                            if (!(mLatitude.isEmpty() && mLongitude.isEmpty()) && (!(mLatitude.equals("0") && mLongitude.equals("0")))) {
                                if (!mLatitude.isEmpty() && !mLatitude.equals("0")) {
                                    if (!mLongitude.isEmpty() && !mLongitude.equals("0")) {

                                        double d = distance(Double.parseDouble(DataConversion.replaceDouble(mLatitude)), Double.parseDouble(DataConversion.replaceDouble(mLongitude)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLat)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLng)));
                                        // distance() returns miles, so this is in thousandths of a
                                        // mile, e.g. d = 0.25 gives 250; with DISTANCE "200" that
                                        // counts as out of range.
                                        double distance = Math.round(d * 1000);

                                        // Out of range: a Non Visited entry needs a reason other
                                        // than the placeholder before it can submit, while a
                                        // Visited entry gets the red warning dialog instead.
                                        if (distance > Double.parseDouble(mDistance)) {
                                            if (rbNonVisited.isChecked()) {
                                                if (spinnerValue.equalsIgnoreCase("Select your Reason")) {
                                                    Toast.makeText(this, "Please Select a reason!", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                                }
                                            } else {
                                                warningDialog(ClientVisitEntryForm.this, "Warning Read Carefully!", getString(R.string.visit_warning_message, String.valueOf(distance)), distance);
                                            }
                                        } else {
                                            // In range, the reason is not checked; only the
                                            // confirmation text changes when no samples were
                                            // added.
                                            if (infos.size() == 0) {
                                                submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit without Sample Information?");
                                            } else {
                                                submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                            }
                                        }

                                    } else {

                                        double d = distance(Double.parseDouble(DataConversion.replaceDouble(mLatitude)), Double.parseDouble(DataConversion.replaceDouble(mLongitude)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLat)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLng)));
                                        double distance = Math.round(d * 1000);
                                        if (distance > Double.parseDouble(mDistance)) {
                                            if (rbNonVisited.isChecked()) {
                                                if (spinnerValue.equalsIgnoreCase("Select your Reason")) {
                                                    Toast.makeText(this, "Please Select a reason!", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                                }
                                            } else {
                                                warningDialog(ClientVisitEntryForm.this, "Warning Read Carefully!", getString(R.string.visit_warning_message, String.valueOf(distance)), distance);
                                            }
                                        } else {
                                            if (infos.size() == 0) {
                                                submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit without Sample Information?");
                                            } else {
                                                submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                            }
                                        }


                                    }
                                } else {

                                    double d = distance(Double.parseDouble(DataConversion.replaceDouble(mLatitude)), Double.parseDouble(DataConversion.replaceDouble(mLongitude)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLat)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLng)));
                                    double distance = Math.round(d * 1000);
                                    if (distance > Double.parseDouble(mDistance)) {
                                        if (rbNonVisited.isChecked()) {
                                            if (spinnerValue.equalsIgnoreCase("Select your Reason")) {
                                                Toast.makeText(this, "Please Select a reason!", Toast.LENGTH_SHORT).show();
                                            } else {
                                                submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                            }
                                        } else {
                                            warningDialog(ClientVisitEntryForm.this, "Warning Read Carefully!", getString(R.string.visit_warning_message, String.valueOf(distance)), distance);
                                        }
                                    } else {
                                        if (infos.size() == 0) {
                                            submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit without Sample Information?");
                                        } else {
                                            submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                        }
                                    }


                                }
                            } else {

                                double d = distance(Double.parseDouble(DataConversion.replaceDouble(mLatitude)), Double.parseDouble(DataConversion.replaceDouble(mLongitude)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLat)), Double.parseDouble(DataConversion.replaceDouble(mCurrentLng)));
                                double distance = Math.round(d * 1000);
                                if (distance > Double.parseDouble(mDistance)) {
                                    if (rbNonVisited.isChecked()) {
                                        if (spinnerValue.equalsIgnoreCase("Select your Reason")) {
                                            Toast.makeText(this, "Please Select a reason!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                        }
                                    } else {
                                        warningDialog(ClientVisitEntryForm.this, "Warning Read Carefully!", getString(R.string.visit_warning_message, String.valueOf(distance)), distance);
                                    }
                                } else {
                                    if (infos.size() == 0) {
                                        submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit without Sample Information?");
                                    } else {
                                        submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                                    }

                                }


                            }
                        } catch (NumberFormatException e) {
                            // Covers only number parsing; nothing is shown to the user when it
                            // fires.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "Your Location enable first!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adapterView.getAdapter();
        sampleSearch.getAdapter();
    }


    /**
     * Besides setting visitStatus, the choice swaps the visible sections: product entry for
     * Visited, the reason spinner for Non Visited.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.visited:
                visitStatus = 0;
                visited();
                break;
            case R.id.non_visited:
                visitStatus = 1;
                notVisited();
                break;
        }
    }

    /**
     * Selecting "Others" shows the free-text box and sets reasonFlag, so the payload and the
     * notification use the typed text; any other item hides the box and uses the item text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        spinnerValue = reasonSpinner.getSelectedItem().toString();
        if (spinnerValue.equalsIgnoreCase("Others")) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonFlag = 1;
        } else {
            reasonLayout.setVisibility(View.GONE);
            reasonFlag = 0;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(View v, int pos) {
        // Tapping a row in the sample list asks for confirmation before removing that product.
        showDeleteDialog(pos);
    }

    /**
     * The adapter is given the same list object that the add and delete paths change, and each
     * call replaces the previous adapter.
     */
    private void setupRecyclerViewData(List<UploadedProductInfos> infos) {
        sampleProductAddAdapter = new SampleProductAddAdapter(getApplicationContext(), infos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(sampleProductAddAdapter);
        sampleProductAddAdapter.notifyDataSetChanged();
    }


    /**
     * Rows use the app's spinner_row layout and the dropdown uses the platform's standard item
     * layout.
     */
    private void loadSpinner(String[] spinnerData) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, spinnerData);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(spinnerArrayAdapter);
    }


    /**
     * Hides both reason views but leaves reasonFlag and spinnerValue as they were, so a reason
     * picked earlier stays in the fields.
     */
    private void visited() {
        idEntry.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);


    }

    /**
     * The first entry is a placeholder that the out-of-range send check rejects; "Others" is the
     * entry that opens the free-text box. A new adapter is loaded each time Non Visited is chosen.
     */
    private void notVisited() {
        String[] spinnerData = {"Select your Reason", "Doctors Not Available", "Clients Not Available", "Meeting with Senior/Colleague", "Head Office Meeting", "Visit to Head Office", "Weekend", "General Holidays", "Leave", "Illness (User)", "Personal Issue (User)", "Family Issue (User)",
                "Doctor's in Meeting", "Others"};
        mRecyclerView.setVisibility(View.GONE);
        idEntry.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.VISIBLE);
        loadSpinner(spinnerData);
    }


    /**
     * Removes from the shared list first, then tells the adapter which row left and that the rows
     * after it shifted position.
     */
    public void removeAt(int position) {
        infos.remove(position);
        sampleProductAddAdapter.notifyItemRemoved(position);
        sampleProductAddAdapter.notifyItemRangeChanged(position, infos.size());
    }

    /**
     * OK removes the product at the tapped position and No leaves the list unchanged.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm for delete this product?");
        String positiveText = getString(android.R.string.ok);
        String negativeText = getString(android.R.string.no);
        builder.setPositiveButton(positiveText,
                (dialog, which) -> {
                    removeAt(position);
                    dialog.cancel();
                }
        );
        builder.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss()
        );
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * OK starts the submit loader, and forceLoad makes it fetch immediately. Because
     * onLoadFinished destroys that id, each confirmation runs onCreateLoader again with the
     * current form state.
     */
    public void submitDialog(Context context, String title, String body) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        alert.setTitle(title);
        alert.setMessage(body);
        alert.setPositiveButton(context.getString(android.R.string.ok),
                (dialog, whichButton) -> getLoaderManager().initLoader(Constants.Sample_Provide_Send, null, ClientVisitEntryForm.this).forceLoad()
        );
        alert.setNegativeButton("Not Now",
                (dialog, whichButton) -> dialog.dismiss()
        );
        alert.create().show();
    }

    // Great-circle distance between two coordinates, in statute miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // The cosine formula gives the central angle; each degree of arc is converted as 60
        // nautical miles times 1.1515, so 1 degree gives about 69.09.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return dist;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Does nothing without fine or coarse location permission. Otherwise it asks for the last
     * known location, and on success updates the current fix fields. A null location or a failure
     * only logs and keeps any earlier fix.
     */
    private void getAddress() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location == null) {
                        Log.w(TAG, "onSuccess:null");
                    } else {
                        mLastLocation = location;
                        mCurrentLat = String.valueOf(mLastLocation.getLatitude());
                        mCurrentLng = String.valueOf(mLastLocation.getLongitude());

                    }
                })
                .addOnFailureListener(this, e -> Log.w(TAG, "getLastLocation:onFailure", e));
    }


    /**
     * Shows a red title and the distance warning. OK leads to the same submit confirmation as the
     * in-range path, and cancel does nothing.
     */
    public void warningDialog(Context context, String title, String body, double distance) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
        ssBuilder.setSpan(
                foregroundColorSpan,
                0,
                title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        alert.setTitle(ssBuilder);
        alert.setMessage(body);
        alert.setPositiveButton(context.getString(android.R.string.ok),
                (dialog, whichButton) -> {
                    if (infos.size() == 0) {
                        submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit without Sample Information?");
                    } else {
                        submitDialog(ClientVisitEntryForm.this, "Confirm Submission", "Are you sure to Submit Visit Information?");
                    }
                }
        );
        alert.setNegativeButton("cancel",
                (dialog, whichButton) -> dialog.dismiss()
        );
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#F08080"));
        // OK is enabled only when the allowed distance is greater than the measured one; both
        // callers in onClick call this only when the measured distance is larger, so there only
        // cancel is usable.
        positiveButton.setEnabled(Double.parseDouble(mDistance) > distance);
    }

    /**
     * Started after a successful submit; it reports the current fix and battery level in the
     * background and ignores the reply.
     */
    class sendLocationData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            // The order matters: each value fills the next %s of the parameter template below, so
            // area executive id, latitude, longitude and battery level map to areaExecId,
            // latitude, longitude and others.
            ArrayList<String> inputData = new ArrayList<>();
            inputData.add(PrefUtils.getareaExecId(ClientVisitEntryForm.this.getApplicationContext()));
            inputData.add(mCurrentLat);
            inputData.add(mCurrentLng);
            inputData.add(String.valueOf(NetworkUtils.getMyBatteryLevel(ClientVisitEntryForm.this.getApplicationContext())));

            String FullUrl = "http://gps-tracker.example:8088/tourplan_ws/gpsData/getDeviceData";
            String StringData = "areaExecId=%s&latitude=%s&longitude=%s&others=%s";

            // Runs off the main thread, and onPostExecute does nothing, so a failed request leaves
            // no trace on screen.
            return HttpHandler.makeServiceCallWithParameter(FullUrl, StringData, inputData);
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }
}

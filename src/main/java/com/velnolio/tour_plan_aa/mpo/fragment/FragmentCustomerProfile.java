/*
 * Shows the locally stored client list in one RecyclerView and lets the user switch between all
 * clients, two client-type subsets and hospitals with a radio group, then narrows whichever list
 * is active as search text changes. The checked, pharmacy and doctor flags set in onCheckedChanged
 * decide which list and adapter onQueryTextChange works on. Choosing a client for update opens a
 * dialog that collects an edited address and the device's last known fused location, then sends
 * them through a loader. A menu action loads pending update requests through a second loader and
 * shows them in a dialog that can be filtered by approval flags. The location shown in the dialog
 * comes from mLastLocation, which getAddress fills only after fine location permission is granted.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ToolsActivity;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.adapter.CustomerProfileAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.HospitalAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.RequestClientInfoAdapter;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for its own adapters, radio group, search view and loader
 * callbacks, so every callback lands back in this fragment and works on the shared fields below.
 */
public class FragmentCustomerProfile extends Fragment implements CustomerProfileAdapter.CustomerAdapterListener, RadioGroup.OnCheckedChangeListener,
        SearchView.OnQueryTextListener, HospitalAdapter.HospitalAdapterListnenr, LoaderManager.LoaderCallbacks<String>, RequestClientInfoAdapter.CustomerItemSelectListener {

    private static final String TAG = FragmentCustomerProfile.class.getSimpleName();
    private DatabaseHandler db;
    private RecyclerView mRecyclerView;
    private RecyclerView listView;
    private CustomerProfileAdapter mAdapter;
    private HospitalAdapter mHospitalAdapter;

    private List<CustomerInfo> allCustomerInfos;
    private List<HospitalInfo> hospitalInfoList;

    /**
     * Search mode flags: checked is 1 only while hospitals are shown, pharmacy or doctor is 1 only
     * after its radio choice, and all three at 0 means the full client list is searched.
     */
    private int checked = 0;
    private int pharmacy = 0;
    private int doctor = 0;
    private ProgressBar progressbar;
    /**
     * Rebuilt on each matching radio choice from allCustomerInfos and used as the search source
     * while that choice is active.
     */
    private List<CustomerInfo> allPharmacyList;
    private List<CustomerInfo> allDoctorList;


    private TextView latLng;

    /**
     * Matched in onRequestPermissionsResult so only this fragment's location request triggers
     * getAddress.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Bundle keys used by onSaveInstanceState and updateValuesFromBundle to carry the two address
     * fields across recreation.
     */
    private static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    private static final String LOCATION_ADDRESS_KEY = "location-address";
    private FusedLocationProviderClient mFusedLocationClient;

    private String mAddressOutput;
    /**
     * When true, a successful getAddress also writes the coordinates into the update dialog; reset
     * to false in onViewCreated unless the saved bundle restores it.
     */
    private boolean mAddressRequested;
    /**
     * Last fix from the fused provider; stays null until getAddress succeeds with a non-null
     * location, and getLocation does nothing while it is null.
     */
    private Location mLastLocation;
    /**
     * Text forms of the last shown coordinates, copied into the update payload when the send
     * loader is created.
     */
    private String lat;
    private String lng;
    /**
     * Captured from the client passed to updateDialog and read later in onCreateLoader, so a send
     * always describes the most recently opened client.
     */
    private String customerCode;
    private String customerName;
    private String custmerType;
    /**
     * Points at the field in the latest update dialog; showDialogLayout reassigns it and latLng
     * each time it runs, and onCreateLoader reads its current text.
     */
    private EditText edit_address;
    /**
     * Last approval filter chosen in the requests dialog: "all", "am" or "zm".
     */
    private String tag;

    /**
     * Runs on every start, so returning to the fragment either asks for fine location permission
     * again or refreshes mLastLocation when permission is already held.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_profile,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before onResume, which reads all clients from it.
        db = new DatabaseHandler(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.customerRecycler);
        progressbar=(ProgressBar)view.findViewById(R.id.progressbar);
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radioClientCatagory);
        radioGroup.setOnCheckedChangeListener(this);
        setHasOptionsMenu(true);

        // Defaults are set first so updateValuesFromBundle only overrides the keys actually
        // present in a saved bundle.
        mAddressRequested = false;
        mAddressOutput = "";
        updateValuesFromBundle(savedInstanceState);
        // Created here because onViewCreated runs before onStart, and onStart may call getAddress,
        // which needs this client.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
    }

    /**
     * Reloads the full client list from the database on each resume; an empty list shows the sync
     * warning instead, and any exception is printed and swallowed, leaving the previous list on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            allCustomerInfos=new ArrayList<>();
            allCustomerInfos = db.getAllCustomersInfo();
            if (allCustomerInfos.size() != 0) {
                setCustomerProfileData(allCustomerInfos);
            } else {
                showWarningDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are put before calling super so they are in the bundle that updateValuesFromBundle
     * later reads.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(ADDRESS_REQUESTED_KEY, mAddressRequested);
        savedInstanceState.putString(LOCATION_ADDRESS_KEY, mAddressOutput);
        super.onSaveInstanceState(savedInstanceState);
    }
    /**
     * Only request code 34 is handled; an empty result array means the request was interrupted,
     * and only the first result is checked because a single permission is requested. A denial
     * leads to no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getAddress();
            }
        }
    }

    /**
     * Wires the action bar search view to this fragment so each keystroke reaches
     * onQueryTextChange.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_customer, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.action_customer_search);
        final SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setOnQueryTextListener(this);
    }

    /**
     * The search item returns true without extra work because its action view handles input. The
     * view item starts the request-list loader; initLoader would reuse a live loader with the same
     * id, and forceLoad makes it fetch again, while onLoadFinished destroys both ids so the next
     * tap starts fresh.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.action_customer_search:
                break;
            case R.id.view:
                getActivity().getLoaderManager().initLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO, null, this).forceLoad();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void showDeleteDialog(CustomerInfo customerInfo) {

    }

    @Override
    public void updateDialog(CustomerUpdateInfo info) {

    }

    @Override
    public void onCustomerSelected(CustomerInfo client) {
        DialogUtils.showDialog(getActivity(),"No Operation","No Operation Needed!");
    }

    /**
     * The client's code, name and type are stored before anything else so a later send uses them.
     * The edit dialog opens only when the requester id from PrefUtils does not start with "EX" or
     * "ZM"; for example an id "ZM12" gets the not-eligible message instead.
     */
    @Override
    public void updateDialog(CustomerInfo client) {
        customerCode = client.getClientCode();
        customerName = client.getClientName();
        custmerType = client.getClientType();

        if (!PrefUtils.getreqById(getActivity()).startsWith("EX")&& !PrefUtils.getreqById(getActivity()).startsWith("ZM")){
            showDialogLayout( customerCode,customerName,client.getAddressOne());
        }else {
            DialogUtils.showDialog(getActivity(), "Client Info Update!", "You are not eligible for Client info update");
        }
    }

    @Override
    public void onHospitalSelected(HospitalInfo mInfo) {
        DialogUtils.showDialog(getActivity(),"No Operation Needed here","Only information view");
    }

    /**
     * Doctor and pharmacy choices filter the list last loaded by onResume or the "all" choice,
     * keeping client type "2" or "1" compared as strings ignoring case; for types ["1","2","2"]
     * the doctor list gets two entries. The "all" choice re-reads the database. If the source list
     * is non-empty but no entry matches, an empty list is shown rather than the dialog.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.radio_doctor:
                checked = 0;
                doctor = 1;
                pharmacy = 0;
                mRecyclerView.setVisibility(View.VISIBLE);
                allDoctorList=new ArrayList<>();
                if(allCustomerInfos.size()!=0){
                    for (CustomerInfo info:allCustomerInfos) {
                        if (info.getClientType().equalsIgnoreCase("2")){
                            allDoctorList.add(info);
                        }
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerProfileData(allDoctorList);
                }else{
                    DialogUtils.showDialog(getActivity(),"No Data Found","Please Sync Data");
                }
                break;
            case R.id.radio_pharmachy:
                checked=0;
                pharmacy=1;
                doctor=0;
                mRecyclerView.setVisibility(View.VISIBLE);
                allPharmacyList=new ArrayList<>();
                if(allCustomerInfos.size()!=0){
                    for (CustomerInfo info:allCustomerInfos) {
                        if (info.getClientType().equalsIgnoreCase("1")){
                           allPharmacyList.add(info);
                        }
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerProfileData(allPharmacyList);
                }else{
                    DialogUtils.showDialog(getActivity(),"No Data Found","Please Sync Data");
                }
                break;
            case R.id.radio_all:
                allCustomerInfos=db.getAllCustomersInfo();
                checked = 0;
                pharmacy = 0;
                doctor=0;
                mRecyclerView.setVisibility(View.VISIBLE);
                if(allCustomerInfos.size()!=0){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerProfileData(allCustomerInfos);
                }else{
                    DialogUtils.showDialog(getActivity(),"No Data Found","Please Sync Data");
                }
                break;
            // Setting checked to 1 routes later searches to hospitalFilter and mHospitalAdapter;
            // an empty hospital table hides the list as well as showing the dialog.
            case R.id.radio_hospital:
                checked=1;
                pharmacy=0;
                doctor=0;
                mRecyclerView.setVisibility(View.VISIBLE);
                hospitalInfoList=new ArrayList<>();
                hospitalInfoList = db.getAllHospitals();
                if (hospitalInfoList.size()!=0){
                    setHospitalAdapter(hospitalInfoList);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    DialogUtils.showDialog(getActivity(),"No Data Found","Please Sync Data");
                }
                break;
        }
    }

    // set data to customer profile adapter
    private void setCustomerProfileData(List<CustomerInfo> infos) {
        // Builds a new adapter and layout manager on every call; the customer and hospital lists
        // share mRecyclerView, so setting this adapter replaces whichever list was shown, and
        // mAdapter is reassigned so search filtering targets the rows now visible.
        mAdapter = new CustomerProfileAdapter(getActivity(), infos,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.removeAllViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as setCustomerProfileData but for hospitals, keeping mHospitalAdapter pointed at
     * the adapter on screen for hospital searches.
     */
    private void setHospitalAdapter(List<HospitalInfo> infos) {
        mHospitalAdapter = new HospitalAdapter(getActivity(), infos,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.removeAllViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mHospitalAdapter);
        mHospitalAdapter.notifyDataSetChanged();
    }

    // show no data found alert Dialog
    private void showWarningDialog() {
        // The themed builder is used only on API 21 and later; the positive button opens
        // ToolsActivity so the user can sync data.
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);

        } else {
            dialog = new AlertDialog.Builder(getActivity());
        }
        AlertDialog shownDialog = dialog.setTitle("No Data Found")
                .setMessage("PLease Sync your data")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        Intent intent=new Intent(getActivity(),ToolsActivity.class);
                        startActivity(intent);

                    }
                }).show();
        // Get the AlertDialog's default button
        Button button = shownDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#FFFFFF"));

    }

    /**
     * The loader built for this id reads the client fields captured in updateDialog and the
     * current dialog inputs, so it must only run after showDialogLayout has been shown.
     */
    private void sendInfo(){
        getActivity().getLoaderManager().initLoader(Constants.SEND_CUSTOMER_UPDATE_INFO, null, this).forceLoad();
    }

    /**
     * Builds the pending-requests dialog; listView is kept in a field so setCustomRecyclerData can
     * fill it on each filter change. The list starts with every entry under the "all" tag, and the
     * only way out is the close button.
     */
    private void showCustomDialog(final List<CustomerUpdateInfo> customerUpdateInfos) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.request_update_layout, null);
        mBuilder.setView(mView);
        listView=(RecyclerView)mView.findViewById(R.id.listview);
        if(customerUpdateInfos.size()!=0){
            setCustomRecyclerData(customerUpdateInfos,"all");
        }else{
            DialogUtils.showDialog(getActivity(),"No Data Found","Please Try Again");
        }
        RadioGroup approvedGroup=(RadioGroup)mView.findViewById(R.id.approvedGroup);
        approvedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_all:
                        tag="all";
                        if(customerUpdateInfos.size()!=0){
                            setCustomRecyclerData(customerUpdateInfos,tag);
                        }else{
                            DialogUtils.showDialog(getActivity(),"No Data Found","Please Try Again");
                        }
                        break;
                    // Keeps entries whose AM approval flag is "1"; for flags ["1","0","1"] two
                    // entries are shown. The zmApprove case does the same with the ZM flag.
                    case R.id.amApprove:
                        tag="am";
                        List<CustomerUpdateInfo> am_appr_list=new ArrayList<>();
                        if(customerUpdateInfos.size()!=0){
                            for (CustomerUpdateInfo info:customerUpdateInfos) {
                                if (info.getAmApvFlag().equalsIgnoreCase("1")){
                                    am_appr_list.add(info);
                                }
                            }
                            mRecyclerView.setVisibility(View.VISIBLE);
                            setCustomRecyclerData(am_appr_list,tag);
                        }else{
                            DialogUtils.showDialog(getActivity(),"No Data Found","Please Try Again");
                        }
                        break;
                    case R.id.zmApprove:
                        tag="zm";
                        List<CustomerUpdateInfo> zm_appr_list=new ArrayList<>();
                        if(customerUpdateInfos.size()!=0){
                            for (CustomerUpdateInfo info:customerUpdateInfos) {
                                if (info.getZmApvFlag().equalsIgnoreCase("1")){
                                    zm_appr_list.add(info);
                                }
                            }
                            mRecyclerView.setVisibility(View.VISIBLE);
                            setCustomRecyclerData(zm_appr_list,tag);
                        }else{
                            DialogUtils.showDialog(getActivity(),"No Data Found","Please Try Again");
                        }
                        break;
                }
            }
        });
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow();
        ImageButton closedialog=(ImageButton)mView.findViewById(R.id.buttoncancellist);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The tag is handed to the adapter together with the list, and this fragment is passed as the
     * item select listener.
     */
    private void setCustomRecyclerData(List<CustomerUpdateInfo> updateInfos,String tag) {
        RequestClientInfoAdapter dataAdapter = new RequestClientInfoAdapter(getActivity(), updateInfos,tag,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mLayoutManager);
        listView.removeAllViews();
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the update dialog and stores its coordinates view and address field in fields because
     * getLocation and onCreateLoader read them after this method returns. The location button
     * copies mLastLocation into the coordinates text, and submit proceeds only once that text is
     * non-empty; the dialog stays open after a submit.
     */
    public void showDialogLayout(final String clientCode, final String clientName, final String address) {
        final Dialog customDialog=new Dialog(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.client_update_info, null);
        customDialog.setContentView(mView);
        TextView clientID=(TextView)customDialog.findViewById(R.id.clientID);
        TextView clientnm=(TextView)customDialog.findViewById(R.id.clientName);
        latLng=(TextView)customDialog.findViewById(R.id.latLng);
        ImageButton button_location=(ImageButton)customDialog.findViewById(R.id.locationButton);
        edit_address=(EditText)customDialog.findViewById(R.id.edit_address);
        Button buttonClosePassword = (Button)customDialog.findViewById(R.id.buttonClosePassword);
        Button buttonPasswordSubmit = (Button)customDialog.findViewById(R.id.buttonPasswordSubmit);
        clientID.setText(clientCode);
        clientnm.setText(clientName);
        edit_address.setText(address);
        button_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });

        buttonClosePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        buttonPasswordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates text starts empty and is only filled by getLocation when a fix
                // exists, so without a known location the submit is refused with an error on that
                // view.
                if (latLng.getText().toString().equals("")){
                    latLng.setError("Please add current location");
                }else{
                    sendInfo();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Returns false so the search view keeps its default submit handling; filtering is done per
     * keystroke in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Picks the source list by mode flag in the order hospital, pharmacy, doctor, then all
     * clients. With matches it calls setFilter and returns true; with none it shows a "Not Found"
     * toast and returns false, but the filter call has already installed an adapter over the empty
     * result, so the list appears empty.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (checked==1){
            List<HospitalInfo> hospitalInfoList1=new ArrayList<>();
            hospitalInfoList1=hospitalFilter(hospitalInfoList,s);
            if (hospitalInfoList1.size()>0){
                mHospitalAdapter.setFilter(hospitalInfoList1);
                return true;
            }else {
                Toast.makeText(getActivity(),"Not Found",Toast.LENGTH_SHORT).show();
            }
        }else if (pharmacy==1){
            List<CustomerInfo> customerInfos=new ArrayList<>();
            customerInfos= filter(allPharmacyList,s);
            if (customerInfos.size()>0){
                mAdapter.setFilter(customerInfos);
                return true;
            }else {
                Toast.makeText(getActivity(),"Not Found",Toast.LENGTH_SHORT).show();
            }
        }else if (doctor==1){
            List<CustomerInfo> customerInfos=new ArrayList<>();
            customerInfos= filter(allDoctorList,s);
            if (customerInfos.size()>0){
                mAdapter.setFilter(customerInfos);
                return true;
            }else {
                Toast.makeText(getActivity(),"Not Found",Toast.LENGTH_SHORT).show();
            }
        }else{
            final List<CustomerInfo> filteredList =filter(allCustomerInfos,s);
            if (filteredList.size()>0){
                mAdapter.setFilter(filteredList);
                return true;
            }else {
                Toast.makeText(getActivity(),"Not Found",Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Lowercases the query and keeps items whose lowercased name or code contains it, so an empty
     * query keeps every item; for query "ab" a name "Abc Pharma" or a code "XAB1" both match. It
     * also replaces mAdapter and the layout manager with ones over the result, so the list changes
     * even before the caller acts.
     */
    private List<CustomerInfo> filter(List<CustomerInfo> models, String query) {
        query = query.toLowerCase();
        final List<CustomerInfo> filteredModelList = new ArrayList<>();
        for (CustomerInfo model : models) {
            final String text = model.getClientName().toLowerCase();
            final String idText = model.getClientCode().toLowerCase();
            if (text.contains(query)||idText.contains(query)) {
                filteredModelList.add(model);
            }
        }
        mAdapter=new CustomerProfileAdapter(getActivity(), filteredModelList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return filteredModelList;
    }

    /**
     * Same matching and adapter replacement as filter, over hospitals; here text holds the
     * hospital id and idText the hospital name, and either one containing the query keeps the
     * item.
     */
    private List<HospitalInfo> hospitalFilter(List<HospitalInfo> models, String query) {
        query = query.toLowerCase();
        final List<HospitalInfo> filteredModelList = new ArrayList<>();
        for (HospitalInfo model : models) {
            final String text = model.getHospitalId().toLowerCase();
            final String idText = model.getHospitalName().toLowerCase();
            if (text.contains(query)||idText.contains(query)) {
                filteredModelList.add(model);
            }
        }
        mHospitalAdapter=new HospitalAdapter(getActivity(), filteredModelList,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mHospitalAdapter);
        mHospitalAdapter.notifyDataSetChanged();
        return filteredModelList;
    }

    /**
     * The bundle is null on first creation; each key is checked separately so a bundle holding
     * only one key leaves the other at its onViewCreated default.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Check savedInstanceState to see if the address was previously requested.
            if (savedInstanceState.keySet().contains(ADDRESS_REQUESTED_KEY)) {
                mAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUESTED_KEY);
            }
            // Restore the previously stored location address string, if any.
            if (savedInstanceState.keySet().contains(LOCATION_ADDRESS_KEY)) {
                mAddressOutput = savedInstanceState.getString(LOCATION_ADDRESS_KEY);
            }
        }
    }

    /**
     * Asks the fused provider for its cached last location asynchronously; listeners are
     * registered with the activity so they are scoped to its lifecycle. A null result, when no fix
     * is cached, is logged and leaves mLastLocation unchanged, and without a Geocoder the method
     * stops before touching the dialog.
     */
    private void getAddress() {
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location == null) {
                            Log.w(TAG, "onSuccess:null");
                            return;
                        }

                        mLastLocation = location;

                        // Determine whether a Geocoder is available.
                        if (!Geocoder.isPresent()) {
                            return;
                        }
                        if (mAddressRequested) {
                            getLocation();
                        }
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "getLastLocation:onFailure", e);
                    }
                });
    }

    /**
     * Writes both coordinates on two lines through Html.fromHtml; latitude 12.5 and longitude
     * 45.25 become "Latitude : 12.5" and "Longitude : 45.25". lat and lng change only when a fix
     * exists, so a send uses the last values shown.
     */
    private void getLocation(){
        if (mLastLocation!=null){
            lat=String.valueOf(mLastLocation.getLatitude());
            lng=String.valueOf(mLastLocation.getLongitude());
            String locationData="Latitude   : "+lat + " <br/> Longitude : "+lng;
            latLng.setText(Html.fromHtml(locationData));
        }

    }

    /**
     * Only fine location is checked, matching the single permission requested below.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }




    /**
     * The request is made only when no rationale is due; when Android reports a rationale is
     * needed nothing is requested, so getAddress does not run and mLastLocation stays null.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (!shouldProvideRationale) {
            Log.i(TAG, "Requesting permission");
            // Request permission.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * For the send id, fills a CustomerUpdateInfo from stored preferences, the client fields
     * captured in updateDialog, lat and lng and the current address text, and posts it as Gson
     * JSON to "send_customer_info". Any other id requests "request_data_list" with the requester
     * id as its only parameter. Both paths show the progress bar and set the interaction flag that
     * onLoadFinished clears.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        if (id==Constants.SEND_CUSTOMER_UPDATE_INFO) {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(getActivity());
            CustomerUpdateInfo info=new CustomerUpdateInfo();
            info.setAreaCode(PrefUtils.getareaCode(getActivity()));
            info.setClientCode(customerCode);
            info.setClientName(customerName);
            info.setClientType(custmerType);
            info.setAmCode(PrefUtils.getparentId(getActivity()));
            info.setMrCode(PrefUtils.getreqById(getActivity()));
            info.setLatitude(lat);
            info.setLongitude(lng);
            info.setAddressOne(edit_address.getText().toString());
            return new DataFetching(getActivity(), "send_customer_info", new Gson().toJson(info));
        }else {
            progressbar.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(getActivity());
            ArrayList<String> parameters = new ArrayList<>();
            parameters.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "request_data_list", parameters);
        }
    }

    /**
     * Hides the progress bar and destroys both loaders whichever finished, so the next initLoader
     * call creates a new loader; null data ends silently. A send result reads the "status" string,
     * where "true" in any case means success, and a missing key throws a JSONException that is
     * printed without any dialog. A request-list result is parsed by DataConversion and shown in
     * the requests dialog, or a toast when empty.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressbar.setVisibility(View.GONE);
        getActivity().getLoaderManager().destroyLoader(Constants.SEND_CUSTOMER_UPDATE_INFO);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO);
        UserInteraction.clearFlag(getActivity());
        if (data != null) {
            int loaderId = loader.getId();
            switch (loaderId) {
                case Constants.SEND_CUSTOMER_UPDATE_INFO:
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        String success = jsonObject.getString("status");
                        if (success.equalsIgnoreCase("true")){
                            DialogUtils.showDialog(getActivity(),"Data Submit Status","Data Submit Successful");
                        }else{
                            DialogUtils.showDialog(getActivity(),"Data Submit Status","Data Submit Failed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO:
                    List<CustomerUpdateInfo> updateInfos = DataConversion
                            .getUpdatedInfos(data);
                    if (updateInfos.size() != 0) {
                        showCustomDialog(updateInfos);
                    } else {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

}

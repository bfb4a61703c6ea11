/*
 * Shows the locally stored client list in five tabs (all, pharmacy, doctor, hospital and other),
 * picked by a radio group or by the ListLoadFlag argument, and lets the user search it, open add
 * and update screens, and send delete requests. Each tab loader reads the whole table from
 * DatabaseHandler.getAllHcpInfo, filters it by client type and puts a fresh adapter on the main
 * recycler. The tab is held twice, as the text listLoadFlag and the int checked, and the two are
 * kept in step by the tab loaders and onCheckedChanged. Server work runs two ways: Retrofit calls
 * for the delete request and the facility giver buttons, and framework loaders for the pending
 * update list, customer updates and doctor delete requests. onStart asks for fine location
 * permission and reads the last known location for use in update requests.
 */
package com.velnolio.tour_plan_aa.client.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.activity.IntegratedNewDoctorEntry;
import com.velnolio.tour_plan_aa.client.activity.IntegratedNewHospitalEntry;
import com.velnolio.tour_plan_aa.client.activity.IntegratedNewPharmecyEntry;
import com.velnolio.tour_plan_aa.client.adapter.ButtonRecyclerAdapter;
import com.velnolio.tour_plan_aa.client.adapter.IntegratedCustomerProfileAdapter;
import com.velnolio.tour_plan_aa.client.model.FacilityGiverInfo;
import com.velnolio.tour_plan_aa.common.model.Client;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.dil.fragment.FragmentNewDilDr;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.assistant.FacilityAssistant;
import com.velnolio.tour_plan_aa.mpo.adapter.RequestClientInfoAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentCustomerProfile;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.BottomSheetCustomBehaviour;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own adapters, radio group, search view, loaders and clicks, so each
 * callback below is wired by passing this.
 */
public class IntegratedCustomerProfileFragment extends Fragment implements IntegratedCustomerProfileAdapter.CustomerAdapterListener,
        RadioGroup.OnCheckedChangeListener, SearchView.OnQueryTextListener,ButtonRecyclerAdapter.OnItemSelectListener,
        LoaderManager.LoaderCallbacks<String>,RequestClientInfoAdapter.CustomerItemSelectListener,View.OnClickListener {

    /**
     * Per-tab lists are rebuilt from the database each time their tab loads; onQueryTextChange
     * reads the one that matches checked, so a tab's list exists once that tab has loaded.
     */
    private List<CustomerInfo> allHospitalInfos;
    private List<CustomerInfo> allDoctorList;
    private List<CustomerInfo> allPharmacyList;
    private RecyclerView mRecyclerView;
    /**
     * Always points at the adapter currently on the main recycler; setCustomerProfileData and
     * searchFilterList each replace it.
     */
    private IntegratedCustomerProfileAdapter mAdapter;
    /**
     * Int twin of listLoadFlag; it picks which per-tab list onQueryTextChange filters and which
     * floating buttons shwoHideFabMenu shows.
     */
    private int checked = 0;
    private RadioButton radioAll, radioPharmecy, radioDoctor, radioHospital,radioOther;
    private ApiInterface apiInterface;
    /**
     * The whole client table from the last getAllHcpInfo call; every per-tab list is filtered from
     * it.
     */
    private List<CustomerInfo> allCustomerInfos;
    private DatabaseHandler db;
    /**
     * Facility giver buttons from the server; null until the first successful getFacilityGiverInfo
     * response, and kept as it is when a later response is unsuccessful.
     */
    private List<FacilityGiverInfo> giverInfos;
    private List<CustomerInfo> allOtherInfos;
    private RecyclerView buttonRecycler;
    /**
     * Last known coordinates as text, filled by getLocation and sent with a customer update.
     */
    private String lng,lat;
    private TextView latLng;

    /**
     * Starts false and changes only through restored saved state, so getAddress shows coordinates
     * only when a saved true value comes back.
     */
    private boolean mAddressRequested;
    /**
     * Request code matched in onRequestPermissionsResult to pick out this fragment's location
     * request.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private String mAddressOutput;
    private static final String ADDRESS_REQUESTED_KEY = "address-request-pending";
    private static final String LOCATION_ADDRESS_KEY = "location-address";
    private Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private LinearLayout mBottomSheet;
    private FloatingActionButton newAdd,nurse,assistant,department,fab_other,cheque;

    /**
     * Controls the other-tab sheet; onClick and onItemClick move it between expanded and
     * collapsed.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView mRightArrow;
    private RadioGroup radioGroup;
    private FloatingActionMenu fabMenu;
    /**
     * The tab as text, "0" to "4", with the same meaning as checked. It arrives in the
     * ListLoadFlag argument, is set on each radio change, and goes to the entry screens as their
     * ListLoadFlag extra.
     */
    private String listLoadFlag;
    /**
     * The log tag is taken from FragmentCustomerProfile's simple name, so log lines from this
     * fragment appear under that name.
     */
    private static final String TAG = FragmentCustomerProfile.class.getSimpleName();
    private ProgressBar progressbar;
    /**
     * Customer fields captured by updateDialog and read by onCreateLoader when it builds an update
     * request.
     */
    private String customerCode;
    private String custmerType;
    /**
     * Set when a delete is confirmed and read by the DOCTOR_DEL_REQ_BY_MPO_ID loader.
     */
    private String doctorCode,deleteReason;
    private String customerName;
    /**
     * Filter tag of the pending request dialog, passed to RequestClientInfoAdapter as its module
     * name.
     */
    private String tag;
    private EditText edit_address;
    /**
     * Recycler inside the pending request dialog; showCustomDialog assigns it, and it must be set
     * before setCustomRecyclerData writes into it.
     */
    private RecyclerView listView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; input comes
     * through arguments instead.
     */
    public IntegratedCustomerProfileFragment() {
    }

    /**
     * Checks fine location permission each time the fragment starts. If it is granted, the last
     * location is read at once; otherwise a request is made, and onRequestPermissionsResult reads
     * the location after a grant.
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
        // Inflates without attaching to the container; the views are wired in onViewCreated.
        return inflater.inflate(R.layout.fragment_integrated_customer_profile, container, false);
    }

    /**
     * Binds views, listeners and the bottom sheet; no list is loaded here, because onResume, which
     * runs afterwards, does that.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // db is created here so the tab loaders called from onResume can read from it.
        db = new DatabaseHandler(getActivity());
        allHospitalInfos = new ArrayList<>();
        if (getArguments() != null) {
            // A missing argument leaves listLoadFlag null, which onResume treats as the all tab.
            listLoadFlag = getArguments().getString("ListLoadFlag");
        }
        mBottomSheet = view.findViewById(R.id.otherBottomSheet);
        buttonRecycler = view.findViewById(R.id.buttonRecycler);
        mRightArrow = view.findViewById(R.id.bottom_sheet_right_arrow);
        mRecyclerView = view.findViewById(R.id.customerRecycler);
        fab_other = view.findViewById(R.id.fab_other);
        newAdd = view.findViewById(R.id.new_entry);
        assistant = view.findViewById(R.id.doctorAssistant);
        department = view.findViewById(R.id.hospitalDept);
        nurse = view.findViewById(R.id.nurse);
        cheque = view.findViewById(R.id.cheque);
        progressbar = view.findViewById(R.id.progressbar);
        fabMenu = view.findViewById(R.id.fab_add_new);
        // One click handler serves the floating buttons and the bottom sheet, and onClick branches
        // on the view id.
        cheque.setOnClickListener(this);
        mBottomSheet.setOnClickListener(this);
        newAdd.setOnClickListener(this);
        assistant.setOnClickListener(this);
        department.setOnClickListener(this);
        nurse.setOnClickListener(this);
        fab_other.setOnClickListener(this);
        radioGroup = view.findViewById(R.id.radioClientCatagory);
        radioAll = view.findViewById(R.id.radio_all);
        radioPharmecy = view.findViewById(R.id.radio_pharmachy);
        radioDoctor = view.findViewById(R.id.radio_doctor);
        radioHospital = view.findViewById(R.id.radio_hospital);
        radioOther = view.findViewById(R.id.radio_other);


        // Retrofit service used by the delete request and the facility giver fetch.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Needed for onCreateOptionsMenu to be called, so the search and view items appear.
        setHasOptionsMenu(true);
        mAddressRequested = false;
        mAddressOutput = "";
        // Runs after the defaults above, so a saved flag and address text take the place of the
        // reset values.
        updateValuesFromBundle(savedInstanceState);
        // Location client bound to the host activity; getAddress reads the last location from it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Objects.requireNonNull(getActivity()));

        radioGroup.setOnCheckedChangeListener(this);
        // Starts collapsed; a tap on the sheet toggles it through onClick.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // A new helper is built on every slide callback; it holds no state between calls.
                BottomSheetCustomBehaviour bottomSheetBehaviour = new BottomSheetCustomBehaviour();
                // isAdded guards getActivity, which returns null once the fragment is detached and
                // would make requireNonNull throw.
                if (isAdded()) {
                    bottomSheetBehaviour.transitionBottomSheetBackgroundColor(Objects.requireNonNull(getActivity()), slideOffset, mBottomSheet);
                    bottomSheetBehaviour.animateBottomSheetArrows(slideOffset, mRightArrow);
                }
            }
        });


        // Hides the bottom sheet while the list moves, and brings it back collapsed on the other
        // tab only once scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any positive dy hides the sheet, while a negative
                // dy hides it only when it is shown.
                if (dy > 0 || dy < 0 && mBottomSheet.isShown()) {
                    mBottomSheet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // isEmpty guards a null flag before equals is called; any tab except "4" keeps
                    // the sheet hidden.
                    if (!TextUtils.isEmpty(listLoadFlag) && listLoadFlag.equals("4")) {
                        mBottomSheet.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    } else {
                        mBottomSheet.setVisibility(View.GONE);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Reloads on every resume so the list reflects entries made in the screens this fragment
     * starts, and fetches the facility giver buttons again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Asynchronous; the bottom sheet buttons change only when its response arrives.
        getFacilityGiverInfo();
        try {
            String loadFlag = listLoadFlag;
            // A missing flag, or the text "null" that the entry screens send back for one, means all.
            if (loadFlag == null || loadFlag.equals("null")) {
                loadFlag = "0";
            }
            // Writes the normalized value back, so later equals calls on listLoadFlag, as in
            // onCustomerSelected, do not see null.
            listLoadFlag = loadFlag;
            // setChecked fires onCheckedChanged when the checked button changes, and that also
            // loads the tab; the direct load below covers a button that was already checked. A
            // flag outside "0" to "4" matches no case and leaves the view as it was.
            switch (loadFlag) {
                case "0":
                    radioAll.setChecked(true);
                    getAllData();
                    mBottomSheet.setVisibility(View.GONE);
                    break;
                case "1":
                    radioPharmecy.setChecked(true);
                    getPharmacyData();
                    mBottomSheet.setVisibility(View.GONE);
                    break;
                case "2":
                    radioDoctor.setChecked(true);
                    getDoctorData();
                    mBottomSheet.setVisibility(View.GONE);
                    break;
                case "3":
                    radioHospital.setChecked(true);
                    getHospitalData();
                    mBottomSheet.setVisibility(View.GONE);
                    break;
                case "4":
                    radioOther.setChecked(true);
                    getOtherData();
                    mBottomSheet.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the address flag and text; updateValuesFromBundle reads them back in onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(ADDRESS_REQUESTED_KEY, mAddressRequested);
        savedInstanceState.putString(LOCATION_ADDRESS_KEY, mAddressOutput);
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * An empty result array means the request was interrupted. A denial gets no response here;
     * onStart checks again on the next start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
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
     * The search item's action view reports each text change to onQueryTextChange.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_customer, menu);
        MenuItem searchItem = menu.findItem(R.id.action_customer_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
    }

    /**
     * The search item is consumed here because its SearchView handles the input. The view item
     * starts the pending update request loader through the activity's framework LoaderManager, and
     * forceLoad makes it fetch at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_customer_search) {
            return true;
        } else if (id == R.id.view) {
            Objects.requireNonNull(getActivity()).getLoaderManager().initLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO, null, this).forceLoad();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes a tapped row by client type first, then by request type; client type and request type
     * must be non-null, since equals is called on them. Example: type "2" with request type "U"
     * opens DoctorFacility with the code, name and type as extras; request type "H" only shows a
     * toast, and a request type matched by no branch does nothing.
     */
    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {
        // listLoadFlag is non-null here, because onResume has normalized it before any row can be
        // tapped.
        if (listLoadFlag.equalsIgnoreCase("2")) {
            Log.d(TAG, "onCustomerSelected: this is doctor tab");
        }

        // Types "1" and "3" only get a notice and type "4" an approval notice, so no request type
        // is checked for them.
        if (customerInfo.getClientType().equals("1") || customerInfo.getClientType().equals("3")) {
            DialogUtils.showDialog(getActivity(), "Nothing to Operate", "Nothing here for user operation");
        } else if (customerInfo.getClientType().equals("4")) {
            DialogUtils.showDialog(getActivity(), "Need Approval!", "Please Contact with MMU for Approval.");
        } else if (customerInfo.getClientReqType().equalsIgnoreCase("V")
                || customerInfo.getClientReqType().equalsIgnoreCase("U")
                || customerInfo.getClientReqType().equalsIgnoreCase("")) {
            if (!TextUtils.isEmpty(customerInfo.getDilFlag())) {
                String dilFlag = customerInfo.getDilFlag();
            }
            // A failing start is caught and logged, so the tap does not crash the list.
            try {
                Intent intent = new Intent(getActivity(), DoctorFacility.class);
                intent.putExtra("CUSTOMERID", customerInfo.getClientCode());
                intent.putExtra("CUSTOMERNAME", customerInfo.getClientName());
                intent.putExtra("CUSTOMERTYPE", customerInfo.getClientType());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (customerInfo.getClientReqType().equalsIgnoreCase("H")) {
            Toast.makeText(getActivity(), "Requested for Hold!", Toast.LENGTH_SHORT).show();
        } else if (customerInfo.getClientReqType().equalsIgnoreCase("I")) {
            Toast.makeText(getActivity(), "Requested for New Add!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Offers two paths for one client: open its facility screen, or open FragmentNewDilDr as a
     * child dialog for a new request marked "N". Each choice dismisses this chooser after starting
     * its path.
     */
    private void showDILDecisionDialog(CustomerInfo customerInfo) {

        AlertDialog.Builder dilOption = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_dil_cat_dicision, null, false);
        dilOption.setView(view);
        AlertDialog dialog = dilOption.create();


        // The transparent decor lets the inflated layout's own background show in place of the
        // default dialog frame.
        final Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }


        TextView tvNewDil = view.findViewById(R.id.tv_new_dil_req);
        TextView tvSentToFacility = view.findViewById(R.id.tv_send_facility);
        TextView tvName = view.findViewById(R.id.tv_cust_name);
        // A null name is shown as blank rather than as the text "null".
        tvName.setText(customerInfo.getClientName() == null ? "" : customerInfo.getClientName());

        tvSentToFacility.setOnClickListener(view1 -> {

            try {
                Intent intent = new Intent(getActivity(), DoctorFacility.class);
                intent.putExtra("CUSTOMERID", customerInfo.getClientCode());
                intent.putExtra("CUSTOMERNAME", customerInfo.getClientName());
                intent.putExtra("CUSTOMERTYPE", customerInfo.getClientType());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        tvNewDil.setOnClickListener(view12 -> {
            FragmentNewDilDr dialogFragment = new FragmentNewDilDr();
            dialogFragment.init(customerInfo, "N");
            // Shown through the child fragment manager, so the new dialog is tied to this
            // fragment's lifecycle.
            dialogFragment.show(getChildFragmentManager(), "");
            dialog.dismiss();
        });

        dialog.show();

    }


    /**
     * Deletion is blocked with a notice for pharmacy ("1") and doctor ("2") rows; other types get
     * no response.
     */
    @Override
    public void showDeleteDialog(CustomerInfo customerInfo) {
        if (customerInfo.getClientType().equalsIgnoreCase("1")) {
            DialogUtils.showDialog(getActivity(), "Pharmacy Delete!", "Pharmacy Delete operation not available now!");
        } else if (customerInfo.getClientType().equalsIgnoreCase("2")) {
            DialogUtils.showDialog(getActivity(), "Doctor Delete!", "Doctor Delete operation not available now!");
        }


    }

    /**
     * Captures the row's code, name and type for the SEND_CUSTOMER_UPDATE_INFO loader, then opens
     * the matching entry screen in UPDATE mode. A null client type becomes "0" and so takes the
     * last branch.
     */
    @Override
    public void updateDialog(CustomerInfo customerInfo) {
        customerCode = customerInfo.getClientCode();
        customerName = customerInfo.getClientName();
        custmerType = (customerInfo.getClientType() == null ? "0" : customerInfo.getClientType());
        // Users whose id starts with EX or ZM get a notice and no screen opens.
        if (PrefUtils.getreqById(getActivity()).startsWith("EX")
                || PrefUtils.getreqById(getActivity()).startsWith("ZM")) {
            DialogUtils.showDialog(getActivity(), "Client Info Update!", "You are not eligible for Client info update");
        } else {
            // The pharmacy, doctor and hospital screens also receive the current tab as
            // ListLoadFlag and a title.
            if (custmerType.equalsIgnoreCase("1")) {
                Intent intent = new Intent(getActivity(), IntegratedNewPharmecyEntry.class);
                intent.putExtra("U_CUSTOMER_ID", customerInfo.getuClientCode());
                intent.putExtra("CUSTOMER_ID", customerInfo.getClientCode());
                intent.putExtra("FLAG", "UPDATE");
                intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                intent.putExtra("TITLE_TAG", "Pharmacy Update");
                startActivity(intent);
            } else if (custmerType.equalsIgnoreCase("2")) {
                Intent intent = new Intent(getActivity(), IntegratedNewDoctorEntry.class);
                intent.putExtra("U_CUSTOMER_ID", customerInfo.getuClientCode());
                intent.putExtra("CUSTOMER_ID", customerInfo.getClientCode());
                intent.putExtra("FLAG", "UPDATE");
                intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                intent.putExtra("TITLE_TAG", "Doctor Update");
                startActivity(intent);
            } else if (custmerType.equalsIgnoreCase("3")) {
                Intent intent = new Intent(getActivity(), IntegratedNewHospitalEntry.class);
                intent.putExtra("U_CUSTOMER_ID", customerInfo.getuClientCode());
                intent.putExtra("CUSTOMER_ID", customerInfo.getClientCode());
                intent.putExtra("FLAG", "UPDATE");
                intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                intent.putExtra("TITLE_TAG", "Hospital Update");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), FacilityAssistant.class);
                intent.putExtra("U_CUSTOMER_ID", customerInfo.getuClientCode());
                intent.putExtra("CUSTOMER_ID", customerInfo.getClientCode());
                if (customerInfo.getClientType().equalsIgnoreCase("5")) {
                    intent.putExtra("GIVER_ID", "1");
                    intent.putExtra("GIVER_NAME", "PS");
                } else if (customerInfo.getClientType().equalsIgnoreCase("6")) {
                    intent.putExtra("GIVER_ID", "3");
                    intent.putExtra("GIVER_NAME", "DU");
                } else if (customerInfo.getClientType().equalsIgnoreCase("7")) {
                    intent.putExtra("GIVER_ID", "2");
                    intent.putExtra("GIVER_NAME", "NS");
                } else if (customerInfo.getClientType().equalsIgnoreCase("8")) {
                    intent.putExtra("GIVER_ID", "5");
                    intent.putExtra("GIVER_NAME", "CP");
                } else if (customerInfo.getClientType().equalsIgnoreCase("9")) {
                    intent.putExtra("GIVER_ID", "6");
                    intent.putExtra("GIVER_NAME", "DA");
                } else if (customerInfo.getClientType().equalsIgnoreCase("10")) {
                    intent.putExtra("GIVER_ID", "8");
                    intent.putExtra("GIVER_NAME", "SD");
                } else if (customerInfo.getClientType().equalsIgnoreCase("3")) {
                    intent.putExtra("GIVER_ID", "4");
                    intent.putExtra("GIVER_NAME", "CD");
                } else if (customerInfo.getClientType().equalsIgnoreCase("12")) {
                    intent.putExtra("GIVER_ID", "7");
                    intent.putExtra("GIVER_NAME", "SP");
                } else if (customerInfo.getClientType().equalsIgnoreCase("13")) {
                    intent.putExtra("GIVER_ID", "9");
                    intent.putExtra("GIVER_NAME", "SG");
                } else if (customerInfo.getClientType().equalsIgnoreCase("14")) {
                    intent.putExtra("GIVER_ID", "10");
                    intent.putExtra("GIVER_NAME", "HU");
                }
                intent.putExtra("FLAG", "UPDATE");
                startActivity(intent);
            }
        }
    }


    /**
     * Each radio change sets listLoadFlag, loads that tab, then sets the menu and sheet
     * visibility. The visibility is set after the load, so on the all and pharmacy tabs the
     * floating menu ends up hidden even though getPharmacyData shows it; the other tab keeps the
     * menu that getOtherData hid.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_all:
                listLoadFlag="0";
                getAllData();
                fabMenu.setVisibility(View.GONE);
                mBottomSheet.setVisibility(View.GONE);
                break;
            case R.id.radio_pharmachy:
                listLoadFlag="1";
                getPharmacyData();
                fabMenu.setVisibility(View.GONE);
                mBottomSheet.setVisibility(View.GONE);
                break;
            case R.id.radio_doctor:
                listLoadFlag="2";
                getDoctorData();
                fabMenu.setVisibility(View.VISIBLE);
                mBottomSheet.setVisibility(View.GONE);
                break;
            case R.id.radio_hospital:
                listLoadFlag="3";
                getHospitalData();
                fabMenu.setVisibility(View.VISIBLE);
                mBottomSheet.setVisibility(View.GONE);
                break;
            case R.id.radio_other:
                listLoadFlag="4";
                getOtherData();
                mBottomSheet.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles the new-entry button and taps on the bottom sheet body.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.new_entry:
                // checked is set by the get*Data methods, where 0 is all, 1 pharmacy, 2 doctor, 3
                // hospital and 4 other. The pharmacy, doctor and hospital tabs open a new entry
                // screen; on the others shwoHideFabMenu hides this button or the whole menu.
                switch (checked) {
                    case 1:
                        Intent pharmacyIntent = new Intent(getActivity(), IntegratedNewPharmecyEntry.class);
                        pharmacyIntent.putExtra("FLAG", "NEW");
                        pharmacyIntent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                        startActivity(pharmacyIntent);
                        // Flips the menu, which is open because this button sits inside it, so it
                        // closes with animation.
                        fabMenu.toggle(true);
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), IntegratedNewDoctorEntry.class);
                        intent.putExtra("FLAG", "NEW");
                        intent.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                        startActivity(intent);
                        fabMenu.toggle(true);
                        break;
                    case 3:
                        Intent intent1 = new Intent(getActivity(), IntegratedNewHospitalEntry.class);
                        intent1.putExtra("FLAG", "NEW");
                        intent1.putExtra("ListLoadFlag", String.valueOf(listLoadFlag));
                        startActivity(intent1);
                        fabMenu.toggle(true);
                        break;
                }
                break;

            // A tap on the sheet toggles it between expanded and collapsed; dragging is left to
            // BottomSheetBehavior.
            case R.id.otherBottomSheet:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;



        }
    }

    /**
     * Loads every stored client into the list. An empty table shows a sync prompt and leaves the
     * previous adapter in place.
     */
    private void getAllData() {
        checked = 0;
        fab_other.setVisibility(View.GONE);
        try {
            // Closes the menu first, so it is not left open while shwoHideFabMenu changes its
            // buttons.
            if (fabMenu.isOpened()) {
                fabMenu.close(true);
            }
            shwoHideFabMenu(checked);
            allCustomerInfos = new ArrayList<>();
            // The new list made above is replaced at once by the database result, which must be
            // non-null, since isEmpty is called on it.
            allCustomerInfos = db.getAllHcpInfo();
            mRecyclerView.setVisibility(View.VISIBLE);
            if (!allCustomerInfos.isEmpty()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                setCustomerProfileData(allCustomerInfos);
            } else {
                DialogUtils.showDialog(getActivity(),"No Data Found", "Please Sync Data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the floating buttons that fit a tab: 0 hides the whole menu, 1 and 2 show new entry
     * and assistant, 3 shows nurse, department and new entry, and 4 shows only cheque. For tabs 1
     * to 4 it sets only the children; the callers decide whether the menu itself is shown.
     */
    private void shwoHideFabMenu(int checked) {
        switch (checked) {
            case 0:
                fabMenu.setVisibility(View.GONE);
                break;

            case 1:
                newAdd.setVisibility(View.VISIBLE);
                newAdd.setLabelText("New Pharmacy Entry");
        nurse.setVisibility(View.GONE);
        department.setVisibility(View.GONE);
        cheque.setVisibility(View.GONE);
                assistant.setVisibility(View.VISIBLE);
                assistant.setLabelText("New Pharmacy Assistant");
                break;
            case 2:
                nurse.setVisibility(View.GONE);
                department.setVisibility(View.GONE);
        cheque.setVisibility(View.GONE);
                newAdd.setVisibility(View.VISIBLE);
                newAdd.setLabelText("New Doctor Entry");
                assistant.setVisibility(View.VISIBLE);
                assistant.setLabelText("New Doctor Assistant");
                break;
            case 3:
                nurse.setVisibility(View.VISIBLE);
                nurse.setLabelText("New Nurse Entry");
                department.setVisibility(View.VISIBLE);
                department.setLabelText("New Department Entry");
                newAdd.setVisibility(View.VISIBLE);
                newAdd.setLabelText("New Hospital Entry");
                assistant.setVisibility(View.GONE);
        cheque.setVisibility(View.GONE);
                break;
            case 4:
                nurse.setVisibility(View.GONE);
                department.setVisibility(View.GONE);
                newAdd.setVisibility(View.GONE);
                assistant.setVisibility(View.GONE);
                cheque.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps only type "1" rows. Like the other tab loaders it reloads from the database every
     * time, so an earlier search filter is replaced by the full tab list.
     */
    private void getPharmacyData() {
        checked = 1;
        fab_other.setVisibility(View.GONE);
        // Closes the menu before shwoHideFabMenu changes which buttons it holds.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
        shwoHideFabMenu(checked);
        fabMenu.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
        allCustomerInfos = new ArrayList<>();
        allCustomerInfos = db.getAllHcpInfo();
        allPharmacyList = new ArrayList<>();
        if (!allCustomerInfos.isEmpty()) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                // equalsIgnoreCase is called on the type, so each stored client needs a non-null
                // type here; only the other tab allows a null one.
                if (customerInfo.getClientType().equalsIgnoreCase("1")) {
                    allPharmacyList.add(customerInfo);
                }
            }
            setCustomerProfileData(allPharmacyList);
        } else {
            DialogUtils.showDialog(getActivity(),"No Data Found", "Please Sync Data");
        }
    }

    /**
     * Same flow as getPharmacyData, keeping type "2" rows and the doctor labels on the floating
     * buttons.
     */
    private void getDoctorData() {
        checked = 2;
        fab_other.setVisibility(View.GONE);
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
        shwoHideFabMenu(checked);

        fabMenu.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
        allCustomerInfos = new ArrayList<>();
        allCustomerInfos = db.getAllHcpInfo();
        allDoctorList = new ArrayList<>();
        if (!allCustomerInfos.isEmpty()) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getClientType().equalsIgnoreCase("2"))
                    allDoctorList.add(customerInfo);
            }
            setCustomerProfileData(allDoctorList);
        } else {
            DialogUtils.showDialog(getActivity(),"No Data Found", "Please Sync Data");
        }
    }

    /**
     * Same flow for type "3" rows. The menu is made visible before shwoHideFabMenu rather than
     * after, which reaches the same end state because that method does not touch the menu's own
     * visibility.
     */
    private void getHospitalData() {
        checked = 3;
        fab_other.setVisibility(View.GONE);
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
        fabMenu.setVisibility(RecyclerView.VISIBLE);
        shwoHideFabMenu(checked);
        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
        allCustomerInfos = new ArrayList<>();
        allCustomerInfos = db.getAllHcpInfo();
        allHospitalInfos = new ArrayList<>();
        if (!allCustomerInfos.isEmpty()) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getClientType().equalsIgnoreCase("3"))
                    allHospitalInfos.add(customerInfo);
            }
            mRecyclerView.setVisibility(RecyclerView.VISIBLE);
            setCustomerProfileData(allHospitalInfos);
        } else {
            DialogUtils.showDialog(getActivity(),"No Data Found", "Please Sync Data");
        }
    }

    /**
     * Collects clients whose numeric type is above 3 and hides the floating menu; this tab's
     * actions are in the bottom sheet instead.
     */
    private void getOtherData() {
        checked = 4;
        fab_other.setVisibility(View.GONE);
        fabMenu.setVisibility(View.GONE);
        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
        allCustomerInfos = new ArrayList<>();
        allCustomerInfos = db.getAllHcpInfo();
        allOtherInfos = new ArrayList<>();
        if (!allCustomerInfos.isEmpty()) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                // Null and blank types are skipped and the others are parsed, so "12" is kept (12
                // > 3) and "3" is not. A non-numeric type throws NumberFormatException out of this
                // method.
                String clientType = customerInfo.getClientType() == null ? "" : customerInfo.getClientType();
                if (clientType.trim().length() > 0 && Integer.parseInt(customerInfo.getClientType()) > 3)
                    allOtherInfos.add(customerInfo);
            }
            mRecyclerView.setVisibility(RecyclerView.VISIBLE);
            setCustomerProfileData(allOtherInfos);
        } else {
            DialogUtils.showDialog(getActivity(),"No Data Found", "Please Sync Data");
        }
    }

    /**
     * Puts a fresh adapter over the given list instead of updating the old one; mAdapter then
     * points to it for search filtering.
     */
    private void setCustomerProfileData(List<CustomerInfo> allDepartmentInfos) {
        mAdapter = new IntegratedCustomerProfileAdapter(getActivity(), allDepartmentInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Fixed size is declared because row changes do not resize the recycler itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the pending update requests with a filter: am keeps rows whose AM approval flag is
     * "1", zm keeps rows whose ZM flag is "1", and all shows the full list. Each filter change
     * builds a new adapter with the tag as its module name.
     */
    private void showCustomDialog(List<CustomerUpdateInfo> customerInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.request_update_layout, null);
        builder.setView(dialogView);
        // Must be assigned before setCustomRecyclerData runs, since that method writes into this
        // field.
        listView = dialogView.findViewById(R.id.listview);
        // Its only caller passes a non-empty list, but an empty one would show a notice and still
        // open the dialog.
        if (customerInfo.isEmpty()) {
            DialogUtils.showDialog(getActivity(),"No Data Found", "Please Try Again");
        } else {
            setCustomRecyclerData(customerInfo, "all");
        }

        RadioGroup radioGroup = dialogView.findViewById(R.id.approvedGroup);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i) {
                case R.id.amApprove:
                    tag = "am";
                    List<CustomerUpdateInfo> amList = new ArrayList<>();
                    if (customerInfo.isEmpty()) {
                        DialogUtils.showDialog(getActivity(),"No Data Found", "Please Try Again");
                    } else {
                        for (CustomerUpdateInfo info : customerInfo) {
                            // getAmApvFlag must be non-null on every row, since equalsIgnoreCase
                            // is called on it; getZmApvFlag below needs the same.
                            if (info.getAmApvFlag().equalsIgnoreCase("1")) {
                                amList.add(info);
                            }
                        }
                        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
                        setCustomRecyclerData(amList, tag);
                    }
                    break;

                case R.id.zmApprove:
                    List<CustomerUpdateInfo> zmList = new ArrayList<>();
                    tag = "zm";
                    if (customerInfo.isEmpty()) {
                        DialogUtils.showDialog(getActivity(),"No Data Found", "Please Try Again");
                    } else {
                        for (CustomerUpdateInfo info : customerInfo) {
                            if (info.getZmApvFlag().equalsIgnoreCase("1")) {
                                zmList.add(info);
                            }
                        }
                        mRecyclerView.setVisibility(RecyclerView.VISIBLE);
                        setCustomRecyclerData(zmList, tag);
                    }
                    break;

                // The all filter shares the radio_all id with the main tab group; only the buttons
                // of this dialog's group reach this listener.
                case R.id.radio_all:
                    tag = "all";
                    if (customerInfo.isEmpty()) {
                        DialogUtils.showDialog(getActivity(),"No Data Found", "Please Try Again");
                    } else {
                        setCustomRecyclerData(customerInfo, tag);
                    }
                    break;
            }
        });
        // Created after the filters are wired, so the cancel button below closes this exact
        // dialog.
        final AlertDialog alertDialog = builder.create();
        ImageButton buttonCancel = dialogView.findViewById(R.id.buttoncancellist);
        buttonCancel.setOnClickListener(view12 -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Rebinds the dialog's recycler to a new RequestClientInfoAdapter; removeAllViews clears the
     * previous adapter's rows before the new one lays out.
     */
    private void setCustomRecyclerData(List<CustomerUpdateInfo> allDepartmentInfos, String moduleName) {
        RequestClientInfoAdapter itemAdapter = new RequestClientInfoAdapter(getActivity(), allDepartmentInfos, moduleName, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mLayoutManager);
        listView.removeAllViews();
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * A yes tap leads to the reason form. There is no negative button, so the dialog closes by
     * back or an outside tap.
     */
    private void showDilDeleteWarningDialog(CustomerInfo clientInfo) {

        AlertDialog.Builder builder;
        // The themed builder is used only from API 21; older versions get the default theme.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }

        builder.setTitle("This is Your DIL Doctor!")
                .setMessage("Are you sure to Delete DIL Doctor?")

                .setPositiveButton(android.R.string.yes, (dialog, which) -> showDeleteConfirmDialog(clientInfo))

                .show();
    }

    /**
     * Asks for a delete reason for one doctor and submits it through deleteReqForClient. The
     * dialog cannot be cancelled, so only the close button or a submit with network and a reason
     * closes it.
     */
    public void showDeleteConfirmDialog(CustomerInfo clientInfo) {

        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_delete_req_doctor, null);

        AlertDialog.Builder deleteConfirmDialog = new AlertDialog.Builder(getActivity());
        deleteConfirmDialog.setCancelable(false);
        deleteConfirmDialog.setView(view);

        TextView tvDocCode = view.findViewById(R.id.tv_doctor_code);
        TextView tvDocName = view.findViewById(R.id.tv_doctor_name);
        EditText edDelText = view.findViewById(R.id.tv_input_del_reason);

        // A null or empty doctor type adds nothing; otherwise it follows the code in parentheses,
        // so code D12 with type A shows as "D12 (A)".
        String drType = clientInfo.getDrType() == null || clientInfo.getDrType().equals("") ? "" : " (" + (clientInfo.getDrType()) + ")";

        tvDocCode.setText(getString(R.string.doctor_code) + " :: " + clientInfo.getClientCode() + drType);
        tvDocName.setText(getString(R.string.doctor_name) + " :: " + clientInfo.getClientName());

        Button buttonConfirm = view.findViewById(R.id.button_submit);

        AlertDialog alertDialog = deleteConfirmDialog.create();

        buttonConfirm.setOnClickListener(view1 -> {
            // Network is checked first, then a reason that is not blank after trimming; the reason
            // is sent as typed, without trimming.
            if (NetworkUtils.isConnectingToInternet(getActivity())) {
                if (edDelText.getText().toString().trim().length() > 0) {

                    // Kept in fields for the DOCTOR_DEL_REQ_BY_MPO_ID loader, while the request
                    // sent below uses the new CustomerInfo instead.
                    doctorCode = clientInfo.getClientCode();
                    deleteReason = edDelText.getText().toString();
                    // A new object carries only the two codes, the reason and the user's id and
                    // role, not the whole row.
                    CustomerInfo customerInfo =  new CustomerInfo();
                    customerInfo.setuClientCode(clientInfo.getuClientCode());
                    customerInfo.setClientCode(clientInfo.getClientCode());
                    customerInfo.setDelReqReason(edDelText.getText().toString());
                    customerInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    customerInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    deleteReqForClient(customerInfo);
                    alertDialog.dismiss();
                } else {
                    edDelText.setError("Please Input Reason for Delete");
                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        Button btnClose = view.findViewById(R.id.button_close);
        btnClose.setOnClickListener(view12 -> alertDialog.dismiss());
        alertDialog.show();

    }

    /**
     * Returning false leaves submit to the SearchView; filtering happens on each text change
     * instead.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters the current tab's list by the typed text. searchFilterList runs twice per branch and
     * puts a new adapter on the list each time, and setFilter is then applied to that adapter.
     * With no match the list already shows empty, a toast appears and false is returned.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (checked == 0 && !searchFilterList(allCustomerInfos, s).isEmpty()) {
            mAdapter.setFilter(searchFilterList(allCustomerInfos, s));
            return true;
        } else if (checked == 1 && !searchFilterList(allPharmacyList, s).isEmpty()) {
            mAdapter.setFilter(searchFilterList(allPharmacyList, s));
            return true;
        } else if (checked == 2 && !searchFilterList(allDoctorList, s).isEmpty()) {
            mAdapter.setFilter(searchFilterList(allDoctorList, s));
            return true;
        } else if (checked == 3 && !searchFilterList(allHospitalInfos, s).isEmpty()) {
            mAdapter.setFilter(searchFilterList(allHospitalInfos, s));
            return true;
        } else if (checked == 4 && !searchFilterList(allOtherInfos, s).isEmpty()) {
            mAdapter.setFilter(searchFilterList(allOtherInfos, s));
            return true;
        } else {
            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Case-insensitive substring match on name or code, so "ab" matches a client named "Abc
     * Stores" or coded "XAB1"; an empty query matches every row. Name and code must be non-null.
     * As a side effect it replaces mAdapter with an adapter over the result.
     */
    private List<CustomerInfo> searchFilterList(List<CustomerInfo> customerFiltered, String s) {
        String userInput = s.toLowerCase();
        List<CustomerInfo> newList = new ArrayList<>();
        if (!customerFiltered.isEmpty()) {
            for (CustomerInfo deptInfo : customerFiltered) {
                String name = deptInfo.getClientName().toLowerCase();
                String code = deptInfo.getClientCode().toLowerCase();
                if ((name.contains(userInput) || code.contains(userInput))) {
                    newList.add(deptInfo);
                }
            }
        }
        mAdapter = new IntegratedCustomerProfileAdapter(getActivity(), newList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return newList;
    }

    /**
     * Reads each key only when it is present, so a missing key keeps the default set in
     * onViewCreated.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains(ADDRESS_REQUESTED_KEY)) {
                mAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUESTED_KEY);
            }
            if (savedInstanceState.keySet().contains(LOCATION_ADDRESS_KEY)) {
                mAddressOutput = savedInstanceState.getString((LOCATION_ADDRESS_KEY));
            }
        }
    }

    /**
     * Reads the cached last location without starting updates; a null location, as when none is
     * cached, is logged and ignored. The listeners are bound to the activity, so they are removed
     * when it stops.
     */
    private void getAddress() {
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(Objects.requireNonNull(getActivity()), location -> {
                    if (location == null) {
                        Log.w(TAG, "onSuccess:null");
                        return;
                    }
                    mLastLocation = location;
                    // Without a Geocoder on the device it stops after storing the location.
                    if (!Geocoder.isPresent()) {
                        return;
                    }
                    if (mAddressRequested) {
                        getLocation();
                    }
                })
                .addOnFailureListener(getActivity(), e -> Log.w(TAG, "getLastLocation:onFailure", e));
    }

    /**
     * Formats the coordinates as two HTML lines, for example "Latitude : 23.5 <br/> Longitude :
     * 90.1", and keeps lat and lng as text for the update request.
     */
    private void getLocation() {
        if (mLastLocation != null) {
            lat = String.valueOf(mLastLocation.getLatitude());
            lng = String.valueOf(mLastLocation.getLongitude());
            String link =  "Latitude   : " + lat + " <br/> Longitude : " + lng;
            latLng.setText(Html.fromHtml(link));
        }
    }

    /**
     * Only fine location is checked; coarse location alone counts as not granted.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the system says a rationale should be shown, no request is made and nothing is
     * displayed, so the location stays unread until a later start.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION);
        if (!shouldProvideRationale) {
            Log.i(TAG, "Requesting permission");
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }

    }

    // 61: submit customer info, 59: doctor delete request, otherwise: pending update request list
    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // The update payload takes customerCode, customerName and custmerType from updateDialog,
        // lat and lng from getLocation, and the address box, and Gson serializes them to JSON.
        if (id==Constants.SEND_CUSTOMER_UPDATE_INFO) {
            progressbar.setVisibility(View.VISIBLE);
            CustomerUpdateInfo info = new CustomerUpdateInfo();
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
        } else if (id==Constants.DOCTOR_DEL_REQ_BY_MPO_ID) {
            // The delete payload uses doctorCode and deleteReason, stored when a delete was
            // confirmed.
            progressbar.setVisibility(View.VISIBLE);
            Client client=new Client();
            client.setClientCode(doctorCode);
            client.setMrCode(PrefUtils.getreqById(getActivity()));
            client.setDelReqReason(deleteReason);
            return new DataFetching(getActivity(), "doctor_del_req_by_mpo", new Gson().toJson(client));
        }else{
            // Any other id fetches the request list for the current user id.
            progressbar.setVisibility(View.VISIBLE);
            ArrayList<String> mArrayList = new ArrayList<>();
            mArrayList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "request_data_list", mArrayList);
        }
    }

    /**
     * Hides progress and destroys all three loaders, so the next initLoader with the same id calls
     * onCreateLoader again instead of reusing the finished loader. An empty or null result is
     * dropped without a message.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String s) {
        progressbar.setVisibility(View.GONE);
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.SEND_CUSTOMER_UPDATE_INFO);
        getActivity().getLoaderManager().destroyLoader(Constants.DOCTOR_DEL_REQ_BY_MPO_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO);
        if (!TextUtils.isEmpty(s)) {
            switch (loader.getId()) {
                case Constants.DOCTOR_DEL_REQ_BY_MPO_ID:
                    try {
                        // A malformed body throws JsonSyntaxException, which is only logged; a
                        // null StatusInfo shows nothing.
                        StatusInfo statusInfo = new Gson().fromJson(s, StatusInfo.class);
                        if (statusInfo != null) {
                            if (statusInfo.isStatus()) {
                                DialogUtils.showDialog(getActivity(), "Delete Request Submission!", "Doctor Delete Request Submit Successfully! Please Sync Data...");
                            } else {
                                DialogUtils.showDialog(getActivity(), "Delete Request Failed!", "Doctor Delete Request Submit Failed!");
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;

                case Constants.SEND_CUSTOMER_UPDATE_INFO:
                    try {
                        JSONObject object = new JSONObject(s);
                        // getString turns a JSON boolean into text, so both true and "true" count
                        // as success; a missing status key throws JSONException and shows nothing.
                        if (object.getString("status").equalsIgnoreCase("true")) {
                            DialogUtils.showDialog(getActivity(), "Data Submit Status", "Data Submit Successful");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Submit Status", "Data Submit Failed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                    
                    case Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO:
                        // An empty parsed list shows a toast in place of the dialog.
                        List<CustomerUpdateInfo> list = DataConversion.getUpdatedInfos(s);
                        if (!list.isEmpty()) {
                            showCustomDialog(list);
                        } else {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        break;
            }

        }
    }

    /**
     * No loader data is held, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void updateDialog(CustomerUpdateInfo list) {

    }


    /**
     * Sends the delete request through APIHelper.enqueueWithRetry, then shows the server's message
     * on success or a toast otherwise. The progress bar stays visible until one of the callbacks
     * runs.
     */
    private void deleteReqForClient(CustomerInfo customerInfo) {
        progressbar.setVisibility(View.VISIBLE);
        // The interaction flag is set before the call. It is cleared when a response arrives, on
        // failure, or if enqueueing throws.
        UserInteraction.setFlag(Objects.requireNonNull(getActivity()));
        try {
            Call<CustomerInfo> call = apiInterface.deleteReqForClient(customerInfo);
            APIHelper.enqueueWithRetry(call, 1, new Callback<CustomerInfo>() {
                @Override
                public void onResponse(Call<CustomerInfo> call, Response<CustomerInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            // A null body makes requireNonNull throw, and the catch below only
                            // logs it; the progress bar has already been hidden by then.
                            DialogUtils.showDialog(getActivity(), "Doctor Delete Request!",
                                    Objects.requireNonNull(response.body()).getMessage());
                            UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Client Delete Process Failed!");
                            UserInteraction.clearFlag(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<CustomerInfo> call, Throwable t) {
                    // Cancels the call, hides progress and reports the failure before clearing the
                    // interaction flag.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Client Delete Process Failed!");
                    UserInteraction.clearFlag(getActivity());
                }
            });
        } catch (Exception e) {
            UserInteraction.clearFlag(getActivity());
            e.printStackTrace();
        }
    }


    /**
     * Shows the facility giver buttons in a three-column grid inside a dialog with its own
     * animation style; taps go to onItemClick.
     */
    public void showOtherEntry() {
        AlertDialog.Builder slideBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dynamic_button, null);
        slideBuilder.setView(dialogView);

        Dialog dialog = slideBuilder.create();
        RecyclerView recyclerView = dialogView.findViewById(R.id.buttonRecycler);

        ButtonRecyclerAdapter adapter = new ButtonRecyclerAdapter(getActivity(), giverInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The window animation is set before show, so the dialog opens with buttonAnimation.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.buttonAnimation;
        dialog.show();
    }

    /**
     * Passes the giver's id and its U id to the startActivity overload, then collapses the sheet.
     */
    @Override
    public void onItemClick(FacilityGiverInfo giverInfo) {
        startActivity(giverInfo.getFacilityGiverId(), giverInfo.getFacilityGiverUId());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Fetches the giver list for the current user. On success it stores the list and rebuilds the
     * bottom sheet grid; an unsuccessful response keeps the previous list.
     */
    private void getFacilityGiverInfo() {
        try {
            // The request body carries only the current user id.
            FacilityGiverInfo giverInfo = new FacilityGiverInfo(PrefUtils.getreqById(getActivity()));
            Call<List<FacilityGiverInfo>> call = apiInterface.getFaciityGiverInfo(giverInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityGiverInfo>>() {
                @Override
                public void onResponse(Call<List<FacilityGiverInfo>> call, Response<List<FacilityGiverInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            giverInfos = response.body();
                            showLayoutData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<FacilityGiverInfo>> call, Throwable t) {
                    // Cancels the call and clears the interaction flag; requireNonNull throws if
                    // the fragment has been detached by then.
                    call.cancel();
                    UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
                }
            });

        } catch (Exception e) {
            UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            e.printStackTrace();
        }

    }

    /**
     * Overloads startActivity with a giver id and name: it first switches the list to the tab that
     * giver belongs to, then opens FacilityAssistant with both as extras. Ids 1, 5 and 7 go to
     * pharmacy, 2, 3 and 4 to hospital, and 6 and 8 to doctor; an id outside 1 to 10 does nothing.
     */
    private void startActivity(String giverId, String giverName) {
        switch (giverId) {
            case "1":
                getPharmacyData();
                Intent intent = new Intent(getActivity(), FacilityAssistant.class);
                intent.putExtra("GIVER_NAME", giverName);
                intent.putExtra("GIVER_ID", giverId);
                startActivity(intent);
                break;
            case "2":
            case "3":
                getHospitalData();
                Intent intent1 = new Intent(getActivity(), FacilityAssistant.class);
                intent1.putExtra("GIVER_ID", giverId);
                intent1.putExtra("GIVER_NAME", giverName);
                startActivity(intent1);
                break;
            case "4":
                getHospitalData();
                Intent intent2 = new Intent(getActivity(), FacilityAssistant.class);
                intent2.putExtra("GIVER_NAME", giverName);
                intent2.putExtra("GIVER_ID", giverId);
                startActivity(intent2);
                break;
            case "5":
                getPharmacyData();
                Intent assistantChemistIntent = new Intent(getActivity(), FacilityAssistant.class);
                assistantChemistIntent.putExtra("GIVER_ID", giverId);
                assistantChemistIntent.putExtra("GIVER_NAME", giverName);
                startActivity(assistantChemistIntent);
                break;
            case "6":
                getDoctorData();
                Intent assistantRMPOIntent = new Intent(getActivity(), FacilityAssistant.class);
                assistantRMPOIntent.putExtra("GIVER_ID", giverId);
                assistantRMPOIntent.putExtra("GIVER_NAME", giverName);
                startActivity(assistantRMPOIntent);
                break;
            case "7":
                getPharmacyData();
                Intent assistantStoreIntent = new Intent(getActivity(), FacilityAssistant.class);
                assistantStoreIntent.putExtra("GIVER_ID", giverId);
                assistantStoreIntent.putExtra("GIVER_NAME", giverName);
                startActivity(assistantStoreIntent);
                break;
            case "8":
                getDoctorData();
                Intent assistantRMPOIntent2 = new Intent(getActivity(), FacilityAssistant.class);
                assistantRMPOIntent2.putExtra("GIVER_ID", giverId);
                assistantRMPOIntent2.putExtra("GIVER_NAME", giverName);
                startActivity(assistantRMPOIntent2);
                break;
            // Ids 9 and 10 load pharmacy and then hospital, so the hospital tab ends up shown, and
            // append the hospital rows to allPharmacyList; 5 pharmacies and 2 hospitals leave it
            // with 7 rows.
            case "9":
                getPharmacyData();
                getHospitalData();
                allPharmacyList.addAll(allHospitalInfos);
                Intent assistantStoreIntent2 = new Intent(getActivity(), FacilityAssistant.class);
                assistantStoreIntent2.putExtra("GIVER_ID", giverId);
                assistantStoreIntent2.putExtra("GIVER_NAME", giverName);
                startActivity(assistantStoreIntent2);
                break;
            case "10":
                getPharmacyData();
                getHospitalData();
                allPharmacyList.addAll(allHospitalInfos);
                Intent intent3 = new Intent(getActivity(), FacilityAssistant.class);
                intent3.putExtra("GIVER_ID", giverId);
                intent3.putExtra("GIVER_NAME", giverName);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Fills the bottom sheet's own three-column grid from giverInfos, so it runs only after a
     * successful fetch.
     */
    private void showLayoutData() {

        ButtonRecyclerAdapter adapter = new ButtonRecyclerAdapter(getActivity(), giverInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        buttonRecycler.setLayoutManager(mLayoutManager);
        buttonRecycler.setHasFixedSize(true);
        buttonRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

}

/*
 * Lets the user pick a ZM, AM or MPO from three linked spinners, fetch that user's updated client
 * locations from the server and open a client on a map. loadSpinnerData fills the spinners from
 * the local database according to the prefix of the logged-in id. Each pick in onItemSelected
 * refills the spinners below it and stores a code in userCodeZm, userCodeAm or userCodeMpo.
 * onClick sends the most specific stored code, the reply fills the RecyclerView, and a row tap
 * comes back through updateDialog to show MapDialogFragment.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.exe.fragment.MapDialogFragment;
import com.velnolio.tour_plan_aa.mpo.adapter.RequestClientInfoAdapter;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance listens to all three spinners, the search button and row taps from
 * RequestClientInfoAdapter, so each callback tells its source apart by view id.
 */
public class FragmentLocationRequest extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener, RequestClientInfoAdapter.CustomerItemSelectListener {

    /**
     * Labels of the placeholder rows put at index 0 of any list with more than one entry;
     * placeholders carry a null user code, so picking one sets the matching code field to null.
     */
    private static final String SELECT_ZM = "Select ZM";
    private static final String SELECT_AM = "Select AM";
    private static final String SELECT_MPO = "Select MPO";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";
    private DatabaseHandler db;
    /**
     * Code sent with the search; a null or empty value makes the request use the saved logged-in
     * id instead.
     */
    private String userCode;
    /**
     * These start as empty strings, not null: in onClick an empty code still counts as chosen and
     * then falls back to the saved id, while null means a placeholder was picked or the list below
     * was cleared. Example: before any spinner event userCodeMpo is "", so a search runs for the
     * logged-in id.
     */
    private String userCodeMpo = "", userCodeAm = "", userCodeZm = "";
    private ApiInterface apiInterface;
    private ProgressBar progressbar;
    private RecyclerView recyclerView;
    private Spinner spinnerAm, spinnerZm, spinnerMpo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_approved_layout);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        db = new DatabaseHandler(this);
        spinnerAm = findViewById(R.id.spinnerAm);
        spinnerMpo = findViewById(R.id.spinnerMpo);
        spinnerZm = findViewById(R.id.spinnerZm);
        recyclerView = findViewById(R.id.zmRecycler);
        progressbar = findViewById(R.id.progressbar);
        ImageButton searchImageView = findViewById(R.id.searchButton);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        if(mToolbar!=null) {
            setSupportActionBar(mToolbar);
            // setSupportActionBar has just installed the toolbar, so the action bar is expected
            // here; requireNonNull throws if it is missing.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("EX Approved Client list");
        }


        // Listeners are attached before loadSpinnerData sets the adapters, so selection events
        // from those adapters reach onItemSelected.
        spinnerZm.setOnItemSelectedListener(FragmentLocationRequest.this);
        spinnerAm.setOnItemSelectedListener(FragmentLocationRequest.this);
        spinnerMpo.setOnItemSelectedListener(FragmentLocationRequest.this);
        searchImageView.setOnClickListener(FragmentLocationRequest.this);

        loadSpinnerData();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Shows the progress bar, sends the chosen code, or the saved id when none is set, and routes
     * the reply: a non-empty list fills the RecyclerView, an empty or unsuccessful reply hides it
     * with a toast.
     */
    private void getUpdatedCustomerInfoZm() {

        progressbar.setVisibility(View.VISIBLE);

        String codeUserID = "";
        if (userCode == null || userCode.isEmpty()) {
            codeUserID = PrefUtils.getreqById(getApplicationContext());
        } else {
            codeUserID = userCode;
        }

        APIHelper.enqueueWithRetry(apiInterface.getUpdatedCustomerInfoZm(codeUserID), 0,
                new Callback<List<CustomerUpdateInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<CustomerUpdateInfo>> call,
                                   @NonNull Response<List<CustomerUpdateInfo>> response) {

                if (response.isSuccessful() && response.body() != null) {
                    List<CustomerUpdateInfo> customerUpdateInfos = (response.body());
                    if (!customerUpdateInfos.isEmpty()) {
                        showCustomDialog(customerUpdateInfos);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(FragmentLocationRequest.this, "No Data Found",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(FragmentLocationRequest.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<CustomerUpdateInfo>> call,
                                  @NonNull Throwable t) {
                // A transport failure hides only the progress bar, so rows from an earlier search
                // stay visible under the toast.
                call.cancel();
                Toast.makeText(getApplicationContext(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Cascades picks downward: a ZM reloads the AMs under it, an AM reloads the MPOs under it, and
     * an MPO only stores its code. A list with one entry gets no placeholder, so that entry is
     * shown alone. Example: a ZM with three AMs yields four rows, index 0 being "Select AM" with a
     * null code.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // On selecting a spinner item
        int viewId = parent.getId();
        if (viewId == R.id.spinnerZm) {
            ZmInfo zmInfo = (ZmInfo) parent.getItemAtPosition(pos);
            userCodeZm = zmInfo.getUserCode();
            List<AmInfo> amInfos = db.getMktUsersAm(zmInfo.getUserCode());
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            }

            // An empty result for the placeholder keeps the previous adapter. For a real ZM it
            // clears the AM and MPO spinners and their codes.
            if (!amInfos.isEmpty()) {
                ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(FragmentLocationRequest.this,
                        android.R.layout.simple_spinner_dropdown_item, amInfos);
                spinnerAm.setAdapter(amAdapter);
                amAdapter.notifyDataSetChanged();
            } else if (userCodeZm != null) {
                spinnerAm.setAdapter(new ArrayAdapter<>(FragmentLocationRequest.this,
                        android.R.layout.simple_spinner_dropdown_item, amInfos));
                spinnerMpo.setAdapter(new ArrayAdapter<>(FragmentLocationRequest.this,
                        android.R.layout.simple_spinner_dropdown_item, new ArrayList<ZmMpoInfo>()));
                userCodeAm = null;
                userCodeMpo = null;
            }
            // Both lower spinners return to their first row, which is the placeholder whenever
            // their list had more than one entry.
            spinnerAm.setSelection(0);
            spinnerMpo.setSelection(0);
        } else if (viewId == R.id.spinnerAm) {
            AmInfo amInfo = (AmInfo) parent.getItemAtPosition(pos);
            userCodeAm = amInfo.getUserCode();
            List<ZmMpoInfo> zmMpoInfos = db.getMktUsersMpo(amInfo.getUserCode());
            if (zmMpoInfos.size() > 1) {
                zmMpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
            if (!zmMpoInfos.isEmpty()) {
                ArrayAdapter<ZmMpoInfo> zmMpoAdapter = new ArrayAdapter<>(FragmentLocationRequest.this,
                        android.R.layout.simple_spinner_dropdown_item, zmMpoInfos);
                spinnerMpo.setAdapter(zmMpoAdapter);
                zmMpoAdapter.notifyDataSetChanged();
            } else if (userCodeAm != null) {
                spinnerMpo.setAdapter(new ArrayAdapter<>(FragmentLocationRequest.this,
                        android.R.layout.simple_spinner_dropdown_item, zmMpoInfos));
                userCodeMpo = null;
            }
        } else if (viewId == R.id.spinnerMpo) {
            ZmMpoInfo zmMpoInfo = (ZmMpoInfo) parent.getItemAtPosition(pos);
            // A placeholder row sets this to null, so the search then falls back to the AM or ZM
            // code.
            userCodeMpo = zmMpoInfo.getUserCode();
        }
    }

    /**
     * Tries the levels from most to least specific: MPO, then AM, then ZM. A ZM code is accepted
     * only if it starts with "ZM"; otherwise the search is refused with a toast, unless the
     * logged-in id starts with "EX".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchButton) {
            if (userCodeMpo != null) {
                userCode = userCodeMpo;
                startLoader();
            } else if (userCodeAm != null) {
                userCode = userCodeAm;
                startLoader();
            } else if ((userCodeZm != null && userCodeZm.startsWith("ZM"))
                    || PrefUtils.getreqById(this).startsWith("EX")) {
                // For an EX login with no selection the loader falls back to the saved user id.
                userCode = userCodeZm;
                startLoader();
            } else {
                Toast.makeText(FragmentLocationRequest.this, "Please Select User Code!", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the three lists by the prefix of the logged-in id. GM, SM, ASM and SZM ids see every
     * ZM, AM and MPO. RSM ids see their ZMs and the AMs and MPOs under them. A ZM id is the only
     * ZM row, with its AMs and their MPOs. An EX id is the only AM row, with its MPOs. Any other
     * id is the only MPO row. An empty list leaves its spinner without a new adapter.
     */
    private void loadSpinnerData() {
        List<ZmInfo> zmInfos = new ArrayList<>();
        List<AmInfo> amInfos = new ArrayList<>();
        List<ZmMpoInfo> mpoInfos = new ArrayList<>();

        String userId = PrefUtils.getreqById(this);
        if(userId.startsWith("GM") || userId.startsWith("SM") || userId.startsWith("ASM")|| userId.startsWith("SZM")){
            zmInfos = db.getZmList();
            amInfos = db.getAmList();
            mpoInfos = db.getMpoList();
            if (zmInfos.size() > 1) {
                zmInfos.add(0, new ZmInfo(null, SELECT_ZM));
            } else {
                // For these ids a list of zero or one entry is read as not yet synced, so up to
                // three toasts can appear, one per list.
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            } else {
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            } else {
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        }else if (userId.startsWith("RSM")){
            zmInfos = db.getMktUsersZm(userId);
            amInfos = db.getMktUsersAmListByZmList(zmInfos);
            mpoInfos = db.getMktUsersMpoListByAmList(amInfos);
            if (zmInfos.size() > 1) {
                zmInfos.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }

        }else if (userId.startsWith("ZM")){
            UserInfo infos = db.getMktUserInfos(userId);
            // The logged-in ZM becomes the single ZM row, named from its stored profile, so this
            // spinner gets no placeholder.
            zmInfos.add(0, new ZmInfo(userId,infos.getUserFullName()));
            amInfos = db.getMktUsersAm(userId);
            mpoInfos = db.getMktUsersMpoListByAmList(amInfos);
            if (zmInfos.size() > 1) {
                zmInfos.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        }else if (userId.startsWith("EX")){
            UserInfo infos = db.getMktUserInfos(userId);
            // The EX user takes the AM slot, so its MPOs are looked up by the user's own id and
            // zmInfos stays empty.
            amInfos.add(0,new AmInfo(userId,infos.getUserFullName()));
            mpoInfos = db.getMktUsersMpo(userId);
            if (zmInfos.size() > 1) {
                zmInfos.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfos.size() > 1) {
                amInfos.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        }else {
            UserInfo infos = db.getMktUserInfos(userId);
            mpoInfos.add(0,new ZmMpoInfo(userId,infos.getUserFullName()));
            if (mpoInfos.size() > 1) {
                mpoInfos.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        }


        if (!zmInfos.isEmpty()) {
            // attaching data adapter to spinner
            ArrayAdapter<ZmInfo> dataAdapter = new ArrayAdapter<>(FragmentLocationRequest.this, android.R.layout.simple_spinner_dropdown_item, zmInfos);
            spinnerZm.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }
        if (!amInfos.isEmpty()) {
            // attaching data adapter to spinner
            ArrayAdapter<AmInfo> dataAdapter = new ArrayAdapter<>(FragmentLocationRequest.this, android.R.layout.simple_spinner_dropdown_item, amInfos);
            spinnerAm.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }
        if (!mpoInfos.isEmpty()) {
            // attaching data adapter to spinner
            ArrayAdapter<ZmMpoInfo> dataAdapter = new ArrayAdapter<>(FragmentLocationRequest.this, android.R.layout.simple_spinner_dropdown_item, mpoInfos);
            spinnerMpo.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }
    }

    private void startLoader(){
        getUpdatedCustomerInfoZm();
    }

    /**
     * Shows the results inside the screen's RecyclerView. A new adapter is built on each search,
     * with this activity as the row-tap listener so taps reach updateDialog.
     */
    private void showCustomDialog(List<CustomerUpdateInfo> customerUpdateInfos) {

        recyclerView.setVisibility(View.VISIBLE);
        RequestClientInfoAdapter customerInfoAdapter = new RequestClientInfoAdapter(getApplicationContext(), customerUpdateInfos, "", this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FragmentLocationRequest.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.removeAllViews();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customerInfoAdapter);
        customerInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the map dialog for a tapped client, passing its name, codes and coordinates as string
     * arguments. The "clientType" key is filled from getAddressOne(). Any exception while building
     * or showing the dialog is printed, and the screen stays as it was.
     */
    @Override
    public void updateDialog(CustomerUpdateInfo CustomerUpdateInfo) {

        try {
            MapDialogFragment dialog = new MapDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("clientType", CustomerUpdateInfo.getAddressOne());
            bundle.putString("clientName", CustomerUpdateInfo.getClientName());
            bundle.putString("clientCode", CustomerUpdateInfo.getClientCode());
            bundle.putString("mrCode", CustomerUpdateInfo.getMrCode());
            bundle.putString("lat", CustomerUpdateInfo.getLatitude());
            bundle.putString("lng", CustomerUpdateInfo.getLongitude());
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

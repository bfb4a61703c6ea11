/*
 * Lists doctors of client type "2" from the local database, lets the user filter them by a search
 * box, and swaps the list for a child approval fragment when the other radio option is picked.
 * Adapter row callbacks open FragmentNewDilDr with a one-letter mode, except the stop action,
 * which builds a dialog here. That dialog first requests the doctor's category details, which fill
 * the fields contractType and prvDeeds, and then validates dates and a reason, asks for
 * confirmation and posts a DilContract. The submit reads those two fields at the moment it runs,
 * so the category request has to finish before submitting.
 */
package com.velnolio.tour_plan_aa.dil.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ApiResponse;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.dil.DRAdapter;
import com.velnolio.tour_plan_aa.dil.model.DilCatInfo;
import com.velnolio.tour_plan_aa.dil.model.DilContract;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DRAdapter.DoctorListener so each list row's buttons call back into this fragment with
 * the chosen doctor.
 */
@SuppressWarnings("all")
public class DilFragment extends Fragment implements DRAdapter.DoctorListener{
    /**
     * Shows either the full doctor list or a search result; each change swaps in a new adapter
     * rather than updating the old one.
     */
    private RecyclerView rvDrList;
    private ApiInterface apiInterface;
    /**
     * performBy and userRole are read from preferences in onCreateView; contractType and prvDeeds
     * are written only by a successful getCatDeedInfo response and read when a stop request is
     * built.
     */
    private String performBy, userRole, contractType, prvDeeds;
    /**
     * Unfiltered source for searching; final, so doctorList clears and refills it in place instead
     * of replacing it.
     */
    private final List<CustomerInfo> allDoctorList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dil, container, false);
        // Turning the options menu on makes onCreateOptionsMenu run, which is where the search
        // view is wired.
        setHasOptionsMenu(true);

        rvDrList = view.findViewById(R.id.rv_dr_list);
        RadioGroup rgDilChoice = view.findViewById(R.id.rg_dil_choice);
        FrameLayout statusLayout = view.findViewById(R.id.status_layout);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        performBy = PrefUtils.getreqById(requireActivity());
        userRole = PrefUtils.getuserRole(requireActivity());
        // Choosing the doctors option reloads from the database each time; any other choice hides
        // the list and the search menu and shows the approval area.
        rgDilChoice.setOnCheckedChangeListener((radioGroup, i) -> {
            if(i == R.id.rb_doctors){
                setHasOptionsMenu(true);
                rvDrList.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.GONE);

                doctorList();
            }else{
                setHasOptionsMenu(false);
                rvDrList.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);

                // The approval fragment is added once, through this fragment's child fragment
                // manager, and kept for later switches to the other option.
                if (getChildFragmentManager().findFragmentById(R.id.status_layout) == null) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.status_layout, new DilApprovalFragment())
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        
        // Loads the list once at creation so it appears before any radio change.
        doctorList();
        
        return view;
    }
    /**
     * Reads all HCP records, closing the DatabaseHandler through try-with-resources, and keeps
     * only those whose client type equals "2" ignoring case.
     */
    private void doctorList() {
        List<CustomerInfo> drList;
        try(DatabaseHandler databaseHandler = new DatabaseHandler(requireActivity())){
            drList = databaseHandler.getAllHcpInfo();
        }
        // An empty table means nothing has been synced yet, so a sync warning is shown and the
        // previously shown list is left untouched.
        if (drList.isEmpty()){
            DialogUtils.showSyncWarnDialog(requireActivity());
        }else{
            // Clearing first keeps records from being duplicated when the doctors option is chosen
            // again.
            allDoctorList.clear();
            for (CustomerInfo info : drList){
                if(info.getClientType().equalsIgnoreCase("2")){
                    allDoctorList.add(info);
                }
            }
            setCustomerProfileData(allDoctorList);
        }
    }
    /**
     * Builds a fresh adapter and layout manager on every call, so both the full list and each
     * search result go through here.
     */
    private void setCustomerProfileData(List<CustomerInfo> drList) {
        DRAdapter adapter = new DRAdapter(requireActivity(), drList, this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvDrList.setLayoutManager(llm);
        // Tells the RecyclerView that changes to its items do not change its own size, which lets
        // it skip some layout passes.
        rvDrList.setHasFixedSize(true);
        rvDrList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_customer, menu);

        MenuItem item = menu.findItem(R.id.action_customer_search);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refilters on every keystroke; submit returns false so the SearchView handles it
                // in its default way.
                setCustomerProfileData(searchFilterList(newText));
                return true;
            }
        });
    }
    /**
     * Lower-cases the query and keeps each doctor whose name, code, first address line, area code
     * or area name contains it, in list order. A null field counts as "" and so matches only an
     * empty query. An empty query is contained in every string, so all doctors come back. For
     * example, "nor" matches an area name "North Zone" because it becomes "north zone".
     * Lower-casing uses the default locale.
     */
    private List<CustomerInfo> searchFilterList(String query) {
        query = query.toLowerCase();
        List<CustomerInfo> filterList = new ArrayList<>();

        if(!allDoctorList.isEmpty()){

            for(CustomerInfo dr : allDoctorList){
                String name = dr.getClientName() == null? "" : dr.getClientName().toLowerCase();
                String id = dr.getClientCode() == null? "" : dr.getClientCode().toLowerCase();
                String add = dr.getAddressOne() == null? "" : dr.getAddressOne().toLowerCase();
                String aId = dr.getAreaCode() == null? "" : dr.getAreaCode().toLowerCase();
                String aName = dr.getAreaName() == null? "" : dr.getAreaName().toLowerCase();

                if( name.contains(query) || id.contains(query) || add.contains(query) || aId.contains(query) || aName.contains(query)){
                    filterList.add(dr);
                }
            }
        }

        return filterList;
    }

    @Override
    public void onNewDILClick(CustomerInfo doctor) {
        // The letter passed to init selects the dialog's mode; the same FragmentNewDilDr is used
        // for the "N", "I", "D" and "T" actions, shown through the child fragment manager.
        FragmentNewDilDr fragment = new FragmentNewDilDr();
        fragment.init(doctor, "N");
        fragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onCatIncreaseClick(CustomerInfo doctor) {

        FragmentNewDilDr fragment = new FragmentNewDilDr();
        fragment.init(doctor, "I");
        fragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onCatDecreaseClick(CustomerInfo doctor) {
        FragmentNewDilDr fragment = new FragmentNewDilDr();
        fragment.init(doctor, "D");
        fragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onCatStopClick(CustomerInfo doctor) {
        // Stopping is handled by a dialog built in this class instead of FragmentNewDilDr.
        showStopDialog(doctor);
    }

    @Override
    public void onTransfer(CustomerInfo doctor) {
        FragmentNewDilDr fragment = new FragmentNewDilDr();
        fragment.init(doctor, "T");
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Builds and shows the stop dialog; every listener captures its views and the doctor's code,
     * so each dialog is self-contained apart from the contractType and prvDeeds fields.
     */
    private void showStopDialog(CustomerInfo doctor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View view = inflater.inflate(R.layout.dialog_dil_cat_stop, null, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        LinearLayout root = view.findViewById(R.id.stop_root);
        ImageButton close = view.findViewById(R.id.btn_close);
        TextView drCode = view.findViewById(R.id.tv_dr_code);
        TextView drName = view.findViewById(R.id.tv_dr_name);
        TextView drCatDetails = view.findViewById(R.id.tv_dr_cat_details);
        RadioGroup rgStopType = view.findViewById(R.id.rg_stop_type);
        LinearLayout tmeLayout = view.findViewById(R.id.tme_layout);
        TextView tvFrom = view.findViewById(R.id.tv_from_time);
        TextView tvTo = view.findViewById(R.id.tv_to_time);
        TextInputLayout reasonLayout = view.findViewById(R.id.reason_layout);
        AutoCompleteTextView etReason = view.findViewById(R.id.et_stop_reason);
        MaterialButton btnStop = view.findViewById(R.id.btn_stop);
        LinearLayout progressLayout = view.findViewById(R.id.progress_layout);

        // Null code or name become "", which is what the dialog shows and what is later sent as
        // the doctor code.
        String dCode = doctor.getClientCode() == null? "" : doctor.getClientCode();
        String dName = doctor.getClientName() == null? "" : doctor.getClientName();
        drCode.setText(dCode);
        drName.setText(dName);

        // A mutable holder is needed because the lambdas can capture only effectively final
        // locals; 0 requires both dates, 1 (permanent) skips them, and it starts at 0 until the
        // permanent button is chosen.
        AtomicInteger stopFlag = new AtomicInteger(0);

        // Starts the category request as the dialog opens; its result fills the details text and
        // the fields the submit reads.
        getCatDeedInfo(progressLayout, dCode, drCatDetails);

        rgStopType.setOnCheckedChangeListener((radioGroup, i) -> {
            if(i == R.id.rb_permanent){
                tmeLayout.setVisibility(View.GONE);
                stopFlag.set(1);
            }else{
                tmeLayout.setVisibility(View.VISIBLE);
                stopFlag.set(0);
            }
        });

        // The isAdded check keeps requireActivity from throwing when the picker is opened after
        // the fragment has been detached.
        tvFrom.setOnClickListener(v -> {
            if(isAdded()){
                DateTimeUtils.datePicker(requireActivity(), (view12, date) -> tvFrom.setText(date));
            }
        });
        tvTo.setOnClickListener(v -> {
            if(isAdded()){
                // The To date is accepted only after a From date is set, and only if strictly
                // later: a date equal to From, or before it in dd-MM-yyyy terms, is refused with a
                // snackbar and the field keeps its old text.
                DateTimeUtils.datePicker(requireActivity(), (view1, date) -> {
                    String fromDate = tvFrom.getText().toString();
                    if(TextUtils.isEmpty(fromDate) || fromDate.equalsIgnoreCase("From Date")){
                        Snackbar.make(root, "Select From Date First", Snackbar.LENGTH_SHORT).show();
                    }else{
                        if(date.equals(fromDate) || DateTimeUtils.isDateBefore(date, fromDate, "dd-MM-yyyy")){
                            Snackbar.make(root, "Select To Date Must be getter than From Date", Snackbar.LENGTH_SHORT).show();
                        }else{
                            tvTo.setText(date);
                        }
                    }
                });
            }
        });

        // Holds only the doctor code, and it is what goes into the request as the doctor code.
        String dCatDetails = dCode;

        // Checks run in order: From date, then To date (both skipped when permanent), then a
        // non-empty reason, then a confirmation prompt; only the first failing check is reported.
        btnStop.setOnClickListener(v -> {
            int stopFlagValue = stopFlag.get();
            String fromDate = tvFrom.getText().toString();
            String toDate = tvTo.getText().toString();
            String reason = etReason.getText() == null? "" : etReason.getText().toString().trim();

            // Text equal to "From Date" is treated as not yet chosen, the same as empty text.
            if(stopFlagValue == 0 && (TextUtils.isEmpty(fromDate) || fromDate.equalsIgnoreCase("From Date"))){
                Snackbar.make(root, "Select From Date First", Snackbar.LENGTH_SHORT).show();
            }else{
                if(stopFlagValue == 0 && (TextUtils.isEmpty(toDate) || toDate.equalsIgnoreCase("To Date"))){
                    Snackbar.make(root, "Select To Date", Snackbar.LENGTH_SHORT).show();
                }else{
                    if(TextUtils.isEmpty(reason)){
                        reasonLayout.setError("Please write why you want to Stop DIL facility for this doctor?");
                        reasonLayout.setErrorEnabled(true);
                    }else{

                        // Only a yes answer builds the body and submits; a no leaves the dialog
                        // open as it was.
                        DialogUtils.takeUserDecision(requireActivity(), "Form Submit Alert",
                                "Do you want to submit", isYes -> {

                                    if (isYes){
                                        DilContract bodyObj = new DilContract();
                                        bodyObj.setDoctorCode(dCatDetails);
                                        bodyObj.setContractType(contractType);
                                        bodyObj.setPreviousCatDetails(prvDeeds);
                                        bodyObj.setRequestBy(performBy);
                                        bodyObj.setRequestByRole(userRole);
                                        bodyObj.setRequestFlag("S");
                                        // approvedBy and createBy both take the current user's id,
                                        // read again from preferences at submit time.
                                        bodyObj.setApprovedBy(PrefUtils.getreqById(requireActivity()));
                                        bodyObj.setAdditionalRemarks(reason);
                                        bodyObj.setCreateBy(PrefUtils.getreqById(requireActivity()));
                                        bodyObj.setStopFlag(stopFlagValue);
                                        bodyObj.setStopFromDt(fromDate);
                                        // The date texts are sent as they stand even for a
                                        // permanent stop, where they were never checked.
                                        bodyObj.setStopToDt(toDate);

                                        // The dialog is passed along so a successful reply can
                                        // close it.
                                        submitNewDilReq(progressLayout, root, dialog, bodyObj);

                                    }
                        });

                    }
                }
            }
        });

        close.setOnClickListener(v-> dialog.dismiss());

        dialog.show();
    }
    /**
     * Shows the progress view and sends the request through APIHelper.enqueueWithRetry. The dialog
     * is dismissed only when the body's status code is 200; any other code shows the server's
     * message and leaves the dialog open for another try.
     */
    private void submitNewDilReq(LinearLayout progressLayout, LinearLayout root, AlertDialog dialog, DilContract bodyObj) {

        Call<ApiResponse<DilContract>> dilCall = apiInterface.submitDilContract(bodyObj);
        progressLayout.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(
                dilCall,
                0,
                new Callback<ApiResponse<DilContract>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilContract>> call, Response<ApiResponse<DilContract>> response) {

                ApiResponse<DilContract> rObj = response.body();

                if(response.isSuccessful() && rObj != null){
                    String msg = rObj.getMessage() == null? "" : rObj.getMessage();
                    // A missing status code becomes 0, which keeps the dialog open.
                    int statCode = rObj.getStatusCode() == null? 0 : rObj.getStatusCode();

                    Snackbar.make(root, msg, Snackbar.LENGTH_SHORT).show();
                    if(statCode == 200){
                        dialog.dismiss();
                    }
                }else{
                    // A non-2xx HTTP reply or an empty body gives a generic failure message; the
                    // server's message is not shown in that case.
                    Snackbar.make(root, "Submit failed", Snackbar.LENGTH_SHORT).show();
                }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<DilContract>> call, Throwable t) {
                // A network failure only hides the progress view and logs it; the user gets no
                // message and the dialog stays open.
                call.cancel();
                progressLayout.setVisibility(View.GONE);
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Asks the server for the doctor's category by doctor code and requester id. On status 200
     * with a body it sets contractType and the details text; any other status shows the server's
     * message in a toast, and an unsuccessful HTTP reply just hides the progress view.
     */
    private void getCatDeedInfo(LinearLayout progressLayout, String drId, TextView drCatDetails) {
        Call<ApiResponse<DilCatInfo>> catCall = apiInterface.getCatDeedInfo(drId, performBy);

        progressLayout.setVisibility(View.VISIBLE);

        APIHelper.enqueueWithRetry(
                catCall,
                0,
                new Callback<ApiResponse<DilCatInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilCatInfo>> call, Response<ApiResponse<DilCatInfo>> response) {
                ApiResponse<DilCatInfo> rObj = response.body();
                if(response.isSuccessful() && rObj != null){
                    int statCode = rObj.getStatusCode() == null? 0 : rObj.getStatusCode();

                    if(statCode == 200){
                        DilCatInfo objResponse = rObj.getObjResponse();
                        if(objResponse != null){
                            contractType = objResponse.getFcatTypeUDId();
                            // The ternary covers the whole concatenation: a null catDeets gives
                            // "", otherwise catDeets "A" with type "X" gives "A(X)", which is
                            // shown and later sent as the previous category details.
                            prvDeeds = objResponse.getCatDeets() == null? "" : objResponse.getCatDeets() + "(" + contractType + ")";
                            String s = "Cat Details: " + prvDeeds;
                            drCatDetails.setText(s);
                        }

                    }else{
                        String msg = rObj.getMessage() == null? "" : rObj.getMessage();
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<DilCatInfo>> call, Throwable t) {
                call.cancel();
                progressLayout.setVisibility(View.GONE);
                // On failure the fields keep whatever values they already had, so a later submit
                // sends those.
                Log.e("TAG", "onFailure: getCatDeedInfo : ", t);
            }
        });
    }
}

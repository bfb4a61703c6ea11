/*
 * Shows the doctors held in the local database, lets the user search them, open one, or send a
 * request to delete one. On each resume, loadCustomerData reads every customer from
 * DatabaseHandler, keeps those with client type "2" in allDoctorInfos, and setCustomerData builds
 * a new adapter over them; an empty table or a read error opens a dialog that leads to
 * ToolsActivity. Each change to the search text runs filter over the full doctor list, and filter
 * installs a new adapter for the matches. A delete goes from showDeleteDialog through an optional
 * DIL warning to showDeleteConfirmDialog, which stores doctorCode and deleteReason in fields
 * before starting the loader. onCreateLoader reads those fields to build the request, and
 * onLoadFinished reads the StatusInfo reply.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ToolsActivity;
import com.velnolio.tour_plan_aa.common.model.Client;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.activity.DoctorCategoryActivity;
import com.velnolio.tour_plan_aa.mpo.adapter.DoctorProfileAdapter;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own loader callback, search listener and adapter listener, so rows, the search box
 * and the delete loader all call back into this one instance.
 */
public class FragmentDoctorProfile extends Fragment implements LoaderManager.LoaderCallbacks<String>,
        SearchView.OnQueryTextListener, DoctorProfileAdapter.DoctorAdapterListener {
    /**
     * Replaced on each setCustomerData and filter call; until data loads, the empty adapter from
     * onViewCreated is the one onQueryTextChange calls.
     */
    private DoctorProfileAdapter mAdapter;
    private DatabaseHandler db;
    private RecyclerView mRecyclerView;
    /**
     * Full doctor list that search always filters, never the subset on screen; it is refilled only
     * when the database returns rows.
     */
    private List<CustomerInfo> allDoctorInfos = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onResume because onViewCreated runs first and
        // loadCustomerData needs it.
        db = new DatabaseHandler(getActivity());
        mRecyclerView = view.findViewById(R.id.doctorRecycler);
        progressBar = view.findViewById(R.id.progressbar);
        mAdapter = new DoctorProfileAdapter();
        // Without this, onCreateOptionsMenu is never called and the search box does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a sync in ToolsActivity or from
        // DoctorCategoryActivity shows current rows.
        loadCustomerData();
    }

    private void loadCustomerData() {
        try {
            List<CustomerInfo> list = db.getAllCustomersInfo() ;
            // An empty table shows the warning and leaves allDoctorInfos as it was; a non-empty
            // table with no type "2" rows shows an empty list and no warning.
            if (list.size() > 0) {
                allDoctorInfos.clear();
                // client type "2" marks a doctor
                for (CustomerInfo info : list) {
                    // A null client type throws here, and the catch below turns that into the sync
                    // warning.
                    if (info.getClientType().equalsIgnoreCase("2")) {
                        allDoctorInfos.add(info);
                    }
                }
                setCustomerData(allDoctorInfos);
            } else {
                showWarningDialog();
            }
        } catch (Exception e) {
            showWarningDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_customer, menu);
        MenuItem searchItem = menu.findItem(R.id.action_customer_search);
        // The cast works only if the menu item's action view is the androidx SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Consumes the tap on the search item; the typed text reaches this class through
        // onQueryTextChange.
        if (item.getItemId() == R.id.action_customer_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView, since filtering already runs on every
        // keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter already installs an adapter over the matches, so with no match the list shows
        // empty and the toast follows. An empty query matches every doctor, because every string
        // contains "".
        List<CustomerInfo> filteredList = filter(allDoctorInfos, newText);
        if (filteredList.size() > 0) {
            mAdapter.setFilter(filteredList);
            return true;
        }
        Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {

        try {
            // The doctor's code, name and type go to the next screen as string extras under the
            // keys CUSTOMERID, CUSTOMERNAME and CUSTOMERTYPE.
            Intent intent = new Intent(getActivity(), DoctorCategoryActivity.class);
            intent.putExtra("CUSTOMERID", customerInfo.getClientCode());
            intent.putExtra("CUSTOMERNAME", customerInfo.getClientName());
            intent.putExtra("CUSTOMERTYPE", customerInfo.getClientType());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteDialog(CustomerInfo customerInfo) {
        // Users whose request id starts with "EX" or "ZM" get a refusal dialog and never reach the
        // delete flow.
        if (PrefUtils.getreqById(getActivity()).startsWith("EX") ||
                PrefUtils.getreqById(getActivity()).startsWith("ZM")) {
            DialogUtils.showDialog(getActivity(), "Doctor Delete!", "You are not eligible for Doctor Delete");
        } else {
            // Comparing from the literal keeps a null doctor type safe: it goes straight to the
            // confirm dialog.
            if ("DIL".equals(customerInfo.getDrType())) {
                showDilDeleteWarningDialog(customerInfo);
            } else {
                showDeleteConfirmDialog(customerInfo);
            }
        }
    }

    /**
     * Builds a new adapter on every load, so filters from an earlier search are dropped.
     */
    private void setCustomerData(List<CustomerInfo> infoList) {
        mAdapter = new DoctorProfileAdapter(getActivity(), infoList,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.ItemDecoration itemDecoration = new
                MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 16);
        // Resume calls this every time, and the count check stops a second divider from stacking
        // on each call.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Case-insensitive substring match on name or code: the query "ab" keeps a doctor named "Dr.
     * Abc" and one coded "XAB1". As a side effect it puts the matches on screen. A null name or
     * code throws.
     */
    private List<CustomerInfo> filter(List<CustomerInfo> models, String query) {
        String lowerCaseQuery = query.toLowerCase();

        final List<CustomerInfo> filteredModelList = new ArrayList<>();
        for (CustomerInfo model : models) {
            final String doctorName = model.getClientName().toLowerCase();
            final String doctorCode = model.getClientCode().toLowerCase();
            if (doctorName.contains(lowerCaseQuery) || doctorCode.contains(lowerCaseQuery)) {

                filteredModelList.add(model);
            }
        }

        mAdapter = new DoctorProfileAdapter(getActivity(), filteredModelList,this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return filteredModelList;
    }

    /**
     * Both branches build the same dialog, and only Lollipop and later get MyDialogTheme; Yes
     * opens ToolsActivity so the user can sync.
     */
    private void showWarningDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                    .setTitle("No Data Found")
                    .setMessage("PLease Sync your data")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        startActivity(new Intent(getActivity(), ToolsActivity.class));
                    })
                    .show();

        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("No Data Found")
                    .setMessage("PLease Sync your data")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        startActivity(new Intent(getActivity(), ToolsActivity.class));
                    })
                    .show();

        }
    }

    /**
     * A DIL doctor needs two confirmations, because Yes here leads on to the same confirm dialog
     * used for other doctors.
     */
    private void showDilDeleteWarningDialog(CustomerInfo customerInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                    .setTitle("This is Your DIL Doctor!")
                    .setMessage("Are you sure to Delete DIL Doctor?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDeleteConfirmDialog(customerInfo);
                        }
                    })
                    .show();
        } else {
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("This is Your DIL Doctor!")
                    .setMessage("Are you sure to Delete DIL Doctor?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDeleteConfirmDialog(customerInfo);
                        }
                    })
                    .show();
        }

    }

    /**
     * doctorCode and deleteReason carry the confirmed request from the submit button to
     * onCreateLoader, so they must be set before initLoader runs.
     */
    String doctorCode, doctorName , deleteReason;
    TextView tvDoctorCode, tvDoctorName, tvInputDelReason;

    public void showDeleteConfirmDialog(CustomerInfo customerInfo) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_req_doctor, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the Submit and Close buttons dismiss it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(view);
        tvDoctorCode = view.findViewById(R.id.tv_doctor_code);
        tvDoctorName = view.findViewById(R.id.tv_doctor_name);
        // The submit handler reads this local EditText, not the field of the same name.
        EditText tvInputDelReason = view.findViewById(R.id.tv_input_del_reason);
        // The type is added in brackets only when it is non-null and non-empty, giving text like
        // "<label> :: D123 (DIL)".
        tvDoctorCode.setText(getString(R.string.doctor_code) + " :: " + customerInfo.getClientCode()+
                (customerInfo.getDrType()!= null && !customerInfo.getDrType().equals("")?
                        " (" + customerInfo.getDrType() + ")" : ""));
        tvDoctorName.setText(getString(R.string.doctor_name) + " :: " + customerInfo.getClientName());
        Button submitButton = view.findViewById(R.id.button_submit);
        final AlertDialog dialog = dialogBuilder.create();
        submitButton.setOnClickListener(view1 -> {
            // Network is checked before the reason; either failure leaves the dialog open so the
            // user can retry.
            if (NetworkUtils.isConnectingToInternet(getActivity())) {
                if (tvInputDelReason.getText().length() > 0) {
                    doctorCode = customerInfo.getClientCode();
                    deleteReason = tvInputDelReason.getText().toString();
                    // forceLoad starts DataFetching at once, and the dialog closes only after the
                    // request has been started.
                    getActivity().getLoaderManager().initLoader(Constants.DOCTOR_DEL_REQ_BY_MPO_ID, null, this)
                            .forceLoad();
                    dialog.dismiss();
                } else {
                    tvInputDelReason.setError("Please Input Reason for Delete");
                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        Button closeButton = view.findViewById(R.id.button_close);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only the delete-request id creates a loader; any other id gets null.
        switch (id) {
            case Constants.DOCTOR_DEL_REQ_BY_MPO_ID:
                // Shown here and hidden in onLoadFinished, so it stays visible for exactly one
                // request.
                progressBar.setVisibility(View.VISIBLE);
                Client delDrReqCL = new Client();
                delDrReqCL.setClientCode(doctorCode);
                delDrReqCL.setMrCode(PrefUtils.getreqById(getActivity()));
                delDrReqCL.setDelReqReason(deleteReason);
                // The body is the Gson JSON of a Client holding the doctor code, the user's
                // request id from PrefUtils and the reason, sent under "doctor_del_req_by_mpo".
                return new DataFetching(getActivity(), "doctor_del_req_by_mpo",
                        new Gson().toJson(delDrReqCL));
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressBar.setVisibility(View.GONE);
        // Destroying the loader makes the next initLoader call onCreateLoader again with the new
        // doctorCode and reason, instead of reusing the finished loader.
        getActivity().getLoaderManager().destroyLoader(Constants.DOCTOR_DEL_REQ_BY_MPO_ID);
        // A null reply, a null StatusInfo or malformed JSON only hides the progress bar; no dialog
        // is shown.
        if (data != null) {
            try {
                StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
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
        }
    }

    /**
     * No data from the loader is kept, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }


}

/*
 * Shows the pharmacies linked on the server to one doctor and lets the user add or remove those
 * links. The doctor id comes from the fragment arguments or, when they have none, from preferences
 * saved on an earlier visit. loadPreviousData fetches the list, which becomes both the
 * pharmacyInfos field and the backing list of a new PharmacyAdapter. Picking a pharmacy in the
 * auto-complete, which is fed from locally stored customers, builds a record and uploads it after
 * the user confirms. Tapping a row's icon removes the row at once and asks the server to delete
 * it, putting it back if the call does not succeed. Each successful add or delete reloads the
 * whole list.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.PharmacyAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.PharmacyAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DrPresPharmacyInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles two kinds of click: PharmacyAdapter.OnItemClickListener for the delete icon on a list
 * row, and AdapterView.OnItemClickListener for picks in the pharmacy auto-complete.
 */
public class FragmentPharmacyInfo extends Fragment implements PharmacyAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    private PharmacyAdapter adapter;
    private ApiInterface apiInterface;
    /**
     * Starts as an empty list, then refers to the server's response list after each non-empty
     * load. The adapter holds the same list object, so removing or inserting here changes what the
     * RecyclerView shows once it is notified.
     */
    private List<DilHcpMedPharmTime> pharmacyInfos;
    private String customerId, customerName;
    private DrPresPharmacyInfo pharmacy;
    private RecyclerView mRecyclerView;
    private ProgressBar progressbar;
    private AutoCompleteTextView mPharmacySearch;
    private PharmacyAutoCompletedAdapter pharmacyAdapter;
    /**
     * Holds the row taken out before the server confirms the delete, with its former index in
     * removedPosition; null means there is nothing to restore. Only one row is kept, so a second
     * delete before the first reply replaces it.
     */
    private DilHcpMedPharmTime removedPharmacyInfo;
    private int removedPosition;

    public FragmentPharmacyInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragmant_pharmacy_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            //noinspection ConstantConditions
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //noinspection ConstantConditions
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Pharmacy Info");
        }

        mRecyclerView = view.findViewById(R.id.pharmacyRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        mPharmacySearch = view.findViewById(R.id.pharmacySearch);
        TextView doctorNameView = view.findViewById(R.id.doctorName);
        mPharmacySearch.setOnItemClickListener(this);

        // The arguments Bundle is read without a null check, so the fragment expects to be created
        // with one. The name alone is shown first, then replaced by the name plus id when an id
        // was passed.
        Bundle mBundle = getArguments();
        customerId = mBundle.getString("customerId");
        doctorNameView.setText(mBundle.getString("customerName"));
        // A passed id is saved to preferences along with the name, so a later creation without a
        // customerId falls back to this same doctor.
        if (customerId != null) {
            doctorNameView.setText(mBundle.getString("customerName") + "\n" + customerId);
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), mBundle.getString("customerName"));
        } else {
            // No id in the arguments: both the header text and customerId come from the values
            // stored by the branch above.
            doctorNameView.setText(PrefUtils.getCatCustName(getActivity()) + "\n" + PrefUtils.getCatCustCode(getActivity()));
            customerId = PrefUtils.getCatCustCode(getActivity());
        }

        // The adapter stays null until a load returns rows, so no delete icon can be tapped before
        // then.
        pharmacyInfos = new ArrayList<>();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        loadPreviousData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The local database is read again on each resume. The auto-complete gets an adapter only
        // when at least one customer qualifies, and a threshold of 1 starts suggestions after the
        // first typed character.
        if (getPharmacyList().size() > 0) {
            pharmacyAdapter = new PharmacyAutoCompletedAdapter(getActivity(), R.layout.medicine_item_layout, getPharmacyList());
            mPharmacySearch.setThreshold(1);
            mPharmacySearch.setAdapter(pharmacyAdapter);
        }
    }

    @Override
    public void onIconClick(View view, int positionModel, DilHcpMedPharmTime drPresPharmacyInfo) {
        showDeleteDialog(positionModel, drPresPharmacyInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only picks from the pharmacy auto-complete are handled, recognised by comparing the
        // adapter instance itself.
        if(parent.getAdapter()==mPharmacySearch.getAdapter()) {
            /** Pharmacy Select Action **/
            final DilHcpMedPharmTime pharmacy = new DilHcpMedPharmTime();
            //noinspection ConstantConditions
            pharmacy.setHcpCode(pharmacyAdapter.getItem(position).getClientCode());
            // The hcp code comes from the picked customer's client code, and position indexes the
            // adapter's current filtered suggestions. The request, customer and doctor ids are
            // "0", while udDoctorId ties the link to the doctor shown on this screen.
            pharmacy.setDilHcpReqId("0");
            pharmacy.setReqCustomerId("0");
            pharmacy.setDoctorId("0");
            pharmacy.setUdDoctorId(customerId);
            pharmacy.setUserCode(PrefUtils.getreqById(getActivity()));
            pharmacy.setUserRole(PrefUtils.getuserRole(getActivity()));

            // The upload only happens if the dialog is confirmed. The search text is cleared here
            // either way.
            showPharmacyDialog(pharmacy);
            mPharmacySearch.setText("");
        }
    }

    private void showDeleteDialog(final int position, final DilHcpMedPharmTime pharmacyInfo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Confirm for remove Pharmacy?");
        String yes = getString(android.R.string.ok);
        String no = getString(android.R.string.no);
        alertDialogBuilder.setPositiveButton(yes, (dialog, which) -> {

            // The row leaves the list before the server answers, and its index is remembered so
            // restoreRemovedRow can reinsert it. notifyItemRangeChanged rebinds the rows after the
            // gap so that the positions later passed to onIconClick match the shortened list.
            pharmacyInfos.remove(position);
            removedPharmacyInfo = pharmacyInfo;
            removedPosition = position;
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, pharmacyInfos.size());
            // The delete request carries only the row's request id plus the current user code and
            // role, not the whole row.
            DilHcpMedPharmTime pharmacyInfo1 = new DilHcpMedPharmTime();
            pharmacyInfo1.setDilHcpReqId(pharmacyInfo.getDilHcpReqId());
            pharmacyInfo1.setUserCode(PrefUtils.getreqById(getActivity()));
            pharmacyInfo1.setUserRole(PrefUtils.getuserRole(getActivity()));
            sendDeleteInfo(pharmacyInfo1);
            dialog.cancel();
        });
        alertDialogBuilder.setNegativeButton(no, (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.create().show();
    }

    private void sendDeleteInfo(DilHcpMedPharmTime pharmacyInfo) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<DilHcpMedPharmTime> call = apiInterface.sendDeleteRequest(pharmacyInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                    try {
                        progressbar.setVisibility(View.GONE);
                        // On success the remembered row is dropped so it can no longer be
                        // restored, and the list is reloaded. If the server then returns an empty
                        // list (for example, after the last row was deleted), the reload keeps the
                        // already shortened list on screen.
                        if (response.isSuccessful()) {
                            removedPharmacyInfo = null;
                            //noinspection ConstantConditions
                            DialogUtils.showToast(getActivity(), response.body().getMessage());
                            loadPreviousData();
                        } else {
                            // Any non-2xx reply puts the row back where it was.
                            restoreRemovedRow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                    // A network failure also restores the removed row.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    restoreRemovedRow();
                    DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreRemovedRow() {
        // Nothing is restored when no row is remembered, or when the list has become shorter than
        // the old index, since add(index) accepts indices only up to size. Example: with three
        // rows, removing row 1 leaves two; restoring inserts at index 1, giving three rows in
        // their original order.
        if (removedPharmacyInfo == null || removedPosition > pharmacyInfos.size()) {
            return;
        }
        pharmacyInfos.add(removedPosition, removedPharmacyInfo);
        // Rows from the restored index onward are rebound so that their positions are current
        // again.
        adapter.notifyItemInserted(removedPosition);
        adapter.notifyItemRangeChanged(removedPosition, pharmacyInfos.size());
        removedPharmacyInfo = null;
    }

    private void showPharmacyDialog(final DilHcpMedPharmTime pharmacyInfo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Pharmacy Add for Prescribed Medicine by Doctor");
        String yes = getString(android.R.string.ok);
        String no = getString(android.R.string.no);
        alertDialogBuilder.setPositiveButton(yes, (dialog, which) -> {
            mPharmacySearch.setText("");
            // The search box is cleared again, then the prepared record is uploaded.
            newPharmacyUpload(pharmacyInfo);
            dialog.cancel();
        });
        alertDialogBuilder.setNegativeButton(no, (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.create().show();
    }

    /**
     * Builds the auto-complete source: every locally stored customer whose client type equals "1",
     * ignoring case, in database order. A new DatabaseHandler is created on each call.
     */
    private List<CustomerInfo> getPharmacyList() {
        DatabaseHandler DB = new DatabaseHandler(getActivity());
        List<CustomerInfo> customerInfos = DB.getAllCustomersInfo();
        List<CustomerInfo> list = new ArrayList<>();
        for (CustomerInfo customerInfo : customerInfos) {
            if (customerInfo.getClientType().equalsIgnoreCase("1")) {
                list.add(customerInfo);
            }
        }
        return list;
    }

    /**
     * Builds a fresh adapter over the given list on each load, with this fragment as the icon
     * listener. removeAllViews drops the old row views before the new adapter is set.
     */
    private void addRecyclerViewData(List<DilHcpMedPharmTime> pharmacyInfos) {
        adapter = new PharmacyAdapter(getActivity(), pharmacyInfos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadPreviousData() {
        // When offline, only a toast appears and the current list stays as it is.
        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            DilHcpMedPharmTime pharmacyInfo = new DilHcpMedPharmTime();
            pharmacyInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            pharmacyInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            // The list is requested for the current user and role, filtered by the doctor id set
            // in onViewCreated.
            pharmacyInfo.setUdDoctorId(customerId);
            getDilPresMedicineInfos(pharmacyInfo);
        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    private void getDilPresMedicineInfos(DilHcpMedPharmTime pharmacyInfo) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilPharmacyInfos(pharmacyInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        progressbar.setVisibility(View.GONE);
                        // Only a non-empty body replaces the list. An empty body shows a toast and
                        // keeps the previous list and adapter. A non-2xx reply only hides the
                        // progress bar.
                        if (response.isSuccessful()) {
                            //noinspection ConstantConditions
                            if (response.body().size() > 0) {
                                // The field now refers to the response list itself, so later
                                // in-place removals edit the adapter's data directly.
                                pharmacyInfos = response.body();
                                addRecyclerViewData(pharmacyInfos);
                            } else {
                                DialogUtils.showToast(getActivity(), "Medicine Info Not Available");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void newPharmacyUpload(DilHcpMedPharmTime newPharmacyInfo) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<DilHcpMedPharmTime> call = apiInterface.sendPharmacyInfo(newPharmacyInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                    try {
                        progressbar.setVisibility(View.GONE);
                        // On success the server's message is shown and the list is reloaded so the
                        // new link appears. A non-2xx reply only hides the progress bar.
                        if (response.isSuccessful()) {
                            //noinspection ConstantConditions
                            DialogUtils.showToast(getActivity(), response.body().getMessage());
                            loadPreviousData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

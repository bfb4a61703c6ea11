/*
 * Shows one doctor's medicine list fetched from the server in a RecyclerView, lets the user add a
 * product picked from a local-database autocomplete, and lets the user delete a listed product
 * after confirming. The doctor id comes from the fragment arguments, or from PrefUtils when none
 * is passed. Add and delete each build a DilHcpMedPharmTime request, show the progress bar, and
 * send the request through APIHelper. The delete paths and the successful add path then call
 * loadPreviousData, so the displayed list is refetched from the server instead of being kept in
 * sync by hand.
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
import com.velnolio.tour_plan_aa.mpo.adapter.NewProductAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles two kinds of click: NewProductAdapter row clicks open the delete confirmation, and
 * AdapterView item clicks from the autocomplete dropdown open the add confirmation.
 */
public class FragmentMedicineInfo extends Fragment implements NewProductAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    private NewProductAdapter newProductAdapter;
    /**
     * Backs the RecyclerView. A successful fetch replaces this field with a new list, and delete
     * removes from it by position, so the adapter must hold this same list reference.
     */
    private List<DilHcpMedPharmTime> medicineInfos;
    private ProgressBar progressbar;
    private RecyclerView mRecyclerView;
    /**
     * Doctor id sent as UdDoctorId in both the fetch request and the add request.
     */
    private String customerId;
    private AutoCompleteTextView productSearch;
    /**
     * Opened in onViewCreated and read in onResume to fill the autocomplete, so it must be set
     * before onResume runs.
     */
    private DatabaseAccess databaseAccess;
    private ProductAutoCompletedAdapter completedAdapter;
    private ApiInterface apiInterface;
    String abc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_product_info,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before loadPreviousData at the end of this method, because the first fetch uses
        // it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if(toolbar != null) {
            ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Medicine Info");
        }
        mRecyclerView = view.findViewById(R.id.medicineRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        productSearch = view.findViewById(R.id.productSearch);
        TextView doctorName = view.findViewById(R.id.doctorName);
        productSearch.setOnItemClickListener(this);

        // Arguments are required, and requireNonNull throws when there are none. The customer name
        // set on the next line is overwritten below when an id is present.
        customerId = Objects.requireNonNull(getArguments()).getString("customerId");
        doctorName.setText(getArguments().getString("customerName"));
        if(customerId != null){
            // For example, name "A" and id "C1" display as "A" and "C1" on two lines. Both values
            // are also stored so a later opening without arguments can reuse them.
            doctorName.setText((getArguments().getString("customerName") + "\n" + customerId));
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));
        }else {
            // No customer passed in: fall back to the last selected one
            doctorName.setText((PrefUtils.getCatCustName(getActivity()) + "\n" + PrefUtils.getCatCustCode(getActivity())));
            customerId = PrefUtils.getCatCustCode(getActivity());
        }

        // Starts empty until the first fetch replaces it.
        medicineInfos = new ArrayList<>();
        databaseAccess =  DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        loadPreviousData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local list shadows the field: it holds the autocomplete suggestions from the local
        // database, not the displayed medicines. When it is null, no new adapter is set.
        List<DoctorMedicineInfo> medicineInfos = databaseAccess.getDrugProductList();
        if(medicineInfos != null){
            completedAdapter = new ProductAutoCompletedAdapter(getActivity(),R.layout.medicine_item_layout,medicineInfos);
            // Suggestions start after the first typed character.
            productSearch.setThreshold(1);
            productSearch.setAdapter(completedAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only reacts when the clicked list uses the same adapter as the search box.
        if(adapterView.getAdapter() == productSearch.getAdapter()){
            DilHcpMedPharmTime newProductInfo = new DilHcpMedPharmTime();
            // Throws if the adapter returns null at this position. Only the product code is copied
            // from the picked suggestion.
            newProductInfo.setProductCode(Objects.requireNonNull(completedAdapter.getItem(position)).getProductCode());
            // A new entry sends "0" for these three ids and identifies the doctor only through
            // UdDoctorId.
            newProductInfo.setDilHcpReqId("0");
            newProductInfo.setReqCustomerId("0");
            newProductInfo.setDoctorId("0");
            newProductInfo.setUdDoctorId(customerId);
            newProductInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            newProductInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            showNewProductAddDialog(newProductInfo);
            productSearch.setText("");
        }
    }

    /**
     * Builds a new adapter on every fetch because medicineInfos now points to a different list,
     * and an old adapter would keep showing the previous one.
     */
    private void addRecyclerViewData() {
        newProductAdapter = new NewProductAdapter(getActivity(), medicineInfos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(newProductAdapter);
        newProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickAll(View view, int position, DilHcpMedPharmTime data) {
        showDeleteDialog(position, data);
    }

    private void showDeleteDialog(final int position, DilHcpMedPharmTime newProductInfo) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.setTitle("Are you sure delete this product?");
        final String ok = getString(android.R.string.ok);
        final String no = getString(android.R.string.no);

        alertDialog.setPositiveButton(ok, (dialog, which) -> {

            // The row is removed locally before the server answers. The range-changed call rebinds
            // the rows from this position onward so their stored positions match the shortened
            // list. For example, with 5 rows, deleting position 1 leaves 4 rows and rebinds from
            // index 1.
            medicineInfos.remove(position);
            newProductAdapter.notifyItemRemoved(position);
            newProductAdapter.notifyItemRangeChanged(position, medicineInfos.size());
            // The delete request carries only the entry's request id, plus the user code and role
            // from preferences.
            DilHcpMedPharmTime dilHcpMedPharmTime = new DilHcpMedPharmTime();
            dilHcpMedPharmTime.setDilHcpReqId(newProductInfo.getDilHcpReqId());
            dilHcpMedPharmTime.setUserRole(PrefUtils.getuserRole(getActivity()));
            dilHcpMedPharmTime.setUserCode(PrefUtils.getreqById(getActivity()));
            sendMedDeleteReq(dilHcpMedPharmTime);
            dialog.cancel();
        });
        alertDialog.setNegativeButton(no, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Every outcome except a thrown exception ends in loadPreviousData, so the local removal is
     * replaced by whatever the server now returns.
     */
    private void sendMedDeleteReq(DilHcpMedPharmTime dilHcpMedPharmTime) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<DilHcpMedPharmTime>call= apiInterface.sendMedicineDeleteRequest(dilHcpMedPharmTime);
            // Passes 0 to enqueueWithRetry, as the add does, while the list fetch passes 2.
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                    try {
                        if(response.isSuccessful())
                        {
                            progressbar.setVisibility(View.GONE);
                            // A null body or a detached fragment throws here. The catch below
                            // swallows that, so the progress bar is hidden but the list is not
                            // reloaded.
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), Objects.requireNonNull(response.body()).getMessage());
                            loadPreviousData();
                        }
                        else
                        {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Medicine Entry Failed");
                            loadPreviousData();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                    // Only touches the activity when the fragment is still attached, because
                    // requireNonNull would throw otherwise.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                        loadPreviousData();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The upload runs only when the user presses OK; pressing No just closes the dialog.
     */
    private void showNewProductAddDialog(final DilHcpMedPharmTime dilHcpMedPharmTime) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.setTitle("Add New Product");
        final String ok = getString(android.R.string.ok);
        final String no = getString(android.R.string.no);

        alertDialog.setPositiveButton(ok, (dialog, which) -> {
            try {
                productSearch.setText("");
                newProductUpload(dilHcpMedPharmTime);
                dialog.cancel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        alertDialog.setNegativeButton(no, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Only a successful, non-null, non-empty response replaces the list. An empty or failed
     * response shows a toast and leaves the current rows on screen.
     */
    private void getDilPresMedicineInfos(DilHcpMedPharmTime presMedInfosReq) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilPresMedicineInfos(presMedInfosReq);
            APIHelper.enqueueWithRetry(call, 2, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            medicineInfos = response.body();
                            addRecyclerViewData();
                        } else {
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()),"Medicine Info Not Available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits after the try-catch so the progress bar is hidden even when building
                    // the list or showing the toast throws.
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        // The failure toast text differs from the empty-response text shown in
                        // onResponse.
                        DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, only the no-internet toast appears and no request is sent. Throws if the
     * fragment is detached, because requireNonNull wraps getActivity.
     */
    private void loadPreviousData() {
        if(NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            DilHcpMedPharmTime dilHcpMedPharmTime = new DilHcpMedPharmTime();
            dilHcpMedPharmTime.setUserCode(PrefUtils.getreqById(getActivity()));
            dilHcpMedPharmTime.setUserRole(PrefUtils.getuserRole(getActivity()));
            // Reads the current customerId, so the fetch uses whichever doctor id onViewCreated
            // resolved.
            dilHcpMedPharmTime.setUdDoctorId(customerId);
            getDilPresMedicineInfos(dilHcpMedPharmTime);
        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Unlike delete, a failed add does not reload the list, because nothing changed locally.
     */
    private void newProductUpload(DilHcpMedPharmTime dilHcpMedPharmTime) {
        try {
            progressbar.setVisibility(View.VISIBLE);
            Call<DilHcpMedPharmTime>call= apiInterface.sendDilMedicineInfo(dilHcpMedPharmTime);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                    try {
                        if(response.isSuccessful())
                        {
                            progressbar.setVisibility(View.GONE);
                            // Shows the server's message on success. A null body throws and is
                            // caught, which skips the reload.
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), Objects.requireNonNull(response.body()).getMessage());
                            loadPreviousData();
                        }
                        else
                        {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Medicine Entry Failed");
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    // Guards against a detached fragment the same way as the delete failure path.
                    if (getActivity() != null) {
                        DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

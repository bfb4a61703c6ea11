/*
 * Manages the medicines linked to one doctor, or customer. The customer id comes from the fragment
 * arguments or, when none is passed, from the one last saved in PrefUtils. The current list is
 * fetched over Retrofit and shown in a RecyclerView. The search box suggests products from the
 * local database. Picking a suggestion and confirming it uploads the new link, and a confirmed
 * delete removes a row locally before the server is told. Each successful server write reloads the
 * list, so the server always has the final say on what is shown. The LoaderManager callbacks offer
 * a second route through DataFetching for product load and upload requests.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.Fragment;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.adapter.NewProductAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the framework android.app.Fragment and android.app.LoaderManager, not their AndroidX
 * versions, so loaders are managed through getActivity().getLoaderManager().
 */
public class FragmentMedicineInfo extends Fragment implements NewProductAdapter.OnItemClickListener,
        android.app.LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemClickListener {

    /**
     * Backs the RecyclerView. Each successful load replaces the whole list, while a confirmed
     * delete removes one entry from it in place.
     */
    private List<DilHcpMedPharmTime> medicineInfos;
    private RecyclerView mRecyclerView;
    private ProgressBar progressbar;
    private ApiInterface apiInterface;
    private NewProductAdapter newProductAdapter;
    private AutoCompleteTextView productSearch;
    private ProductAutoCompletedAdapter completedAdapter;
    /**
     * Opened in onViewCreated and read in onResume, which the lifecycle always calls after
     * onViewCreated.
     */
    private DatabaseAccess databaseAccess;
    /**
     * Resolved once in onViewCreated, then sent as udDoctorId or customerId in every request this
     * fragment builds.
     */
    private String customerId;


    public FragmentMedicineInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.fragmant_product_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.medicineRecycler);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        productSearch = (AutoCompleteTextView) view.findViewById(R.id.productSearch);

        TextView doctorName = (TextView) view.findViewById(R.id.doctorName);

        productSearch.setOnItemClickListener(this);

        // getArguments() must return a bundle; it is read here and again below even when
        // customerId is absent.
        customerId = getArguments().getString("customerId");

        // Whichever branch below runs sets this text again, so this first value is only a
        // placeholder.
        doctorName.setText(getArguments().getString("customerName"));

        // A passed id is also saved to PrefUtils, so the fragment can be reopened later without
        // arguments and still work on the same doctor. Example: opening it with customerId "D12"
        // stores "D12", and a later launch with no id falls back to "D12".
        if (customerId != null) {
            doctorName.setText(getArguments().getString("customerName") + "\n" + customerId);
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));
        } else {
            doctorName.setText(PrefUtils.getCatCustName(getActivity()) + "\n" + PrefUtils.getCatCustCode(getActivity()));
            customerId = PrefUtils.getCatCustCode(getActivity());
        }

        // Starts empty so the adapter has a list to work with before the first response arrives.
        medicineInfos = new ArrayList<>();

        databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        // The first fetch runs once the database is open and customerId has been resolved, because
        // the request is built from that id.
        loadPreviousData();
    }



    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the suggestions each time the fragment resumes, so products added to the local
        // database while the fragment was paused show up too. A null result leaves the search box
        // with no adapter.
        List<DoctorMedicineInfo> medicineInfo = databaseAccess.getDrugProductList();

        if (medicineInfo != null) {
            completedAdapter = new ProductAutoCompletedAdapter(getActivity(), R.layout.medicine_item_layout, medicineInfo);
            // A threshold of 1 shows suggestions as soon as the first character is typed.
            productSearch.setThreshold(1);
            productSearch.setAdapter(completedAdapter);
        }
    }

    @Override
    public void onItemClickAll(View view, int position, DilHcpMedPharmTime medicineInfo) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Handles only clicks whose adapter is the search box's current adapter, so other
        // AdapterViews that share this listener fall through and do nothing.
        if (adapterView.getAdapter() == productSearch.getAdapter()) {

            // Only the product code comes from the chosen suggestion. The request ids are sent as
            // "0", and the doctor is identified by customerId through udDoctorId.
            DilHcpMedPharmTime medicineInfo = new DilHcpMedPharmTime();

            medicineInfo.setProductCode(Objects.requireNonNull(completedAdapter.getItem(i)).getProductCode());
            medicineInfo.setDilHcpReqId("0");
            medicineInfo.setReqCustomerId("0");
            medicineInfo.setDoctorId("0");
            medicineInfo.setUdDoctorId(customerId);
            medicineInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            medicineInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            showNewProductAddDialog(medicineInfo);
            productSearch.setText("");
        }
    }

    /**
     * Creates a fresh adapter over the current medicineInfos each time instead of updating the old
     * one. This is needed because a load replaces the list object itself, so an old adapter would
     * still point at the previous list.
     */
    private void addRecyclerViewData() {

        newProductAdapter = new NewProductAdapter(getActivity(), medicineInfos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Removes the existing row views before the new adapter is attached.
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(newProductAdapter);
        newProductAdapter.notifyDataSetChanged();
    }

    /**
     * position must still index medicineInfos when OK is pressed, because the removal happens
     * inside the click handler.
     */
    private void showDeleteDialog(int position, DilHcpMedPharmTime medicineInfo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle("Are you sure delete this product?");

        String ok =  getString(android.R.string.ok);
        String no =  getString(android.R.string.no);

        alertDialogBuilder
                .setPositiveButton(ok, (dialog, id) -> {
                    // The row is removed locally before the server answers. notifyItemRangeChanged
                    // then rebinds every row from the removed position to the end, because each of
                    // those rows has moved up by one.
                    medicineInfos.remove(position);
                    newProductAdapter.notifyItemRemoved(position);
                    newProductAdapter.notifyItemRangeChanged(position, medicineInfos.size());


                    // The delete request carries only the request id and the current user's code
                    // and role. Product and doctor fields are left unset.
                    DilHcpMedPharmTime medicineInfo1 = new DilHcpMedPharmTime();
                    medicineInfo1.setDilHcpReqId(medicineInfo.getDilHcpReqId());
                    medicineInfo1.setUserRole(PrefUtils.getuserRole(getActivity()));
                    medicineInfo1.setUserCode(PrefUtils.getreqById(getActivity()));

                    sendMedDeleteReq(medicineInfo1);

                    dialog.cancel();
                })
                .setNegativeButton(no, (dialog, id) ->
                        dialog.dismiss());

        // create alert dialog and show it
        alertDialogBuilder.create().show();
    }

    /**
     * Success and an HTTP error both reload the list, so a refused delete brings the row back. A
     * network failure does not reload, so the row stays hidden until the next load.
     */
    private void sendMedDeleteReq(DilHcpMedPharmTime medicineInfo) {

        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<DilHcpMedPharmTime> call = apiInterface.sendMedicineDeleteRequest(medicineInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Response<DilHcpMedPharmTime> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);

                            // requireNonNull throws for an empty success body; the surrounding
                            // catch turns that into a printed stack trace, so no toast appears and
                            // no reload runs.
                            DialogUtils.showToast(getActivity(), Objects.requireNonNull(response.body()).getMessage());

                            loadPreviousData();

                        } else {
                            progressbar.setVisibility(View.GONE);

                            DialogUtils.showToast(getActivity(), "Medicine Entry Failed");

                            loadPreviousData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Throwable t) {
                    call.cancel();

                    progressbar.setVisibility(View.GONE);

                    DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent unless the user presses OK. Pressing No discards the prepared request.
     */
    private void showNewProductAddDialog(DilHcpMedPharmTime medicineInfo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set title
        alertDialogBuilder.setTitle("Add New Product");

        String ok =  getString(android.R.string.ok);
        String no =  getString(android.R.string.no);

        alertDialogBuilder
                .setPositiveButton(ok, (dialog, id) -> {
                    try {
                        productSearch.setText("");
                        newProductUpload(medicineInfo);
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(no, (dialog, id) ->
                        dialog.dismiss());

        // create alert dialog and show it
        alertDialogBuilder.create().show();
    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        progressbar.setVisibility(View.VISIBLE);

        if (id == Constants.PRODUCT_LOAD) {

            ArrayList<String> paramList = new ArrayList<>();
            paramList.add(customerId);
            paramList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "product_load", paramList);

        } else {

            DoctorMedicineInfo medicineInfo = new DoctorMedicineInfo();
            medicineInfo.setCustomerId(customerId);
            medicineInfo.setReqById(PrefUtils.getreqById(getActivity()));
            medicineInfo.setParentId(PrefUtils.getparentId(getActivity()));

            return new DataFetching(getActivity(), "product_upload", new Gson().toJson(medicineInfo));
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String s) {

        progressbar.setVisibility(View.GONE);

        // Both loader ids are destroyed whichever one finished, so the next initLoader with either
        // id creates a new loader instead of returning the cached result.
        getActivity().getLoaderManager().destroyLoader(Constants.PRODUCT_LOAD);
        getActivity().getLoaderManager().destroyLoader(Constants.NEW_PRODUCT_UPLOAD);

        if (s != null) {
            // Only upload results are parsed. A non-null result from PRODUCT_LOAD just hides the
            // progress bar.
            if (loader.getId() == Constants.NEW_PRODUCT_UPLOAD) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // The status value is compared to "true" ignoring case, so "TRUE" counts as
                    // success. A missing status key throws JSONException, which is printed, and
                    // then no toast is shown.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(getActivity(), "Data Submit Successful", Toast.LENGTH_SHORT).show();

                        loadPreviousData();

                    } else {
                        Toast.makeText(getActivity(), "Data Submit Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } else {
            Toast.makeText(getActivity(), "Data Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Passes 2 as the second argument to enqueueWithRetry, while both write calls pass 0.
     */
    private void getDilPresMedicineInfos(DilHcpMedPharmTime dilHcpMedPharmTime) {
        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilPresMedicineInfos(dilHcpMedPharmTime);
            APIHelper.enqueueWithRetry(call, 2, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);

                            // An empty list keeps the previous medicineInfos and adapter on
                            // screen. Example: if a reload after an upload returns zero rows, the
                            // old rows still show beneath the "Medicine Info Not Available" toast.
                            if (Objects.requireNonNull(response.body()).size() > 0) {

                                medicineInfos = response.body();

                                addRecyclerViewData();

                            } else {
                                DialogUtils.showToast(getActivity(), "Medicine Info Not Available");
                            }

                        } else {
                            progressbar.setVisibility(View.GONE);

                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                    call.cancel();

                    progressbar.setVisibility(View.GONE);

                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity first. When offline it only shows a toast, and the list on screen stays
     * as it was.
     */
    private void loadPreviousData() {
        if(NetworkUtils.isConnectingToInternet(getActivity())) {
            // The query uses only the user code, the user role and customerId as udDoctorId.
            DilHcpMedPharmTime medicineInfo = new DilHcpMedPharmTime();
            medicineInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            medicineInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            medicineInfo.setUdDoctorId(customerId);

            getDilPresMedicineInfos(medicineInfo);

        } else {
            DialogUtils.showToast(getActivity(),  getString(R.string.no_internet) );
        }
    }

    /**
     * Unlike the delete path, an HTTP error here does not reload the list, because nothing was
     * changed locally before the request was sent.
     */
    private void newProductUpload(DilHcpMedPharmTime medicineInfo) {

        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<DilHcpMedPharmTime> call = apiInterface.sendDilMedicineInfo(medicineInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Response<DilHcpMedPharmTime> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);

                            DialogUtils.showToast(getActivity(), Objects.requireNonNull(response.body()).getMessage());

                            loadPreviousData();

                        } else {
                            progressbar.setVisibility(View.GONE);

                            DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Throwable t) {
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

/*
 * Shows one customer's product list fetched from the server and lets the user add or remove
 * products. onViewCreated reads the customer id and name from the arguments and opens the local
 * database. Each onResume starts the product load when online and refills the auto-complete from
 * the local drug list. Choosing a suggestion stores its code and asks for confirmation before the
 * upload loader runs, and a successful upload starts the product load again. A row callback from
 * the list adapter stores the row's code and id; the confirm dialog removes the row, and the
 * deleteProduct task posts the deletion and reloads on success.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.adapter.NewProductAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDoctorInfo extends Fragment implements NewProductAdapter.OnItemClickListener,
        LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemClickListener {

    /**
     * customerId comes from the arguments and goes into every request. selectedProductCode is set
     * when a suggestion is chosen and read only when the upload loader is created.
     */
    private String customerId, selectedProductCode;
    /**
     * deleteID and deleteProductCode are set by onItemClickAll and read later in
     * deleteProduct.doInBackground, so they hold the row that was tapped last.
     */
    private String deleteID;
    private String deleteProductCode;
    private DatabaseAccess databaseAccess;
    private List<DoctorMedicineInfo> sourceArrayList;
    /**
     * Rows shown in the recycler. It is kept as a mutable list because the delete dialog removes
     * entries from it by position.
     */
    private List<DilHcpMedPharmTime> medicineInfos;
    private RecyclerView mRecyclerView;
    private ProductAutoCompletedAdapter completedAdapter;
    private NewProductAdapter newProductAdapter;
    private ProgressBar progressbar;
    private AutoCompleteTextView productSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_product_info, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.medicineRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        productSearch=(AutoCompleteTextView)view.findViewById(R.id.productSearch);
        TextView doctorName = (TextView) view.findViewById(R.id.doctorName);
        productSearch.setOnItemClickListener(this);
        // requireNonNull fails at once if the fragment was created without arguments. customerName
        // is only displayed.
        customerId = Objects.requireNonNull(getArguments()).getString("customerId");
        doctorName.setText(getArguments().getString("customerName"));

        databaseAccess = DatabaseAccess.getInstance(getActivity());
        // Opened here so that onResume can read the drug list for the auto-complete.
        databaseAccess.open();

    }

    @Override
    public void onResume() {
        // This runs on every resume, so returning to the fragment fetches the products again;
        // forceLoad starts the fetch of the loader that initLoader returns.
        super.onResume();
        // loader 7 loads the doctor's products
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity())))
        {
            getActivity().getLoaderManager().initLoader(Constants.PRODUCT_LOAD, null,
                    FragmentDoctorInfo.this).forceLoad();
        }
        else
        {
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }

        // The auto-complete is rebuilt from the local drug list on each resume. If the list is
        // null, the previous adapter, if any, stays in place.
        sourceArrayList = databaseAccess.getDrugProductList();
        if (null != sourceArrayList) {

            completedAdapter = new ProductAutoCompletedAdapter(getActivity(),
                    R.layout.medicine_item_layout, sourceArrayList);
            // With a threshold of 1, suggestions appear after the first typed character.
            productSearch.setThreshold(1);
            productSearch
                    .setAdapter(completedAdapter);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only clicks coming from the auto-complete's own adapter are handled.
        if (parent.getAdapter() == productSearch
                        .getAdapter())
        {

            // The displayed list is kept. selectedProductCode is the value loader 8 uploads.
            selectedProductCode = Objects.requireNonNull(completedAdapter.getItem(position)).getProductCode();
            showNewProductAddDialog();
            productSearch.setText("");
        }
    }


    private void addRecyclerViewData() {
        // Every product load builds a new adapter over medicineInfos, with this fragment as its
        // row callback. removeAllViews drops the old child views before the new adapter is set.
        newProductAdapter = new NewProductAdapter(getActivity(), medicineInfos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(newProductAdapter);
        newProductAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClickAll(View view, int position, DilHcpMedPharmTime medicine) {
        // These are stored in fields rather than passed on, because the AsyncTask reads them later
        // on its background thread.
        deleteProductCode = medicine.getProductCode();
        deleteID = medicine.getDrPresMedId();
        showDeleteDialog(position);
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm for deleted product?");

        final String buttonText = getString(android.R.string.ok);
        final String buttonText2 = getString(android.R.string.no);

        alertDialog.setPositiveButton(buttonText,
                (dialog, which) -> {
                    // The row is removed locally before the server call. notifyItemRangeChanged
                    // from this position rebinds the later rows so that the positions they report
                    // stay current.
                    medicineInfos.remove(position);
                    newProductAdapter.notifyItemRemoved(position);
                    newProductAdapter.notifyItemRangeChanged(position, medicineInfos.size());
                    // The task reads deleteProductCode and deleteID when it runs, so they must
                    // already hold this row's values, as onItemClickAll set them.
                    new deleteProduct().execute();
                    dialog.cancel();

                });

        alertDialog.setNegativeButton(buttonText2,
                (dialog, which) -> dialog.dismiss());

        alertDialog.create();
        alertDialog.show();
    }

    private void showNewProductAddDialog() {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Add New Product");

        final String buttonText = getString(android.R.string.ok);
        final String buttonText2 = getString(android.R.string.no);

        alertDialog.setPositiveButton(buttonText,
                (dialog, which) -> {

                    // onCreateLoader reads selectedProductCode only when it builds the upload, so
                    // the code chosen in onItemClick is the one sent.
                    try {
                        productSearch.setText("");
                        // loader 8 uploads the selected product
                        getActivity().getLoaderManager().initLoader(Constants.NEW_PRODUCT_UPLOAD, null,
                                FragmentDoctorInfo.this).forceLoad();


                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

        alertDialog.setNegativeButton(buttonText2,
                (dialog, which) -> dialog.dismiss());
        alertDialog.create();
        alertDialog.show();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        // Shown for both loader ids and hidden again in onLoadFinished.
        progressbar.setVisibility(View.VISIBLE);
        if (id == Constants.PRODUCT_LOAD) {
            // Positional parameters: the customer id, then the requester id from preferences. Any
            // id other than the product load falls to the upload branch below.
            ArrayList<String> parameterList = new ArrayList<>();
            parameterList.add(customerId);
            parameterList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "product_load",
                    parameterList);
        }
        else {


            // The upload goes out as a single JSON body: Gson serialises the product code,
            // customer id, requester id and parent id set here.
            DoctorMedicineInfo productList = new DoctorMedicineInfo();
            productList.setProductCode(selectedProductCode);
            productList.setCustomerId(customerId);
            productList.setReqById(PrefUtils.getreqById(getActivity()));
            productList.setParentId(PrefUtils.getparentId(getActivity()));
            Gson gson = new Gson();
            String saveData = gson.toJson(productList);
            return new DataFetching(getActivity(), "product_upload", saveData);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Returns early once the fragment is detached, since every step below needs the activity.
        if (getActivity() == null) {
            return;
        }
        progressbar.setVisibility(View.GONE);
        // Both loaders are destroyed on any result, so the next initLoader for either id creates a
        // new loader that re-reads selectedProductCode and customerId. A loader kept alive would
        // be reused with its old request.
        getActivity().getLoaderManager().destroyLoader(Constants.PRODUCT_LOAD);
        getActivity().getLoaderManager().destroyLoader(Constants.NEW_PRODUCT_UPLOAD);
        if (data != null) {
            if (loader.getId() == Constants.NEW_PRODUCT_UPLOAD) {
                try {
                    // Success means a top-level "status" equal to "true", ignoring case. A body
                    // without that key throws JSONException, which is only printed.
                    if (new JSONObject(data)
                            .getString("status")
                            .equalsIgnoreCase("true")) {
                        Toast.makeText(getActivity(), "Data Submit Successful",
                                Toast.LENGTH_SHORT).show();
                        // Loading the products again shows the one just added; the destroy above
                        // makes this a new loader.
                        getActivity().getLoaderManager().initLoader(Constants.PRODUCT_LOAD, null,
                                FragmentDoctorInfo.this).forceLoad();
                    } else {
                        Toast.makeText(getActivity(), "Data Submit Failed",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to
                // let the delete dialog remove rows.
                medicineInfos = new ArrayList<>(Arrays.asList(new Gson().fromJson(data, DilHcpMedPharmTime[].class)));
                addRecyclerViewData();
            }

        } else {
            // A null result shows this toast for either loader id.
            Toast.makeText(getActivity(), "Data Not Available",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {


    }

    /**
     * A non-static inner task that reads the fragment's fields and progress bar, and calls back
     * into the fragment's loaders from onPostExecute.
     */
    class deleteProduct extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Builds the same kind of DoctorMedicineInfo JSON as the upload, but with the
            // prescription id added. It posts the JSON synchronously on the background thread, and
            // the response string goes to onPostExecute.
            Gson gson = new Gson();
            DoctorMedicineInfo productList = new DoctorMedicineInfo();
            productList.setProductCode(deleteProductCode);
            productList.setCustomerId(customerId);
            productList.setDrPresMedId(deleteID);
            productList.setReqById(PrefUtils.getreqById(getActivity()));
            String saveData = gson.toJson(productList);
            return HttpHandler
                    .requestJsonInPOST("http://tourplan-server.example:8088/tourplan_ws/doctor/deleteDrPresMedicine2018",
                            saveData);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null response only hides the progress bar; nothing else is shown.
            progressbar.setVisibility(View.GONE);
            if (s != null) {
                try {
                    // Same success rule as the upload: a "status" equal to "true", ignoring case.
                    if (new JSONObject(s)
                            .getString("status")
                            .equalsIgnoreCase("true")) {
                        try {
                            Toast.makeText(getActivity(), "Data Delete Successful",
                                    Toast.LENGTH_SHORT).show();
                            if (NetworkUtils.isConnectingToInternet(getActivity())) {
                                // restartLoader discards any loader with this id and starts a new
                                // one, so the list is fetched from the server again after the
                                // delete.
                                getActivity().getLoaderManager().restartLoader(Constants.PRODUCT_LOAD, null,
                                        FragmentDoctorInfo.this).forceLoad();

                            } else {
                                Toast.makeText(getActivity(),"No Internet Connection",
                                        Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Submit",
                                "Data Delete Failed");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}

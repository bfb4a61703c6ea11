/*
 * Records samples received from a delivery person: the user picks a delivery person, adds product
 * code and quantity pairs to a list, then submits them. Product suggestions come from the local
 * database, while the delivery person list and the submission each go through a loader backed by
 * DataFetching. productInfoList is shared by the on-screen adapter and the submitted JSON, so
 * entries added in onClick are both shown and sent. It is cleared after a successful submission.
 * Both loaders destroy themselves in onLoadFinished, so each request builds a new loader.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.DeliveryMan;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.SampleProvideAdapter;
import com.velnolio.tour_plan_aa.executive.model.SampleInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductSearchAdapter;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SampleReceiveFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    private RecyclerView sampleReceivedRecycler;
    private ProgressBar progressbar;
    private TextView progressbarTitle;
    private SampleProvideAdapter mAdapter;
    private AppCompatAutoCompleteTextView autoDeliveryMan, searchProduct;
    private EditText editQty;

    /**
     * Owned by this fragment and handed to SampleProvideAdapter in addRecyclerView; onCreateLoader
     * serializes it for submission.
     */
    private List<ProductInfo> productInfoList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied against the container.
        return inflater.inflate(R.layout.activity_sample_receive, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        // The product list from the local database feeds the product auto-complete field.
        List<ProductInfo> productList = databaseAccess.getProductList();

        sampleReceivedRecycler = view.findViewById(R.id.sampleReceivedRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        FloatingActionButton sendProvidedData = view.findViewById(R.id.fabSend);
        progressbarTitle = view.findViewById(R.id.progressbarTitel);
        autoDeliveryMan = view.findViewById(R.id.receivedFrom);
        searchProduct = view.findViewById(R.id.searchProduct);
        editQty = view.findViewById(R.id.editQty);

        ImageButton addSampleProduct = view.findViewById(R.id.addSampleBtn);
        addSampleProduct.setOnClickListener(this);
        autoDeliveryMan.setOnItemClickListener(this);
        searchProduct.setOnItemClickListener(this);
        sendProvidedData.setOnClickListener(this);
        // With a null list the product field gets no suggestions but still accepts typed text.
        if (productList != null) {
            ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter(getActivity(), R.layout.spinner_row, productList);
            // A threshold of 1 shows suggestions after the first typed character.
            searchProduct.setThreshold(1);
            searchProduct.setAdapter(productSearchAdapter);
            productSearchAdapter.notifyDataSetChanged();
        }
        // addRecyclerView sets mAdapter, which onClick and the submit result both use, so it must
        // run before the user can add or send items.
        loadDeliveryManInfo();
        addRecyclerView();
    }

    private void loadDeliveryManInfo() {
        try {
            // Without a connection no loader starts and the delivery person field gets no
            // suggestions.
            if (NetworkUtils.isConnectingToInternet(getActivity())) {
                getActivity().getLoaderManager()
                        .initLoader(Constants.DELIVERY_MAN_LOADER_ID, null, this)
                        .forceLoad();
            }else {
                DialogUtils.showDialog(getActivity(),"No Data Connection","Please Check Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        if (id == Constants.DELIVERY_MAN_LOADER_ID) {
            // Both branches set the interaction flag and show the progress views; onLoadFinished
            // clears and hides them.
            UserInteraction.setFlag(getActivity());
            progressbar.setVisibility(View.VISIBLE);
            progressbarTitle.setVisibility(View.VISIBLE);
            return new DataFetching(getActivity(), "delivery_man_info");
        }if (id == Constants.SAMPLE_RECEIVE_LOADER_ID) {
            UserInteraction.setFlag(getActivity());
            progressbar.setVisibility(View.VISIBLE);
            progressbarTitle.setVisibility(View.VISIBLE);
            SampleInfo info = new SampleInfo();
            DeliveryMan man = new DeliveryMan();
            // The delivery man code is the first five characters of the selected entry
            String deliveryMan = autoDeliveryMan.getText().toString();
            // substring throws if the text is shorter than five characters; onClick starts this
            // loader only when the text has at least five. For a text such as "AB123 ..." the code
            // sent is "AB123".
            String dmCode = deliveryMan.substring(0, 5);
            man.setDmCode(dmCode);
            info.setDeliveryMan(man);

            UserInfo userInfo = new UserInfo();
            userInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            info.setUserInfo(userInfo);

            info.setProductInfos(productInfoList);
            // The JSON holds the delivery man code, the user code from preferences and every
            // product entry added so far.
            String json = new Gson().toJson(info);

            return new DataFetching(getActivity(), "save_sample_receive", json);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Both ids are destroyed whichever loader finished, so the next initLoader for either id
        // calls onCreateLoader again and rebuilds its request.
        getActivity().getLoaderManager().destroyLoader(Constants.DELIVERY_MAN_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.SAMPLE_RECEIVE_LOADER_ID);
        UserInteraction.clearFlag(getActivity());
        progressbar.setVisibility(View.GONE);
        progressbarTitle.setVisibility(View.GONE);
        // A null response only clears the flag and hides the progress views.
        if (data != null) {
            switch (loader.getId()) {
                case Constants.DELIVERY_MAN_LOADER_ID:
                    Type type = new TypeToken<List<DeliveryMan>>() {
                    }.getType();
                    List<DeliveryMan> deliveryManList = new Gson().fromJson(data, type);
                    // A null or empty list leaves the field without an adapter, so nothing can be
                    // picked from a list.
                    int manSize = deliveryManList != null ? deliveryManList.size() : 0;
                    if (manSize > 0) {
                        // ArrayAdapter shows each DeliveryMan through its toString text. A picked
                        // item fills the field with that text, and its first five characters
                        // become the code sent on submit.
                        ArrayAdapter<DeliveryMan> userArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, deliveryManList);
                        autoDeliveryMan.setThreshold(1);
                        autoDeliveryMan.setAdapter(userArrayAdapter);
                    }
                    break;
                case Constants.SAMPLE_RECEIVE_LOADER_ID:
                    StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                    if (statusInfo != null) {
                        // Success empties the shared list so the adapter redraws empty, and clears
                        // the delivery person. Failure keeps both so the same entries can be sent
                        // again.
                        if (statusInfo.isStatus()) {
                            productInfoList.clear();
                            mAdapter.notifyDataSetChanged();
                            autoDeliveryMan.setText("");
                            DialogUtils.showDialog(getActivity(), "Submission Success!", "Sample Receive Information Submit Successfully.");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Submission Failed!", "Sample Receive Information Submission Failed.");
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: delivery person, then product, then quantity. Only the first
            // empty field gets an error, and nothing is added.
            case R.id.addSampleBtn:
                String productCode = searchProduct.getText().toString();
                String qty = editQty.getText().toString();
                if (autoDeliveryMan.getText().toString().length() == 0) {
                    autoDeliveryMan.setError("Please Select Delivery Person");
                } else if (productCode.length() == 0) {
                    searchProduct.setError("Please Select Product");
                } else if (qty.length() == 0) {
                    editQty.setError("Please Input Quantity");
                } else {
                    ProductInfo info = new ProductInfo();
                    info.setProductCode(productCode);
                    // Code and quantity are stored as typed text; the quantity is not parsed as a
                    // number here.
                    info.setProductQty(qty);
                    productInfoList.add(info);
                    mAdapter.notifyData(productInfoList);
                    clearField();
                }
                break;
            case R.id.fabSend:
                // With one product and "AB" in the delivery field, the error is shown. With at
                // least five characters the submission starts. With an empty list the toast
                // appears, whatever the delivery field holds.
                if (!productInfoList.isEmpty() && autoDeliveryMan.getText().length() < 5) {
                    autoDeliveryMan.setError("Please Select Delivery Person");
                } else if (!productInfoList.isEmpty()) {
                    try {
                        if (NetworkUtils.isConnectingToInternet(getActivity())) {
                            getActivity().getLoaderManager()
                                    .initLoader(Constants.SAMPLE_RECEIVE_LOADER_ID, null, this)
                                    .forceLoad();
                        }else {
                            DialogUtils.showDialog(getActivity(),"No Data Connection","Please Check Internet Connection");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Sample Product here...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The delivery person stays filled so several products can be added for the same person.
     */
    private void clearField() {
        editQty.setText("");
        searchProduct.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Both auto-complete fields route item clicks here; only when the clicked view has the
        // fabSend id does a confirmation appear, and yes removes the entry at that position
        // through the adapter.
        if (view.getId() == R.id.fabSend) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.all))
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> mAdapter.deleteItem(position))
                    .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    private void addRecyclerView() {
        // The adapter wraps productInfoList itself, so later changes to that list show once the
        // adapter is notified.
        mAdapter = new SampleProvideAdapter(getActivity(), productInfoList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        sampleReceivedRecycler.setLayoutManager(mLayoutManager);
        sampleReceivedRecycler.setHasFixedSize(true);
        sampleReceivedRecycler.setItemAnimator(new DefaultItemAnimator());
        sampleReceivedRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}

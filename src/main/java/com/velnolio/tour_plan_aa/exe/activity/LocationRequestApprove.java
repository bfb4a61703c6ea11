/*
 * Lists customer info update requests fetched from a server for one requester and opens a map
 * dialog for a chosen request. onCreate fills a Spinner from MPO records stored on the device.
 * Both onResume and a changed spinner selection start the loader with id
 * GET_CUSTOMER_UPDATE_REQUEST_INFO, which sends either the selected entry's request id or the one
 * saved in preferences. onLoadFinished parses the response into CustomerUpdateInfo items and
 * either binds them to the RecyclerView or shows the "no info" image. The adapter reports a chosen
 * item through updateDialog, which opens a MapDialogFragment.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.fragment.MapDialogFragment;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.mpo.adapter.RequestClientInfoAdapter;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocationRequestApprove extends AppCompatActivity implements LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener, RequestClientInfoAdapter.CustomerItemSelectListener {

    private ProgressBar progressbar;
    private ImageView noInfo;
    private RecyclerView recyclerView;
    private List<MpoInfo> mpoInfoList;
    private Spinner mpoCode;
    /**
     * Request id of the last selected spinner entry, as a string. It is sent as the loader's only
     * parameter, but only while mPosition is not 0.
     */
    private String userCode;
    /**
     * Spinner index of the last selection. It starts at 0, and at 0 onCreateLoader sends the
     * preference's request id instead of userCode.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_request_approve);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        noInfo = (ImageView)findViewById(R.id.noInfo);

        if (toolbar!= null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Customer Info Update");
        }
        mpoCode = (Spinner) findViewById(R.id.mpoSearch);
        recyclerView = (RecyclerView)findViewById(R.id.locationRecycler);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);

        DatabaseHandler databaseHandler = new DatabaseHandler(getApplicationContext());
        // With no stored records the spinner gets no adapter, so onItemSelected never fires. In
        // that case only onResume's load runs, and it uses the preference id.
        mpoInfoList = databaseHandler.getAllMpoInfo();
        mpoCode.setOnItemSelectedListener(this);
        if (mpoInfoList.size()==0){
            Toast.makeText(this,"Please Sync Data first",Toast.LENGTH_SHORT).show();
        }else{
            ArrayAdapter<MpoInfo> spinnerArrayAdapter = new ArrayAdapter<>(
                    this, R.layout.spinner_row, mpoInfoList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
            mpoCode.setAdapter(spinnerArrayAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtils.isConnectingToInternet(getApplicationContext())){
            // Runs on every resume, so returning to the screen fetches again. onLoadFinished
            // destroys this loader, so each initLoader call builds a new one from the current
            // selection.
            getLoaderManager().initLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO,null,LocationRequestApprove.this).forceLoad();
        }else {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The three flags clear the current task, so the dashboard starts as the only activity in
        // it.
        Intent intent = new Intent(this, ExecutiveDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // Any other loader id returns null; this activity only ever starts this one id.
        if (id==Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO){
            progressbar.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            // Example: at spinner index 0 the list holds the request id from preferences; at index
            // 2 it holds entry 2's request id, taken from userCode.
            if (mPosition!=0){
                list.add(userCode);
            }else {
                list.add(PrefUtils.getreqById(LocationRequestApprove.this));
            }
            return new DataFetching(LocationRequestApprove.this,"request_data_list",list);
        }else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        progressbar.setVisibility(View.GONE);
        // Destroying the loader here means the next initLoader calls onCreateLoader again with the
        // current mPosition and userCode. A kept loader would be reused with its old parameter
        // list.
        getLoaderManager().destroyLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO);
        // A null response or an empty "clientInfo" list ends in the same "no info" image.
        if (data!=null){
             // count stays 0 when parsing returns null, so a null result and an empty list take
             // the same branch.
             List<CustomerUpdateInfo> list = DataConversion.getUpdatedInfos(data);

             int count = 0;

             if (list!=null){
                 count = list.size();
             }

            if (count>0){
                showCustomDialog(list);
            }else{
                recyclerView.setVisibility(View.GONE);
                noInfo.setVisibility(View.VISIBLE);
            }
        }

        else{
            recyclerView.setVisibility(View.GONE);
            noInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Builds a new adapter and layout manager on each call, so a second result replaces the first
     * list rather than adding to it.
     */
    private void showCustomDialog(List<CustomerUpdateInfo> customerUpdateInfos) {
        recyclerView.setVisibility(View.VISIBLE);
        noInfo.setVisibility(View.GONE);
        // The adapter gets this activity as its CustomerItemSelectListener, which is how item
        // choices reach updateDialog.
        RequestClientInfoAdapter clientInfoAdapter = new RequestClientInfoAdapter(getApplicationContext(), customerUpdateInfos,"",this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeAllViews();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(clientInfoAdapter);
        clientInfoAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The Spinner reports its first selection, index 0, on its own once laid out. A selection
        // equal to the current position is skipped here because onResume already loads for it.
        int previousPosition = mPosition;
        mPosition = mpoCode.getSelectedItemPosition();
        // userCode is read from the callback's position and is updated even when no load follows.
        // Example: moving from index 0 to index 2 starts a load for entry 2; choosing index 2
        // again changes nothing.
        userCode = String.valueOf(mpoInfoList.get(position).getReqById());

        if (mPosition!=previousPosition){
            getLoaderManager().initLoader(Constants.GET_CUSTOMER_UPDATE_REQUEST_INFO,null,LocationRequestApprove.this).forceLoad();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Copies the request's fields into the dialog's arguments. The "clientType" key carries the
     * address-one value. Any exception is printed, and then no dialog is shown.
     */
    @Override
    public void updateDialog(CustomerUpdateInfo customerUpdateInfo) {
        try
        {
            MapDialogFragment mapDialogFragment = new MapDialogFragment();
            Bundle mBundleGetAddress = new Bundle();
            // Address one is stored under the "clientType" key.
            mBundleGetAddress.putString("clientType",customerUpdateInfo.getAddressOne());
            mBundleGetAddress.putString("clientCode",customerUpdateInfo.getClientCode());
            mBundleGetAddress.putString("mrCode",customerUpdateInfo.getMrCode());
            mBundleGetAddress.putString("clientName",customerUpdateInfo.getClientName());
            mBundleGetAddress.putString("lat", customerUpdateInfo.getLatitude());
            mBundleGetAddress.putString("lng",customerUpdateInfo.getLongitude());
            mapDialogFragment.setArguments(mBundleGetAddress);
            mapDialogFragment.show(getSupportFragmentManager(),null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

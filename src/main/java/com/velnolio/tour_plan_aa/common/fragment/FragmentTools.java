/*
 * Runs the tools screen, which lets a field user refresh local database tables from the server and
 * change their password. Two background tasks fill the marketing-user and MPO tables as soon as
 * the view exists, and a FCM-info load runs on every resume. Button taps start numbered loaders;
 * onCreateLoader turns each id into a tagged DataFetching request, and onLoadFinished parses the
 * returned string by id and rewrites the matching table. Product data comes through a Retrofit
 * call instead. While a load runs, the progress views and the UserInteraction flag stay set until
 * the matching finish or callback clears them.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.PasswordChangeInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for both sync buttons and as the String loader callback for every
 * loader id it starts, so each result returns to onLoadFinished here.
 */
public class FragmentTools extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * Used for table resets, inserts and close() calls; every result handler below reaches the
     * database through this field or the next.
     */
    private DatabaseHandler db;
    /**
     * A second handler on the same activity; the MPO and marketing-user paths reset a table
     * through db and then insert through this one.
     */
    private DatabaseHandler databaseHandler;
    private ProgressBar progressBar;
    /**
     * Shown in onCreateLoader and hidden in onLoadFinished, so they stay visible while any loader
     * is in flight.
     */
    private TextView textView, tvSubmitStatus;

    /**
     * Set only by showDialogLayout; the password-change branch of onCreateLoader reads these, so
     * that loader must not start before the dialog has been built.
     */
    private EditText editExistingPassword;
    private EditText editUserNewPassword;
    private EditText editUserPasswordConfirm;
    /**
     * Written both by the GET_MPO_LIST loader result and by the getMpoForExe task; whichever
     * finishes last leaves its list here.
     */
    private List<MpoInfo> mpoInfoList = new ArrayList<>();
    /**
     * Built once the view exists and used by getProductList, so product sync cannot run before
     * onViewCreated.
     */
    private ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu is not called and the password menu item
        // never appears.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Returns the view of the fragment
        return inflater.inflate(R.layout.fragment_layout_tools, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Button client_doctor = v.findViewById(R.id.client_doctor);
        Button hospital_data = v.findViewById(R.id.hospital_data);
        progressBar = v.findViewById(R.id.progressbar);
        textView = v.findViewById(R.id.progressbarTitel);

        client_doctor.setOnClickListener(this);
        hospital_data.setOnClickListener(this);

        // Both handlers are created before the background tasks start, because their onPostExecute
        // methods write through them.
        db = new DatabaseHandler(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // executeOnExecutor with the thread pool lets the role and MPO downloads run side by side;
        // plain execute() would queue them one after the other on the serial executor.
        FragmentTools.getUserRole userRole = new FragmentTools.getUserRole();

        getMpoForExe mpoForExe = new getMpoForExe();

        userRole.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        mpoForExe.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The FCM info is fetched again on each resume; forceLoad is needed because a loader
        // started with initLoader does not fetch on its own here.
        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            getActivity().getLoaderManager().initLoader(Constants.GET_FCM_INFO_LOADER_ID, null, FragmentTools.this).forceLoad();
        } else {
            DialogUtils.showDialog(getActivity(), "No Internet Connection", "Please Check your Internet Connection");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.password_change, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens the password dialog; any other menu item goes to the default handling below.
            case R.id.password:
                showDialogLayout();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Every branch starts the same way: the progress views appear and the interaction flag is
        // set, then the id picks a DataFetching tag and its parameters.
        ArrayList<String> list = new ArrayList<String>();
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        if (id == Constants.PRODUCT_LOADER_DATA) {
            return new DataFetching(getActivity(), "product_info");
        } else if (id == Constants.CUSTOMER_LOADER_INFO) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "customer_info", list);
        } else if (id == Constants.SYNC_HCP_INFO_ID) {
            list.add(PrefUtils.getreqById(getActivity()));
            list.add(PrefUtils.getuserRole(getActivity()));
            return new DataFetching(getActivity(), "sync_hcp_info", list);
        } else if (id == Constants.HOSPITAL_LOADER_ID) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "hospital_info", list);
        } else if (id == Constants.GET_FCM_INFO_LOADER_ID) {
            // This request carries a JSON body of the user code and parent id instead of a
            // parameter list.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            userInfo.setParentId(PrefUtils.getparentId(getActivity()));
            Gson gson = new Gson();
            String json = gson.toJson(userInfo);
            return new DataFetching(getActivity(), "get_fcm_info", json);

        }
        else if (id == Constants.CLIENT_FOR_EXE) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "client_for_exe", list);
        }
        else if (id == Constants.CLIENT_FOR_ZM) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "client_for_zm", list);
        }
        else if (id == Constants.GET_MPO_LIST) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "get_MPO_info", list);
        }
        else if (id == Constants.GET_USER_ROLE) {
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "user_wise_role", list);
        }
        // Any id not matched above, PASSWORD_CHANGE_LOADER included, ends here and builds the
        // password request from the dialog fields; the value of the new-password field is sent as
        // the confirmed new password, and the confirm field itself is not sent.
        PasswordChangeInfo passwordChangeInfo = new PasswordChangeInfo();
        passwordChangeInfo.setExistingPassword(editExistingPassword.getText().toString());
        passwordChangeInfo.setNewPasswordConfirm(editUserNewPassword.getText().toString());
        passwordChangeInfo.setReqById(PrefUtils.getreqById(getActivity()));
        passwordChangeInfo.setParentId(PrefUtils.getparentId(getActivity()));
        Gson gson = new Gson();
        String json = gson.toJson(passwordChangeInfo);
        return new DataFetching(getActivity(), "password_change", json);

    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Runs for every loader id, so progress and the interaction flag are cleared even when the
        // response is empty.
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());

        // Destroying every known id means a later initLoader with the same id creates a fresh
        // loader and fetches again; LoaderManager would otherwise hand back the finished loader
        // with its cached result.
        getActivity().getLoaderManager().destroyLoader(Constants.PRODUCT_LOADER_DATA);
        getActivity().getLoaderManager().destroyLoader(Constants.CUSTOMER_LOADER_INFO);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_FCM_INFO_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.PASSWORD_CHANGE_LOADER);
        getActivity().getLoaderManager().destroyLoader(Constants.CLIENT_FOR_ZM);
        getActivity().getLoaderManager().destroyLoader(Constants.CLIENT_FOR_EXE);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_MPO_LIST);
        getActivity().getLoaderManager().destroyLoader(Constants.SYNC_HCP_INFO_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.HOSPITAL_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_USER_ROLE);
        // An empty result from any loader except the MPO list restarts the MPO list load;
        // excluding that id keeps an empty MPO response from restarting itself in a loop.
        if (!TextUtils.isEmpty(data)) {
            int id = loader.getId();
            switch (id) {
                case Constants.PRODUCT_LOADER_DATA:
                    // Product data is only parsed to check for rows here; nothing is stored, and
                    // the handler is closed only when the list is non-empty.
                    if (!DataConversion.getProductInfos(data).isEmpty()) {
                        db.close();
                    }
                    break;
                case Constants.CUSTOMER_LOADER_INFO:
                    // Tables are wiped and refilled only when the parsed list has rows, so an
                    // empty list keeps the existing customer data; the dialog then reports whether
                    // addCustomer succeeded.
                    List<CustomerInfo> customerInfos = DataConversion.getCustomerInfos(data);

                    if (!customerInfos.isEmpty()) {
                        db.resetCustomerTables();
                        boolean b = db.addCustomer(customerInfos);
                        db.close();
                        if (b) {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised", "Customer Information Sync Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised failed", "Customer Information Sync Failed");
                        }
                    }
                    break;
                case Constants.HOSPITAL_LOADER_ID:
                    List<HospitalInfo> hospitalInfos = DataConversion.getHospitalInfos(data);

                    // Unlike the customer paths this checks for null, not emptiness, so an empty
                    // list still clears the hospital tables.
                    if (hospitalInfos != null) {
                        db.resetHospitalTables();
                        boolean isAll = db.addHospitalInfo(hospitalInfos);
                        db.close();

                        if (isAll) {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised", "Hospital Information Sync Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data synchronised  failed", "Hospital Information Sync Failed!");
                        }

                    }
                    break;
                case Constants.PASSWORD_CHANGE_LOADER:
                    // Success means the first entry of the "investigation" array equals "1", in
                    // any case; optString returns "" for a missing entry, giving the failure
                    // dialog, while a missing array throws and no dialog is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getJSONArray("investigation").optString(0).equalsIgnoreCase("1")) {
                            DialogUtils.showDialog(getActivity(), "Password Reset Successfully",
                                    "Password Information Update Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Password Reset Failed",
                                    "Please Try Again");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.GET_MPO_LIST:
                    // A non-null list replaces the MPO table; a null result shows the not-found
                    // dialog and leaves the table as it was.
                    mpoInfoList = DataConversion.getAllMPOInfo(data);
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> adapterMPO = new ArrayAdapter<MpoInfo>(getActivity(), R.layout.spinner_row, mpoInfoList);
                        adapterMPO.setDropDownViewResource(R.layout.spinner_row);
                        db.resetMpoTable();
                        databaseHandler.insertMPOINfo(mpoInfoList);

                    } else {
                        DialogUtils.showDialog(FragmentTools.this.getActivity(), "Data Not Found", "MPO info not available");
                    }
                    break;

                // Same replace-when-non-empty handling as CUSTOMER_LOADER_INFO, for the
                // zonal-manager customer list.
                case Constants.CLIENT_FOR_ZM:
                    List<CustomerInfo> zmCustomerInfos = DataConversion.getCustomerInfos(data);

                    if (!zmCustomerInfos.isEmpty()) {
                        db.resetCustomerTables();
                        boolean b = db.addCustomer(zmCustomerInfos);
                        db.close();
                        if (b) {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised", "Customer Information Sync Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised failed", "Customer Information Sync Failed");
                        }
                    }
                    break;

                // Same replace-when-non-empty handling as CUSTOMER_LOADER_INFO, for the executive
                // customer list.
                case Constants.CLIENT_FOR_EXE:
                    List<CustomerInfo> exeCustomerInfos = DataConversion.getCustomerInfos(data);

                    if (!exeCustomerInfos.isEmpty()) {
                        db.resetCustomerTables();
                        boolean b = db.addCustomer(exeCustomerInfos);
                        db.close();
                        if (b) {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised", "Customer Information Sync Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised failed", "Customer Information Sync Failed");
                        }
                    }
                    break;

                case Constants.GET_FCM_INFO_LOADER_ID:
                    // Any non-null list, empty or not, replaces the notification table.
                    List<UserInfo> userInfos = DataConversion.getUserInfos(data);
                    if (userInfos != null) {
                        db.resetNotificationTable();
                        db.addNotificationInfo(userInfos);
                        db.close();
                    }
                    break;
                case Constants.GET_USER_ROLE:
                    // Marketing users are replaced only when the list has entries; no dialog is
                    // shown either way.
                    List<MktUserInfo> mktUserInfo = DataConversion.getUserWiseRole(data);
                    if( !mktUserInfo.isEmpty()){
                        db.resetMktUser();
                        databaseHandler.addMktUserList(mktUserInfo);
                    }
                    break;

                case Constants.SYNC_HCP_INFO_ID:
                    // The TypeToken gives Gson the full List<CustomerInfo> type, which a plain
                    // class literal cannot carry because generics are erased.
                    Gson gson = new Gson();
                    List<CustomerInfo> hcpInfos = gson.fromJson(data,
                            new TypeToken<List<CustomerInfo>>() {
                            }.getType());
                    if(!hcpInfos.isEmpty()) {
                        db.resetHcpTables();
                        boolean b = db.addHcpInfos(hcpInfos);
                        db.close();
                        if (b) {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised", "Customer Information Sync Successfully");
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Synchronised failed", "Customer Information Sync Failed");
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (loader.getId() != Constants.GET_MPO_LIST) {
            // Empty response: reload the MPO info
            getActivity().getLoaderManager().restartLoader(Constants.GET_MPO_LIST, null, FragmentTools.this).forceLoad();
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The user id prefix chooses the source: "EX12" starts CLIENT_FOR_EXE, "ZM07" starts
            // CLIENT_FOR_ZM, and anything else takes the general customer and HCP sync.
            case R.id.client_doctor:
                if (NetworkUtils.isConnectingToInternet(getActivity())) {
                    if(PrefUtils.getreqById(getActivity()).startsWith("EX")) {
                        getActivity().getLoaderManager().initLoader(Constants.CLIENT_FOR_EXE, null, FragmentTools.this).forceLoad();
                    }else  if(PrefUtils.getreqById(getActivity()).startsWith("ZM")){
                        getActivity().getLoaderManager().initLoader(Constants.CLIENT_FOR_ZM, null, FragmentTools.this).forceLoad();
                    }else{
                        getCustomerList();
                    }

                } else {
                    DialogUtils.showDialog(getActivity(), "No Data Connection", "Please Check Internet Connection");
                }
                break;
            case R.id.hospital_data:
                // Hospital data needs a connection, but getProductList below is called after
                // either branch, so the product request is made even when offline.
                if (NetworkUtils.isConnectingToInternet(getActivity())) {
                    getActivity().getLoaderManager().initLoader(Constants.HOSPITAL_LOADER_ID, null, FragmentTools.this).forceLoad();

                } else {

                    DialogUtils.showDialog(getActivity(), "No Data Connection", "Please Check Internet Connection");
                }
                getProductList();
                break;


        }

    }

    /**
     * Starts two downloads at once: customers through the loader and HCP data through a separate
     * task whose result is stored in onPostExecute.
     */
    public void getCustomerList() {
        getActivity().getLoaderManager().initLoader(Constants.CUSTOMER_LOADER_INFO, null, FragmentTools.this).forceLoad();
        FragmentTools.SyncHcpInfo fetchTask = new FragmentTools.SyncHcpInfo();
        fetchTask.execute();
    }

    /**
     * The edit fields are stored in instance fields rather than locals because onCreateLoader
     * reads them later, when the password loader is created.
     */
    public void showDialogLayout() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.dialog_user_password_change, null);
        dialog.setContentView(customView);

        TextView tvUserInfo;
        tvUserInfo = dialog.findViewById(R.id.tvUserInfo);
        editExistingPassword = dialog.findViewById(R.id.editUserExistingPassword);
        editUserNewPassword = dialog.findViewById(R.id.editUserNewPassword);
        editUserPasswordConfirm = dialog.findViewById(R.id.editUserPasswordConfirm);
        tvSubmitStatus = dialog.findViewById(R.id.tvSubmitStatusPassword);

        tvUserInfo.setText("User ID :: " + PrefUtils.getreqById(getActivity()) + "  User Name :: " + PrefUtils.getUserID(getActivity()));

        Button buttonCancel = dialog.findViewById(R.id.buttonClosePassword);
        Button buttonSubmit = dialog.findViewById(R.id.buttonPasswordSubmit);

        buttonCancel.setOnClickListener(v -> dialog.dismiss());

        // Checks run in order and stop at the first failure, which sets an error on that field and
        // a red status line; with existing "abc", new "x1" and confirm "x2", the first three pass
        // and the mismatch check fires.
        buttonSubmit.setOnClickListener(v -> {

            if (editExistingPassword.getText().toString().equals("")) {
                editExistingPassword.setError("Type Your Password");
                tvSubmitStatus.setText(getString(R.string.TypePass));
                tvSubmitStatus.setTextColor(getResources().getColor(R.color.sweet_red));
            } else if (editUserNewPassword.getText().toString().equals("")) {
                editUserNewPassword.setError("Type Your New Password");
                tvSubmitStatus.setText(getString(R.string.NewPass));
                tvSubmitStatus.setTextColor(getResources().getColor(R.color.sweet_red));
            } else if (editUserPasswordConfirm.getText().toString().equals("")) {
                editUserPasswordConfirm.setError("Retype New Password");
                tvSubmitStatus.setText(getString(R.string.Re_new_pass));
                tvSubmitStatus.setTextColor(getResources().getColor(R.color.sweet_red));
            } else if (!editUserPasswordConfirm.getText().toString().equals(editUserNewPassword.getText().toString())) {
                editUserPasswordConfirm.setError("Password not match");
                tvSubmitStatus.setText(getString(R.string.pass_not_match));
                tvSubmitStatus.setTextColor(getResources().getColor(R.color.sweet_red));
            } else {
                showAlertDialog();

            }
        });
        dialog.show();
    }

    private void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // The password loader starts only after this second confirmation; cancelling leaves the
        // entered values in the fields untouched.
        alertDialog.setMessage("Confirm to change password!")
                .setCancelable(true).setPositiveButton("Confirm", (dialog, which) -> {
            getActivity().getLoaderManager().initLoader(Constants.PASSWORD_CHANGE_LOADER, null, FragmentTools.this).forceLoad();
            dialog.cancel();
        });
        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * The flag set here is cleared in every path of both callbacks, including the catch, so the
     * screen is not left blocked.
     */
    private void getProductList() {
        UserInteraction.setFlag(getActivity());
        Call<List<SalesTargetProductQty>> call = apiInterface.getProductList();

        APIHelper.enqueueWithRetry(call, 0, new Callback<List<SalesTargetProductQty>>() {
            @Override
            public void onResponse(Call<List<SalesTargetProductQty>> call, Response<List<SalesTargetProductQty>> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here, and the catch below still clears the flag; the
                        // product table is replaced only when the body has at least one item.
                        Objects.requireNonNull(response.body());
                        if (response.body().size() > 0) {
                            db.resetProductTable();
                            db.insertProductInfo(response.body());
                        }
                        UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
                    } else {
                        int statusCode = response.code();
                        UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UserInteraction.clearFlag(getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<SalesTargetProductQty>> call, Throwable t) {
                // Cancels the call, shows a short toast, and clears the interaction flag.
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });
    }

    //    ================ Async Task=======================================

    class SyncHcpInfo extends AsyncTask<String, String, String> {

        /**
         * The two list entries match the two %s placeholders in the parameter template, request id
         * first and role second.
         */
        @Override
        protected String doInBackground(String... strings) {

            ArrayList<String> list = new ArrayList<String>();
            list.add(PrefUtils.getreqById(getActivity()));
            list.add(PrefUtils.getuserRole(getActivity()));
            String url = "http://tourplan.example:8088/tourplan_ws/about/syncHcpInfos";
            String line = "reqById=%s&userRole=%s";
            return HttpHandler.makeServiceCallWithParameter(url, line, list);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result or malformed JSON leaves the HCP tables unchanged; the table is reset
            // only after a non-empty list has been parsed.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    List<CustomerInfo> hcpInfos = gson.fromJson(s,
                            new TypeToken<List<CustomerInfo>>() {
                            }.getType());
                    if (!hcpInfos.isEmpty()) {
                        db.resetHcpTables();
                        boolean res = db.addHcpInfos(hcpInfos);
                        db.close();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fetches the MPO list for the current user, who is sent as parentId, and stores it the same
     * way as the GET_MPO_LIST loader result.
     */
    class getMpoForExe extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {


            ArrayList<String> list = new ArrayList<String>();
            list.add(PrefUtils.getreqById(getActivity()));

            String url = "http://tourplan.example:8088/tourplan_ws/about/mrCodeInfos";
            String line = "parentId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, line, list);
        }

        @Override
        protected void onPostExecute(String s) {
            // Checking getActivity() avoids building the adapter and dialog after the fragment has
            // been detached while the request was running.
            if (s != null && getActivity() != null) {
                try {

                    mpoInfoList = DataConversion.getAllMPOInfo(s);
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> adapterMPO = new ArrayAdapter<MpoInfo>(getActivity(), R.layout.spinner_row, mpoInfoList);
                        adapterMPO.setDropDownViewResource(R.layout.spinner_row);
                        db.resetMpoTable();
                        databaseHandler.insertMPOINfo(mpoInfoList);

                    } else {
                        DialogUtils.showDialog(FragmentTools.this.getActivity(), "Data Not Found", "MPO info not available");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads the role list for the current user right after the view is created, independent of the
     * GET_USER_ROLE loader.
     */
    class getUserRole extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            ArrayList<String> list = new ArrayList<String>();
            list.add(PrefUtils.getreqById(getActivity()));

            String url = "http://tourplan.example:8088/tourplan_ws/role/userWiseRole";
            String line = "userId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, line, list);
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty or null response shows the not-found dialog; otherwise marketing users are
            // replaced only when the parsed list has entries.
            if (TextUtils.isEmpty(s)) {
                DialogUtils.showDialog(FragmentTools.this.getActivity(), "Data Not Found", "Marketing User info not available");
            } else {
                List<MktUserInfo> mktUserInfo = DataConversion.getUserWiseRole(s);
                if( !mktUserInfo.isEmpty()){
                    db.resetMktUser();
                    databaseHandler.addMktUserList(mktUserInfo);
                }
            }
        }
    }


}

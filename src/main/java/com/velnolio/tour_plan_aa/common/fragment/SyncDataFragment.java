/*
 * Downloads reference data from the server into local database tables and lets the signed-in user
 * change their password. When the view is created, it wires three sync buttons, builds the
 * database handlers and the Retrofit API proxy, and refreshes the market user list. For the EX
 * designation it also refreshes the MPO list, and on every resume it refreshes notification data
 * if the device is online. Each button checks connectivity and then starts one or more
 * asynchronous calls through APIHelper.enqueueWithRetry; most callbacks reset a table, insert the
 * downloaded rows, and report with a dialog or toast. Most requests set UserInteraction's flag
 * before sending and clear it in both onResponse and onFailure, and several also show and hide the
 * shared progress bar.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.ProdSyncParam;
import com.velnolio.tour_plan_aa.common.model.ProductNew;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the three sync buttons, so onClick tells them apart by view
 * id; the fields below are shared by all request callbacks.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onViewCreated; most callbacks write their downloaded lists through this single
     * handler.
     */
    private DatabaseHandler db;
    private NewSyncDatabaseHandler newDb;
    /**
     * The password fields and status text are rebound each time showDialogLayout runs, so
     * userPasswordChange reads the dialog that was opened most recently.
     */
    private TextView tvSubmitStatus;
    private ProgressBar progressBar;
    private EditText editUserNewPassword, editUserPasswordConfirm, editExistingPassword;
    private ApiInterface apiInterface;

    /**
     * Starts empty and is replaced wholesale by the response list in mrCodeInfos.
     */
    private List<MpoInfo> mpoInfoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onCreateOptionsMenu, and the password menu
        // item would never appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_layout_tools, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button clientDoctor = view.findViewById(R.id.client_doctor);
        Button hospitalList = view.findViewById(R.id.hospital_data);
        Button productList = view.findViewById(R.id.product_data);
        progressBar = view.findViewById(R.id.progressbar);

        clientDoctor.setOnClickListener(this);
        hospitalList.setOnClickListener(this);
        productList.setOnClickListener(this);

        // These are built here, before any click listener can fire, because onClick and every
        // callback use db and apiInterface and would fail if they were unset.
        db = new DatabaseHandler(requireActivity());
        newDb = new NewSyncDatabaseHandler(requireActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Runs each time the view is rebuilt, so the market user table is re-downloaded on every
        // view creation, not just once per session.
        getUserWiseRole();

        // The stored role is converted to a position by ATICommonUtils and compared with
        // Designation.EX's value; only on an exact match is the MPO list fetched.
        if(Designation.EX.getValue()==ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()))) {
            mrCodeInfos();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground; offline, it shows a dialog and does not retry
        // later.
        if (NetworkUtils.isConnectingToInternet(requireActivity())) {
            getUsersFcmRegId();
        } else {
            DialogUtils.showDialog(requireActivity(), "No Internet Connection",
                    "Please Check your Internet Connection");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.password_change, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the password item is handled here; any other item id falls through to the
        // superclass.
        if (item.getItemId() == R.id.password) {
            showDialogLayout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.client_doctor) {
            if (NetworkUtils.isConnectingToInternet(requireActivity())) {
                // The user code prefix decides which customer list to sync
                if (PrefUtils.getreqById(requireActivity()).startsWith("EX")) {
                    getClientInfosForExe();
                }else if (PrefUtils.getreqById(requireActivity()).startsWith("ZM")) {
                    getClientInfosForZm();
                } else {
                    // Used for any user code that starts with neither EX nor ZM; EX is tested
                    // first, so a code starting with EX never reaches the ZM branch.
                    getCustomerList();
                }
                // Runs for every prefix and in parallel with the chosen list request, so the two
                // callbacks can finish in either order.
                getCustomerForSchedule();
            } else {
                DialogUtils.showDialog(requireActivity(), "No Data Connection",
                        "Please Check Internet Connection");
            }
        }else if (id == R.id.hospital_data) {
            if (NetworkUtils.isConnectingToInternet(requireActivity())) {
                // Two independent requests: hospitals plus the older product table. Only
                // getHospitals drives the progress bar, so it can hide while the product request
                // is still in flight.
                getHospitals();
                getProductList();
            } else {
                DialogUtils.showDialog(requireActivity(), "No Data Connection",
                        "Please Check Internet Connection");
            }
        }else if (id == R.id.product_data) {
            if (NetworkUtils.isConnectingToInternet(requireActivity())) {
                getNewProductList();
            } else {
                DialogUtils.showDialog(requireActivity(), "No Data Connection",
                        "Please Check Internet Connection");
            }
        }
    }

    /**
     * Fills the new product table through the NewSyncDatabaseHandler singleton rather than through
     * db.
     */
    private void getNewProductList() {
        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // Captured once so the callbacks use a fixed Activity reference; getActivity inside a
        // callback returns null once the fragment is detached.
        final Activity activity = requireActivity();

        // No fields are set on the parameter object, so the request carries only its defaults.
        ProdSyncParam param = new ProdSyncParam();

        APIHelper.enqueueWithRetry(apiInterface.getNewProductList(param), 0,
                new Callback<List<ProductNew>>() {
                    @Override
                    public void onResponse(Call<List<ProductNew>> call,
                                           Response<List<ProductNew>> response) {
                        // An unsuccessful response or a null body shows "No Product data found"
                        // and leaves the table untouched.
                        if (response.isSuccessful() && response.body() != null) {
                            List<ProductNew> productNews = response.body();
                            if (!productNews.isEmpty()) {

                                // The table is cleared only when the list is non-empty. For
                                // example, an empty list gives a toast and keeps the old rows,
                                // while twelve products clear the table and then insert those
                                // twelve.
                                NewSyncDatabaseHandler
                                        .getInstance(activity)
                                        .resetNewProductTable();

                                NewSyncDatabaseHandler
                                        .getInstance(activity)
                                        .insertNewProductInfo(productNews);

                                DialogUtils.showDialog(getActivity(), "Data Synchronised",
                                        "Product Sync Successfully");
                            } else {
                                Toast.makeText(activity, "Product list is empty", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "No Product data found", Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every onResponse path, so the flag and progress bar are reset
                        // whether or not rows were written.
                        UserInteraction.clearFlag(activity);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<ProductNew>> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(activity, R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                        UserInteraction.clearFlag(activity);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Starts two independent requests. Only getClientInfoList shows the progress bar and a result
     * dialog; the HCP sync reports only on failure.
     */
    public void getCustomerList(){
        getClientInfoList();
        syncHcpInfos();
    }

    /**
     * Builds a fresh Dialog each time, rebinding the fragment's password fields to the new views.
     */
    public void showDialogLayout() {
        Dialog dialog = new Dialog(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_user_password_change, null);
        dialog.setContentView(dialogView);
        TextView tvUserInfo = dialog.findViewById(R.id.tvUserInfo);
        editExistingPassword = dialog.findViewById(R.id.editUserExistingPassword);
        editUserNewPassword = dialog.findViewById(R.id.editUserNewPassword);
        editUserPasswordConfirm = dialog.findViewById(R.id.editUserPasswordConfirm);
        tvSubmitStatus = dialog.findViewById(R.id.tvSubmitStatusPassword);
        // Shows the code from getreqById and the value from getUserID.
        tvUserInfo.setText("User ID :: " + PrefUtils.getreqById(getActivity()) + "  User Name :: " +
                PrefUtils.getUserID(getActivity()));

        Button buttonCancel = dialog.findViewById(R.id.buttonClosePassword);
        Button buttonSubmit = dialog.findViewById(R.id.buttonPasswordSubmit);

        buttonCancel.setOnClickListener(v -> dialog.dismiss());

        buttonSubmit.setOnClickListener(v -> {
            // Checks run in order: existing, new, confirm, then match; the first failure marks its
            // field and stops. For example, "abc", "x1", "x2" passes the three emptiness checks
            // and fails on the mismatch. Text is not trimmed, so spaces count as input.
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
            } else if (!editUserPasswordConfirm.getText().toString()
                    .equals(editUserNewPassword.getText().toString())) {
                editUserPasswordConfirm.setError("Password not match");
                tvSubmitStatus.setText(getString(R.string.pass_not_match));
                tvSubmitStatus.setTextColor(getResources().getColor(R.color.sweet_red));
            } else {
                showAlertDialog();
            }
        });
        // Submitting does not dismiss this dialog, so it stays open behind the confirmation alert.
        dialog.show();
    }

    /**
     * The alert has only a Confirm button; dismissing it by back or outside touch sends nothing.
     */
    private void showAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        dialog.setMessage("Confirm to change password!").setCancelable(true)
                .setPositiveButton("Confirm", (dialog1, id) -> {
                    // userPasswordChange reads the password fields at this moment, not when Submit
                    // was pressed.
                    userPasswordChange();
                    dialog1.cancel();
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Fills the older product table without touching the progress bar.
     */
    private void getProductList() {

        final Activity activity = requireActivity();
        UserInteraction.setFlag(activity);

        APIHelper.enqueueWithRetry(apiInterface.getProductList(), 0, new Callback<List<SalesTargetProductQty>>() {
            @Override
            public void onResponse(Call<List<SalesTargetProductQty>> call, Response<List<SalesTargetProductQty>> response) {

                // Exceptions from the database writes are logged here, so clearFlag below still
                // runs after a failed insert.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        List<SalesTargetProductQty> list = response.body();
                        if (!list.isEmpty()) {
                            db.resetProductTable();
                            db.insertProductInfo(list);
                        } else {
                            Toast.makeText(activity, "Product list is empty", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "No Product data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("TAG", "onResponse: ", e);
                }

                UserInteraction.clearFlag(activity);
            }

            @Override
            public void onFailure(Call<List<SalesTargetProductQty>> call, Throwable t) {
                call.cancel();
                Toast.makeText(activity, R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(activity);
            }
        });
    }


    /**
     * Sends the user code as mpoCode and replaces the customer tables that the EX and ZM variants
     * also write, so whichever list was synced last is what remains.
     */
    private void getClientInfoList(){
        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("mpoCode", PrefUtils.getreqById(getActivity()));
        APIHelper.enqueueWithRetry(apiInterface.getClientInfoList(params), 0, new Callback<List<CustomerInfo>>() {
            @Override
            public void onResponse(Call<List<CustomerInfo>> call, Response<List<CustomerInfo>> response) {
                // An unsuccessful response or a null body shows no dialog; only the flag and
                // progress bar are reset.
                if (response.isSuccessful() && response.body() != null) {
                    // Unlike the product sync, there is no emptiness check, so an empty list
                    // clears the customer tables and still reports based on addCustomer's result.
                    db.resetCustomerTables();
                    boolean val = db.addCustomer(response.body());
                    db.close();
                    if (val) {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised",
                                "Customer Information Sync Successfully");
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised failed",
                                "Customer Information Sync Failed");
                    }
                }
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<CustomerInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the user code as userCode and rebuilds the hospital tables from the response.
     */
    private void getHospitals(){
        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userCode", PrefUtils.getreqById(getActivity()));
        APIHelper.enqueueWithRetry(apiInterface.getHospitals(params), 0, new Callback<List<HospitalInfo>>() {
            @Override
            public void onResponse(Call<List<HospitalInfo>> call, Response<List<HospitalInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // An empty list also clears the tables. The success or failure dialog depends
                    // only on the boolean from addHospitalInfo.
                    db.resetHospitalTables();
                    boolean val = db.addHospitalInfo(response.body());
                    db.close();
                    if (val) {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised",
                                "Hospital Information Sync Successfully");
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data synchronised  failed",
                                "Hospital Information Sync Failed!");
                    }
                }
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<HospitalInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Posts the user code and parent id, then replaces the notification table with the returned
     * list; success shows nothing to the user.
     */
    private void getUsersFcmRegId() {
        UserInteraction.setFlag(getActivity());
        UserInfo userInfo = new UserInfo();
        userInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        userInfo.setParentId(PrefUtils.getparentId(getActivity()));
        APIHelper.enqueueWithRetry(apiInterface.getUsersFcmRegId(userInfo), 0, new Callback<List<UserInfo>>() {
            @Override
            public void onResponse(Call<List<UserInfo>> call, Response<List<UserInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    db.resetNotificationTable();
                    db.addNotificationInfo(response.body());
                    db.close();
                }
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<List<UserInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
            }
        });

    }

    /**
     * Same flow as getClientInfoList, but it sends the code as exeCode to the executive endpoint.
     */
    private void getClientInfosForExe() {

        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());

        Map<String, String> params = new HashMap<>();
        params.put("exeCode", PrefUtils.getreqById(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.getClientInfosForExe(params), 0, new Callback<List<CustomerInfo>>() {
            @Override
            public void onResponse(Call<List<CustomerInfo>> call, Response<List<CustomerInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    db.resetCustomerTables();
                    boolean val = db.addCustomer(response.body());
                    db.close();
                    if (val) {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised",
                                "Customer Information Sync Successfully");
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised failed",
                                "Customer Information Sync Failed");
                    }
                }
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<CustomerInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Same flow as getClientInfoList, but it sends the code as zmCode to the ZM endpoint.
     */
    private void getClientInfosForZm() {

        progressBar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());

        Map<String, String> params = new HashMap<>();
        params.put("zmCode", PrefUtils.getreqById(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.getClientInfosForZm(params), 0, new Callback<List<CustomerInfo>>() {
            @Override
            public void onResponse(Call<List<CustomerInfo>> call, Response<List<CustomerInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    db.resetCustomerTables();
                    boolean val = db.addCustomer(response.body());
                    db.close();
                    if (val) {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised",
                                "Customer Information Sync Successfully");
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Synchronised failed",
                                "Customer Information Sync Failed");
                    }
                }
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<CustomerInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sends the user code as userId and replaces the market user list. An unsuccessful response or
     * null body keeps the old rows.
     */
    private void getUserWiseRole() {
        UserInteraction.setFlag(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefUtils.getreqById(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.getUserWiseRole(params), 0, new Callback<List<MktUserInfo>>() {
            @Override
            public void onResponse(Call<List<MktUserInfo>> call, Response<List<MktUserInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    db.resetMktUser();
                    db.addMktUserList(response.body());
                }
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<List<MktUserInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
            }
        });

    }

    /**
     * Sends the existing password and the new password, which is stored under the
     * newPasswordConfirm key, along with the user code and parent id.
     */
    private void userPasswordChange() {
        UserInteraction.setFlag(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("existingPassword", editExistingPassword.getText().toString());
        params.put("newPasswordConfirm", editUserNewPassword.getText().toString());
        params.put("reqById", PrefUtils.getreqById(getActivity()));
        params.put("parentId", PrefUtils.getparentId(getActivity()));


        APIHelper.enqueueWithRetry(apiInterface.userPasswordChange(params), 0, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only a body equal to "1", ignoring case, counts as success. For example, "0"
                    // or an empty body shows the failure dialog, and an unsuccessful response or
                    // null body shows nothing.
                    if (response.body().equalsIgnoreCase("1")) {
                        DialogUtils.showDialog(getActivity(), "Password Reset Successfully",
                                "Password Information Update Successfully");
                    } else {
                        DialogUtils.showDialog(getActivity(), "Password Reset Failed",
                                "Please Try Again");
                    }
                }
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
            }
        });

    }


    /**
     * Sends the user code and stored role and refreshes the HCP tables. An empty list keeps the
     * existing rows because the reset is skipped.
     */
    private void syncHcpInfos() {
        UserInteraction.setFlag(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("reqById", PrefUtils.getreqById(getActivity()));
        params.put("userRole", PrefUtils.getuserRole(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.syncHcpInfos(params), 0, new Callback<List<CustomerInfo>>() {
            @Override
            public void onResponse(Call<List<CustomerInfo>> call, Response<List<CustomerInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<CustomerInfo> customerInfos = response.body();
                    if (!customerInfos.isEmpty()) {
                        db.resetHcpTables();
                        db.addHcpInfos(customerInfos);
                        db.close();
                    }
                }
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<List<CustomerInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
            }
        });

    }

    /**
     * The user's own code is sent as parentId, and the returned list replaces mpoInfoList.
     */
    private void mrCodeInfos() {
        UserInteraction.setFlag(getActivity());
        final Activity activity = requireActivity();
        Map<String, String> params = new HashMap<>();
        params.put("parentId", PrefUtils.getreqById(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.mrCodeInfos(params), 0, new Callback<List<MpoInfo>>() {
            @Override
            public void onResponse(Call<List<MpoInfo>> call, Response<List<MpoInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mpoInfoList = response.body();

                    if (!mpoInfoList.isEmpty()) {
                        ArrayAdapter<MpoInfo> mpoInfoArrayAdapter = new ArrayAdapter<>
                                (activity, R.layout.spinner_row, mpoInfoList);
                        mpoInfoArrayAdapter.setDropDownViewResource(R.layout.spinner_row);

                        // The stored MPO table is cleared and refilled only for a non-empty list;
                        // an empty one shows a "Data Not Found" dialog instead.
                        db.resetMpoTable();
                        db.insertMPOINfo(mpoInfoList);

                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found",
                                "MPO info not available");

                    }
                }
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<List<MpoInfo>> call, Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(getActivity());
            }
        });

    }

    /**
     * Unlike the other syncs, this one sets no UserInteraction flag and shows no progress bar; the
     * outer try covers building and enqueueing the request.
     */
    private void getCustomerForSchedule() {
    try{
        NewSyncCustomerInfo syncCustomerInfo = new NewSyncCustomerInfo();
        syncCustomerInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        syncCustomerInfo.setUserRole(PrefUtils.getuserRole(getActivity()));

        APIHelper.enqueueWithRetry(apiInterface.syncForSchedule(syncCustomerInfo), 0,
                new Callback<List<NewSyncCustomerInfo>>() {
                    @Override
                    public void onResponse(Call<List<NewSyncCustomerInfo>> call,
                                           Response<List<NewSyncCustomerInfo>> response) {
                        try {
                            // A null body makes requireNonNull throw, and the catch below prints
                            // it, so the stored customers stay as they were. A non-empty list
                            // deletes them first and then inserts the new ones.
                            if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                                db.deleteCustomers();
                                db.insertNewSyncCutomer(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<NewSyncCustomerInfo>> call, Throwable t) {
                        call.cancel();
                        // Failure is reported only as a toast through DialogUtils, with no retry
                        // from this fragment.
                        DialogUtils.showToast(getActivity(),
                                "Doctor Info not Available");
                    }
                });
    }catch (Exception e){
        e.printStackTrace();
    }
    }

}

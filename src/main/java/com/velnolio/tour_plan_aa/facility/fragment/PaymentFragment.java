/*
 * Runs a monthly payment screen. On creation it requests a balance summary for the current yyMM
 * month and a list of users. The role spinner is filled with the distinct designation codes from
 * that list. Choosing a role fills the user spinner with "name (code)" labels, and choosing a user
 * fetches that user's amount into the payment board. userDetailsList is the state shared between
 * the list response and the spinner handlers, which map a chosen label back to its record. The
 * paid button opens a confirmation dialog; OK submits the record as request type "P", and success
 * reloads both the list and the summary.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.dialog.GlobalCustomAlertDialog;
import com.velnolio.tour_plan_aa.facility.dialog.PaymentDetailsDialog;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.button.MaterialButton;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFragment extends Fragment {

    private static final String TAG = "PaymentFragment";
    /**
     * Pattern for the month key sent to every request here: a two-digit year followed by a
     * two-digit month. It is formatted afresh from the device clock on each call.
     */
    private static final String YY_MM = "yyMM";

    private View mainView;
    private FrameLayout rootLayout;
    /**
     * Set to the host activity in onAttach, which runs before onCreateView, so it is already set
     * when loadAmountTimeLineData reads preferences through it.
     */
    private Activity mApplicationContext;
    private ProgressBar progressbarDialog;
    private TextView paidTo, paymentTotal, paymentMonth;
    private ImageButton details;
    private MaterialButton btnPaid;
    private LinearLayout paymentBoard;
    private Spinner userCodeSpinner, userRoleSpinner;

    /**
     * Starts empty and is replaced by the body of each non-empty user-list response. Both the
     * spinner labels and the lookup of a selected label read it, so they stay consistent only
     * while no newer list has replaced it.
     */
    private List<FacilityCategoryInfo> userDetailsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_payment, container, false);
        // Views must be bound first, because both loads below touch progressbarDialog and the
        // result views as soon as they start or complete.
        viewInit();
        // The summary and the user list are requested concurrently. They share one progress bar,
        // so whichever response arrives first hides it while the other may still be pending.
        loadAmountTimeLineData();
        loadUserDetailsList();
        return mainView;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mApplicationContext = getActivity();
    }

    private void viewInit() {
        progressbarDialog = mainView.findViewById(R.id.progressbarDialog);
        userCodeSpinner = mainView.findViewById(R.id.userCodeSpinner);
        userRoleSpinner = mainView.findViewById(R.id.userRoleSpinner);
        paidTo = mainView.findViewById(R.id.paidTo);
        paymentTotal = mainView.findViewById(R.id.payment_total);
        paymentMonth = mainView.findViewById(R.id.tvPaymentMonth);
        rootLayout = mainView.findViewById(R.id.rootLayout);
        details = mainView.findViewById(R.id.btn_payment_details);
        btnPaid = mainView.findViewById(R.id.btnPaymentConfirm);
        paymentBoard = mainView.findViewById(R.id.paymentBoard);
    }

    /**
     * Sends the current month, the stored id as MPO code and the stored role. On a successful
     * response with a body, it writes the total balance, transit amount and disburse amount as
     * returned. Any other outcome leaves those three views unchanged and only hides the progress
     * bar.
     */
    private void loadAmountTimeLineData() {
        progressbarDialog.setVisibility(View.VISIBLE);
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat(YY_MM, Locale.US).format(new Date());

        FacilityCategoryInfo info = new FacilityCategoryInfo();
        info.setFacilityYYMM(date);
        info.setMpoCode(PrefUtils.getreqById(mApplicationContext));
        info.setDesignationCode(PrefUtils.getuserRole(mApplicationContext));
        Call<FacilityCategoryInfo> listCall = ApiClient.getClient().create(ApiInterface.class).userSummaryAmount(info);

        APIHelper.enqueueWithRetry(listCall, 0,new Callback<FacilityCategoryInfo>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {

                progressbarDialog.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {

                    FacilityCategoryInfo info = response.body();
                    // These views are looked up on every response rather than in viewInit, so they
                    // are resolved against the current mainView each time.
                    TextView totalBalance = mainView.findViewById(R.id.tv_total_balance);
                    TextView transitAmount = mainView.findViewById(R.id.tv_transit_amout);
                    TextView disburseAmount = mainView.findViewById(R.id.tv_disburseAmount);
                    totalBalance.setText(info.getTotBalance());
                    transitAmount.setText(info.getTransitAmount());
                    disburseAmount.setText(info.getDisburseAmount());


                }

            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {
                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                Log.e(TAG, "loadAmountTimeLineData onFailure: " + t.getMessage());

            }
        });


    }

    /**
     * Mutates the record that setUserData received from the individual-amount response, then posts
     * it to facilityReceiveSubmit. The fixed fields are ids, category and creator set to "0", a
     * full timestamp as transaction date, and request type "P". The same endpoint is used by the
     * receive screen with type "R".
     */
    private void paymentSubmit(FacilityCategoryInfo facilityCategoryInfo) {
        progressbarDialog.setVisibility(View.VISIBLE);
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        facilityCategoryInfo.setRfkId("0");
        facilityCategoryInfo.setEmployeeId("0");
        facilityCategoryInfo.setRndTranDate(date);
        facilityCategoryInfo.setUserCode(facilityCategoryInfo.getUserCode());
        // The amount submitted is the record's total balance as returned by the server.
        facilityCategoryInfo.setTotRNDAmount(facilityCategoryInfo.getTotBalance());
        facilityCategoryInfo.setRequestType("P");
        facilityCategoryInfo.setPrefCatId("0");
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        Call<FacilityCategoryInfo> listCall = ApiClient.getClient().create(ApiInterface.class).facilityReceiveSubmit(facilityCategoryInfo);

        APIHelper.enqueueWithRetry(listCall, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {
                progressbarDialog.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful response without a body throws from requireNonNull. Otherwise
                    // the server message is shown, and both loads rerun so the spinners and totals
                    // reflect the payment just made.
                    DialogUtils.setSnackBar(rootLayout, Objects.requireNonNull(response.body()).getMessage(), ContextCompat.getColor(mApplicationContext, R.color.green));
                    loadUserDetailsList();
                    loadAmountTimeLineData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {
                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Payment Processing is failed", ContextCompat.getColor(getActivity(), R.color.green));
                Log.e(TAG, "paymentSubmit onFailure: " + t.getMessage());

            }
        });
    }


    /**
     * Sends the current month, the stored id as creator and the stored role. A non-empty list
     * shows the board, replaces userDetailsList and rebuilds the role spinner. An unsuccessful,
     * null or empty response hides the board and both spinners. A network failure only hides the
     * progress bar, keeping the previous list and spinners.
     */
    private void loadUserDetailsList() {
        progressbarDialog.setVisibility(View.VISIBLE);
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat(YY_MM, Locale.US).format(new Date());
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setFacilityYYMM(date);
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        Call<List<FacilityCategoryInfo>> listCall = ApiClient.getClient().create(ApiInterface.class).userDetailsList(facilityCategoryInfo);


        APIHelper.enqueueWithRetry(listCall,  0,new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {

                progressbarDialog.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    paymentBoard.setVisibility(View.VISIBLE);
                    userDetailsList = response.body();
                    // Each rebuild installs a new adapter on the role spinner, which then
                    // reselects from the new role list.
                    List<String> roleList = getRoleList(userDetailsList);
                    populateRoleSpinner(roleList);
                } else {
                    paymentBoard.setVisibility(View.GONE);
                    userCodeSpinner.setVisibility(View.GONE);
                    userRoleSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {

                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                Log.e(TAG, "loadUserDetailsList onFailure: " + t.getMessage());

            }
        });
    }

    /**
     * Builds a fresh request rather than sending the shown record. It copies only designation,
     * month, creator and user code from that record. Only a non-empty list opens the details
     * dialog.
     */
    private void getReceiverDetailsList(@NonNull FacilityCategoryInfo categoryInfo) {
        progressbarDialog.setVisibility(View.VISIBLE);
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setDesignationCode(categoryInfo.getDesignationCode());
        facilityCategoryInfo.setFacilityYYMM(categoryInfo.getFacilityYYMM());
        facilityCategoryInfo.setUdCreatedBy(categoryInfo.getUdCreatedBy());
        facilityCategoryInfo.setUserCode(categoryInfo.getUserCode());
        Call<List<FacilityCategoryInfo>> listCall = ApiClient.getClient().create(ApiInterface.class).receiverDetails(facilityCategoryInfo);

        APIHelper.enqueueWithRetry(listCall, 1, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {
                progressbarDialog.setVisibility(View.GONE);
                // A successful response with a null body throws here. An empty list shows nothing
                // and just hides the progress bar.
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    showDetailsDialog(response.body());
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {
                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });

    }


    /**
     * Stamps the current month and the stored id onto the record taken from userDetailsList, so
     * that shared record keeps these values afterwards. It then asks for that user's amount. A
     * body goes to setUserData; an unsuccessful or empty response shows a snackbar instead.
     */
    private void getIndividualUserPaymentDetails(FacilityCategoryInfo info) {
        progressbarDialog.setVisibility(View.VISIBLE);
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat(YY_MM, Locale.US).format(new Date());

        info.setFacilityYYMM(date);
        info.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        Call<FacilityCategoryInfo> listCall = ApiClient.getClient().create(ApiInterface.class).individualAmount(info);

        APIHelper.enqueueWithRetry(listCall, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {

                progressbarDialog.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {

                    setUserData(response.body());

                } else {
                    DialogUtils.setSnackBar(rootLayout, "No Payment Details found", ContextCompat.getColor(getActivity(), R.color.teal));
                }

            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {

                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + t.getMessage());

            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void populateRoleSpinner(List<String> roleList) {
        userRoleSpinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, roleList);
        userRoleSpinner.setAdapter(adapter);

        userRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected role string is matched case-insensitively against designation codes
                // to build the user labels.
                List<String> usersName = generateUsersNameList(adapterView.getSelectedItem().toString());
                userCodeSpinner(usersName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void userCodeSpinner(List<String> userNameList) {
        userCodeSpinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, userNameList);
        userCodeSpinner.setAdapter(adapter);
        userCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                paymentBoard.setVisibility(View.VISIBLE);
                // Example: label "A (B) (101)" gives lastIndexOf('(') pointing at the last pair,
                // so the code is "101" even when the name itself contains parentheses.
                String userName = adapterView.getSelectedItem().toString();
                // Items are labelled "name (code)"; take the code between the parentheses
                String userCode = userName.substring(userName.lastIndexOf('(') + 1, userName.lastIndexOf(')')).trim();
                // Returns null if the code is not in the current userDetailsList. In that case
                // nothing is requested, but the board stays visible with whatever it showed
                // before.
                FacilityCategoryInfo facilityCategoryInfo = getUserInfoFromList(userCode);
                if (facilityCategoryInfo != null) {
                    getIndividualUserPaymentDetails(facilityCategoryInfo);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Linear scan that returns the first record whose user code equals the given code exactly, so
     * duplicates resolve to the earliest entry. Null entries are skipped, but a record with a null
     * user code throws.
     */
    private FacilityCategoryInfo getUserInfoFromList(String userCode) {

        for (FacilityCategoryInfo info: userDetailsList) {
            if (info != null && info.getUserCode().equals(userCode))
                return info;
        }
        return null;
    }


    /**
     * Collects designation codes into a HashSet, so duplicates collapse to one entry each. The
     * spinner order follows the set's iteration, not the server's order.
     */
    private List<String> getRoleList(List<FacilityCategoryInfo> userDetailsList){

        Set<String> roleSet = new HashSet<>();
        for (FacilityCategoryInfo category: userDetailsList) {
            String designationCode = category.getDesignationCode();
            roleSet.add(designationCode);
        }

        return new ArrayList<>(roleSet);
    }
    @SuppressLint("SetTextI18n")
    private List<String> generateUsersNameList(String role) {

        List<String> nameList = new ArrayList<>();

        for (FacilityCategoryInfo info : userDetailsList) {
            if (info.getDesignationCode().equalsIgnoreCase(role)) {
                String name = String.format("%s (%s)", info.getUserName(), info.getUserCode());
                nameList.add(name);
            }

        }

        return nameList;
    }

    /**
     * The paid-to line and the details handler are always refreshed. When totRNDAmount is null or
     * "", the paid button is hidden, and the total, the month and the paid handler keep whatever an
     * earlier user set.
     */
    @SuppressLint("SetTextI18n")
    private void setUserData(FacilityCategoryInfo info) {
        // Shown for every response, whether or not an amount is payable.
        paidTo.setText(String.format("Paid To :: %s (%s)", info.getUserName(), info.getUserCode()));

        if (TextUtils.isEmpty(info.getTotRNDAmount())) {
            btnPaid.setVisibility(View.GONE);
            details.setOnClickListener(view -> getReceiverDetailsList(info));
        }else {
            btnPaid.setVisibility(View.VISIBLE);
            // The total line shows the facility category detail field, not the totRNDAmount value
            // tested above.
            paymentTotal.setText(String.format("Total :: %s", info.getFacilityCategoryDetail()));
            // The month is taken from the response's month field and formatted by DateTimeUtils.
            paymentMonth.setText(DateTimeUtils.dateFormation(info.getFacilityYYMM()));

            details.setOnClickListener(view -> getReceiverDetailsList(info));

            // The handler captures this response record. paymentSubmit later mutates and sends
            // that same object.
            btnPaid.setOnClickListener(view -> alertDialog(info));
        }
    }

    /**
     * Data must be handed to the dialog before show. The dialog is attached through the activity's
     * fragment manager under the tag "dialog".
     */
    private void showDetailsDialog(List<FacilityCategoryInfo> receiverList) {

        PaymentDetailsDialog dialog = new PaymentDetailsDialog();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (receiverList != null && !receiverList.isEmpty()) {
            dialog.initializeData(receiverList);
            dialog.show(manager, "dialog");
        }
        else {

            Toast.makeText(getActivity(), "No Payment Details found", Toast.LENGTH_SHORT).show();
        }



    }

    @SuppressLint("SetTextI18n")
    private void alertDialog(FacilityCategoryInfo categoryInfo) {

        String message = String.format("%s %s", getActivity().getString(R.string.paid_condition_msg), categoryInfo.getUserCode());

        GlobalCustomAlertDialog alertDialog = new GlobalCustomAlertDialog();
        alertDialog.initializeView(R.layout.custom_dialog_global, R.id.btnPositive, R.id.btnNegative,
                R.id.tvAlert_Title, R.id.tvAlertMessfe);
        alertDialog.initMessage("Are you confirm to paid the Amount?", message, "Ok", "Cancel");

        alertDialog.setUserActionListener(new GlobalCustomAlertDialog.UserActionListener() {

            @Override
            public void onPositiveClick() {
                // Submits first, then dismisses. Cancel only dismisses, so nothing is sent unless
                // OK is pressed.
                paymentSubmit(categoryInfo);
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                alertDialog.dismiss();
            }
        });

        alertDialog.show(getActivity().getSupportFragmentManager(), "dialog");


    }


    }

/*
 * Shows DIL contract requests as an expandable list in which each contract is a group row with
 * exactly one child: a nested list of its medicines and their pharmacies. Each group row compares
 * the logged-in user's id from PrefUtils with the contract's approver, requester, next approver
 * and canceller to choose its background and decide whether the reject and approve buttons stay
 * visible. Pressing either button opens an action dialog, then a yes/no confirmation, then changes
 * the contract in place and posts it through Retrofit. A rollback closure captured before the
 * change puts the old field values back if the call fails or the body's status is not 200. One
 * nested list view is built in the constructor and reused for every child row.
 */
package com.velnolio.tour_plan_aa.dil.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ApiResponse;
import com.velnolio.tour_plan_aa.dil.model.DilContract;
import com.velnolio.tour_plan_aa.dil.model.DilContractMedicine;
import com.velnolio.tour_plan_aa.executive.expand_list_view.PrintMedicineSecondLevelExpandableListView;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DilAprvFirstExpandAdapter extends BaseExpandableListAdapter {

    private final List<DilContract> contracts;
    private final Context context;
    /**
     * Built once and returned by getChildView for every contract, so all child rows share this one
     * view, and each call to getChildView replaces its adapter.
     */
    private PrintMedicineSecondLevelExpandableListView customView;
    /**
     * Index of the medicine group last expanded in the shared nested view, or -1 before any
     * expansion. It is never reset when a different contract's adapter is installed.
     */
    private int lastExpandedPosition = -1;
    /**
     * Restores the list item's cancel and approval fields when the pending submit does not succeed.
     */
    private Runnable submitRollback;

    /**
     * The list is kept by reference, and rows read it directly, so the in-place edits made during
     * a submit appear after notifyDataSetChanged.
     */
    public DilAprvFirstExpandAdapter(List<DilContract> contracts, Context context) {
        this.contracts = contracts;
        this.context = context;
        customView = new PrintMedicineSecondLevelExpandableListView(context);
    }

    @Override
    public int getGroupCount() {
        return contracts.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every contract has exactly one child, the nested medicine list, even when it has no
        // medicines.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        // Returns null, so callers cannot get a contract from here; the row methods index
        // contracts directly.
        return null;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are just positions, which matches hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        // A new row is inflated on every call and convertView is ignored, so listeners are always
        // bound to the contract at this position.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dil_aprove_group, parent, false);

        Log.d("TAG", "getGroupView: " + groupPosition);

        LinearLayout parentView = v.findViewById(R.id.layout_parent_view);
        TextView tvDrCode = v.findViewById(R.id.tv_dr_code);
        TextView tvReqDate = v.findViewById(R.id.tv_req_date);
        ImageView ivRemarksInfo = v.findViewById(R.id.iv_remarks_info);
        TextView tvDrName = v.findViewById(R.id.tv_dr_name);
        TextView tvCatDetails = v.findViewById(R.id.tv_cat_details);
        TextView tvDuration = v.findViewById(R.id.tv_duration);
        TextView tvPrvCatDetails = v.findViewById(R.id.tv_prv_cat_details);
        TextView tvPrvMpoCode = v.findViewById(R.id.tv_prv_mpo_code);
        TextView tvReqType = v.findViewById(R.id.tv_req_type);
        TextView tvRequestBy = v.findViewById(R.id.tv_req_by);
        TextView tvStatusMgs = v.findViewById(R.id.tv_status_msg);
        TextView tvCancel = v.findViewById(R.id.tv_reject);//Reject
        TextView tvApprove = v.findViewById(R.id.tv_approve);//Approve Button
        LinearLayout prvLayout = v.findViewById(R.id.prv_layout);


        // For a null contract the row keeps the layout's defaults and has no click listeners.
        DilContract contract = contracts.get(groupPosition);
        if (contract != null) {
            String approveBy = "";
            String drName = "";
            String drCode = "";
            String reqDate = "";
            String reqBy = "";
            String reqType = "";
            String catDetails = "";
            String contractType = "";
            String catDuration = "";
            String prvCatDetails = "";
            String prvMpoCode = "";
            String nextApprove = "";


            // Each nullable field is turned into an empty string so the later comparisons and
            // concatenations never see null and never print "null".
            if (contract.getRequestFlag() == null) {
                reqType = "";
            } else {
                reqType = contract.getRequestFlag();
            }
            if (contract.getDoctorCode() == null) {
                drCode = "";
            } else {
                drCode = contract.getDoctorCode();
            }

            if (contract.getDoctorName() == null) {
                drName = "";
            } else {
                drName = contract.getDoctorName();
            }
            if (contract.getReqDate() == null) {
                reqDate = "";
            } else {
                reqDate = contract.getReqDate();
            }
            if (contract.getCatDetails() == null) {
                catDetails = "";
            } else {
                catDetails = contract.getCatDetails();
            }

            if (contract.getPreviousCatDetails() == null) {
                prvCatDetails = "";
            } else {
                prvCatDetails = contract.getPreviousCatDetails();
            }


            if (contract.getContractType() == null) {
                contractType = "";
            } else {
                contractType = contract.getContractType();
            }
            if (contract.getCatDuration() == null) {
                catDuration = "";
            } else {
                // Appending an empty string turns the duration into text whatever its type.
                catDuration = contract.getCatDuration() + "";
            }

            if (contract.getApprovedBy() == null) {
                approveBy = "";
            } else {
                approveBy = contract.getApprovedBy();
            }

            if (contract.getPrevMpoCode() == null) {
                prvMpoCode = "";
            } else {
                prvMpoCode = contract.getPrevMpoCode();
            }

            if (contract.getNextApprovedBy() == null) {
                nextApprove = "";
            } else {
                nextApprove = contract.getNextApprovedBy();
            }
            if (contract.getRequestBy() == null) {
                reqBy = "";
            } else {
                reqBy = contract.getRequestBy();
            }


            // Id of the logged-in user, compared case-insensitively with the contract's people
            // below.
            String reqById = PrefUtils.getreqById(context);

            String cancel = contract.getCancelBy();

            // A cancelled request gets the red background. Otherwise, when the user is the last
            // approver or the requester, the row turns dark green and both buttons are hidden.
            if (!TextUtils.isEmpty(cancel)) {

                parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.gra_red_light));

            } else {
                if (!TextUtils.isEmpty(reqById)) {
                    if (reqById.equalsIgnoreCase(approveBy) || reqById.equalsIgnoreCase(reqBy)) {


                        parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.gra_green_dark));

                        tvCancel.setVisibility(View.GONE);
                        tvApprove.setVisibility(View.GONE);


                    }
                }
            }

            // This check is separate from the background choice, so buttons survive only when the
            // user matches the next approver. For example, "ab1" matches "AB1", because case is
            // ignored.
            if (!reqById.equalsIgnoreCase(nextApprove)) {

                tvCancel.setVisibility(View.GONE);
                tvApprove.setVisibility(View.GONE);
            }

            // The previous-category block is always hidden, even though its two text views are
            // still filled below.
            prvLayout.setVisibility(View.GONE);

            // Single-letter flags become labels, for example "T" becomes "Transfer". Any other
            // value, including "", is shown unchanged.
            if ("N".equals(reqType)) {
                reqType = "New";
            } else if ("I".equals(reqType)) {
                reqType = "Increase";
            } else if ("D".equals(reqType)) {
                reqType = "Decrease";
            } else if ("T".equals(reqType)) {
                reqType = "Transfer";
            } else if ("S".equals(reqType)) {
                reqType = "Stop";
            }

            tvDrCode.setText(drCode);
            tvReqDate.setText(reqDate);
            tvDrName.setText(drName);
            // For catDetails "X" and contractType "Y", the category line reads "X(Y)" and a
            // duration of 3 reads "3 Y".
            tvCatDetails.setText(catDetails + "(" + contractType + ")");
            tvDuration.setText(catDuration + " " + contractType);
            tvPrvCatDetails.setText(prvCatDetails);
            tvPrvMpoCode.setText(prvMpoCode);
            tvReqType.setText("Req Type: " + reqType);
            tvRequestBy.setText("Req By: " + reqBy);

            // No next approver is shown once anyone has cancelled the request
            String statusMsg = "";
            if (TextUtils.isEmpty(cancel)) {
                statusMsg = "Approve By: " + approveBy + ", Next : " + nextApprove;

            } else {
                statusMsg = "Approve By: " + approveBy + ", Cancel By : " + cancel;

            }
            tvStatusMgs.setText(statusMsg);


            // Effectively final copies let the click lambdas capture the contract and the mapped
            // label.
            DilContract finalContract = contract;

            ivRemarksInfo.setOnClickListener((view -> {

                Log.d("TAG", "getGroupView: ivRemarksInfo");

                showRemarksDialog(finalContract);

            }));

            // The dialog receives the display label such as "Increase", not the raw flag.
            String finalReqType1 = reqType;
            tvCancel.setOnClickListener((view -> {

                Log.d("TAG", "getGroupView: reject");
                showDilActionAlertDialog(finalContract, finalReqType1, 1);

            }));

            String finalReqType2 = reqType;
            tvApprove.setOnClickListener((view -> {

                Log.d("TAG", "getGroupView: tvApprove");

                showDilActionAlertDialog(finalContract, finalReqType2, 2);

            }));


        }


        return v;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup parent) {


        // Unlike getGroupView, this does not check the contract for null. A null medicine list
        // becomes an empty one, so the nested adapter shows zero groups.
        DilContract contract = contracts.get(groupPosition);
        List<DilContractMedicine> pdList = contract.getMedList();


        if (pdList == null) {
            pdList = new ArrayList<>();
        }
        // A fresh second-level adapter is put on the shared view every time a contract's child row
        // is drawn.
        DilAprvSecondExpandAdapter secondLevelAdapter = new DilAprvSecondExpandAdapter(pdList, context);
        customView.setAdapter(secondLevelAdapter);
        customView.setGroupIndicator(null);
        // This Function used to Expand One Item at a Time
        customView.setOnGroupExpandListener(groupPos -> {

            // Keeps only one medicine group open: expanding group 2 after group 0 collapses 0 and
            // records 2. Expanding the same group again collapses nothing.
            if (lastExpandedPosition != -1 && groupPos != lastExpandedPosition) {
                customView.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPos;

        });

        return customView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets touches reach the nested list inside the child row.
        return true;
    }

    /**
     * Shows the contract note, additional remarks and cancel reason in a dialog. A section is made
     * visible only when its text is non-empty and otherwise keeps the layout's default visibility.
     */
    private void showRemarksDialog(DilContract contract) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The view is inflated without a parent because the dialog supplies the container.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_dil_remarks, null, false);
        builder.setView(dialogView);


        AlertDialog dialog = builder.create();

        ImageButton btnClose = dialogView.findViewById(R.id.btn_close);
        LinearLayout contractNoteLayout = dialogView.findViewById(R.id.contract_note_layout);
        TextView tvContractNote = dialogView.findViewById(R.id.tv_contract_note);
        LinearLayout additionalLayout = dialogView.findViewById(R.id.additional_layout);
        TextView tvAdditionalNote = dialogView.findViewById(R.id.tv_additional_note);
        LinearLayout cancelNoteLayout = dialogView.findViewById(R.id.cancel_note_layout);
        TextView tvCancelReason = dialogView.findViewById(R.id.tv_cancel_reason);


        String contractNote = contract.getContractNote();
        String additionalRemarks = contract.getAdditionalRemarks();
        String cancelReason = contract.getCancelReason();

        if (!TextUtils.isEmpty(contractNote)) {
            contractNoteLayout.setVisibility(View.VISIBLE);
            tvContractNote.setText(contractNote);
        }

        if (!TextUtils.isEmpty(additionalRemarks)) {
            additionalLayout.setVisibility(View.VISIBLE);
            tvAdditionalNote.setText(additionalRemarks);
        }

        if (!TextUtils.isEmpty(cancelReason)) {
            cancelNoteLayout.setVisibility(View.VISIBLE);
            tvCancelReason.setText(cancelReason);
        }

        btnClose.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Builds the confirmation dialog for one contract. The layout's default look is used for
     * reject (action 1), and action 2 restyles the title and button and hides the reason field.
     * reqType arrives as the display label.
     */
    private void showDilActionAlertDialog(DilContract contract, String reqType, int action) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_dil_req_action, null, false);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        ImageButton btnClose = dialogView.findViewById(R.id.btn_close);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvDoctorName = dialogView.findViewById(R.id.tv_doctor_name);
        TextView tvDrCode = dialogView.findViewById(R.id.tv_dr_code);
        TextView tvReqType = dialogView.findViewById(R.id.tv_req_type);

        TextView tvReqBy = dialogView.findViewById(R.id.tv_req_by);
        TextView tvLastApprvBy = dialogView.findViewById(R.id.tv_last_aprv_by);


        TextInputLayout reasonLayout = dialogView.findViewById(R.id.reason_layout);
        TextInputEditText etCancelReason = dialogView.findViewById(R.id.et_cancel_reason);

        LinearLayout progressLayout = dialogView.findViewById(R.id.progress_layout);


        MaterialButton btnAction = dialogView.findViewById(R.id.btn_action);


        String doctorName = "";
        String doctorCode = "";
        String requestBy = "";
        String lastAprvBy = "";


        // action 1 = reject ; 2 = approve
        if (action == 2) {

            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
            tvTitle.setText("Approve DIL Request");

            btnAction.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.green));
            btnAction.setText("Approve");

            reasonLayout.setVisibility(View.GONE);
        }


        if (contract.getDoctorCode() == null) {
            doctorCode = "";
        } else {
            doctorCode = contract.getDoctorCode();
        }


        if (contract.getDoctorName() == null) {
            doctorName = "";
        } else {
            doctorName = contract.getDoctorName();
        }


        if (contract.getRequestBy() == null) {
            requestBy = "";
        } else {
            requestBy = contract.getRequestBy();
        }

        if (contract.getApprovedBy() == null) {
            lastAprvBy = "";
        } else {
            lastAprvBy = contract.getApprovedBy();
        }

        tvDoctorName.setText(doctorName);
        tvDrCode.setText(doctorCode);
        tvReqType.setText(reqType);
        tvReqBy.setText(requestBy);
        tvLastApprvBy.setText(lastAprvBy);

        btnClose.setOnClickListener(view -> dialog.dismiss());


        btnAction.setOnClickListener(view -> {

            String cancelReason = "";
            // The field's Editable can be null, and that case is treated as an empty reason.
            if (etCancelReason.getText() == null) {
                cancelReason = "";
            } else {

                // Use the trimmed text of etCancelReason as the cancel reason
                cancelReason = etCancelReason.getText().toString().trim();
            }

            // A reject needs a non-blank reason: "   " trims to "", so the error shows and nothing
            // is sent. An approve never checks the hidden field.
            if (action == 1 && TextUtils.isEmpty(cancelReason)) {

                reasonLayout.setErrorEnabled(true);
                reasonLayout.setError("Please Write reject ");

            } else {


                String finalCancelReason = cancelReason;
                // A second confirmation comes from DialogUtils. Only a yes changes or sends
                // anything; a no leaves the contract untouched and the action dialog open.
                DialogUtils.takeUserDecision(context, "Submit Alert",
                        "Do you want to submit", isYes -> {

                            if (isYes) {


                                String reqById = PrefUtils.getreqById(context);
                                String reqRole = PrefUtils.getuserRole(context);

                                // These four fields are saved before the contract is changed so
                                // the rollback can restore exactly these four values.
                                String prevCancelBy = contract.getCancelBy();
                                String prevCancelReason = contract.getCancelReason();
                                String prevApprovedBy = contract.getApprovedBy();
                                String prevRequestByRole = contract.getRequestByRole();
                                // The rollback is stored in a field that submitDilReq reads right
                                // away, so it must be assigned before the call below.
                                submitRollback = () -> {
                                    contract.setCancelBy(prevCancelBy);
                                    contract.setCancelReason(prevCancelReason);
                                    contract.setApprovedBy(prevApprovedBy);
                                    contract.setRequestByRole(prevRequestByRole);
                                };
                                // A reject records the current user as canceller with the reason.
                                // An approve records the user as approver and overwrites
                                // requestByRole with the user's role.
                                if (action == 1) {

                                    contract.setCancelBy(reqById);
                                    contract.setCancelReason(finalCancelReason);

                                } else {

                                    contract.setApprovedBy(reqById);
                                    contract.setRequestByRole(reqRole);
                                }

                                // Submit DIL Request
                                submitDilReq(progressLayout, dialog, contract);

                            }
                        });


            }


        });


        dialog.show();

    }

    /**
     * Shows the dialog's progress area and posts the already changed contract. The list is
     * refreshed and the dialog closed only on a status of 200, and every other outcome runs the
     * rollback.
     */
    private void submitDilReq(LinearLayout progressLayout, AlertDialog dialog, DilContract contract) {

        progressLayout.setVisibility(View.VISIBLE);
        // A local copy is kept so this callback runs the rollback for this submit even if another
        // dialog later replaces the field.
        Runnable rollback = submitRollback;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DilContract>> call = apiInterface.submitDilContract(contract);
        APIHelper.enqueueWithRetry(call, 0, new Callback<ApiResponse<DilContract>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilContract>> call, Response<ApiResponse<DilContract>> response) {


                ApiResponse<DilContract> resultDTO = response.body();
                // A successful HTTP response with a body still depends on the body's status code,
                // and the server message is shown either way.
                if (response.isSuccessful() && resultDTO != null) {

                    String msg = "";
                    int statusCode = 0;


                    if (resultDTO.getMessage() == null) {
                        msg = "";
                    } else {
                        msg = resultDTO.getMessage();
                    }

                    // A missing status code counts as 0, which takes the rollback path.
                    if (resultDTO.getStatusCode() == null) {
                        statusCode = 0;
                    } else {
                        statusCode = resultDTO.getStatusCode();
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    // success
                    if (statusCode == 200) {

                        // The list is redrawn from the changed contract, so after a reject the row
                        // turns red, and the dialog closes.
                        notifyDataSetChanged();
                        dialog.dismiss();

                    } else if (rollback != null) {
                        rollback.run();
                    }

                } else {
                    // HTTP errors and empty bodies show a generic toast and restore the fields,
                    // leaving the dialog open.
                    Toast.makeText(context, "Submit failed", Toast.LENGTH_SHORT).show();
                    if (rollback != null) {
                        rollback.run();
                    }

                }

                // The progress area is hidden on every onResponse path.
                progressLayout.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ApiResponse<DilContract>> call, Throwable t) {
                // On network failure the fields are restored without a redraw; the visible row
                // never showed the change, so nothing looks different.
                call.cancel();
                if (rollback != null) {
                    rollback.run();
                }
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });

    }

}

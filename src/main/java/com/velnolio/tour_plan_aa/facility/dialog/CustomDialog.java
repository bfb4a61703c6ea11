/*
 * Shows a two-step confirmation for cancelling one facility category request. The caller passes a
 * layout id, the request and a context through initializeData, then shows the dialog, and
 * onCreateDialog inflates that layout and wires its two buttons to onClick. The first Yes click
 * turns the dialog into a reason form. The second Yes click sends a cancel request built from the
 * request id, the typed reason and the user's stored role and id. The dialog closes as soon as the
 * request is queued, and the outcome appears only as a toast on the saved context.
 */
package com.velnolio.tour_plan_aa.facility.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomDialog extends AppCompatDialogFragment implements View.OnClickListener {
    private int viewId;
    private FacilityCategoryInfo mCategoryInfo;
    private Context mContext;
    private Button btnYes;
    private TextView tvAlertMsg;
    private EditText etReason;
    private ApiInterface mApiInterface;
    /**
     * These are the toast and field-error texts; the not-found text is what any transport failure
     * of the cancel request shows.
     */
    private static final String SUCCESS_MESSAGE = "Successfully Cancel This Item";
    private static final String MEDICINE_DATA_NOT_FOUND = "Food medicine data not found";
    private static final String DELETE_REASON = "Please Provide Delete Reason";

    /**
     * Must be called before the dialog is first shown, because onCreateDialog inflates viewId and
     * onClick reads mContext and mCategoryInfo. The layout must contain btnCancel, btnYes, reason
     * and alertMsg, since init wires them without null checks.
     */
    public void initializeData(int viewId, FacilityCategoryInfo categoryInfo, Context mContext) {
        this.viewId = viewId;
        this.mCategoryInfo = categoryInfo;
        this.mContext = mContext;
        // The API proxy is created here and not in onCreateDialog, so every path to
        // deleteCategoryInfoRequest must pass through this method first; the restore branch in
        // onCreateDialog does.
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the layout id and the request id are saved, and the restore branch needs nothing
        // more to rebuild a minimal request.
        outState.putInt("VIEW_ID", viewId);
        outState.putString("REQ_ID", mCategoryInfo.getCgCategoryReqId());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog recreated by the system was never given its data; the saved layout and request
        // id are enough, since the cancel request sends only that id.
        if (savedInstanceState != null && mCategoryInfo == null) {
            FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
            categoryInfo.setCgCategoryReqId(savedInstanceState.getString("REQ_ID"));
            initializeData(savedInstanceState.getInt("VIEW_ID"), categoryInfo, getActivity());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View view = inflater.inflate(viewId, null);
        init(view);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Records whether the first Yes click has happened. It is not written to the saved state, so a
     * recreated dialog starts again at the first step with the message showing.
     */
    private boolean yesClicked = false;

    private void init(View view) {
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnYes = view.findViewById(R.id.btnYes);
        etReason = view.findViewById(R.id.reason);
        tvAlertMsg = view.findViewById(R.id.alertMsg);
        btnCancel.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel: {
                dismiss();
            }
                break;
            case R.id.btnYes: {
                if (!yesClicked) {
                    // On the first click the prompt is hidden, Yes is restyled as a red Confirm
                    // button and the reason field appears; nothing is sent yet.
                    tvAlertMsg.setVisibility(View.GONE);
                    btnYes.setText(R.string.Confirm);
                    btnYes.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sweet_red));
                    btnYes.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    etReason.setVisibility(View.VISIBLE);
                    yesClicked = true;
                } else {
                    String reason = etReason.getText().toString();
                    // An empty reason keeps the dialog open with an error on the field, so the
                    // cancel call only goes out with remarks; a reason made only of spaces is not
                    // empty and passes.
                    if (TextUtils.isEmpty(reason)) {
                        etReason.setError(DELETE_REASON);
                    } else {
                        deleteCategoryInfo(mCategoryInfo, reason);
                        // Dismissal does not wait for the reply; the callbacks toast through
                        // mContext, which was captured in initializeData.
                        dismiss();
                    }
                }
            }
        }
    }

    private void deleteCategoryInfo(FacilityCategoryInfo categoryInfo, String reason) {
        // A fresh object carries only what the cancel call fills: the request id, the stored role
        // as designation, the reason as remarks, and the stored user id in three user fields. The
        // stored values are read through getActivity, which is why this runs before dismiss in
        // onClick.
        FacilityCategoryInfo objCategory = new FacilityCategoryInfo();
        objCategory.setCgCategoryReqId(categoryInfo.getCgCategoryReqId());
        objCategory.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        objCategory.setEvfCoRemarks(reason);
        objCategory.setMpoCode(PrefUtils.getreqById(getActivity()));
        objCategory.setUpdatedBy(PrefUtils.getreqById(getActivity()));
        objCategory.setUdUpdatedBy(PrefUtils.getreqById(getActivity()));
        deleteCategoryInfoRequest(objCategory);
    }

    private void deleteCategoryInfoRequest(FacilityCategoryInfo objCategory) {
        Call<FacilityCategoryInfo> call = mApiInterface.cancelFacilityCategoryInfo(objCategory);
        APIHelper.enqueueWithRetry(call, 1, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                if (response.isSuccessful()) {
                    // A successful reply with a null body and any non-success HTTP status both end
                    // with no toast.
                    if (response.body() != null) DialogUtils.showToast(mContext, SUCCESS_MESSAGE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                DialogUtils.showToast(mContext, MEDICINE_DATA_NOT_FOUND);
            }
        });
    }
}

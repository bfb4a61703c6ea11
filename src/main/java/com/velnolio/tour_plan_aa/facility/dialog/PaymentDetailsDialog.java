/*
 * Shows a popup that lists FacilityCategoryInfo entries in a vertical RecyclerView through
 * PaymentDetailsAdapter. The caller hands over the list with initializeData before showing, then
 * onCreateDialog inflates a fixed layout, wires the close button to dismiss and binds the list.
 */
package com.velnolio.tour_plan_aa.facility.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.adapter.PaymentDetailsAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentDetailsDialog extends AppCompatDialogFragment {
    private RecyclerView recyclerView;
    private List<FacilityCategoryInfo> categoryPaymentInfos;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View view = inflater.inflate(R.layout.payment_details_dialog, null);
        init(view);
        recyclerViewInit();
        builder.setCancelable(false);
        builder.setView(view);
        return builder.create();
    }

    /**
     * The list reference is kept but not saved, so a dialog recreated by the system shows an empty
     * list.
     */
    public void initializeData(List<FacilityCategoryInfo> categoryPaymentInfos) {
        this.categoryPaymentInfos = categoryPaymentInfos;
    }

    private void init(View view) {
        ImageButton btn_close = view.findViewById(R.id.details_close);
        btn_close.setOnClickListener(v -> dismiss());
        recyclerView = view.findViewById(R.id.rcv_details_recyclerView);
    }

    public void recyclerViewInit() {
        // A missing list becomes an empty one, so the adapter always gets a non-null list; this
        // method must run after init, which sets recyclerView.
        if (categoryPaymentInfos == null) {
            categoryPaymentInfos = new ArrayList<>();
        }
        PaymentDetailsAdapter adapter = new PaymentDetailsAdapter(categoryPaymentInfos, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}

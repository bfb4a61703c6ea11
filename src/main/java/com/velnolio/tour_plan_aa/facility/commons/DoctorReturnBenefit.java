/*
 * Builds and shows a dialog in which the user picks medicines from the stored product list and
 * enters box and prescription quantities for each. The entries are collected into a list that goes
 * to a callback on submit. State lives in two static lists, the entries and their product codes,
 * so every dialog shares them, and opening a dialog resets both. Adding an entry validates input,
 * rejects a code already present and rebuilds the list view. Removing a row from that view drops
 * both the entry and its cached code.
 */
package com.velnolio.tour_plan_aa.facility.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoctorReturnBenefit {

    public interface BenefitListener {
        void benefit(List<DilHcpMedPharmTime> list);
    }

    /**
     * Entries added in the open dialog. This same list object is passed to the listener on submit,
     * and it is cleared when the dialog is next opened.
     */
    private static final List<DilHcpMedPharmTime> benefitList = new ArrayList<>();
    /**
     * Product codes of the entries, kept alongside benefitList and used for the duplicate check
     * and for removal.
     */
    private static final List<String> prodCodeCache = new ArrayList<>();

    private DoctorReturnBenefit() {
    }

    public static void showDoctorReturnBenefitDialog(Activity activity, BenefitListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.doctor_return_benifit, null, false);
        builder.setView(rootView);
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);

        EditText productQty = rootView.findViewById(R.id.productQTY);
        EditText productRxQty = rootView.findViewById(R.id.productRXQTY);
        SearchableSpinner spinner = rootView.findViewById(R.id.medicineId);
        Button updateButton = rootView.findViewById(R.id.updateButton);
        RecyclerView medicineRecycler = rootView.findViewById(R.id.medicineRecycler);
        ImageButton addProductBtn = rootView.findViewById(R.id.addButton);

        // Resets the shared lists so a new dialog starts empty, whatever an earlier dialog left in
        // them.
        benefitList.clear();
        prodCodeCache.clear();
        addProductBtn.setVisibility(View.VISIBLE);
        medicineRecycler.setVisibility(View.VISIBLE);

        updateButton.setText(activity.getString(R.string.submit_button));

        //<---Medicine--->//


        DatabaseHandler databaseHandler = new DatabaseHandler(activity);
        // Copies the stored products into a new list, so the placeholder inserted below goes into
        // this copy.
        List<SalesTargetProductQty> productList = new ArrayList<>(databaseHandler.getAllProductList(0));

        // placeholder entry shown at position 0 of the spinner
        SalesTargetProductQty productQty1 = new SalesTargetProductQty();
        productQty1.setUdProductCode("Medicine");
        productList.add(0, productQty1);


        ArrayAdapter<SalesTargetProductQty> productAdapter =
                new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, productList);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

        // The count includes the placeholder; for example, 12 stored products show "Total Product
        // :: 13".
        spinner.setTitle("Total Product :: " + productList.size());
        spinner.setAdapter(productAdapter);


        ImageButton imageButton = rootView.findViewById(R.id.button_close);
        imageButton.setOnClickListener(view -> dialog.dismiss());


        addProductBtn.setOnClickListener(view -> {
            // Checks run in this order: spinner, then RX quantity, then box quantity, and the
            // first failure stops the add. The quantities are only checked for being non-empty.
            if (spinner.getSelectedItemPosition() == 0) {
                DialogUtils.showToast(activity, "Please select Medicine");
                return;
            }

            if (productRxQty.getText().toString().length() == 0) {
                productRxQty.setError("Please Give RX quantity");
                productRxQty.requestFocus();
                return;
            }

            if (productQty.getText().toString().length() == 0) {
                productQty.setError("Please Give Product quantity");
                productQty.requestFocus();
                return;
            }

            String medicineCode = ((SalesTargetProductQty) spinner.getSelectedItem()).getUdProductCode();

            DilHcpMedPharmTime eventBenefit = new DilHcpMedPharmTime();
            eventBenefit.setProductCode(medicineCode);
            eventBenefit.setBoxQty(productQty.getText().toString());
            eventBenefit.setMonthTotalPresQty(productRxQty.getText().toString());


            String st = "";

            // Case-sensitive scan of the codes already added. A match shows a toast and records
            // the code in st.
            for (String prodCodes : prodCodeCache) {
                if (prodCodes.equals(medicineCode)) {
                    Toast.makeText(activity, "You already add this medicine", Toast.LENGTH_SHORT).show();
                    st = prodCodes;
                    break;
                }
            }

            // The entry is added only when the scan found no match. After adding, the list view is
            // rebuilt, and the spinner and both fields are reset for the next medicine.
            if (!st.equalsIgnoreCase(medicineCode)) {
                prodCodeCache.add(medicineCode);
                benefitList.add(eventBenefit);
                setMedicineListData(activity, medicineRecycler, benefitList);
                spinner.setSelection(0);
                productQty.setText("");
                productRxQty.setText("");

            }


        });


        updateButton.setOnClickListener(view -> {

            // Submitting with no entries only shows a toast and keeps the dialog open.
            if (!benefitList.isEmpty()) {
                listener.benefit(benefitList);
                dialog.dismiss();
            } else {
                DialogUtils.showToast(activity, "Please add medicine for submit");
            }
        });


        // getWindow is required to be non-null here, and the slide animation is set on its
        // attributes before show is called.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        dialog.show();

    }


    /**
     * Creates a fresh adapter on every call, so row animations start over from the first row each
     * time an entry is added.
     */
    private static void setMedicineListData(Activity activity, RecyclerView recyclerView, List<DilHcpMedPharmTime> dataList) {
        DoctorBenefitAdapter benefitAdapter = new DoctorBenefitAdapter
                (activity, dataList, (view, position, medGift) -> {
                    dataList.remove(position);
                    prodCodeCache.remove(medGift.getProductCode());
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(benefitAdapter);
        benefitAdapter.notifyDataSetChanged();

    }
}

/*
 * Shows a full-screen multi-select list of doctor degrees or specialities and writes the chosen
 * names back into text views that the caller passes to the constructor. The two lists and a FLAG
 * value arrive in the arguments bundle. FLAG 1 selects degrees and any other value selects
 * specialities, and the same flag decides what the close button writes. On close, the selected
 * items other than "Others" are joined into the target text view and the free-text layout is
 * hidden. If none are left, the view reads "Others" and the layout is shown.
 */
package com.velnolio.tour_plan_aa.client.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.adapter.MultiselectItemAdapter;
import com.velnolio.tour_plan_aa.client.adapter.MultiselectItemSpecialityAdapter;
import com.velnolio.tour_plan_aa.client.model.DoctorDegree;
import com.velnolio.tour_plan_aa.client.model.DoctorSpeciality;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoctorDegreeDialogFragment extends DialogFragment implements View.OnClickListener{

    TextView spinnerDegree =null;
    TextView spinnerSpeciality =null;
    EditText othersSpeciality,othersDesignation;
    TextInputLayout otherSpeciality,otherDegree;
    Dialog dialog;


    public DoctorDegreeDialogFragment() {
        // Empty constructor required for DialogFragment
    }


    List<DoctorDegree> degreeList;
    List<DoctorSpeciality> specialities;

    /**
     * Both otherDegree and otherSpeciality are set to the one others layout, so either mode shows
     * or hides that same view. The target views are kept as references and written in onClick, so
     * they must still belong to the caller's screen when the dialog closes.
     */
    public DoctorDegreeDialogFragment(TextInputLayout others,TextView spinnerDegree,EditText othersDesignation,TextView spinnerSpeciality,EditText othersSpeciality){
        this.spinnerDegree=spinnerDegree;
        this.othersSpeciality =othersSpeciality;
        this.othersDesignation=othersDesignation;
        this.spinnerSpeciality =spinnerSpeciality;
        this.otherDegree=others;
        otherSpeciality=others;
    }

    /**
     * Runs after super.onStart, once the dialog and its window exist. Stretching the window to
     * match parent in both directions makes the dialog fill the screen. The dialog is kept in a
     * field because onClick dismisses it through this reference.
     */
    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checked_item, container, false);
    }

    /**
     * Read once from the arguments in onViewCreated and reused in onClick, so the close button
     * handles the same list that the recycler shows.
     */
    private int flag;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Select Item");

        // The bundle is dereferenced without a null check, so the caller must set arguments before
        // the dialog is shown. If FLAG is absent it reads as 0, which takes the speciality branch.
        Bundle bundle = getArguments();
        degreeList = new ArrayList<>();
        // A missing key yields null here. getSelectedCustomerList and getSpecialities treat a null
        // list as empty, which ends in the "Others" result.
        degreeList=bundle.getParcelableArrayList("DEGREE_LIST");
        specialities=bundle.getParcelableArrayList("SPECIALITY_LIST");
        flag = bundle.getInt("FLAG");
        RecyclerView recyclerView = view.findViewById(R.id.itemCheckedRecycler);
         Button btnSubmit = view.findViewById(R.id.closeButton);
         btnSubmit.setOnClickListener(this);


         // The adapter gets the same list objects that the selection getters later scan, so the
         // isSelected state read on close comes from those objects.
         if (flag == 1){
             MultiselectItemAdapter multiselectItemAdapter = new MultiselectItemAdapter(getActivity(), degreeList);
             recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
             recyclerView.setHasFixedSize(true);
             recyclerView.setItemAnimator(new DefaultItemAnimator());
             recyclerView.setAdapter(multiselectItemAdapter);
             multiselectItemAdapter.notifyDataSetChanged();
         }else {
             MultiselectItemSpecialityAdapter multiselectItemSpecialityAdapter =new MultiselectItemSpecialityAdapter(getActivity(), specialities);
             recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
             recyclerView.setHasFixedSize(true);
             recyclerView.setItemAnimator(new DefaultItemAnimator());
             recyclerView.setAdapter(multiselectItemSpecialityAdapter);
             multiselectItemSpecialityAdapter.notifyDataSetChanged();
         }



    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeButton){
            if (flag == 1){
                StringBuilder sb = new StringBuilder();
                int len = 0;
                // The getter builds a new list on every call and never returns null, so the null
                // check only guards the size read.
                if (getSelectedCustomerList() != null){
                    len = getSelectedCustomerList().size();
                }
                if (len > 0){
                    // Each name is followed by a comma. Selecting "MBBS" and "FCPS" gives
                    // "MBBS,FCPS," in spinnerDegree.
                    for (DoctorDegree items : getSelectedCustomerList()){
                        sb.append(items.getDoctorDegreeName()).append(",");
                    }
                    otherDegree.setVisibility(View.GONE);
                    spinnerDegree.setText(sb.toString());
                    dialog.dismiss();
                }else {
                    otherDegree.setVisibility(View.VISIBLE);
                    spinnerDegree.setText("Others");
                    dialog.dismiss();

                }

            }else {
                StringBuilder sb = new StringBuilder();
                int len = 0;
                if (getSpecialities() != null){
                    len = getSpecialities().size();
                }

                // Mirrors the degree branch for specialities. Selecting "Cardiology" alone gives
                // "Cardiology," in spinnerSpeciality.
                if (len > 0){
                    for (DoctorSpeciality list : getSpecialities()){
                        sb.append(list.getSpecialityName()).append(",");
                    }

                    otherSpeciality.setVisibility(View.GONE);
                    spinnerSpeciality.setText(sb.toString());
                    dialog.dismiss();
                }else {
                    otherSpeciality.setVisibility(View.VISIBLE);
                    spinnerSpeciality.setText("Others");
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Keeps the items whose isSelected is true and drops any whose name equals "Others", ignoring
     * case, so "others" is dropped as well. A null or empty degreeList gives an empty list.
     */
    private List<DoctorDegree> getSelectedCustomerList() {
        List<DoctorDegree> list = new ArrayList<>();
        int size = 0;
        if (degreeList != null){
            size = degreeList.size();
        }
        if (size > 0){
            for (DoctorDegree items : degreeList){
                if (items.isSelected()){
                    if (!items.getDoctorDegreeName().equalsIgnoreCase("Others")) {
                        list.add(items);
                    }

                }
            }
        }
        return list;
    }
    private List<DoctorSpeciality> getSpecialities() {
        List<DoctorSpeciality> list = new ArrayList<>();
        int size = 0;
        if (specialities != null){
            size = specialities.size();
        }
        if (size > 0){
            for (DoctorSpeciality items : specialities){
                if (items.isSelected()){
                    if (!items.getSpecialityName().equalsIgnoreCase("Others")) {
                        list.add(items);
                    }

                }
            }
        }
        return list;
    }


}

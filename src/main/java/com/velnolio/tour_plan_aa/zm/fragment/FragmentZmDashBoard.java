/*
 * Shows a dashboard of buttons that each open another screen. Some swap a fragment into
 * R.id.fragment_container of the host activity, with a back-stack entry, and the rest start an
 * activity. onViewCreated points every button at this fragment's onClick, which dispatches on view
 * id. It also hides the location card and three buttons for certain prefixes of a value read from
 * PrefUtils.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.additional_cost.fragment.AdditionalCostApproveFragment;
import com.velnolio.tour_plan_aa.dil.fragment.DilApprovalFragment;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManageActivity;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

public class FragmentZmDashBoard extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zm_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every id looked up here must exist in fragment_zm_dashboard. A missing one gives null,
        // and the setOnClickListener calls below would then throw.
        Button notification = view.findViewById(R.id.notification);
        Button exeReport = view.findViewById(R.id.exeReport);
        Button createReq = view.findViewById(R.id.doctorCategory);
        Button scheduleManage = view.findViewById(R.id.scheduleManage);
        Button locationManage = view.findViewById(R.id.locationManage);
        Button doctorDeleteReq = view.findViewById(R.id.doctor_delete);
        Button salesTarget = view.findViewById(R.id.btnSalesTarget);
        Button createCounterReq = view.findViewById(R.id.doctorCategoryMange);
        Button createPrescribeMedicine = view.findViewById(R.id.prescribed_medicine);
        Button createDILReq = view.findViewById(R.id.btn_dil_req);
        Button additionalCost = view.findViewById(R.id.btn_additional_cost);

        exeReport.setOnClickListener(this);
        notification.setOnClickListener(this);
        locationManage.setOnClickListener(this);
        doctorDeleteReq.setOnClickListener(this);
        scheduleManage.setOnClickListener(this);
        createReq.setOnClickListener(this);
        salesTarget.setOnClickListener(this);
        createCounterReq.setOnClickListener(this);
        createPrescribeMedicine.setOnClickListener(this);
        createDILReq.setOnClickListener(this);
        additionalCost.setOnClickListener(this);

        CardView locationM = view.findViewById(R.id.locationM);

        // The value returned by PrefUtils.getreqById is tested for prefixes. For ASM, RSM, GM, DSM
        // or SM, the location card and the location, doctor delete and schedule buttons are
        // hidden. For any other value they are shown.
        String userRole = PrefUtils.getreqById(getActivity());
        if (userRole.startsWith("ASM") || userRole.startsWith("RSM") || userRole.startsWith("GM") || userRole.startsWith("DSM") || userRole.startsWith("SM")) {
            locationManage.setVisibility(View.GONE);
            doctorDeleteReq.setVisibility(View.GONE);
            scheduleManage.setVisibility(View.GONE);
            locationM.setVisibility(View.GONE);
        } else {
            locationM.setVisibility(View.VISIBLE);
            locationManage.setVisibility(View.VISIBLE);
            doctorDeleteReq.setVisibility(View.VISIBLE);
            scheduleManage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Ids are checked in turn and at most one branch runs. A click from a view with any other
        // id does nothing.
        int id = view.getId();
        if (id == R.id.exeReport) {
            // Fragment targets replace the host activity's container and are added to the back
            // stack, so Back returns to this dashboard. Each click builds a new fragment instance.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentZmReport()).addToBackStack(null).commit();
        } else if (id == R.id.notification) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentNotificationInfo()).addToBackStack(null).commit();
        } else if (id == R.id.locationManage) {
            // These branches start a separate activity with a plain Intent, without passing any
            // extras.
            startActivity(new Intent(getActivity(), FragmentLocationRequest.class));
        } else if (id == R.id.doctor_delete) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentDoctorDeleteRequest()).addToBackStack(null).commit();
        } else if (id == R.id.scheduleManage) {
            startActivity(new Intent(getActivity(), ScheduleManageActivity.class));
        } else if (id == R.id.doctorCategory) {
            startActivity(new Intent(getActivity(), ApprovalDashboard.class));
        } else if (id == R.id.btnSalesTarget) {
            startActivity(new Intent(getActivity(), SalesTargetViewActivity.class));
        } else if (id == R.id.doctorCategoryMange) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentCategoryManage()).addToBackStack(null).commit();
        } else if (id == R.id.prescribed_medicine) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PrescribedMedicineFragment()).addToBackStack(null).commit();
        } else if (id == R.id.btn_dil_req) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new DilApprovalFragment()).addToBackStack(null).commit();
        } else if (id == R.id.btn_additional_cost) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AdditionalCostApproveFragment()).addToBackStack(null).commit();
        }

    }
}

/*
 * Shows the executive dashboard: a grid of buttons, each of which opens another screen.
 * onViewCreated finds the fifteen buttons in the inflated layout and registers this fragment as
 * the click listener for all of them. onClick then dispatches on the clicked view's id. Ten ids
 * start a separate activity through an explicit Intent. The other five replace the host activity's
 * fragment_container with a new fragment and push that change onto the back stack. The fragment
 * keeps no state of its own between calls; every screen it opens is created fresh on each click.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.additional_cost.fragment.AdditionalCostApproveFragment;
import com.velnolio.tour_plan_aa.dil.fragment.DilApprovalFragment;
import com.velnolio.tour_plan_aa.exe.activity.LocationRequestApprove;
import com.velnolio.tour_plan_aa.executive.activity.DoctorCategory;
import com.velnolio.tour_plan_aa.executive.activity.DoctorDeleteApproval;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveReport;
import com.velnolio.tour_plan_aa.executive.activity.MpoVisitStatus;
import com.velnolio.tour_plan_aa.executive.activity.NotificationActivity;
import com.velnolio.tour_plan_aa.executive.activity.PresStatusEx;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManageActivity;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManagement;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentCategoryManage;
import com.velnolio.tour_plan_aa.zm.fragment.PrescribedMedicineFragment;

import java.util.Objects;

public class FragmentExecutiveDashBoard extends Fragment implements View.OnClickListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * The framework recreates fragments through this no-argument constructor, for example after a
     * configuration change, so it must stay public and take no parameters.
     */
    public FragmentExecutiveDashBoard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself; attaching it here as well would add it twice.
        return layoutInflater.inflate(R.layout.activity_executive_dashboard, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lookup assumes the id exists in activity_executive_dashboard; if the layout drops
        // one of these buttons, the matching setOnClickListener call below throws a
        // NullPointerException.
        Button btn_exeReport = (Button) view.findViewById(R.id.exeReport);
        Button btn_prescription = (Button) view.findViewById(R.id.prescription);
        Button schApprovedButton = (Button) view.findViewById(R.id.schApproved);
        Button btn_notification = (Button) view.findViewById(R.id.notification);
        Button scheduleManagementButton = (Button) view.findViewById(R.id.schedule_mgt);
        Button btnDoctorDeleteApproval = (Button) view.findViewById(R.id.doctor_delete);
        Button btnLocationRequest = (Button) view.findViewById(R.id.locationRequest);
        Button btnDoctorCategory = (Button) view.findViewById(R.id.doctorCategory);
        Button btnMpoVisitStatus = (Button) view.findViewById(R.id.mpoVisit);
        Button salesTarget = (Button) view.findViewById(R.id.salesTarget);
        Button doctorCategoryMnage = (Button) view.findViewById(R.id.doctorCategoryMange);
        Button btnPrescribedMedicinefrag = (Button) view.findViewById(R.id.am_prescribed_medicine);
        Button btnMpoScheduleFrag = (Button) view.findViewById(R.id.mpo_schedule);
        Button btnDilRequest = (Button) view.findViewById(R.id.btn_dil_req);
        Button btnAdditionalCost = (Button) view.findViewById(R.id.btn_additional_cost);

        // A single listener serves every button, so adding a button means registering it here and
        // adding a matching id branch in onClick; an id with no branch is ignored silently.
        btn_exeReport.setOnClickListener(this);
        btn_prescription.setOnClickListener(this);
        schApprovedButton.setOnClickListener(this);
        btn_notification.setOnClickListener(this);
        scheduleManagementButton.setOnClickListener(this);
        btnDoctorDeleteApproval.setOnClickListener(this);
        btnLocationRequest.setOnClickListener(this);
        btnDoctorCategory.setOnClickListener(this);
        btnMpoVisitStatus.setOnClickListener(this);
        salesTarget.setOnClickListener(this);
        doctorCategoryMnage.setOnClickListener(this);
        btnPrescribedMedicinefrag.setOnClickListener(this);
        btnMpoScheduleFrag.setOnClickListener(this);
        btnDilRequest.setOnClickListener(this);
        btnAdditionalCost.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids are compared in an if/else chain rather than a switch, so the order has no effect;
        // each id matches at most one branch. Example: tapping the button with id mpoVisit skips
        // the first eight tests and starts MpoVisitStatus.
        if (view.getId() == R.id.exeReport) {
            // getActivity() supplies the Context for the explicit Intent, so this works only while
            // the fragment is attached to an activity.
            startActivity(new Intent(getActivity(), ExecutiveReport.class));
        }else if (view.getId() == R.id.schApproved) {
            startActivity(new Intent(getActivity(), ScheduleManagement.class));
        }else if (view.getId() == R.id.prescription) {
            startActivity(new Intent(getActivity(), PresStatusEx.class));
        }else if (view.getId() == R.id.notification) {
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        }else if (view.getId() == R.id.schedule_mgt) {
            startActivity(new Intent(getActivity(), ScheduleManageActivity.class));
        }else if (view.getId() == R.id.doctor_delete) {
            startActivity(new Intent(getActivity(), DoctorDeleteApproval.class));
        }else if (view.getId() == R.id.locationRequest) {
            startActivity(new Intent(getActivity(), LocationRequestApprove.class));
        }else if (view.getId() == R.id.doctorCategory) {
            startActivity(new Intent(getActivity(), DoctorCategory.class));
        }else if (view.getId() == R.id.mpoVisit) {
            startActivity(new Intent(getActivity(), MpoVisitStatus.class));
        }else if (view.getId() == R.id.salesTarget) {
            startActivity(new Intent(getActivity(), SalesTargetViewActivity.class));
        }else if (view.getId() == R.id.doctorCategoryMange) {
            // Fragment branches require an attached host whose layout contains fragment_container;
            // requireNonNull throws at once if the fragment is detached. replace removes this
            // dashboard from that container, and addToBackStack(null) lets the Back button restore
            // it.
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FragmentCategoryManage())
                    .addToBackStack(null)
                    .commit();
        }else if (view.getId() == R.id.am_prescribed_medicine) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new PrescribedMedicineFragment())
                    .addToBackStack(null)
                    .commit();
        }else if (view.getId() == R.id.mpo_schedule) {
            // MpoScheduleFragment is referenced without an import, so it must be a class in this
            // same package.
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new MpoScheduleFragment())
                    .addToBackStack(null)
                    .commit();
        }else if (view.getId() == R.id.btn_dil_req) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new DilApprovalFragment())
                    .addToBackStack(null)
                    .commit();
        }else if (view.getId() == R.id.btn_additional_cost) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new AdditionalCostApproveFragment())
                    .addToBackStack(null)
                    .commit();
        }

    }

}

/*
 * A full-screen dialog where the user ticks time slots in a grid; each consecutive pair of ticked
 * slots becomes a from-to range shown in showVisitHour. The Add button copies that text into the
 * caller's time TextView and closes the dialog. That TextView comes from the constructor, or after
 * recreation is looked up in the activity by the id saved in onSaveInstanceState.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.adapter.DoctorVisitHourAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VisitHourFragment extends DialogFragment implements View.OnClickListener, DoctorVisitHourAdapter.DoctorVisitHourListener {

    /**
     * Slot list from DEGREE_LIST, shared with the adapter; getSelectedCustomerList reads the
     * selection from each item's isSelected.
     */
    private List<DilHcpMedPharmTime> allList;
    private TextView showVisitHour;
    private TextView mTimeTextView;
    /**
     * Restored in onCreate and used only when mTimeTextView is null.
     */
    private int mTimeViewId;

    /**
     * Used when the framework recreates the dialog. mTimeTextView is then null, and Add looks the
     * time text up in the activity by the id saved with the dialog. A host that shows another tab
     * after recreation has no such text, and Add only closes the dialog.
     */
    public VisitHourFragment() {

    }

    @SuppressLint("ValidFragment")
    public VisitHourFragment(TextView mTime) {
        this.mTimeTextView = mTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTimeViewId = savedInstanceState.getInt("TIME_VIEW_ID");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Falling back to mTimeViewId carries the id forward when the dialog is recreated more
        // than once before Add.
        outState.putInt("TIME_VIEW_ID", mTimeTextView != null ? mTimeTextView.getId() : mTimeViewId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions stretches the dialog window to fill the screen.
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_visit_hour, container, false);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // Visit hour recycler view
        RecyclerView userInfoRecycler = itemView.findViewById(R.id.visitHourRecycler);
        showVisitHour = itemView.findViewById(R.id.showVisitHour);
        Button mButton = itemView.findViewById(R.id.addItem);
        mButton.setOnClickListener(this);
        allList = getArguments().getParcelableArrayList("DEGREE_LIST");
        DoctorVisitHourAdapter mAdapter = new DoctorVisitHourAdapter(allList, this);
        // Three slots per grid row.
        userInfoRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        userInfoRecycler.setHasFixedSize(true);
        userInfoRecycler.setItemAnimator(new DefaultItemAnimator());
        userInfoRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addItem:
                try {
                    if (mTimeTextView == null) {
                        mTimeTextView = requireActivity().findViewById(mTimeViewId);
                    }
                    if (mTimeTextView != null) {
                        mTimeTextView.setText(showVisitHour.getText().toString());
                    }
                    Objects.requireNonNull(getDialog()).dismiss();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }

    }

    /**
     * Both branches do the same thing: rebuild the range text from all currently selected slots,
     * in list order rather than tap order.
     */
    @Override
    public void onCheckChanged(DilHcpMedPharmTime hcpMedPharmTime) {
        if (hcpMedPharmTime.isSelected()) {
            List<DilHcpMedPharmTime> visitHourList = getSelectedCustomerList();
            setCheckData(visitHourList);

        } else {
            List<DilHcpMedPharmTime> mHourList = getSelectedCustomerList();
            setCheckData(mHourList);
        }
    }

    /**
     * Pairs the selected times in list order, index 0 with 1 and 2 with 3. For 9:00, 10:00, 14:00
     * and 15:00 the builder holds "9:00-10:00,\n14:00-15:00,\n", and removing commas leaves
     * "9:00-10:00\n14:00-15:00\n". Commas inside the times are removed as well. Zero selected
     * counts as even and gives an empty text; an odd count clears the text and asks for another
     * slot.
     */
    private void setCheckData(List<DilHcpMedPharmTime> mHourList) {
        if (mHourList.size() % 2 == 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < mHourList.size(); j++) {
                if (j % 2 != 0)
                    stringBuilder.append(mHourList.get(j).getVisitTime()).append(",\n");
                if (j % 2 == 0)
                    stringBuilder.append(mHourList.get(j).getVisitTime()).append("-");
            }
            showVisitHour.setText(stringBuilder.toString().replace(",", ""));
        } else {
            showVisitHour.setText("");
            DialogUtils.showToast(getActivity(), "Please Select another Time Slot");
        }
    }

    private List<DilHcpMedPharmTime> getSelectedCustomerList() {
        List<DilHcpMedPharmTime> mHourList = new ArrayList<>();
        if (allList.size() > 0) {
            for (DilHcpMedPharmTime mDoctor : allList) {
                if (mDoctor.isSelected()) {
                    mHourList.add(mDoctor);
                }
            }
        }
        return mHourList;
    }
}

/*
 * Shows the parcelable list passed in the "REQUESTED" argument in a recycler through
 * ApprovedAdapter, or a "No Data Found" dialog when the list is empty or absent.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.adapter.ApprovedAdapter;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.ArrayList;

public class FragmentApproved extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.approved_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView reportRecycler=(RecyclerView)view.findViewById(R.id.approvedRecycler);

        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. A missing key only yields a null list.
        ArrayList approvedList= getArguments().getParcelableArrayList("REQUESTED");
        try
        {
            // The adapter, layout manager and animator are set only when there is at least one
            // item.
            if (approvedList.size() > 0)
            {
                ApprovedAdapter approvedAdapter=new ApprovedAdapter(getActivity(),approvedList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                reportRecycler.setLayoutManager(layoutManager);
                reportRecycler.setHasFixedSize(true);
                reportRecycler.setItemAnimator(new DefaultItemAnimator());
                reportRecycler.setAdapter(approvedAdapter);
                approvedAdapter.notifyDataSetChanged();
            }
            else
            {
                DialogUtils.showDialog(getActivity(), "No Data Found",
                        "No Schedule Approved Info");
            }
        }
        catch (Exception e)
        {
            // A null list makes size() throw, and this catch turns that into the same dialog as an
            // empty list.
            DialogUtils.showDialog(getActivity(), "No Data Found",
                    "No Schedule Approved Info");
        }

    }
}

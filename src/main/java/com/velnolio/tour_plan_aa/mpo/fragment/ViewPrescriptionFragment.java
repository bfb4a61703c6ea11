/*
 * Dialog fragment that inflates the prescription detail layout, reads parcelable lists from its
 * arguments under "list" and "list2", shows a short toast and returns the inflated view.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;

import java.util.ArrayList;

public class ViewPrescriptionFragment extends DialogFragment {
    private ExtendedViewPager extendedViewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.uploaded_prescription_show_list, container, false);

        RecyclerView uploadedDataRecycler = rootView.findViewById(R.id.productDataList);
        TextView imageId = rootView.findViewById(R.id.imageId);
        TextView productName = rootView.findViewById(R.id.productName);

        Bundle arg = new Bundle();
        // Arguments must be set before the dialog is shown, since getArguments() is dereferenced
        // directly; an absent key yields a null list rather than an error.
        ArrayList<UploadedProductInfos> productInfosDataList = getArguments().getParcelableArrayList("list");
        UploadedItemInfo uploadedItemInfos = new UploadedItemInfo();
        getArguments().getParcelableArrayList("list2");

        Toast.makeText(getActivity(), "jj", Toast.LENGTH_SHORT).show();
        return rootView;
    }
}

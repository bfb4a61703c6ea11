/*
 * Inflates the hospital profile layout and adds no behaviour of its own: onViewCreated only calls
 * the superclass, and the item-click handler has an empty body.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;

import java.util.List;

public class FragmentWorkingArea extends Fragment implements AdapterView.OnItemClickListener{

	private AutoCompleteTextView productSearch;
	private List<HospitalInfo> medicineInfos;
	private ProgressBar progressbar;
	private RecyclerView mRecyclerView;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_hospital_profile, container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * Receives item clicks when this fragment is registered as an AdapterView's listener; with the
	 * empty body, a click changes nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}

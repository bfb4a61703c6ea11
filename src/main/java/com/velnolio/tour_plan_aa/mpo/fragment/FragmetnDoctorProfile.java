/*
 * Lists doctors from the local database and lets the user search and open them. Each time the
 * fragment resumes, it reloads all customers and keeps those whose client type is "2". A
 * SearchView in the options menu filters that list by name or code on every keystroke. Tapping a
 * row starts DoctorCategoryActivity with the customer's code, name and type.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.mpo.activity.DoctorCategoryActivity;
import com.velnolio.tour_plan_aa.mpo.adapter.CustomerProfileAdapter;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmetnDoctorProfile extends Fragment implements SearchView.OnQueryTextListener,
		CustomerProfileAdapter.CustomerAdapterListener {
	private RecyclerView mRecyclerView;
	/**
	 * The master list of doctors, rebuilt on each resume. Filtering always starts from this list,
	 * so an empty query matches every entry and brings the full list back.
	 */
	private  List<CustomerInfo> allDoctorInfos = new ArrayList<>();
	private CustomerProfileAdapter mAdapter;
	private DatabaseHandler db;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_doctor_profile, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		db = new DatabaseHandler(getActivity());
 	   mRecyclerView = (RecyclerView)view. findViewById(R.id.doctorRecycler); 
 	   // Gives mAdapter a value before onResume installs the adapter that holds the real data and
 	   // this listener.
 	   mAdapter = new CustomerProfileAdapter();
	    // Without this call the framework would not invoke onCreateOptionsMenu, so the search view
	    // would never be wired up.
	    setHasOptionsMenu(true);
	}
	
	
 	 
 	
 	   
 

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The list is reloaded on every resume, so it reflects database changes made while
			// another screen was open. Clearing it first keeps repeated resumes from adding
			// duplicates.
			List<CustomerInfo> allCustomers = db.getAllCustomersInfo();
			if(allCustomers != null){
				allDoctorInfos.clear();
				for(CustomerInfo customerInfo : allCustomers){
					// A null client type does not match and the customer is skipped.
					if("2".equalsIgnoreCase(customerInfo.getClientType())){
						allDoctorInfos.add(customerInfo);
					}
				}
				setcustomerprofiledata(allDoctorInfos);
			}
			else{
				// When the database returns null, the previous list and adapter stay as they were.
				DialogUtils.showDialog(getActivity(), "No Data Found", "Please Sync Data");
			}
		}
		 catch (Exception ex) {
	            ex.printStackTrace();
	        }
	}




	@Override
	 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		 super.onCreateOptionsMenu(menu, inflater);
 	    // Inflate the menu; this adds items to the action bar if it is present.
 	  inflater.inflate(R.menu.menu_customer, menu);

 	    // Get the SearchView and listen for query changes
 	    SearchView searchView = (SearchView) menu.findItem(R.id.action_customer_search)
                .getActionView();

 	    // Every change to the search text now goes to onQueryTextChange.
 	    searchView.setOnQueryTextListener(this);
	 }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
		 case R.id.action_customer_search:
             // The search item is consumed here; its SearchView action view handles expansion
             // itself.
             return true;
         default:
             break;
     	}
			return super.onOptionsItemSelected(item);
	 }

	@Override
	public void onCustomerSelected(CustomerInfo customerInfo) {
		// DoctorCategoryActivity receives the customer's code, name and type under the keys
		// CUSTOMERID, CUSTOMERNAME and CUSTOMERTYPE.
		Intent categoryintent = new Intent(getActivity(), DoctorCategoryActivity.class);
        categoryintent.putExtra("CUSTOMERID", customerInfo.getClientCode());
        categoryintent.putExtra("CUSTOMERNAME", customerInfo.getClientName());
        categoryintent.putExtra("CUSTOMERTYPE", customerInfo.getClientType());
		startActivity(categoryintent);
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// filter has already installed a new adapter before this check, so with no matches the
		// recycler shows an empty list and the toast appears.
		List<CustomerInfo> filteredList = filter(allDoctorInfos, query);
		if(filteredList.size() > 0){
			mAdapter.setFilter(filteredList);
			return true;
		}
		else{
			Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView's default behaviour, since
		// filtering already happens on each change.
		return false;
	}
	
	private void setcustomerprofiledata(List<CustomerInfo> allCustomers){
		mAdapter = new CustomerProfileAdapter(getActivity(), allCustomers, this);
	    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
	    mRecyclerView.setLayoutManager(mLayoutManager);
	    mRecyclerView.setHasFixedSize(true);
        // This method runs on every resume, so the divider is added only when none is present;
        // otherwise each resume would stack another divider.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 16));
        }
	    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * The match is a case-insensitive substring test on the name or the code. For example, query
	 * "B1" becomes "b1" and matches code "AB12". toLowerCase is called on each name and code, so
	 * both must be non-null. The method also replaces mAdapter and the recycler's adapter with one
	 * holding the matches.
	 */
	private List<CustomerInfo> filter(List<CustomerInfo> models, String query) {
		query = query.toLowerCase();

		final List<CustomerInfo> filteredModeList = new ArrayList<>();
		for (CustomerInfo cinfo : models) {
			final String text = cinfo.getClientName().toLowerCase();
			final String idtext = cinfo.getClientCode().toLowerCase();
			if (text.contains(query) || idtext.contains(query)) {
				filteredModeList.add(cinfo);
			}
		}
		mAdapter = new CustomerProfileAdapter(getActivity(), filteredModeList, this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();  // data set changed
		return filteredModeList;
	}

	/**
	 * Both adapter callbacks have empty bodies here, so delete and update requests from a row do
	 * nothing.
	 */
	@Override
	public void showDeleteDialog(CustomerInfo customer) {

	}

	@Override
	public void updateDialog(CustomerInfo customer) {

	}
}

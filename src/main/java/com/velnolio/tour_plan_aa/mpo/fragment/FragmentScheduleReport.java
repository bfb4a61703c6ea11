/*
 * Shows a schedule report for a chosen date range. Two text fields hold the range and default to
 * today. A single click handler opens a date picker for either field, or starts the search. The
 * search sends the requester id and both dates through Retrofit and fills the RecyclerView with
 * the returned rows, or shows a "Data Not Found" dialog. A second path through LoaderManager sends
 * the same three values through DataFetching and renders the result the same way.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.adapter.ScheduleReportAdapter;
import com.velnolio.tour_plan_aa.mpo.model.ScheduleReportInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentScheduleReport extends Fragment implements LoaderManager.LoaderCallbacks<String> ,View.OnClickListener{

   private RecyclerView recyclerView;
   /**
    * fromDate and toDate hold the range as dd-MM-yyyy text, and both request paths read it
    * straight from these views, so whatever text they show is exactly what gets sent.
    */
   private TextView progressMessage,fromDate,toDate;
   private ProgressBar mProgressBar;
   /**
    * Loaded once in onViewCreated and replayed on the progress message each time a report loader
    * is created.
    */
   private Animation animation;
   /**
    * Built in onViewCreated, before the click listeners can fire, so getVisitedScheduleList always
    * finds it set.
    */
   private ApiInterface apiInterface;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_schedule_report, container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView)view. findViewById(R.id.scheduleReportRecycler);
		progressMessage = (TextView)view. findViewById(R.id.progressbarTitel);
		mProgressBar = (ProgressBar)view. findViewById(R.id.progressbar);
		ImageButton search = (ImageButton)view. findViewById(R.id.searchButton);
		   fromDate = (TextView)view. findViewById(R.id.fromDate);
		   toDate = (TextView)view. findViewById(R.id.toDate);
		// Both fields start on today's date so a search can run without opening a picker;
		// Locale.ENGLISH keeps the formatted text independent of the device language.
		String today= "" + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
		fromDate.setText(today);
		toDate.setText(today);
		
		// All three views share this fragment's onClick, which tells them apart by view id.
		fromDate.setOnClickListener(this);
		toDate.setOnClickListener(this);
		search.setOnClickListener(this);

		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.reverse);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }
@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		// Any other loader id gets null back, so this fragment only serves the schedule report id.
		if (id == Constants.GET_SCHEDULE_REPORT_LOADER_ID) {
			mProgressBar.setVisibility(View.VISIBLE);
			progressMessage.setVisibility(View.VISIBLE);
			progressMessage.startAnimation(animation);
			// The order matters to DataFetching: requester id first, then the from date, then the
			// to date, all read at the moment the loader is built.
			ArrayList<String> inValue =new ArrayList<String>();
			inValue.add(PrefUtils.getreqById(getActivity()));
			inValue.add(fromDate.getText().toString());
			inValue.add(toDate.getText().toString());
			return new DataFetching(getActivity(), "report_data",inValue);
		} 
		return null;
	}
@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		mProgressBar.setVisibility(View.GONE);
		progressMessage.setVisibility(View.GONE);
		// The loader is destroyed as soon as it delivers. A later request under the same id then
		// builds a fresh loader, which reads the current dates again in onCreateLoader.
		getActivity().getLoaderManager().destroyLoader(Constants.GET_SCHEDULE_REPORT_LOADER_ID);
		if(data!=null){


			List<ScheduleReportInfo> scheduleReportInfos = DataConversion.getScheduleReportInfos(data);
			// A null result and an empty list both end in the same "Data Not Found" dialog; only a
			// non-empty list replaces the adapter.
			if(scheduleReportInfos.size() > 0){
				ScheduleReportAdapter scheduleReportAdapter = new ScheduleReportAdapter(getActivity(), scheduleReportInfos);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
				recyclerView.setItemAnimator(new DefaultItemAnimator());
				recyclerView.setAdapter(scheduleReportAdapter);
				scheduleReportAdapter.notifyDataSetChanged();
			}
			else{
				DialogUtils.showDialog(getActivity(), "Data Not Found","Schedule Report data not available");
				getActivity().getLoaderManager().destroyLoader(Constants.GET_SCHEDULE_REPORT_LOADER_ID);
			}
		}
		else{
			DialogUtils.showDialog(getActivity(), "Data Not Found","Schedule Report data not available");
			getActivity().getLoaderManager().destroyLoader(Constants.GET_SCHEDULE_REPORT_LOADER_ID);
		}
	}
@Override
	public void onLoaderReset(Loader<String> loader) {
	}

	@Override
	public void onClick(View actionView) {
		// Connectivity is checked before any branch, so without a connection even the date pickers
		// stay closed and only the dialog appears.
		if(NetworkUtils.isConnectingToInternet(getActivity())){
			switch (actionView.getId()) {
			case R.id.fromDate:
				showDatepicker("");
				break;
			case R.id.toDate:
				showDatepicker("toDate");
				break;
			case R.id.searchButton:
				// The search proceeds only when neither field still shows its placeholder text,
				// compared ignoring case; the from field is checked first, so only one toast
				// appears per click.
				if(fromDate.getText().toString().equalsIgnoreCase("From Date")){
					Toast.makeText(getActivity(), "Select From Date", Toast.LENGTH_SHORT).show();
				}
				else if(toDate.getText().toString().equalsIgnoreCase("To Date")){
					Toast.makeText(getActivity(), "Select To Date", Toast.LENGTH_SHORT).show();
				}
				else {
					getVisitedScheduleList();
				}
				break;
			default:
				break;
			}
		}		
		else{
			DialogUtils.showDialog(getActivity(), "No Internet Connection", "Please Check your Internet Connection");
		}
	}
	
	/**
	 * The "bundle" argument tells the picker which field it serves: an empty string for the from
	 * field, "toDate" for the to field.
	 */
	private void showDatepicker(String bundleValue) {
		DatePickerFragment datepicker = new DatePickerFragment();
		 Bundle bundle = new Bundle();
	     bundle.putString("bundle", bundleValue);
	     datepicker.setArguments(bundle);
		datepicker.show(getActivity().getFragmentManager(), "datePicker");
	}
	
	
	@SuppressWarnings("unchecked")
	private void getVisitedScheduleList() {
		Map<String, String> options = new HashMap<String, String>();
      options.put("reqById", PrefUtils.getreqById(getActivity()));
      options.put("fromDate", fromDate.getText().toString());
      options.put("toDate", toDate.getText().toString());
		// The flag set here is cleared on each way the call can end while the activity is
		// attached: a successful response, an error response, an exception while handling the
		// response, or onFailure.
		UserInteraction.setFlag(getActivity());
		Call<List<ScheduleReportInfo>> visitedScheduleListCall = apiInterface
				.mrScheduleReport(options);

      APIHelper.enqueueWithRetry(visitedScheduleListCall, 0,new Callback<List<ScheduleReportInfo>>() {
         @Override
         public void onResponse(Call<List<ScheduleReportInfo>> call, Response<List<ScheduleReportInfo>> response) {
            try {
               if (response.isSuccessful()) {
                  List<ScheduleReportInfo> scheduleReportInfos = response.body();
                  // A null body throws here and lands in the catch below, which clears the flag
                  // without showing any dialog.
                  Objects.requireNonNull(scheduleReportInfos);
                  if(scheduleReportInfos.size() > 0){
                     ScheduleReportAdapter scheduleReportAdapter = new ScheduleReportAdapter(getActivity(),
                             scheduleReportInfos);
                     RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                     recyclerView.setLayoutManager(mLayoutManager);
                     recyclerView.setHasFixedSize(true);
                     recyclerView.setItemAnimator(new DefaultItemAnimator());
                     recyclerView.setAdapter(scheduleReportAdapter);
                     scheduleReportAdapter.notifyDataSetChanged();
                  }
                  else{
                     DialogUtils.showDialog(getActivity(), "Data Not Found","Schedule Report data not available!");
                     getActivity().getLoaderManager().destroyLoader(Constants.GET_SCHEDULE_REPORT_LOADER_ID);
                  }
                  UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
               } else {
                  DialogUtils.showDialog(getActivity(), "Data Not Found","Schedule Report data not available!");
                  // Only a non-2xx response reaches this branch; it shows the same dialog as an
                  // empty list.
                  int statusCode = response.code();
                  UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
               }


            }
            catch (Exception e){
               e.printStackTrace();
               // getActivity() returns null once the fragment is detached, so the flag is only
               // cleared while an activity is still there.
               if (getActivity() != null) {
                  UserInteraction.clearFlag(getActivity());
               }
            }

         }

         @Override
         public void onFailure(Call<List<ScheduleReportInfo>> call, Throwable t) {
            call.cancel();
            // A failure that arrives after detachment returns early, because both the toast and
            // clearFlag need the activity as context.
            if (getActivity() == null) {
               return;
            }
            Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
            UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
         }


      });

	}


}

/*
 * Lists the executives under the logged-in user as groups of an expandable list, with their MPOs
 * as children. For a tapped MPO it fetches that MPO's notification reports and shows them in a
 * dialog. onViewCreated starts the executive request. onChildClick finds the MPO in reportInfos
 * and starts the second request, whose reply is stored in mporReportInfos for showCustomDialogList
 * to read. Only one group stays expanded at a time.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.adapter.EX_MpoAdapter;
import com.velnolio.tour_plan_aa.zm.adapter.MpoNotiAdapter;
import com.velnolio.tour_plan_aa.zm.model.ExecutiveInfo;
import com.velnolio.tour_plan_aa.zm.model.MpoInfo;
import com.velnolio.tour_plan_aa.zm.model.ReportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNotificationInfo extends Fragment
        implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener {

    private static final String DATA_NOT_AVAILABLE = "Data Not Available";
    private ApiInterface apiInterface;
    /**
     * Groups currently shown; each executive reply replaces this with a new copy, and onChildClick
     * indexes it by group position.
     */
    private List<ExecutiveInfo> reportInfos = new ArrayList<>();
    private ExpandableListView expListView;
    private ProgressBar progressbar;
    private TextView newsMessage;
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    /**
     * Reports of the last tapped MPO; showCustomDialogList reads this field, not a parameter, so
     * the reply must be stored here before the dialog is built.
     */
    private List<ReportInfo> mporReportInfos = new ArrayList<>();

    public FragmentNotificationInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The service is created here, before onViewCreated starts the first request that needs
        // it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return inflater.inflate(R.layout.activity_ex_notification_for_zm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics display = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;

        expListView = view.findViewById(R.id.exListView);
        progressbar = view.findViewById(R.id.progressbar);
        newsMessage = view.findViewById(R.id.newsMessage);

        // Moves the expand indicator to the right edge, from 50dp to 10dp short of the screen's
        // right side; on a screen 1080px wide at density 2.0 that spans pixels 980 to 1060.
        expListView.setIndicatorBounds(width - eetPixelFromDips(50f), width - eetPixelFromDips(10f));
        expListView.setOnChildClickListener(this);
        expListView.setOnGroupExpandListener(this);

        getZmExeInfos();

    }

    /**
     * Maps the tapped child to its MPO through reportInfos and fetches that MPO's reports. A
     * lookup error, such as a position outside the lists, is printed and ignored. Returning false
     * leaves the click unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {

        try {
            ExecutiveInfo executiveInfo = reportInfos.get(groupPosition);
            List<MpoInfo> zmMpoInfos = executiveInfo.getMpoInfos();
            MpoInfo zmMpoInfo = zmMpoInfos.get(childPosition);

            getMpoNotificationInfo(zmMpoInfo.getMpoId());
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses the group that was open before; expanding the same group again collapses
        // nothing.
        if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
            expListView.collapseGroup(lastExpandedPosition);
        }
        lastExpandedPosition = groupPosition;
    }

    /**
     * Converts dp to whole pixels, rounding half up by adding 0.5 before the cast; example: 10dp
     * at density 1.75 gives 17.5 + 0.5 = 18.
     */
    public int eetPixelFromDips(float dips){
        float density=this.getResources().getDisplayMetrics().density;
        return (int)(dips * density + 0.5f);
    }

    /**
     * Builds a new dialog on each call that lists mporReportInfos through MpoNotiAdapter; the
     * layout's cancel button dismisses it.
     */
    private void showCustomDialogList(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
        View dialogLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.customdialogwithlist_layout,
                null, false);

        alertDialog.setView(dialogLayout);
        ListView listView = dialogLayout.findViewById(R.id.listview);

        MpoNotiAdapter adapter = new MpoNotiAdapter(requireActivity(), mporReportInfos);
        listView.setAdapter(adapter);

        AlertDialog dialog = alertDialog.create();
        Window window = dialog.getWindow();
        if(window != null) {
            // Only the two size constants are read from this object; the window is made full
            // width, as tall as its content, and centred.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(layoutParams.width, layoutParams.height);
            window.setGravity(Gravity.CENTER);
        }

        Button button = dialogLayout.findViewById(R.id.buttoncancellist);

        button.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private void getZmExeInfos() {

        // Every request sets this flag first. Both callbacks clear it, so success and failure both
        // restore the previous state.
        // The screen that was locked is unlocked, even if the user has left it by the reply.
        Activity activity = Objects.requireNonNull(getActivity());
        UserInteraction.setFlag(activity);

        progressbar.setVisibility(View.VISIBLE);

        APIHelper.enqueueWithRetry(apiInterface.getZmExeInfos(PrefUtils.getreqById(getActivity())),
                0, new Callback<List<ExecutiveInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ExecutiveInfo>> call,
                                   @NonNull Response<List<ExecutiveInfo>> response) {
                // A reply that arrives after the fragment has detached skips all view updates and
                // only releases the flag on the activity captured at request time.
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                // The list is emptied before the reply is checked, so an unsuccessful or bodiless
                // reply leaves reportInfos empty.
                reportInfos.clear();
                if (response.isSuccessful() && response.body() != null) {

                    reportInfos = new ArrayList<>(response.body());

                    if (!reportInfos.isEmpty()) {
                        EX_MpoAdapter expandableListAdapter = new EX_MpoAdapter(reportInfos, getActivity());
                        expListView.setAdapter(expandableListAdapter);
                    } else {
                        DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                    }
                }else{
                    DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                }
                progressbar.setVisibility(View.GONE);

                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }

            @Override
            public void onFailure(@NonNull Call<List<ExecutiveInfo>> call, @NonNull Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);

                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });
    }

    /**
     * Follows the same flag and progress pattern as getZmExeInfos for one MPO's reports. A
     * non-empty reply opens the dialog; an empty or failed one shows a toast.
     */
    private void getMpoNotificationInfo(String userCode) {
        Activity activity = Objects.requireNonNull(getActivity());
        UserInteraction.setFlag(activity);
        progressbar.setVisibility(View.VISIBLE);

        APIHelper.enqueueWithRetry(apiInterface.getMpoNotificationInfo(userCode), 0,
                new Callback<List<ReportInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ReportInfo>> call, @NonNull Response<List<ReportInfo>> response) {
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }

                mporReportInfos.clear();
                if (response.isSuccessful() && response.body() != null) {

                    mporReportInfos = new ArrayList<>(response.body());

                    if (!mporReportInfos.isEmpty()) {
                        showCustomDialogList();
                    } else {
                        DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                    }
                }else{
                    DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                }
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }

            @Override
            public void onFailure(@NonNull Call<List<ReportInfo>> call, @NonNull Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });
    }
}

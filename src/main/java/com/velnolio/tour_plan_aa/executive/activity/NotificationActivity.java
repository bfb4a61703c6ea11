/*
 * Fetches the "notification_for_exe" data for the signed-in user as soon as the screen opens. It
 * then groups the rows under each MPO stored in the local database and shows them in an expandable
 * list adapter. The user id comes from PrefUtils. getAllList joins the stored MPOs, minus the
 * first row, with the parsed notification rows by comparing each MPO id with the row's MR code.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.expandListView.ExNotificationInfo;
import com.velnolio.tour_plan_aa.executive.expandListView.MpoNotifyDetails;
import com.velnolio.tour_plan_aa.executive.expandListView.MpoNotifyInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<String> {

    private DatabaseHandler databaseHandler;
    private RecyclerView simple_expandable;
    private ProgressBar progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        simple_expandable = findViewById(R.id.simple_expandable);
        databaseHandler = new DatabaseHandler(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        progressbar = findViewById(R.id.progressbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Notification Report");
        }
        // The fetch starts right away in onCreate; forceLoad begins it without waiting for
        // anything else.
        getLoaderManager().initLoader(Constants.NOTIFICATION_LIST_LOAD_FOR_EXE, null, this).forceLoad();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only this id produces a loader; any other id returns null.
        if (id == Constants.NOTIFICATION_LIST_LOAD_FOR_EXE) {
            progressbar.setVisibility(View.VISIBLE);
            ArrayList<String> parameterList = new ArrayList<>();
            parameterList.add(PrefUtils.getreqById(getApplicationContext()));
            String web_service = "notification_for_exe";
            return new DataFetching(getApplicationContext(), web_service, parameterList);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressbar.setVisibility(View.GONE);
        getLoaderManager().destroyLoader(18);
        // Destroying the loader means a later initLoader with this id would build a new one
        // instead of reusing this one.
        getLoaderManager().destroyLoader(Constants.NOTIFICATION_LIST_LOAD_FOR_EXE);
        // Results are used only when data arrived and the loader is the notification one.
        if (data != null && loader.getId() == Constants.NOTIFICATION_LIST_LOAD_FOR_EXE) {
            if (getAllList(data).size() > 0) {
                // getAllList runs a second time here, repeating the database query and parsing,
                // and the adapter gets the second result.
                ExNotificationInfo exNotificationInfo = new ExNotificationInfo(this, getAllList(data));
                simple_expandable.setLayoutManager(new LinearLayoutManager(this));
                simple_expandable.setAdapter(exNotificationInfo);
            } else {
                Toast.makeText(this, "No Notification Info found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }


    private List<MpoNotifyInfo> getAllList(String data) {
        // An empty list is returned when there are no stored MPOs or when an exception occurs,
        // which makes the caller show its "nothing found" toast.
        List<MpoNotifyInfo> groupsList = new ArrayList<>(0);
        try {
            List<MpoNotifyInfo> mpoInofs = databaseHandler.mpoInofs();
            if (mpoInofs.size() != 0) {
                // The first stored row is removed and never receives notifications.
                mpoInofs.remove(0);
                List<MpoNotifyDetails> list = DataConversion.getNotificationForExe(data);
                for (int i = 0; i < mpoInofs.size(); i++) {
                    MpoNotifyInfo info = new MpoNotifyInfo();
                    List<MpoNotifyDetails> mpoNotifyDetails = new ArrayList<>();
                    String mpoId = mpoInofs.get(i).getMpoId();
                    info.setMpoId(mpoInofs.get(i).getMpoId());
                    info.setMpoName(mpoInofs.get(i).getMpoName());

                    for (int j = 0; j < list.size(); j++) {
                        // Example: with MPOs A and B and rows coded A, A and C, A gets two
                        // details, B gets none, and the C row is dropped.
                        if (mpoId.equals(list.get(j).getMrCode())) {
                            MpoNotifyDetails detail = new MpoNotifyDetails();
                            detail.setScheduleDate(list.get(j).getScheduleDate());
                            detail.setTotalSchedule(list.get(j).getTotalSchedule());
                            detail.setTotalImg(list.get(j).getTotalImg());
                            detail.setScheduleMsg(list.get(j).getScheduleMsg());
                            detail.setImgMsg(list.get(j).getImgMsg());
                            mpoNotifyDetails.add(detail);
                        }
                    }
                    // An MPO with no matching rows still gets a group, with an empty detail list.
                    info.setNotifyDetails(mpoNotifyDetails);
                    groupsList.add(info);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Sync First", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupsList;
    }
}

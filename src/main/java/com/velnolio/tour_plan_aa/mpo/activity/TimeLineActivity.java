/*
 * Shows a requisition status timeline as a scrolling list. onCreate sets up the toolbar with Up
 * navigation and fills the RecyclerView with the items that Repository.setDataListItems returns,
 * through a TimeLineViwAdapter. getLinearLayoutManager picks the scroll direction from
 * mOrientation.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.adapter.TimeLineViwAdapter;
import com.velnolio.tour_plan_aa.mpo.model.Orientation;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.utils.Repository;

public class TimeLineActivity extends AppCompatActivity {

    /**
     * Set only by the one-argument constructor. The system creates activities with the no-argument
     * constructor, so on a normal launch this stays null and the list is vertical.
     */
    private Orientation mOrientation;

    public TimeLineActivity() {

    }

    public TimeLineActivity(Orientation orientation) {
        mOrientation = orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Requisition Request Status");

        Repository repository = new Repository();

        RecyclerView mTimelineRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTimelineRecyclerView.setLayoutManager(getLinearLayoutManager());
        mTimelineRecyclerView.setHasFixedSize(true);
        // The adapter is given VERTICAL and true here, whatever mOrientation holds; mOrientation
        // affects only the layout manager.
        mTimelineRecyclerView.setAdapter(new TimeLineViwAdapter(repository.setDataListItems(), Orientation.VERTICAL, true));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow arrives as android.R.id.home and is treated as a Back press.
        // Every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only HORIZONTAL gives a horizontal list; VERTICAL and null both fall to the vertical branch,
     * and neither direction is reversed.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        if (mOrientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }

}

/*
 * Opens the drawer layout through createHost, then passes a new FragmentLatestNews to host, which
 * adds it only on first creation. The title and Back handling come from HostActivity.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.FragmentLatestNews;

/**
 * Latest news screen (drawer "Latest News"): hosts FragmentLatestNews.
 */
public class LatestNews extends HostActivity {

    public LatestNews() {
        super(R.string.title_latest_news);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentLatestNews());
    }
}

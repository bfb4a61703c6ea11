package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.FragmentLatestNews;

/**
 * Latest news screen (drawer "Latest News"): hosts FragmentLatestNews.
 */
public class LatestNews extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        // On re-creation the framework restores the fragment that was already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FragmentLatestNews())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_latest_news);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.BuildConfig;
import com.velnolio.tour_plan_aa.R;

/**
 * About screen (drawer "About"): the app name and its version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        ViewGroup container = findViewById(R.id.fragment_container);
        View about = getLayoutInflater().inflate(R.layout.layout_about, container, true);
        TextView appName = about.findViewById(R.id.aboutAppName);
        TextView version = about.findViewById(R.id.aboutVersion);
        appName.setText(R.string.app_name);
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_about);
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

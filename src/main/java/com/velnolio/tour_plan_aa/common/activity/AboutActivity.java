/*
 * Builds the About screen on HostActivity's drawer layout. Instead of hosting a fragment, it
 * inflates a fixed layout straight into the fragment container, then fills in the app name and the
 * build's version name.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.BuildConfig;
import com.velnolio.tour_plan_aa.R;

/**
 * About screen (drawer "About"): the app name and its version.
 */
public class AboutActivity extends HostActivity {

    public AboutActivity() {
        // HostActivity keeps this title resource and applies it in onPostCreate.
        super(R.string.title_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createHost has to run first, because fragment_container exists only after common_layout
        // is the content view.
        createHost();
        ViewGroup container = findViewById(R.id.fragment_container);
        // With attachToRoot true the layout is added to the container, and the returned view is
        // the container itself, which the lookups below search.
        View about = getLayoutInflater().inflate(R.layout.layout_about, container, true);
        TextView appName = about.findViewById(R.id.aboutAppName);
        TextView version = about.findViewById(R.id.aboutVersion);
        appName.setText(R.string.app_name);
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}

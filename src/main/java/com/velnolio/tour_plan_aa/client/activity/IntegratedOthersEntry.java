/*
 * Displays the integrated others entry layout with no logic beyond inflating it.
 */
package com.velnolio.tour_plan_aa.client.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnolio.tour_plan_aa.R;

public class IntegratedOthersEntry extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrated_others_entry);
    }
}
